package com.prirovia.app.server.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;

public class NToast {
    public NToast() {
    }

    public static void shortToast(Context context, int resId) {
        // Duration 0 is Toast.LENGTH_SHORT and 1 is LENGTH_LONG. Gravity 0 is passed straight to
        // setGravity.
        showToast(context, resId, 0,0);
    }

    public static void shortToast(Context context, String text) {
        // Null, empty or whitespace-only text shows nothing.
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            showToast(context, text, 0,0);
        }
    }

    public static void longToast(Context context, int resId) {
        showToast(context, resId, 1,0);
    }

    public static void longToast(Context context, String text) {
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            showToast(context, text, 1,0);
        }
    }

    public static void longToast(Context context, String text,int gravity) {
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            showToast(context, text, 1,gravity);
        }
    }

    public static void showToast(Context context, int resId, int duration,int g) {
        if (context == null) return;
        // Nothing is shown for an Activity that is already finishing.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;
        showToast(context, context.getString(resId), duration,g);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) return;
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;

        showToast(context, context.getString(resId), duration,0);
    }

    public static void showToast(Context context, String text, int duration) {
        showToast(context, text, duration,0);
    }

    public static void showToast(Context context, String text, int duration,int g) {
        if (context == null) return;
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;

        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            Toast toast = Toast.makeText(context, text, duration);
            // The default toast view is replaced by toast_layout. The text goes into its tv_toast
            // view, so that id must exist in the layout.
            View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null, false);
            TextView toastTxt = (TextView) view.findViewById(R.id.tv_toast);
            toast.setView(view);
            toastTxt.setText(text);
            // Gravity is always applied, even 0 from the overloads that take no gravity, with x
            // and y offsets of zero.
            toast.setGravity(g,0,0);
            toast.show();
        }
    }



}
