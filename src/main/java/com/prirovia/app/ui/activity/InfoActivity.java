/*
 * Shows three rows, each opening InfoEditActivity with a different type extra: 1, 2 or 3. Types 2
 * and 3 are the same numbers that ImportQuestionActivity and ImportQuestion3Activity pass to
 * SealAction.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.prirovia.app.R;
import com.prirovia.app.utils.ScreenUtil;

public class InfoActivity extends BaseActivity {

    private LinearLayout baseInfo;
    private LinearLayout importantInfo;
    private LinearLayout coupleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_info);
        // Hides the shared header by its view id, while the questionnaires call setHeadVisibility
        // instead.
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        baseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InfoActivity.this, InfoEditActivity.class).putExtra("type", 1));
            }
        });
        importantInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InfoActivity.this, InfoEditActivity.class).putExtra("type", 2));
            }
        });
        coupleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InfoActivity.this, InfoEditActivity.class).putExtra("type", 3));
            }
        });
    }


    /**
     * Must run before onCreate attaches the listeners, since those are set on these fields.
     */
    private void initView() {
        baseInfo = findViewById(R.id.base_info);
        importantInfo = findViewById(R.id.important_info);
        coupleInfo = findViewById(R.id.couple_info);
    }
}
