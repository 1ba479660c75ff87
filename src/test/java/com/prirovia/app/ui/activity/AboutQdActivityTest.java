/*
 * Launches two simple screens. It checks that the about screen shows its title, and that the web
 * screen's WebView was asked to load its fixed page, read from the Robolectric WebView shadow.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;

public class AboutQdActivityTest extends AppTestSupport {

    @Test
    public void aboutPageShowsItsTitle() {
        AboutQdActivity about = launch(AboutQdActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
    }

    @Test
    public void rongWebLoadsItsPage() {
        RongWebActivity web = launch(RongWebActivity.class);
        WebView view = web.findViewById(R.id.rongweb_webview);
        assertEquals("http://rongcloud.cn/", shadowOf(view).getLastLoadedUrl());
    }
}
