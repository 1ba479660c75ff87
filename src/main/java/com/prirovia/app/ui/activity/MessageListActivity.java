package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirovia.app.R;
import com.prirovia.app.ui.fragment.MessageListFragment;

/**
 * The conversation list on a screen of its own (from the home page's message icon); it hosts
 * MessageListFragment, the same list as MainActivity's second tab.
 */
public class MessageListActivity extends BaseActivity {

    /**
     * Takes no extras, since the hosted fragment is created without arguments.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_fragment_host is the shared layout also used by MyOrderActivity. Its
        // fragment_host container receives the list.
        setContentView(R.layout.activity_fragment_host);
        setTitle("消息");
        // After a re-creation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, new MessageListFragment()).commit();
        }
    }
}
