/*
 * Shows a static about screen from its layout, with a fixed title and the header's right button
 * made visible.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prirovia.app.R;

public class AboutQdActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_qd);
        setTitle("关于我们");
        setHeadRightButtonVisibility(View.VISIBLE);
    }
}
