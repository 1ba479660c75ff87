package com.prirovia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view (Tencent X5). Pages keep their links inside this view and may use DOM
 * storage; callers turn on JavaScript and set their own clients as needed.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        // Both constructors run init, so views from XML get the same settings.
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Pages can use DOM storage such as localStorage.
        getSettings().setDomStorageEnabled(true);
        // With a client set, links load in this view instead of an outside browser.
        setWebViewClient(new WebViewClient());
    }
}
