/*
 * Shows toasts through a custom layout, placing the text in the tv_toast view of toast_layout. The
 * short, long and resource-id methods only choose duration and gravity, then route to
 * showToast(Context, String, int, int), which does the work. The resource-id variants first
 * resolve the string from the context. A null context or a finishing activity returns early, and
 * null, empty or whitespace-only text shows nothing.
 */
package com.prirovia.app.server.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;

public class NToast {
    public NToast() {
    }

    public static void shortToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT,Gravity.NO_GRAVITY);
    }

    public static void shortToast(Context context, String text) {
        // The trim check drops whitespace-only text as well as null or empty, so a blank toast is
        // never shown.
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            showToast(context, text, Toast.LENGTH_SHORT,Gravity.NO_GRAVITY);
        }
    }

    public static void longToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG,Gravity.NO_GRAVITY);
    }

    public static void longToast(Context context, String text) {
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            showToast(context, text, Toast.LENGTH_LONG,Gravity.NO_GRAVITY);
        }
    }

    public static void longToast(Context context, String text,int gravity) {
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            showToast(context, text, Toast.LENGTH_LONG,gravity);
        }
    }

    public static void showToast(Context context, int resId, int duration,int gravity) {
        // Checked before getString, so a null context never reaches the resource lookup.
        if (context == null) return;
        // An activity that is finishing gets no toast, and its resources are not looked up.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;
        showToast(context, context.getString(resId), duration,gravity);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) return;
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;

        showToast(context, context.getString(resId), duration,Gravity.NO_GRAVITY);
    }

    public static void showToast(Context context, String text, int duration) {
        showToast(context, text, duration,Gravity.NO_GRAVITY);
    }

    public static void showToast(Context context, String text, int duration,int gravity) {
        if (context == null) return;
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;

        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            Toast toast = Toast.makeText(context, text, duration);
            // Inflated with no parent; the view is handed to the toast, which owns it from here
            // on.
            View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null, false);
            TextView toastTxt = view.findViewById(R.id.tv_toast);
            // The custom view replaces the toast's default view, so the text passed to makeText
            // would not appear; it is set again on tv_toast below.
            toast.setView(view);
            toastTxt.setText(text);
            // Zero x and y offsets; callers that give no gravity get Gravity.NO_GRAVITY.
            toast.setGravity(gravity,0,0);
            toast.show();
        }
    }



}
