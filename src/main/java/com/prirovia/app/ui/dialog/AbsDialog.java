/*
 * Base for fixed-layout dialogs. onCreate inflates the subclass's layout, sizes the window from
 * getWidth and getHeight, and makes the dialog cancelable by the back key and by an outside touch.
 * Only then does it call handleDialogEvent, so subclasses can look up views there. show and
 * dismiss do nothing when the dialog is already in the requested state.
 */
package com.prirovia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.utils.StringUtil;

public abstract class AbsDialog extends Dialog {
    private View mRootView;

    public AbsDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public AbsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = LayoutInflater.from(getContext()).inflate(getLayout(), null, false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = this.getWidth();
        // A height of 0 means wrap content.
        params.height = this.getHeight() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : this.getHeight();
        setContentView(mRootView, params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Runs after setContentView, because findView needs mRootView.
        handleDialogEvent();
    }

    abstract int getWidth();

    abstract int getHeight();

    abstract int getLayout();

    abstract public void handleDialogEvent();

    /**
     * Valid only after onCreate has inflated mRootView. The cast is unchecked, so the caller's
     * target type must match the view.
     */
    public <T> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    public void setTextView(TextView textView, String content) {
        // Leaves the current text in place when the content is what StringUtil.isEmpty treats as
        // empty.
        if (textView != null && !StringUtil.isEmpty(content)) {
            textView.setText(content);
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
