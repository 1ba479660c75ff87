package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.prirovia.app.R;
import com.prirovia.app.model.EventMsgText;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one text. The header shows the "title" extra; the text goes back through EventBus as an
 * EventMsgText carrying the "type" extra (AddServiceActivity: 2 service route, 3 detail).
 */
public class TextEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        setTitle(getIntent().getStringExtra("title"));
        // A missing type reads as 0, and the posted event still carries it.
        final int type = getIntent().getIntExtra("type", 0);
        final EditText editText = (EditText) findViewById(R.id.edit_text);

        findViewById(R.id.save_btn).setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            // The text is trimmed before the check, so whitespace alone counts as empty. The
            // screen closes only after the event is posted.
            if (TextUtils.isEmpty(text)) {
                showToast("内容不能为空");
                return;
            }
            EventBus.getDefault().post(new EventMsgText(text, type));
            finish();
        });
    }
}
