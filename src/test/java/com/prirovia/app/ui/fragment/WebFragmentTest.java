/*
 * Gives WebFragment a server page URL under "param1", hosts it in a plain FragmentActivity, and
 * checks that its web view holds exactly that URL.
 */
package com.prirovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.server.SealAction;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebFragmentTest extends AppTestSupport {

    @Test
    public void showsThePageItWasGiven() {
        String url = new SealAction(app).getURL("about/service.html");
        WebFragment page = new WebFragment();
        Bundle args = new Bundle();
        args.putString("param1", url);
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the fragment's view at once, so the web view exists for the check.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(url, page.mX5WebView.getUrl());
    }
}
