/*
 * Signs a user in on the login screen, either by the GYManager one-click flow or by sending an SMS
 * code to a typed phone number. onCreate starts a pre-login check at once; if it succeeds,
 * goOneKeyLogin opens the SDK's auth page, and an accepted login goes through toLogin, goToMain
 * and getUserData. Those steps share the "config" SharedPreferences, where goToMain writes the
 * login fields that getUserData reads back to pick the next screen. The code path instead checks
 * the agreement box and phone format, then hands the number to SecutiCodeActivity.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.cta.ELoginThemeConfig;
import com.prirovia.app.App;
import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityPhoneCodeLoginBinding;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ChineseLoginResponse;
import com.prirovia.app.server.response.SendCodeResponse;
import com.prirovia.app.server.response.UserBaseDataResponse;
import com.prirovia.app.server.utils.AMUtils;
import com.prirovia.app.server.utils.CommonUtils;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.AutoScrollBgDrawable;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.utils.MobileParmUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeLoginActivity extends AppCompatActivity {

    private ActivityPhoneCodeLoginBinding mBinding;
    private static final String TAG = "PhoneCodeLoginActivity";
    /**
     * Holds the "config" preferences: goToMain writes the login fields here and getUserData reads
     * "loginid" and "loginPortrait" back from them.
     */
    private SharedPreferences sp;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneCodeLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_code_login);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        // Started at once so that, if one-click login is available, its auth page opens over this
        // screen without a tap.
        preLogin();

        // Lets the user retry the pre-login check and reopen the one-click page after leaving it.
        mBinding.ivOtherLoginIcon.setOnClickListener(view -> preLogin());
        mBinding.tvSendCode.setOnClickListener(view -> sendCode());

        SpannableStringBuilder text = new SpannableStringBuilder("登录注册即将表示同意");
        text.append(getSpannable("《用户服务协议》", "好好恋用户服务协议", "about/service.html"));
        text.append("及");
        text.append(getSpannable("《用户隐私政策》", "用户隐私政策", "about/privacy.html"));
        mBinding.tvXieYiDesc.setText(text);
        // Without LinkMovementMethod the ClickableSpans from getSpannable would not get taps, so
        // the agreement links would not open.
        mBinding.tvXieYiDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping either the agreement row or its text flips the checkbox that sendCode checks
        // before it sends anything.
        mBinding.llXieYi.setOnClickListener(view -> mBinding.cbIsAgree.toggle());
        mBinding.tvXieYiDesc.setOnClickListener(view -> mBinding.cbIsAgree.toggle());
        mBinding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, so 10 characters keep the button disabled at
                // 0.7 alpha and 11 or more enable it; sendCode still validates the number format.
                if (s.toString().length() >= 11) {
                    mBinding.tvSendCode.setEnabled(true);
                    mBinding.tvSendCode.setAlpha(1f);
                } else {
                    mBinding.tvSendCode.setEnabled(false);
                    mBinding.tvSendCode.setAlpha(0.7f);

                }
            }
        });
        // Setting the text fires afterTextChanged with an empty string, so the send button starts
        // disabled and dimmed.
        mBinding.etInput.setText("");

    }

    /**
     * Sets canOneKeyLogin and shows or hides the other-login group before goOneKeyLogin runs,
     * since goOneKeyLogin returns early unless the flag is true.
     */
    private void preLogin() {
        // A pre-login result still valid from an earlier check is reused, so no new request is
        // made.
        if (GYManager.getInstance().isPreLoginResultValid()) {
            canOneKeyLogin = true;
            mBinding.groupOtherLogin.setVisibility(View.VISIBLE);
            goOneKeyLogin();
        } else {
            GYManager.getInstance().ePreLogin(8000, new GyCallBack() {
                @Override
                public void onSuccess(GYResponse gyResponse) {
                    Log.d(TAG, "ePreLogin-onSuccess:" + gyResponse);
                    // runOnUiThread keeps the flag and visibility changes on the main thread,
                    // whichever thread delivers the SDK callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            canOneKeyLogin = true;
                            mBinding.groupOtherLogin.setVisibility(View.VISIBLE);
                            goOneKeyLogin();
                        }
                    });
                }

                @Override
                public void onFailed(GYResponse gyResponse) {
                    Log.d(TAG, "ePreLogin-onFailed:" + gyResponse);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the one-click entry is hidden, and the user is left with
                            // the SMS code form.
                            canOneKeyLogin = false;
                            mBinding.groupOtherLogin.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }


    /**
     * Written only by preLogin and read by goOneKeyLogin.
     */
    boolean canOneKeyLogin;//是否可以一键登录

    void goOneKeyLogin() {
        if (!canOneKeyLogin) {
            return;
        }
        // The custom view is placed at a fixed distance from the top of the SDK's auth page:
        // centered horizontally, with a 415dp top margin turned into pixels for this screen's
        // density.
        View customView = LayoutInflater.from(this).inflate(R.layout.one_key_login, null);
        customView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams customLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        customLayoutParams.setMargins(0, MobileParmUtil.dip2px(this, 415), 0, 0);
        customView.setLayoutParams(customLayoutParams);
        // Registered under the key "text_button"; tapping it closes the SDK auth page and returns
        // to this activity's code-login form.
        GYManager.getInstance().addRegisterViewConfig("text_button", new AuthRegisterViewConfig.Builder().setView(customView).setRootViewId(0).setCustomInterface(new CustomInterface() {
            @Override
            public void onClick(Context context) {
                GYManager.getInstance().finishAuthActivity();
            }
        }).build());

        // Styles the SDK auth page: a scrolling background from bg_login, transparent status bar,
        // white number, hidden logo and nav text, and agreement links built with the same
        // SealAction URLs as this screen's own spans.
        ELoginThemeConfig.Builder builder = new ELoginThemeConfig.Builder();
        builder.setAuthBGDrawable(new AutoScrollBgDrawable(App.getAppInstance().getResources(), BitmapFactory.decodeResource(App.getAppInstance().getResources(), R.drawable.bg_login)));
        builder.setStatusBar(Color.TRANSPARENT, Color.TRANSPARENT, false)
                .setLogoImgView("ic_launcher", 71, 71, false, 125, 0, 0)
                .setNumberColor(Color.WHITE)
                .setSwitchColor(getResources().getColor(R.color.main_color))
                .setLoginButtonBgDrawable(getResources().getDrawable(R.drawable.shape_round_bg_button_main))
                .setPrivacyClauseView(-1, -1, 14)
                .setNavText("")
                .setLogoHidden(true)
                .setSwitchText("")
                .setPrivacyCheckBox("icon_login_check_normal", "icon_login_check_full", false, 14, 14)
                .setPrivacyClauseText("", "", "《用户服务协议》", new SealAction(this).getURL("about/service.html"), "《用户隐私政策》", new SealAction(this).getURL("about/privacy.html"))
                .setAuthNavLayout(Color.WHITE, 49, true, false);

        // Only success goes further; a failed or cancelled one-click attempt is logged and the
        // user stays on the current screen.
        GYManager.getInstance().eAccountLogin(builder.build(), new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                Log.d(TAG, "eAccountLogin-onSuccess:" + gyResponse);
                toLogin(gyResponse);
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                Log.d(TAG, "eAccountLogin-onFailed:" + gyResponse);
            }
        });
    }

    private void toLogin(GYResponse gyResponse) {
        // Request code 201 marks the one-click exchange; doInBackground runs the network call and
        // onSuccess or onFailure handles the outcome.
        AsyncTaskManager.getInstance(PhoneCodeLoginActivity.this).request(201, true, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String token = "";
                try {
                    // The SDK message is parsed as JSON and the token is read from its "data"
                    // object; if parsing fails, the token stays "" and the request is still sent
                    // with it.
                    JSONObject jsonObject = new JSONObject(gyResponse.getMsg());
                    JSONObject data = jsonObject.getJSONObject("data");
                    token = data.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new SealAction(PhoneCodeLoginActivity.this).oneClick(token, gyResponse.getGyuid());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ChineseLoginResponse ssoLoginResponse = (ChineseLoginResponse) result;
                LoadDialog.dismiss(PhoneCodeLoginActivity.this);
                // Stopping the SDK loader lets its auth page respond again whether the server
                // accepted the login or not.
                GYManager.getInstance().stopLoading();
                if (ssoLoginResponse == null) {
                    NToast.shortToast(PhoneCodeLoginActivity.this, "登录失败，请重试");
                    return;
                }

                // Code 1 is the only accepted result; any other code shows the server's own
                // message and keeps the user on the auth page.
                if (ssoLoginResponse.getCode() == 1) {
                    goToMain(ssoLoginResponse);
                } else {
                    NToast.shortToast(PhoneCodeLoginActivity.this, ssoLoginResponse.getMsg());
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(PhoneCodeLoginActivity.this, "获取失败");
                GYManager.getInstance().stopLoading();
            }
        });
    }

    private void goToMain(ChineseLoginResponse loginResponse) {
        // 存储用户信息
        SharedPreferences.Editor editor = sp.edit();
        // The saved id is what getUserData reads next; apply() updates the in-memory preferences
        // at once, so that read sees it even before the disk write finishes.
        editor.putString("loginToken", loginResponse.getData().getQdtoken());
        editor.putString("loginPortrait", loginResponse.getData().getImage());
        editor.putString("loginid", loginResponse.getData().getId());
        editor.putString("loginphone", loginResponse.getData().getPhone());
        editor.apply();
        NToast.shortToast(PhoneCodeLoginActivity.this, R.string.login_success);
        getUserData();


    }

    private void getUserData() {
        // Reuses request code 251, the same code sendCode uses, to fetch the profile of the user
        // just saved.
        AsyncTaskManager.getInstance(PhoneCodeLoginActivity.this).request(251, true, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) {
                // Defaults to "" when no id was stored.
                String loginId = sp.getString("loginid", "");
                return new SealAction(PhoneCodeLoginActivity.this).getUserData(loginId, 1);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserBaseDataResponse response = (UserBaseDataResponse) result;
                // Nothing happens for a non-1 code, so the screen stays open without a message.
                if (response.getCode() == 1) {
                    // Any one of the nine profile fields being empty sends the user to the
                    // question flow, even when the other eight are filled.
                    if (TextUtils.isEmpty(response.getData().getGender()) || TextUtils.isEmpty(response.getData().getMarital_status()) || TextUtils.isEmpty(response.getData().getEducation()) || TextUtils.isEmpty(response.getData().getOccupation()) || TextUtils.isEmpty(response.getData().getLength()) || TextUtils.isEmpty(response.getData().getShape()) || TextUtils.isEmpty(response.getData().getIncome()) || TextUtils.isEmpty(response.getData().getHouse()) || TextUtils.isEmpty(response.getData().getCar())) {
                        // 问题没填完，进行问题填写
                        AllQuestionActivity.start(PhoneCodeLoginActivity.this, 1);
                    } else {
                        if (sp.getString("loginPortrait", "").equals("1")) {
                            // loginPortrait 为 "1" 时进主页，否则进 WantEnterActivity
                            startActivity(new Intent(PhoneCodeLoginActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(PhoneCodeLoginActivity.this, WantEnterActivity.class));
                        }
                    }
                    // Runs for both branches once the code is 1, so the login screen is dropped
                    // from the back stack after the next screen starts.
                    finish();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(PhoneCodeLoginActivity.this, "获取失败");
            }
        });
    }

    /**
     * Wraps the whole of content in one clickable span that opens WebViewActivity with title title and
     * the URL built by SealAction from actionUrl.
     */
    SpannableString getSpannable(String content, String title, String actionUrl) {
        // The span covers the whole string, from 0 to its length, so any tap on the bracketed
        // title opens the page.
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhoneCodeLoginActivity.this, WebViewActivity.class);
                intent.putExtra("param1", title);
                intent.putExtra("param2", new SealAction(PhoneCodeLoginActivity.this).getURL(actionUrl));
                startActivity(intent);
            }

            // Overriding this with an empty body skips ClickableSpan's default link color and
            // underline, so the links are drawn like the text around them.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void sendCode() {
        // The keyboard is hidden before the checks so their toasts are not covered.
        CommonUtils.hideKeyboard(this);
        // The agreement box must be ticked before any number is checked or any request is sent.
        if (!mBinding.cbIsAgree.isChecked()) {
            NToast.shortToast(this, "请先同意协议");
            return;
        }
        String phone = mBinding.etInput.getText().toString();
        // A stricter check than the 11-character rule that enables the button: an 11-character
        // string that fails it is rejected here.
        if (!AMUtils.isMobile(phone)) {
            NToast.shortToast(this, "请输入正确的手机号");
            return;
        }
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) {
                return new SealAction(PhoneCodeLoginActivity.this).sendCode(phone);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                SendCodeResponse response = (SendCodeResponse) result;
                // The server message is shown whatever the code, so the user sees why a send
                // failed.
                NToast.shortToast(PhoneCodeLoginActivity.this, response.getMsg());
                if (response.getCode() == 1) {
                    //获取验证码成功进验证页
                    Intent intent = new Intent(PhoneCodeLoginActivity.this, SecutiCodeActivity.class);
                    // The phone number is handed to the code-entry screen under "param1", and this
                    // screen closes so back navigation skips it.
                    intent.putExtra("param1", phone);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(PhoneCodeLoginActivity.this, "获取失败");
            }
        });
    }
}
