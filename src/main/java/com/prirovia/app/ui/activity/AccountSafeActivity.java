/*
 * Account security screen where two rows open the password-change and account-removal screens, and
 * two switches mirror settings kept on the server for the login id stored in the shared
 * preferences. On create it asks the server for both current values and sets each switch from the
 * integer data returned. A tap on a setting row is forwarded to its switch, so row and switch
 * share one handler, which sends the matching update request and shows the server message as a
 * toast. Any failure only shows a fixed toast and leaves the switches as they are.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.app.R;
import com.prirovia.app.model.IntDataResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.EditDialog;
import com.prirovia.app.ui.widget.switchbutton.SwitchButton;
import com.prirovia.app.utils.DialogFactory;

public class AccountSafeActivity extends BaseActivity {

    /**
     * Mirrors the setting sent through closeUser; it is checked whenever the server reports any
     * value other than 1.
     */
    private SwitchButton mSwitchButton;
    /**
     * Mirrors the setting sent through closeHello; it is checked only when the server reports 0.
     */
    private SwitchButton sbHello;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        setTitle(R.string.account_safe);
        findViewById(R.id.rlSetPwd).setOnClickListener(v -> startActivity(new Intent(this, NewUpdatePasswordActivity.class)));
        findViewById(R.id.rlClearAcount).setOnClickListener(v -> startActivity(new Intent(this, ClearAccountActivity.class)));

        mSwitchButton = findViewById(R.id.remind_switch);
        mSwitchButton.setOnClickListener(v -> {
            toggleOpenUser();
        });
        // performClick runs the switch's own click handling, so tapping the row and tapping the
        // switch follow the same path.
        findViewById(R.id.rlOpenUserInfo).setOnClickListener(v -> {
            mSwitchButton.performClick();
        });

        sbHello = findViewById(R.id.sbHello);
        sbHello.setOnClickListener(v -> {
            toggleHello();
        });
        findViewById(R.id.rlHello).setOnClickListener(v -> {
            sbHello.performClick();
        });

        // Called after both switches are looked up, so the results of the status requests always
        // have a view to set.
        getStatus();
    }

    /**
     * Decides from the switch state the tap has just set. From unchecked, it forces the switch
     * on and asks for a reason; the request then carries that reason. From checked, it sends a
     * null reason.
     */
    private void toggleOpenUser() {
        if (!mSwitchButton.isChecked()) {
            mSwitchButton.setChecked(true);
            // The switch stays forced on while the dialog is open; it is only turned off in
            // openUserInfo once the server accepts a non-empty reason.
            EditDialog editDialog = DialogFactory.createEditDialog(this, "", "请输入原因");
            editDialog.setClickContentCallback(new EditDialog.ClickContentCallback() {
                @Override
                public void callback(String inputStr) {
                    openUserInfo(inputStr);
                }
            });
            editDialog.show();
        } else {
            openUserInfo(null);
        }
    }

    /**
     * Unchecked state sends type 1 and checked sends type 0, read after the tap flipped it; the
     * switch is never reverted here when the request fails.
     */
    private void toggleHello() {
        if (!sbHello.isChecked()) {
            closeHello(1);
        } else {
            closeHello(0);
        }
    }

    /**
     * A null reason comes from the checked path and the dialog text from the unchecked path; both
     * go to closeUser with the stored login id.
     */
    private void openUserInfo(String reason) {

        // Every request on this screen uses code 251; each has its own listener, so the code is
        // never used to tell results apart.
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                // With no stored login id this yields an empty string, which is still sent.
                String loginId = sp.getString("loginid", "");
                return new SealAction(AccountSafeActivity.this).closeUser(loginId, reason);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse baseResponse = (BaseResponse) result;
                NToast.shortToast(AccountSafeActivity.this, baseResponse.getMsg());
                // Example: the tap turns the switch off, toggleOpenUser forces it back on, the
                // user types a reason and the server returns code 1, so the switch goes off. Empty
                // input or any other code leaves it on.
                if (baseResponse.getCode() == 1) {
                    if (!TextUtils.isEmpty(reason))
                        mSwitchButton.setChecked(false);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // The switch keeps whatever state the tap and toggleOpenUser left it in.
                NToast.shortToast(AccountSafeActivity.this, "获取失败");
            }
        });
    }

    /**
     * type arrives from toggleHello, 1 or 0, and is passed unchanged; on success only the server
     * message is shown and sbHello keeps its tapped state.
     */
    private void closeHello(int type) {

        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(AccountSafeActivity.this).closeHello(loginId, type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse baseResponse = (BaseResponse) result;
                NToast.shortToast(AccountSafeActivity.this, baseResponse.getMsg());

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(AccountSafeActivity.this, "获取失败");
            }
        });
    }

    /**
     * Sends two independent requests, one per switch, each writing only to its own switch when its
     * result arrives.
     */
    void getStatus() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(AccountSafeActivity.this).closeUserStatus(loginId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                IntDataResponse baseResponse = (IntDataResponse) result;
                // Example: data 1 leaves the switch unchecked, while 0 or 2 checks it.
                mSwitchButton.setChecked(baseResponse.getData() != 1);

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(AccountSafeActivity.this, "获取失败");
            }
        });
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(AccountSafeActivity.this).closeHelloStatus(loginId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                IntDataResponse baseResponse = (IntDataResponse) result;
                // The sense is the reverse of the first switch: data 0 checks sbHello and any
                // other value unchecks it, matching toggleHello, which sends 0 from checked and 1
                // from unchecked.
                sbHello.setChecked(baseResponse.getData() == 0);

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(AccountSafeActivity.this, "获取失败");
            }
        });

    }
}
