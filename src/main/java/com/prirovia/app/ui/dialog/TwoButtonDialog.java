/*
 * A cancelable prompt with a title and two buttons of caller-supplied text. After the dialog
 * closes, pressing btn0 reports 0 and btn1 reports 1 to the optional ClickContentCallback. Closing
 * it by back press or an outside touch reports nothing.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;

public class TwoButtonDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private Button firstButton;
    private Button secondButton;

    private String title;
    private String firstText;
    private String secondText;


    public TwoButtonDialog(Context context, String title, String firstText, String secondText) {
        super(context);
        this.title = title;
        this.firstText = firstText;
        this.secondText = secondText;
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
        return R.layout.dialog_two_button_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel paths close the dialog without reaching onClick, so callers must not rely on
        // getting a 0 or 1 every time it is shown.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        updateUI();
    }

    /**
     * handleDialogEvent must have assigned all three views before onCreate calls this.
     */
    private void updateUI() {
        tvTitle.setText(title);
        firstButton.setText(firstText);
        secondButton.setText(secondText);
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        firstButton = findView(R.id.btn0);
        secondButton = findView(R.id.btn1);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog before their index is reported.
        dismiss();
        switch (v.getId()) {
            // The reported number is fixed by the button id, not by its text: btn0 is 0 and btn1
            // is 1.
            case R.id.btn0:
                if (clickContentCallback != null) {
                    clickContentCallback.callback(0);
                }
                break;
            case R.id.btn1:
                if (clickContentCallback != null) {
                    clickContentCallback.callback(1);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private ClickContentCallback clickContentCallback;

    public TwoButtonDialog setClickContentCallback(ClickContentCallback clickContentCallback) {
        this.clickContentCallback = clickContentCallback;
        // Returns this so the setter can be chained after the constructor.
        return this;
    }

    public interface ClickContentCallback {
         void callback(int position);
    }
}
