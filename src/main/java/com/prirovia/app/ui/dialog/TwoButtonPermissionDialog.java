/*
 * A permission prompt with a title and a single wired button, 290 by 150 in converted size.
 * Pressing that button closes the dialog and reports 0 to the optional ClickContentCallback.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;

public class TwoButtonPermissionDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private Button confirmButton;

    private String title;
    private String confirmText;


    public TwoButtonPermissionDialog(Context context, String title, String confirmText) {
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
        // A fixed height derived from 150, taller than TipsDialog's 120.
        return DisplayUtil.dip2px(getContext(), 150);
    }

    @Override
    int getLayout() {
        return R.layout.dialog_two_button_lay_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // On Android, setCanceledOnTouchOutside(true) also turns cancelable on when it is off, so
        // after this line both an outside touch and a back press close the dialog, without a
        // callback.
        setCanceledOnTouchOutside(true);

        updateUI();
    }

    private void updateUI() {
        tvTitle.setText(title);
        confirmButton.setText(confirmText);
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        // Only the layout's btn1 gets a listener here.
        confirmButton = findView(R.id.btn1);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.btn1:
                if (clickContentCallback != null) {
                    // btn1 is reported as 0, not as 1.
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

    public TwoButtonPermissionDialog setClickContentCallback(ClickContentCallback clickContentCallback) {
        this.clickContentCallback = clickContentCallback;
        return this;
    }

    public interface ClickContentCallback {
         void callback(int position);
    }
}
