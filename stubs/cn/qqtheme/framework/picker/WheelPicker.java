// Stand-in for the AndroidPicker library (cn.qqtheme.framework): the pickers' common dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog with a top bar (cancel, title, submit) over the picker's wheels. Submit closes it and
 * reports the picked value; cancel or the back key closes it without a report. Text sizes are sp.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private String titleText = "";
    private String cancelText = "取消";
    private String submitText = "确定";
    private int titleTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int topLineColor = Color.LTGRAY;
    protected int textColor = Color.BLACK;
    protected int textSize = 16;
    private int titleTextSize = 16;
    private int cancelTextSize = 16;
    private int submitTextSize = 16;
    private int topBackgroundRes;
    private int backgroundRes;
    private int gravity = Gravity.BOTTOM;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    protected boolean cycleDisable = true;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels shown under the top bar. */
    protected abstract View makeCenterView();

    /** Reports the value now picked to the listener. */
    protected abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        if (topBackgroundRes != 0) {
            top.setBackgroundResource(topBackgroundRes);
        }
        TextView cancel = text(cancelText, cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = text(titleText, titleTextColor, titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(submitText, submitTextColor, submitTextSize);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        root.addView(top);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View center = makeCenterView();
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(center, centerParams);

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    /** A wheel in this picker's text colour and size; it wraps round unless cycling is disabled. */
    protected NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The platform NumberPicker has text colour and size setters only from API 29, so on older
        // devices these wheels keep the system's default text style and ignore textColor and
        // textSize.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Has no effect: the platform wheel used here draws its own divider. */
    public void setDividerColor(int dividerColor) {
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setTopBackgroundRes(int topBackgroundRes) {
        this.topBackgroundRes = topBackgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /** Where the dialog sits on the screen (a Gravity value). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** true: the wheel stops at its first and last item instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }
}
