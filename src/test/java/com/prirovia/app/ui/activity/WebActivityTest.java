/*
 * This test checks the web screen. With url and title extras it shows that title and loads that
 * URL. With no extras it falls back to the official account page on the test backend, and served
 * then fetches that page over HTTP to check it really exists there.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.backend.BackendServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

/** WebActivity: the page of its "url"/"title" extras, else the official account page. */
public class WebActivityTest extends AppTestSupport {

    @Test
    public void showsGivenPageElseOfficialAccount() throws Exception {
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra("url", BackendServer.url() + "about/privacy.html").putExtra("title", "隐私协议");
        WebActivity web = launch(WebActivity.class, intent);
        // texts gathers the visible text under the window, which includes the title bar.
        assertTrue(texts(web.getWindow().getDecorView()).contains("隐私协议"));
        assertEquals(BackendServer.url() + "about/privacy.html", ((WebView) web.findViewById(R.id.webView)).getUrl());

        // Launching with no extras takes the default page.
        web = launch(WebActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("公众号"));
        String url = ((WebView) web.findViewById(R.id.webView)).getUrl();
        assertEquals(BackendServer.url() + "about/gzh.html", url);
        assertTrue(served(url).contains("<h3>公众号</h3>"));
    }

    /**
     * Reads the whole response body and decodes it as UTF-8, so Chinese markup compares correctly.
     */
    static String served(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
