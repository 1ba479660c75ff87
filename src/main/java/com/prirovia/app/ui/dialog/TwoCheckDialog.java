/*
 * A cancelable two-choice dialog: a title and two radio buttons whose starting state comes from
 * selectPosition. Each tap on either radio reports the currently checked one to the optional
 * ClickContentCallback without closing the dialog. That means one session can give several
 * callbacks, and closing is left to back press, outside touches or the caller.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.DisplayUtil;

public class TwoCheckDialog extends AbsDialog implements View.OnClickListener {

    private TextView tvTitle;
    private RadioButton firstRadio;
    private RadioButton secondRadio;

    private String title;
    private String firstText;
    private String secondText;
    /**
     * Start-state code read only by updateUI: 0 pre-checks the first radio, 1 the second, -1
     * clears both, -2 strips both radios' compound drawables, and any other value leaves the
     * layout's defaults.
     */
    private int selectPosition;


    public TwoCheckDialog(Context context, String title, String firstText, String secondText, int selectPosition) {
        super(context);
        this.title = title;
        this.firstText = firstText;
        this.secondText = secondText;
        this.selectPosition = selectPosition;
    }

    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 290);
    }

    @Override
    int getHeight() {
        // A fixed height derived from 140.
        return DisplayUtil.dip2px(getContext(), 140);
    }

    @Override
    int getLayout() {
        return R.layout.dialog_two_check_lay;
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
        firstRadio.setText(firstText);
        secondRadio.setText(secondText);

        // A value with no case, -2 included, leaves the checked state as the layout set it.
        switch (selectPosition) {
            case 0:
                firstRadio.setChecked(true);
                break;
            case 1:
                secondRadio.setChecked(true);
                break;
            case -1:
                firstRadio.setChecked(false);
                secondRadio.setChecked(false);
                break;
        }
        // -2 hides the radio indicators
        if (selectPosition == -2) {
            secondRadio.setCompoundDrawables(null, null, null, null);
            firstRadio.setCompoundDrawables(null, null, null, null);
        }
    }


    @Override
    public void handleDialogEvent() {
        tvTitle = findView(R.id.tvTitle);
        firstRadio = findView(R.id.rd0);
        secondRadio = findView(R.id.rd1);
        firstRadio.setOnClickListener(this);
        secondRadio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Defaults to 0, so if neither radio reads as checked the callback still receives 0.
        int position = 0;
        // Reads the state, not v: a RadioButton has already checked itself when its click listener
        // runs, so tapping the second with the first unchecked gives 1; if both are checked the
        // first wins with 0.
        if (firstRadio.isChecked()) {
            position = 0;
        } else if (secondRadio.isChecked()) {
            position = 1;
        }
        // No dismiss here, unlike the button dialogs, so the dialog stays open after reporting.
        if (clickContentCallback != null) {
            clickContentCallback.callback(position);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private ClickContentCallback clickContentCallback;

    /**
     * Returns void, so unlike the other dialogs' setters this one cannot be chained.
     */
    public void setClickContentCallback(ClickContentCallback clickContentCallback) {
        this.clickContentCallback = clickContentCallback;
    }

    public interface ClickContentCallback {
         void callback(int position);
    }
}
