package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prirovia.app.R;

/**
 * "隐私设置": the two privacy switches of the account security screen (show my profile, allow
 * greetings), without its password and account-deletion rows.
 */
public class PrivacyActivity extends AccountSafeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐私设置");
        // The parent's layout and privacy switches are reused. Only the password and
        // account-deletion rows are hidden, once its onCreate has built them.
        findViewById(R.id.rlSetPwd).setVisibility(View.GONE);
        findViewById(R.id.rlClearAcount).setVisibility(View.GONE);
    }
}
