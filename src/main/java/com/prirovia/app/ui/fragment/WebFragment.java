/*
 * Loads the URL passed in mParam1 into an X5WebView with JavaScript turned on, and shows a
 * progress bar while the page loads. initView must find the views before handEvent uses them;
 * handEvent also turns on window hardware acceleration before loading.
 */
package com.prirovia.app.ui.fragment;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prirovia.app.R;
import com.prirovia.app.ui.widget.X5WebView;

public class WebFragment extends BaseFragment {

    public X5WebView mX5WebView;
    private ProgressBar progressBar;
    /**
     * Set from mParam1 in handEvent.
     */
    private String mHomeUrl="";

    @Override
    public void initView(View view) {

        progressBar = findView(R.id.progressBar);
        mX5WebView = findView(R.id.webView);

    }


    @Override
    public void handEvent() {
        mHomeUrl=mParam1;
        // A maximum of 100 matches the 0–100 progress values passed to onProgressChanged.
        progressBar.setMax(100);
        initHardwareAccelerate();

        mX5WebView.loadUrl(mHomeUrl);
        mX5WebView.getSettings().setJavaScriptEnabled(true);
        mX5WebView.setWebViewClient(new WebViewClient(){

        });
        mX5WebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {


                // At 100 the bar is hidden; any lower value updates it and makes it visible again,
                // so the bar reappears when a new page starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {

                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);

            }
        });

    }

    private void initHardwareAccelerate() {
        try {
            // Android 3.0及以上开启窗口硬件加速
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getFramgLayout() {
        // The layout must contain the progressBar and webView ids that initView looks up.
        return R.layout.activity_web_view;
    }
}
