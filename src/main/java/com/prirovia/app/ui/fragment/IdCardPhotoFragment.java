/*
 * Lets the user pick an ID card photo, uploads each picked file as a multipart form to the
 * qualification upload endpoint, and routes the user onward from the server's answer. A click on
 * the photo frame opens the picker with request code 100, and onActivityResult hands each returned
 * path to uploadImage, which shows the loading dialog and enqueues an OkHttp call. The response
 * body is passed through the handler to the looper it was built on. There the JSON is parsed, the
 * returned image is shown, and the host activity is finished or a next screen is started. sp and
 * mAction are set in onViewCreated, so uploads depend on the view having been created first.
 */
package com.prirovia.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.shehuan.nicedialog.NiceDialog;
import com.prirovia.app.R;
import com.prirovia.app.databinding.FragmentIdCardPhotoBinding;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.activity.AllQuestionActivity;
import com.prirovia.app.ui.activity.AuthFaceActivity;
import com.prirovia.app.ui.activity.ImportQuestion3Activity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardPhotoFragment extends Fragment {
    private SharedPreferences sp;
    private SealAction mAction;
    /**
     * A single dialog instance serves every upload; it is configured once in onViewCreated, shown
     * at the start of each upload and dismissed from either OkHttp callback.
     */
    private NiceDialog niceDialog = NiceDialog.init();
    private boolean mIsOnlyFinish;

    private FragmentIdCardPhotoBinding mBinding;

    /**
     * For the system, which recreates the fragment (rotation, process restore) with its arguments.
     */
    public IdCardPhotoFragment() {
    }

    /**
     * isOnlyFinish decides whether a successful upload simply closes the host activity or
     * continues the verification flow. It is kept in the arguments, so a recreated fragment has it.
     */
    public IdCardPhotoFragment(boolean isOnlyFinish) {
        Bundle args = new Bundle();
        args.putBoolean("isOnlyFinish", isOnlyFinish);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_id_card_photo, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = FragmentIdCardPhotoBinding.bind(view);
        // getArguments() is null after the no-argument constructor, which makes the flag false.
        mIsOnlyFinish = getArguments() != null && getArguments().getBoolean("isOnlyFinish");

        //选择身份证
        mBinding.flPhoto.setOnClickListener(v -> {
            // Request code 100 is matched in onActivityResult, where the chosen paths come back in
            // the "result" extra.
            UIUtil.selectPicture4(getActivity(), 100, 1, false);
        });
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        mAction = new SealAction(getActivity());
        // The loading dialog is 100 by 100, with no dimming behind it, and is not closed by a
        // touch outside it, so it stays up until a callback dismisses it.
        niceDialog.setLayoutId(R.layout.dialog_loading).setTheme(R.style.NiceDialogStyle).setWidth(100).setHeight(100).setDimAmount(0f).setOutCancel(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    List<String> photoList = data.getStringArrayListExtra("result");
                    // No data or an empty list ends here without any upload.
                    if (photoList == null || photoList.isEmpty()) return;
                    // Each path gets its own upload and its own pass through the handler, so
                    // picking two photos gives two requests and two toasts.
                    for (String photo : photoList) {
                        uploadImage(photo);
                    }

                }
                break;
            case 200:
                // Only RESULT_OK continues; any other result code leaves this screen open.
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().finish();
                    ImportQuestion3Activity.start(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage(String url) {
        niceDialog.show(getFragmentManager());
        // The file name is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg";
        // a path with no slash is used whole.
        String[] segments = url.split("/");
        String name = segments[segments.length - 1];
        OkHttpClient client = new OkHttpClient();

        // The form has three parts: the file, the user id from preferences (empty text if none is
        // stored) and the fixed type "2".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(url)))
                .addFormDataPart("user_id", sp.getString("loginid", ""))
                .addFormDataPart("type", "2")
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(mAction.getURL("Technician/uploadQualification"))
                .post(requestBody)
                .build();

        // OkHttp runs both callbacks on its own worker thread, so the result is handed to the
        // handler instead of being applied to views here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call only closes the dialog; the user sees no message.
                niceDialog.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                niceDialog.dismiss();
                // Message what 1 carries the whole body string; handleMessage switches on that
                // value.
                handler.sendMessage(handler.obtainMessage(1, response.body().string()));
            }
        });
    }

    //创建Handler对象
    private Handler handler = new Handler(Looper.myLooper()) {

        //接受子线程发送的数据, 并用Toast显示
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            try {
                // A body that is not a JSON object throws JSONException, caught below, so nothing
                // is shown.
                JSONObject obj = new JSONObject(json);
                switch (msg.what) {
                    case 1:
                        if (obj.getInt("code") == 1) {
                            // Reading rz first means a reply without that key throws before the
                            // toast and the image load.
                            int rz = obj.getInt("rz");
                            NToast.shortToast(getActivity(), obj.getString("msg"));
                            String imgUrl = obj.getString("data");
                            if (imgUrl != null) {
                                // data is passed through mAction.getURL, the same call that builds
                                // the upload address, before Glide loads it into the front photo
                                // view.
                                imgUrl = mAction.getURL(imgUrl);
                                Glide.with(getActivity()).load(imgUrl).into(mBinding.ivPhotoFront);
                            }

                            // With isOnlyFinish set, the flow ends here and the rz branch below is
                            // skipped.
                            if (mIsOnlyFinish) {
                                getActivity().finish();
                                return;
                            }

                            // rz 0 closes this screen and starts face verification; any other rz
                            // opens AllQuestionActivity with 2 while this screen stays open.
                            if (rz == 0) {
                                getActivity().finish();
                                startActivity(new Intent(getActivity(), AuthFaceActivity.class));
                            } else {
                                AllQuestionActivity.start(getActivity(), 2);
                            }
                        } else {
                            // Any code other than 1 only shows the server's msg.
                            NToast.shortToast(getActivity(), obj.getString("msg"));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
