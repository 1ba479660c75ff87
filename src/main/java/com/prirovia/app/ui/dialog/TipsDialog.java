/*
 * A non-cancelable notice with a title and one button whose text the caller supplies. Pressing the
 * button closes the dialog and then reports position 0 to the optional ClickContentCallback.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;

public class TipsDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private Button confirmButton;

    private String title;
    private String confirmText;


    public TipsDialog(Context context, String title, String confirmText) {
        super(context);
        this.title = title;
        this.confirmText = confirmText;
    }

    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 290);
    }

    @Override
    int getHeight() {
        // A fixed height derived from 120 via DisplayUtil.dip2px, where several other dialogs here
        // return 0.
        return DisplayUtil.dip2px(getContext(), 120);
    }

    @Override
    int getLayout() {
        return R.layout.dialog_tips_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches are both off, so the button is the only way the user can
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Needs tvTitle and confirmButton to have been assigned by handleDialogEvent before this
        // call.
        updateUI();
    }

    private void updateUI() {
        tvTitle.setText(title);
        confirmButton.setText(confirmText);
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        confirmButton = findView(R.id.btn0);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before notifying, and closes it even when no callback is set.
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

    public TipsDialog setClickContentCallback(ClickContentCallback clickContentCallback) {
        this.clickContentCallback = clickContentCallback;
        // Returns this so that construction, the callback and show can be chained in one
        // expression.
        return this;
    }

    public interface ClickContentCallback {
         void callback(int position);
    }
}
