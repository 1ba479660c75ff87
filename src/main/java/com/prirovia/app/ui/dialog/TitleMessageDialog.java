/*
 * A non-cancelable message box with a title, a body text and one button whose text the caller
 * supplies. The views are looked up in handleDialogEvent and filled in by updateUI during
 * onCreate. Pressing the button closes the dialog and then reports position 0 to the optional
 * ClickContentCallback.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;

public class TitleMessageDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private Button confirmButton;

    private String title;
    private String message;
    private String confirmText;


    public TitleMessageDialog(Context context, String title, String message, String confirmText) {
        super(context);
        this.title = title;
        this.confirmText = confirmText;
        this.message = message;
    }

    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 290);
    }

    @Override
    int getHeight() {
        return 0;
    }

    @Override
    int getLayout() {
        return R.layout.dialog_title_message_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With back press and outside touches both disabled, the button is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Dereferences the three views, so handleDialogEvent must already have assigned them.
        updateUI();
    }

    private void updateUI() {
        tvTitle.setText(title);
        tvMessage.setText(message);
        confirmButton.setText(confirmText);
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        tvMessage = findView(R.id.tvMessage);
        confirmButton = findView(R.id.btn0);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first; the dialog closes even when no callback is registered.
        dismiss();
        switch (v.getId()) {
            case R.id.btn0:
                if (clickContentCallback != null) {
                    clickContentCallback.callback(0);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private ClickContentCallback clickContentCallback;

    public TitleMessageDialog setClickContentCallback(ClickContentCallback clickContentCallback) {
        this.clickContentCallback = clickContentCallback;
        // Returns this for chaining after construction.
        return this;
    }

    public interface ClickContentCallback {
         void callback(int position);
    }
}
