package com.prirovia.app.server.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirovia.app.R;

/**
 * The app-wide loading indicator: one spinner dialog at a time, with an optional message.
 * dismiss may be called when nothing is shown, and after the owning activity has finished.
 */
public class LoadDialog extends Dialog {

    /**
     * The one current dialog. It is static, so dismiss clears it, or it would keep a finished
     * activity reachable.
     */
    private static LoadDialog loadDialog;

    private final TextView mMessage;

    private LoadDialog(Context context, String message) {
        super(context, R.style.BaseDialog);
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 100));
        GradientDrawable bg = new GradientDrawable();
        // Black at about 80% alpha (0xCC is 204 of 255).
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        root.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setPadding(0, pad / 2, 0, 0);
        root.addView(mMessage);
        setMessage(message);

        setContentView(root);
        // Neither back nor an outside touch closes it, so only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setMessage(String message) {
        mMessage.setText(message);
        // A null or empty message hides the text, leaving only the spinner.
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * A second show while the dialog is up for the same screen only replaces the message.
     */
    public static void show(Context context, String message) {
        // A finishing activity can no longer show a window, so the call does nothing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            // Owners are compared by identity. A non-activity context never has an owner set, so
            // it never matches and always gets a new dialog.
            if (loadDialog.getOwnerActivity() == context) {
                loadDialog.setMessage(message);
                return;
            }
            // The other screen's dialog is closed first, so only one is ever up.
            dismiss(loadDialog.getOwnerActivity());
        }
        loadDialog = new LoadDialog(context, message);
        if (context instanceof Activity) {
            loadDialog.setOwnerActivity((Activity) context);
        }
        loadDialog.show();
    }

    /**
     * The context argument is not used. This always closes whichever dialog is current.
     */
    public static void dismiss(Context context) {
        if (loadDialog == null) {
            return;
        }
        LoadDialog dialog = loadDialog;
        // Cleared before dismissing, so a failed dismiss leaves no stale reference behind.
        loadDialog = null;
        // A finished activity has already lost its window; dismissing would only throw.
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isFinishing()) {
            return;
        }
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalStateException | IllegalArgumentException e) {
                // Its window is already gone (e.g. a screen of an earlier run of the app).
            }
        }
    }

    private static int dp(Context context, float dp) {
        // The +0.5 rounds to nearest. 20 dp at density 1.33 is 26.6, which becomes 27, where a
        // plain cast gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
