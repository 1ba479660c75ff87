/*
 * Takes a front-camera photo for a real-name check, shows it and uploads it with the user id. When
 * the server accepts the upload, the screen moves on. On create it hides the header, loads notice
 * text into iconNotice through AsyncTaskManager and configures the loading dialog. On API 23 and
 * above, the upload button first makes sure the camera permission is granted. The camera writes
 * the photo to sdcardTempFile, which is then copied to the media store, previewed and uploaded
 * with OkHttp. The upload reply reaches the UI through the main-thread handler.
 */
package com.prirovia.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.shehuan.nicedialog.NiceDialog;
import com.prirovia.app.R;
import com.prirovia.app.model.EventMsgHeader;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ServiceNoticeResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class AuthFaceActivity extends BaseActivity {

    private TextView iconNotice;
    private Button uploadIcon;
    private ImageView headFacePic;
    /**
     * Configured in onCreate, shown when an upload starts and dismissed on the UI thread when the
     * call ends either way.
     */
    private NiceDialog niceDialog = NiceDialog.init();

    private String headFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_auth_face);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        getIconNotice();
        niceDialog.setLayoutId(R.layout.dialog_loading).setTheme(R.style.NiceDialogStyle).setWidth(100).setHeight(100).setDimAmount(0).setOutCancel(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 is the camera permission request from the upload button; on grant the capture
        // starts at once, so the user does not tap again.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Uri imageUri = Uri.fromFile(sdcardTempFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                // EXTRA_OUTPUT makes the camera write the full image into sdcardTempFile;
                // onActivityResult reads that file rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("return-data", true);
                intent.putExtra("outputX", 400);
                intent.putExtra("outputY", 300);
                startActivityForResult(intent, 200);
            } else {
                NToast.shortToast(this, "打开摄像头失败");
            }

        }
    }

    /**
     * The package: URI points the system settings screen at this app's own detail page.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    private void initView() {
        uploadIcon = findViewById(R.id.upload_icon);
        iconNotice = findViewById(R.id.icon_notice);
        headFacePic = findViewById(R.id.head_face);
        uploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist from API 23; below it, the capture starts with no
                // check.
                if (Build.VERSION.SDK_INT >= 23) {
                    int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        NToast.shortToast(mContext, "请先同意相关权限");
                        // Returns without launching; the launch happens in
                        // onRequestPermissionsResult when the user grants.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                        return;
                    } else {
                        Uri imageUri = Uri.fromFile(sdcardTempFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("return-data", true);
                        intent.putExtra("outputX", 160);
                        intent.putExtra("outputY", 20);
                        startActivityForResult(intent, 200);
                    }
                } else {
                    Uri imageUri = Uri.fromFile(sdcardTempFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.putExtra("return-data", true);
                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 300);
                    startActivityForResult(intent, 200);
                }


            }
        });
    }

    /**
     * The name is fixed once per activity instance from the thread's CPU time, so every capture on
     * this screen overwrites the same file.
     */
    private File sdcardTempFile = new File("/mnt/sdcard/", "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 200 is the camera capture started from either launch path.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = null;
            try {
                // insertImage copies the file into the media store and returns its content URI.
                // The preview is decoded from that copy, while the upload reads the original file
                // path. A missing file surfaces as an IOException caught below.
                imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), sdcardTempFile.getAbsolutePath(), null, null));
                String realPathFromURI = imageUri.getPath();
                // 读取uri所在的图片
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                if (bitmap != null)
                    headFacePic.setImageBitmap(bitmap);
                uploadImage(sdcardTempFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
            ImportQuestion3Activity.start(this);
            return;
        }
    }

    private void uploadImage(String filePath) {
        niceDialog.show(getSupportFragmentManager());
        // Takes the last path segment as the part's file name, e.g. /mnt/sdcard/tmp_pic_123.jpg
        // gives tmp_pic_123.jpg.
        String[] split = filePath.split("/");
        String fileName = split[split.length - 1];
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                .addFormDataPart("user_id", sp.getString("loginid", ""))
                .build();
        // Each upload carries a new random UUID in the Authorization header; the endpoint is built
        // by action.getURL from a relative path.
        Request request = new Request.Builder().header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(action.getURL("Technician/authRealName"))
                .post(requestBody)
                .build();
        // The callbacks run on an OkHttp worker thread. The reply is passed to the main-thread
        // handler as message 2 (accepted) or 3 (refused) before the UI is touched.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back off the main thread, so the dialog is dismissed through
                // runOnUiThread; a failed call shows nothing beyond that.
                runOnUiThread(() -> niceDialog.dismiss());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(() -> niceDialog.dismiss());
                // The body can be read only once; if it is not valid JSON, no message is sent and
                // the screen stays as it is.
                String jsonStr = response.body().string();
                Log.i("json", jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Only code 1 is a passed check; any other code only shows the server's message.
                    handler.sendMessage(handler.obtainMessage(jsonObject.optInt("code") == 1 ? 2 : 3, jsonObject.getString("msg")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getIconNotice() {
        // 2343 is this listener's own request code; a reply whose code is not 1 leaves the notice
        // text unchanged.
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                return new SealAction(AuthFaceActivity.this).getAuthNotice();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceNoticeResponse response = (ServiceNoticeResponse) result;
                if (response.getCode() == 1) {
                    iconNotice.setText(response.getData().getContent());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // On failure the toast shows whatever result object the manager passes.
                NToast.showToast(AuthFaceActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Looper.myLooper() runs while the activity is being built on the main thread, so
     * handleMessage may touch views.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message must carry a String in obj; it is logged before the switch.
            String value = (String) msg.obj;
            Log.i("json", value);
            switch (msg.what) {
                case 1:
                    // Message 1 loads the given address into the head image with Glide and
                    // broadcasts it as an EventMsgHeader to EventBus subscribers.
                    Glide.with(AuthFaceActivity.this).load(value).into(headFacePic);
                    EventBus.getDefault().post(new EventMsgHeader(value));
                    break;
                case 2:
                    // Message 2 means the server accepted the upload. It opens AllQuestionActivity
                    // and closes this screen.
                    showToast("上传成功：" + value);
                    AllQuestionActivity.start(AuthFaceActivity.this, 2);
                    finish();
                    break;
                case 3:
                    // Message 3 carries the server's refusal text, and the user stays here to take
                    // another photo.
                    showToast(value);
                    break;
                default:
                    break;
            }
        }
    };

}
