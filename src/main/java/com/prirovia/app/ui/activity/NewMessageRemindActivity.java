package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.widget.Switch;

import com.prirovia.app.R;

/**
 * "新消息提醒": one switch for new-message alerts, kept in the "config" preferences under
 * "newMessageRemind" (on by default).
 */
public class NewMessageRemindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_remind);
        setTitle("新消息提醒");
        Switch remind = (Switch) findViewById(R.id.new_message_switch);
        // A missing key reads as on, so alerts stay enabled until the user turns them off. Each
        // change is saved at once with apply.
        remind.setChecked(sp.getBoolean("newMessageRemind", true));
        remind.setOnCheckedChangeListener((button, checked) ->
                sp.edit().putBoolean("newMessageRemind", checked).apply());
    }
}
