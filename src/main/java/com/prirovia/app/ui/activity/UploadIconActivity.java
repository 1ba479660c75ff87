/*
 * Lets the user choose a picture, uploads it as a multipart form to the Technician/uploadFile
 * endpoint and shows the resulting head face. A tap asks for storage permission. If it is granted,
 * the picture picker opens with request code 100, and onActivityResult passes each returned path
 * to uploadImage. The upload answer arrives on an OkHttp worker thread, so results go through the
 * handler to the main thread, which shows the image and posts an EventMsgHeader. The server-side
 * path is kept in shared preferences under TECHNICIAN_HEAD_FACE, which checkIcon reads at
 * start-up; a notice text is fetched separately through AsyncTaskManager.
 */
package com.prirovia.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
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
import com.prirovia.app.utils.UIUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadIconActivity extends BaseActivity {
    private TextView uploadInfo;
    private Button uploadIcon;
    private String headFace;
    private ImageView headFacePic;
    private NiceDialog niceDialog=NiceDialog.init();
    private TextView iconNotice;
    /**
     * Created while the activity is built on the main thread, so Looper.myLooper() gives the main
     * looper and messages from the upload callback are handled where views may be touched. msg.obj
     * always carries a String: an image URL for what 1, a server message for what 2.
     */
    private Handler handler = new Handler(Looper.myLooper() ) {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = (String) msg.obj;
            Log.i("json",url);
            switch (msg.what) {

                case 1:
                    uploadInfo.setVisibility(View.GONE);

                    // A screen left before the answer came can no longer show the face.
                    if (!isDestroyed()) {
                        Glide.with(UploadIconActivity.this).load(url).into(headFacePic);
                    }
                    //发送更新头像事件
                    EventBus.getDefault().post(new EventMsgHeader(url));

                    break;

                case 2:

                    showToast(url);
                    break;

                default:

                    break;


            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_upload_icon);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        // Shows any stored face before the notice request starts; the loading dialog configured
        // below is only shown once an upload begins.
        checkIcon();
        getIconNotice();
        niceDialog
                .setLayoutId(R.layout.dialog_loading)
                .setTheme(R.style.NiceDialogStyle)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0f)
                .setOutCancel(false);
    }

    private void checkIcon() {

        // The stored value is the raw server path, which action.getURL turns into a loadable URL.
        // An empty string means no face yet, so the upload hint stays visible.
        String   iconUrl= sp.getString("TECHNICIAN_HEAD_FACE", "");
        if (!iconUrl.equals("")){
            iconUrl=action.getURL(iconUrl);
            Glide.with(this).load(iconUrl).into(headFacePic);
            uploadInfo.setVisibility(View.GONE);
        }

    }

    private void initView() {
        uploadInfo=findViewById(R.id.txt_upload_info);

        uploadIcon=findViewById(R.id.upload_icon);

        iconNotice=findViewById(R.id.icon_notice);

        headFacePic=findViewById(R.id.head_face);
        uploadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is reused for the picker started in onRequestPermissionsResult
                // and is checked again in onActivityResult.
                ActivityCompat.requestPermissions(UploadIconActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is asked for; an empty
        // array arrives when the request is interrupted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意权限申请
            UIUtil.selectPicture(this, 100, 1, false);
        } else {
            //拒绝权限申请
            WantEnterActivity.isDenied = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker returns nothing; otherwise each path in the "result" list
        // starts its own upload with its own callback.
        if (requestCode == 100 && data != null) {
            List<String> result = data.getStringArrayListExtra("result");
            if (null != result && !result.isEmpty()) {
                for (String path : result) {
                    uploadImage(path);
                }
            }
        }
    }

    private void uploadImage(final String path) {

//显示加载
        niceDialog.show(getSupportFragmentManager());
        // The last segment of the path becomes the uploaded file name, e.g. /sdcard/DCIM/a.jpg
        // gives a.jpg.
        String [] pathArr =  path.split("/");
        String fileName = pathArr[pathArr.length-1];
        OkHttpClient client = new OkHttpClient();
        // user_id comes from the stored loginid and type is fixed at 1.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",fileName,RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)))
                .addFormDataPart("user_id",sp.getString("loginid", ""))
                .addFormDataPart("type","1")
                .build();
        // The Authorization value carries a fresh random UUID on every request.
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(action.getURL("Technician/uploadFile"))

                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; both callbacks run off the main thread, so they close the
        // dialog through dismissLoading and reach views only through the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
//关闭加载
                dismissLoading();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
//关闭加载
                dismissLoading();
                String json = response.body().string();
                Log.i("json",json);
                JSONObject jsonObject;
                try {

                    jsonObject=new JSONObject(json);
                    int code=jsonObject.getInt("code");

                    // A code of 0 shows the server's msg as a toast. Any other code treats data as
                    // the server path: it is saved unresolved in preferences, while the resolved
                    // URL goes to headFace and the handler.
                    if (code==0){
                        handler.sendMessage(handler.obtainMessage(2,jsonObject.getString("msg")));

                    }else {
                        headFace=action.getURL(jsonObject.getString("data"));
                        SharedPreferences.Editor editor = sp.edit();


                        editor.putString("TECHNICIAN_HEAD_FACE", jsonObject.getString("data"));
                        editor.apply();
                        handler.sendMessage(handler.obtainMessage(1, headFace));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the answer is not the expected JSON, the local file path is sent as
                    // what 1, so the chosen picture is loaded from disk instead.
                    handler.sendMessage(handler.obtainMessage(1, path));
                }



            }
        });

    }

    /**
     * Closes the loading dialog on the main thread; the screen may have saved its state or be
     * gone by the time the upload answers.
     */
    private void dismissLoading() {
        handler.post(() -> {
            // isAdded is false when the dialog was never shown or has already gone, and then
            // nothing is dismissed.
            if (niceDialog.isAdded()) {
                niceDialog.dismissAllowingStateLoss();
            }
        });
    }

    private void getIconNotice() {
        // The value returned by doInBackground is what onSuccess receives as result; 2343 is the
        // request code passed back to each callback.
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                String id = sp.getString("loginid", "");
                return new SealAction(UploadIconActivity.this).getIconNotice();


            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceNoticeResponse response = (ServiceNoticeResponse) result;


                // Only a code of 1 replaces the notice text; any other code leaves the layout's
                // text in place.
                if(response.getCode()==1){


                    iconNotice.setText(response.getData().getContent());

                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

                NToast.showToast(UploadIconActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

}
