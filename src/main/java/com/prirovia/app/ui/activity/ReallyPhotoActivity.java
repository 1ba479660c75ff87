/*
 * Lets the user fill four photo slots. Tapping a slot opens a picture picker, each picked file is
 * uploaded over OkHttp, and the server's reply is shown in that slot and stored in the preferences
 * under TECHNICIAN_PHOTO_1 to TECHNICIAN_PHOTO_4. On start the stored paths are turned into URLs
 * and loaded with Glide, and a notice text is fetched through AsyncTaskManager. The tap sets
 * position and uploadType, and these are read when the picked file comes back, so a tap must come
 * before each upload. Upload replies arrive on an OkHttp thread and reach the views only through
 * the handler.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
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
import java.util.ArrayList;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ReallyPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView reallyPhoto1;
    private ImageView reallyPhoto2;
    private ImageView reallyPhoto3;
    private ImageView reallyPhoto4;
    private TextView reallyNotice;
    /**
     * Slot index of the last tapped photo; an upload takes it along, so its reply is shown in and
     * saved under the slot it was started for.
     */
    private int position = 0;
    /**
     * The index in this list is the slot number used by position, msg.arg1 and the
     * TECHNICIAN_PHOTO_n keys (slot 0 is key 1), so the order set in initView must stay in step
     * with them.
     */
    private ArrayList<ImageView> reallyPhotos = new ArrayList<>();
    /**
     * Server type sent with the upload. Slots 0 to 3 use 6 to 9, so tapping the third photo sends
     * type 8.
     */
    private int uploadType = 0;//照片要上传的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_really_photo);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        getReallyNotice();
        checkPhoto();
    }

    /**
     * Shows the stored photos; a missing or empty key leaves its slot as laid out. It must run
     * after initView, since reallyPhotos is empty before that and get(0) would throw.
     */
    private void checkPhoto(){
        String TECHNICIAN_PHOTO_1 = sp.getString("TECHNICIAN_PHOTO_1","");
        if (!TECHNICIAN_PHOTO_1.equals("")){
            // The preference holds a server-relative path, and action.getURL turns it into the
            // address Glide loads.
            final String url = action.getURL(TECHNICIAN_PHOTO_1);
            Glide.with(ReallyPhotoActivity.this).load(url).into(reallyPhotos.get(0));
        }
        String TECHNICIAN_PHOTO_2 = sp.getString("TECHNICIAN_PHOTO_2","");
        if (!TECHNICIAN_PHOTO_2.equals("")){
            final String url = action.getURL(TECHNICIAN_PHOTO_2);
            Glide.with(ReallyPhotoActivity.this).load(url).into(reallyPhotos.get(1));
        }
        String TECHNICIAN_PHOTO_3 = sp.getString("TECHNICIAN_PHOTO_3","");
        if (!TECHNICIAN_PHOTO_3.equals("")){
            final String url = action.getURL(TECHNICIAN_PHOTO_3);
            Glide.with(ReallyPhotoActivity.this).load(url).into(reallyPhotos.get(2));
        }
        String TECHNICIAN_PHOTO_4 = sp.getString("TECHNICIAN_PHOTO_4","");
        if (!TECHNICIAN_PHOTO_4.equals("")){
            final String url = action.getURL(TECHNICIAN_PHOTO_4);
            Glide.with(ReallyPhotoActivity.this).load(url).into(reallyPhotos.get(3));
        }
    }

    private void initView() {
        reallyPhoto1 = findViewById(R.id.really_photo1);
        reallyPhoto2 = findViewById(R.id.really_photo2);
        reallyPhoto3 = findViewById(R.id.really_photo3);
        reallyPhoto4 = findViewById(R.id.really_photo4);
        reallyPhoto1.setOnClickListener(this);
        reallyPhoto2.setOnClickListener(this);
        reallyPhoto3.setOnClickListener(this);
        reallyPhoto4.setOnClickListener(this);
        // Added in slot order; every reallyPhotos.get(n) elsewhere depends on it.
        reallyPhotos.add(reallyPhoto1);
        reallyPhotos.add(reallyPhoto2);
        reallyPhotos.add(reallyPhoto3);
        reallyPhotos.add(reallyPhoto4);
        reallyNotice = findViewById(R.id.icon_notice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code passed to UIUtil.selectPicture in onClick. Any other result, or
        // one with no data, is ignored.
        if (requestCode == 100 && data != null) {
            List<String> images = data.getStringArrayListExtra("result");
            if (images != null && !images.isEmpty()) {
                // Every returned path is uploaded with the same position and uploadType, so they
                // would all land in the slot tapped last.
                for (String path : images) {
                    uploadImage(path);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.really_photo1:
                uploadType = 6;
                position = 0;
                // The picked files come back in onActivityResult under request code 100.
                UIUtil.selectPicture(ReallyPhotoActivity.this, 100, 1, false);
                break;
            case R.id.really_photo2:
                uploadType = 7;
                position = 1;
                UIUtil.selectPicture(ReallyPhotoActivity.this, 100, 1, false);
                break;
            case R.id.really_photo3:
                uploadType = 8;
                position = 2;
                UIUtil.selectPicture(ReallyPhotoActivity.this, 100, 1, false);
                break;
            case R.id.really_photo4:
                uploadType = 9;
                position = 3;
                UIUtil.selectPicture(ReallyPhotoActivity.this, 100, 1, false);
                break;
        }
    }

    /**
     * Posts the file as multipart form data with the user id and uploadType; the reply is handed
     * to the main-thread handler as message 1, with the slot as arg1.
     */
    private void uploadImage(String photoPath) {
        final int slot = position;
        // The multipart file name is the last path segment, e.g. "/storage/DCIM/a.jpg" gives
        // "a.jpg".
        String[] split = photoPath.split("/");
        String name = split[split.length - 1];
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(photoPath)))
                .addFormDataPart("user_id", sp.getString("loginid", ""))
                .addFormDataPart("type", uploadType + "")
                .build();
        // user_id is the stored loginid, or an empty string when none is stored.
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(action.getURL("Technician/uploadFile"))
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the stack trace is printed and no message is sent, so the slot
                // keeps its earlier picture.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole reply on this background thread; the text is
                // then parsed on the handler's thread.
                handler.sendMessage(handler.obtainMessage(1, slot, 0, response.body().string()));
            }
        });
    }

    /**
     * Built when the activity object is created, so it is bound to the looper of the thread that
     * creates the activity. obtainMessage(1, slot, 0, text) from uploadImage arrives here with
     * what 1, arg1 the slot and obj the reply text.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String reply = (String) msg.obj;
            try {
                final JSONObject jsonObject = new JSONObject(reply);
                if (msg.what == 1) {
                    // A code of 0 only shows the server message; any other code takes "data" as
                    // the new photo path.
                    if (jsonObject.getInt("code") == 0){
                        NToast.shortToast(ReallyPhotoActivity.this, jsonObject.getString("msg"));
                    }else {
                        final String url = action.getURL(jsonObject.getString("data"));
                        // A reply after the screen closed is still saved, with no view to show it.
                        if (!isDestroyed()) {
                            Glide.with(ReallyPhotoActivity.this).load(url).into(reallyPhotos.get(msg.arg1));
                        }
                        NToast.shortToast(ReallyPhotoActivity.this, jsonObject.getString("msg"));
                        SharedPreferences.Editor edit = sp.edit();
                        // Saves the path under the key for the reply's slot, e.g. arg1 2 writes
                        // TECHNICIAN_PHOTO_3, which checkPhoto reads on the next start. apply
                        // writes to disk in the background.
                        switch (msg.arg1){
                            case 0:
                                edit.putString("TECHNICIAN_PHOTO_1",jsonObject.getString("data"));
                                edit.apply();
                                break;
                            case 1:
                                edit.putString("TECHNICIAN_PHOTO_2",jsonObject.getString("data"));
                                edit.apply();
                                break;
                            case 2:
                                edit.putString("TECHNICIAN_PHOTO_3",jsonObject.getString("data"));
                                edit.apply();
                                break;
                            case 3:
                                edit.putString("TECHNICIAN_PHOTO_4",jsonObject.getString("data"));
                                edit.apply();
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON, or that lacks code, msg or data, is printed and
                // dropped, leaving the slot and preferences unchanged.
                e.printStackTrace();
            }
        }
    };

    private void getReallyNotice() {

        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(ReallyPhotoActivity.this).getReallyNotice();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceNoticeResponse response = (ServiceNoticeResponse) result;
                // The notice text is set only when the response code is 1; otherwise the view
                // keeps its layout text.
                if (response.getCode() == 1) {
                    reallyNotice.setText(response.getData().getContent());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // Failure shows result.toString() as a short toast.
                NToast.showToast(ReallyPhotoActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });

    }
}
