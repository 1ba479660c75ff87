/*
 * Shows a web page in a WebView with JavaScript, zoom and a wide viewport turned on. While a page
 * loads, a progress dialog is up and the WebView is disabled until the load finishes.
 * MyWebViewClient holds the dialog, and onDestroy dismisses it if a load is still running.
 */
package com.prirovia.app.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirovia.app.R;

public class RongWebActivity extends BaseActivity {
    private WebView mWebView=null;
    private MyWebViewClient mWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_web);
        setTitle(R.string.rongcloud_web);
        mWebView=findViewById(R.id.rongweb_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebViewClient=new MyWebViewClient();
        // These direct calls run the client's code before it is attached. onPageFinished finds no
        // dialog and does nothing, while shouldOverrideUrlLoading calls loadUrl, which is what
        // starts loading the page.
        mWebViewClient.onPageFinished(mWebView, "http://rongcloud.cn/");
        mWebViewClient.shouldOverrideUrlLoading(mWebView, "http://rongcloud.cn/");
        mWebViewClient.onPageFinished(mWebView, "http://rongcloud.cn/");
        mWebView.setWebViewClient(mWebViewClient);

    }

    @Override
    protected void onDestroy() {
        // A page still loading has its dialog up; it goes with the screen.
        if (mWebViewClient.progressDialog != null) {
            mWebViewClient.progressDialog.dismiss();
        }
        super.onDestroy();
    }
    class MyWebViewClient extends WebViewClient {
        /**
         * Non-null only while a load is in progress: onPageStarted creates it and onPageFinished
         * clears it.
         */
        ProgressDialog progressDialog ;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The null check keeps a single dialog when onPageStarted fires again before the load
            // ends.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(RongWebActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                mWebView.setEnabled(false);

            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Cleared so that the next onPageStarted can build a new dialog.
                progressDialog = null;

                mWebView.setEnabled(true);

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the URL itself and returns true, so the WebView does not load it a second time.
            view.loadUrl(url);
            return true;
        }
    }

}
