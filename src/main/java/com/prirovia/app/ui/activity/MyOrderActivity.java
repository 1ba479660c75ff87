/*
 * Hosts the order-list fragment in the shared fragment-host layout under the title "我的订单".
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;

import com.prirovia.app.R;
import com.prirovia.app.ui.fragment.MyOrderFragment;

/**
 * "我的订单": hosts MyOrderFragment, the order list by status.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle("我的订单");
        // The fragment is added only on a first creation. After re-creation the fragment manager
        // restores it, and adding it again would stack two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, new MyOrderFragment()).commit();
        }
    }
}
