package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.prirovia.app.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page whose URL comes in "param2" under the header title "param1", in the X5 web view
 * of activity_web_view. As in WebFragment, JavaScript is on and the progress bar hides at 100.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra(PARAM1));

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The 0–100 range matches the percentage that onProgressChanged reports.
        progressBar.setMax(100);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Any value below 100 shows the bar again, so a later navigation in the same view
                // brings it back.
                progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, progress);
            }
        });
        String url = getIntent().getStringExtra(PARAM2);
        // A missing "param2" extra loads an empty string rather than passing null to loadUrl.
        webView.loadUrl(url == null ? "" : url);
    }
}
