package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prirovia.app.R;

/**
 * Login choice screen with no header.
 */
public class AkeyToLoginActivity extends BaseActivity {
    /**
     * Initializes the AkeyToLoginActivity by setting the layout and hiding the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akey_to_login);
        setHeadVisibility(View.GONE);
    }

    /**
     * Closes the login activity to return to the previous screen.
     */
    public void otherLogin(View v) {
        finish();

    }

    /**
     * Navigates to the splash activity for a one-key login and closes the current screen.
     */
    public void aKeyLogin(View v) {
        // The one-key path goes through SplashActivity, and finish keeps this screen out of the
        // back stack.
        staticActivity3(SplashActivity.class, this);
        finish();
    }
}
