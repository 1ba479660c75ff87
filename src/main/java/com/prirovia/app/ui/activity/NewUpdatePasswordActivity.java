/*
 * Checks the two typed passwords locally, then sends the first one for the stored loginid. The
 * server's message is shown either way, and the screen closes only when the server answers code 1.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;

/**
 * "设置密码": sets a new login password (6 to 16 characters, typed twice).
 */
public class NewUpdatePasswordActivity extends BaseActivity {

    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_update_password);
        setTitle("设置密码");
        mPassword = (EditText) findViewById(R.id.et_new_password);
        final EditText confirm = (EditText) findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_save_password).setOnClickListener(v -> {
            String password = mPassword.getText().toString();
            // A 5-character password such as "12345" stops here; one of 6 or more characters goes
            // on to the match check.
            if (password.length() < 6) {
                showToast("密码长度为6-16位");
            } else if (!password.equals(confirm.getText().toString())) {
                showToast("两次输入的密码不一致");
            } else {
                // doInBackground reads mPassword again, so the text sent is whatever is in the
                // field when the request runs.
                request(1, true);
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.updatePassword(sp.getString("loginid", ""), mPassword.getText().toString());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        BaseResponse response = (BaseResponse) result;
        showToast(response.getMsg());
        if (response.getCode() == 1) {
            finish();
        }
    }
}
