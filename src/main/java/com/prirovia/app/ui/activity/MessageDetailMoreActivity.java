/*
 * Opens a chat's "more" screen and hands its conversation and project ids on to the complaint
 * screen. The extras that start writes are the ones the complaint row reads back, so the two key
 * names must stay in step.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityMessageDetailMoreBinding;

/**
 * "更多" of a chat: complain about the other user of conversation imId / projectId. A plain
 * AppCompatActivity like the other data-binding screens.
 */
public class MessageDetailMoreActivity extends AppCompatActivity {

    public static void start(Context context, String imId, String projectId) {
        context.startActivity(new Intent(context, MessageDetailMoreActivity.class)
                .putExtra("imId", imId).putExtra("project_id", projectId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessageDetailMoreBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail_more);
        binding.backBtn.setOnClickListener(v -> finish());
        // The extras are read at tap time rather than stored. ComplainActivity gets whatever start
        // put in, or null for an extra that was never set.
        binding.llComplain.setOnClickListener(v -> ComplainActivity.start(this,
                getIntent().getStringExtra("imId"), getIntent().getStringExtra("project_id")));
    }
}
