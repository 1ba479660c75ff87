/*
 * Decides where a launch goes next, based on the phone number and token saved in preferences. With
 * both saved, it initialises the app, clears launcher badge counts and logs in again in the
 * background. It then stores the returned token, portrait and user id and routes to the main
 * screen, a profile-completeness check, or the code-login screen. Without them it shows a tip
 * dialog holding a web page; agreeing initialises the app and runs a pre-login before opening code
 * login. The profile check reads the user id written by the login success path, so it only runs
 * after that write.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.igexin.sdk.PushManager;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.prirovia.app.App;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.ChineseLoginResponse;
import com.prirovia.app.server.response.UserBaseDataResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.utils.DialogFactory;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        setHeadVisibility(View.GONE);
        autoLogin();
    }

    /**
     * Both values must be non-empty for the background login; an empty default from either key
     * leads to the tip dialog instead. The retry button calls this method again, so every retry
     * rereads preferences and repeats initialisation and badge clearing.
     */
    private void autoLogin() {
        final String phone, token;

        phone = sp.getString("loginphone", "");
        token = sp.getString("loginToken", "");
        Log.i("phone:", phone);
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {

            App.getAppInstance().init();

            // 角标清零
            PushManager.getInstance().setHwBadgeNum(this, 0);
            PushManager.getInstance().setOPPOBadgeNum(0);
            PushManager.getInstance().setVivoAppBadgeNum(0);
            // Request code 10001 tags this call; whatever doInBackground returns reaches onSuccess
            // and is cast to ChineseLoginResponse there.
            AsyncTaskManager.getInstance(this).request(10001, new OnDataListener() {

                @Override
                public Object doInBackground(int requestCode, String id) {
                    return new SealAction(SplashActivity.this).autoLogin(phone, token);
                }

                @Override
                public void onSuccess(int requestCode, Object result) {
                    ChineseLoginResponse response = (ChineseLoginResponse) result;
                    // Code 1 means the saved credentials were accepted; any other code opens code
                    // login and leaves the old phone and token in preferences.
                    if (response.getCode() == 1) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("loginToken", response.getData().getQdtoken());
                        editor.putString("loginPortrait", response.getData().getImage());
                        editor.putString("loginid", response.getData().getUser_id());
                        // apply updates the in-memory preferences at once, so getUserData can read
                        // loginid from sp right after this even though the disk write may still be
                        // pending.
                        editor.apply();
                        // A stored portrait value of exactly "1" goes straight to the main screen;
                        // any other value, null included, first checks whether the profile answers
                        // are filled in.
                        if ("1".equals(response.getData().getImage())) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        } else {
                            getUserData();
                        }
                    } else {
                        PhoneCodeLoginActivity.start(SplashActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFailure(int requestCode, int error, Object result) {
                    // Index 0 is the exit button and finishes the splash; index 1 reruns the whole
                    // auto-login from preferences.
                    DialogFactory.createTwoBtnDialog(mContext, "当前网络连接失败，是否重试？", "退出APP", "重试").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {

                        @Override
                        public void callback(int index) {
                            switch (index) {
                                case 0:
                                    finish();
                                    break;
                                case 1:
                                    autoLogin();
                                    break;
                            }
                        }
                    }).show();
                }
            });
        } else {
            // Shown when either credential is missing; setOutCancel(false) stops an outside touch
            // from closing it, so the user has to choose disagree (finish) or agree.
            NiceDialog.init().setLayoutId(R.layout.dialog_tip).setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                    WebView tip_content = holder.getView(R.id.tip_content);
                    tip_content.loadUrl(action.getURL("about/activity"));
                    holder.setOnClickListener(R.id.disagree_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

                    holder.setOnClickListener(R.id.agree_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            App.getAppInstance().init();
                            // Both callbacks open code login and finish, so the pre-login outcome
                            // does not change where the user lands.
                            GYManager.getInstance().ePreLogin(3000, new GyCallBack() {

                                @Override
                                public void onSuccess(GYResponse gyResponse) {
                                    PhoneCodeLoginActivity.start(SplashActivity.this);
                                    finish();
                                }

                                @Override
                                public void onFailed(GYResponse gyResponse) {
                                    PhoneCodeLoginActivity.start(SplashActivity.this);
                                    finish();
                                }
                            });
                        }
                    });
                }
            }).setMargin(20).setOutCancel(false).show(getSupportFragmentManager());
        }

    }

    /**
     * Request 251 loads the user's base data for the id that the auto-login success path stored
     * under loginid.
     */
    private void getUserData() {
        AsyncTaskManager.getInstance(SplashActivity.this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {

                String userid = sp.getString("loginid", "");
                return new SealAction(SplashActivity.this).getUserData(userid, 1);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserBaseDataResponse response = (UserBaseDataResponse) result;
                if (response.getCode() == 1) {
                    // Null data, or an empty value in any one of the nine answers, opens the
                    // questionnaire with argument 1; only when all nine are filled does the flow
                    // go to WantEnterActivity.
                    if (response.getData() == null || TextUtils.isEmpty(response.getData().getGender()) || TextUtils.isEmpty(response.getData().getMarital_status()) || TextUtils.isEmpty(response.getData().getEducation())
                            || TextUtils.isEmpty(response.getData().getOccupation())
                            || TextUtils.isEmpty(response.getData().getLength()) || TextUtils.isEmpty(response.getData().getShape())
                            || TextUtils.isEmpty(response.getData().getIncome()) || TextUtils.isEmpty(response.getData().getHouse()) || TextUtils.isEmpty(response.getData().getCar())) {
                        AllQuestionActivity.start(SplashActivity.this, 1);
                    } else {
                        startActivity(new Intent(SplashActivity.this, WantEnterActivity.class));
                    }
                    // Finishing happens only on code 1, so a different code or a failure leaves
                    // the splash on screen, with a toast in the failure case.
                    finish();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(SplashActivity.this, "获取失败");
            }
        });
    }

    /**
     * Back closes the splash and consumes the event; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
