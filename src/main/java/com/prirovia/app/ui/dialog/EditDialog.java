/*
 * Text-entry dialog with a title that returns the typed text through a callback whenever it is
 * dismissed. The constructors store the title, the initial text and the length limit. The base
 * onCreate then binds the views and applies the limit, and updateUI fills them in. show focuses
 * the field and opens the keyboard after a delay, and dismiss reports the text and hides the
 * keyboard before closing.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;
import com.prirovia.app.utils.SoftInputUtil;

import java.util.Timer;
import java.util.TimerTask;

public class EditDialog extends AbsDialog implements View.OnClickListener {
    private EditText etInput;
    private TextView tvEnter, tvTitle;
    private ClickContentCallback clickContentCallback;
    private String title, content;
    /**
     * A limit of 50 characters applies unless the constructor with maxlength is used.
     */
    private int maxLength = 50;


    public EditDialog(Context context, String content, String title) {
        super(context);
        this.content = content;
        this.title = title;
    }

    public EditDialog(Context context, String content, String title, int maxlength) {
        super(context);
        this.content = content;
        this.title = title;
        this.maxLength = maxlength;
    }


    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 290);
    }


    @Override
    int getHeight() {
        return DisplayUtil.dip2px(getContext(), 190);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        updateUI();
    }

    private void updateUI() {
        tvTitle.setText(title);
        etInput.setText(content);
        // Places the cursor at the end of the initial text.
        etInput.setSelection(etInput.getText().length());
    }

    @Override
    int getLayout() {
        return R.layout.dialog_edit_lay;
    }

    public EditText getEtInput() {
        return etInput;
    }

    @Override
    public void show() {
        super.show();
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        // The keyboard request runs 500 ms after show, from a Timer task.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                SoftInputUtil.showSoftInput(getContext(), etInput);
            }
        }, 500);
    }

    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        tvEnter = findView(R.id.tvEnter);
        etInput = findView(R.id.et_input);
        // The filter cuts input at maxLength characters. Both constructors set maxLength before
        // onCreate runs, so the custom value is the one applied.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tvEnter.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The enter view only closes the dialog; the text goes out through dismiss.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Runs before the base class checks isShowing, so each call reports the text. This
        // includes closing by the back key or an outside touch, which reach dismiss through
        // cancel.
        if (clickContentCallback != null) {
            clickContentCallback.callback(etInput.getText().toString());
        }
        SoftInputUtil.hideSoftInput(getContext(), etInput);
        super.dismiss();
    }

    public void setClickContentCallback(ClickContentCallback callback) {
        clickContentCallback = callback;
    }

    public interface ClickContentCallback {
        void callback(String data);
    }

}
