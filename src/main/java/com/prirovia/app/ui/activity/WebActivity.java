package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prirovia.app.server.SealAction;

/**
 * The agreement pages ("url" and "title" extras) and, when started without extras, the official
 * account page. It hands them to WebViewActivity under that screen's keys.
 */
public class WebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are written into this activity's own intent before super.onCreate, because
        // WebViewActivity takes the title from PARAM1 and the address from PARAM2.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // A null "url" means the screen was started without extras, so the official account page
        // is shown.
        if (url == null) {
            intent.putExtra(PARAM1, "公众号");
            intent.putExtra(PARAM2, new SealAction(this).getURL("about/gzh.html"));
        } else {
            intent.putExtra(PARAM1, intent.getStringExtra("title"));
            intent.putExtra(PARAM2, url);
        }
        super.onCreate(savedInstanceState);
    }
}
