/*
 * Runs a three-step chain on one screen: an optional resend of the SMS code, a login with the
 * typed code, then a fetch of the user's profile that decides the next screen. Each step is a
 * request code handled in both doInBackground and onSuccess. A successful login writes the session
 * to preferences before USER_DATA is requested, because that call reads loginid back. The
 * CountDownTimer locks the resend link for 60 s on open and after each successful resend, and it
 * is cancelled in onDestroy.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ChineseLoginResponse;
import com.prirovia.app.server.response.SendCodeResponse;
import com.prirovia.app.server.response.UserBaseDataResponse;
import com.prirovia.app.server.utils.NToast;

/**
 * Takes the SMS code sent to the phone in "param1" and logs in with it. The session is stored and
 * the next screen chosen as after PhoneCodeLoginActivity's one-key login. The code can be sent
 * again after 60 s.
 */
public class SecutiCodeActivity extends BaseActivity {

    /**
     * These are the request codes. USER_DATA is requested only after a successful LOGIN and is the
     * default branch of both switches.
     */
    private static final int SEND_CODE = 1;
    private static final int LOGIN = 2;
    private static final int USER_DATA = 3;

    private String mPhone;
    private EditText mCode;
    private TextView mResend;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secuti_code);
        setTitle("输入验证码");
        mPhone = getIntent().getStringExtra(PARAM1);
        ((TextView) findViewById(R.id.code_phone)).setText("验证码已发送至 " + mPhone);
        mCode = (EditText) findViewById(R.id.et_code);
        mResend = (TextView) findViewById(R.id.tv_resend);
        // Taps do nothing while the link is disabled; only the timer's onFinish enables it again.
        mResend.setOnClickListener(v -> request(SEND_CODE, true));
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Whitespace-only input counts as empty, and the code sent to the server is trimmed
            // the same way.
            if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
                showToast("请输入验证码");
                return;
            }
            request(LOGIN, true);
        });
        // Ticks each second over 60 s and shows whole seconds left; for example, 59500 ms left
        // gives "59s后重新发送".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mResend.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                mResend.setText("重新发送");
                mResend.setEnabled(true);
            }
        };
        // The first code was sent just before this screen opened.
        startCountDown();
    }

    /**
     * The link stays disabled until onFinish, and a resend can run only after that. So the timer
     * has already finished whenever this is called again.
     */
    private void startCountDown() {
        mResend.setEnabled(false);
        mTimer.start();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case SEND_CODE:
                return action.sendCode(mPhone);
            case LOGIN:
                // The server's autoLogin takes the last SMS code of the phone as well as its token.
                return action.autoLogin(mPhone, mCode.getText().toString().trim());
            default:
                // USER_DATA reads the loginid stored by onSuccess's LOGIN branch, which runs
                // before this request is made.
                return action.getUserData(sp.getString("loginid", ""), 1);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case SEND_CODE:
                SendCodeResponse sendCode = (SendCodeResponse) result;
                showToast(sendCode.getMsg());
                // A failed resend leaves the link enabled, so the user can try again at once.
                if (sendCode.getCode() == 1) {
                    startCountDown();
                }
                break;
            case LOGIN:
                ChineseLoginResponse login = (ChineseLoginResponse) result;
                if (login.getCode() != 1) {
                    showToast(login.getMsg());
                    return;
                }
                // The same session keys as PhoneCodeLoginActivity; getUserData reads loginid back.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("loginToken", login.getData().getQdtoken());
                editor.putString("loginPortrait", login.getData().getImage());
                editor.putString("loginid", login.getData().getId());
                editor.putString("loginphone", mPhone);
                editor.apply();
                NToast.shortToast(this, R.string.login_success);
                // The next screen is chosen only after the profile arrives. A failed profile call
                // leaves the user on this screen, although the session is already stored.
                request(USER_DATA, true);
                break;
            default:
                UserBaseDataResponse user = (UserBaseDataResponse) result;
                if (user.getCode() != 1) {
                    return;
                }
                // If any one of the nine answers is empty, the user goes to the questionnaire
                // first; a profile missing only car, for example, opens AllQuestionActivity.
                if (TextUtils.isEmpty(user.getData().getGender()) || TextUtils.isEmpty(user.getData().getMarital_status())
                        || TextUtils.isEmpty(user.getData().getEducation()) || TextUtils.isEmpty(user.getData().getOccupation())
                        || TextUtils.isEmpty(user.getData().getLength()) || TextUtils.isEmpty(user.getData().getShape())
                        || TextUtils.isEmpty(user.getData().getIncome()) || TextUtils.isEmpty(user.getData().getHouse())
                        || TextUtils.isEmpty(user.getData().getCar())) {
                    // 问题没填完，进行问题填写
                    AllQuestionActivity.start(this, 1);
                } else if ("1".equals(sp.getString("loginPortrait", ""))) {
                    // Reached when every answer is filled and loginPortrait, saved from the
                    // login's image field, is exactly "1"; any other value leads to
                    // WantEnterActivity.
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    startActivity(new Intent(this, WantEnterActivity.class));
                }
                // This screen closes on every branch once the profile is read, so back does not
                // return to the code entry.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from writing to the views of a destroyed screen.
        mTimer.cancel();
        super.onDestroy();
    }
}
