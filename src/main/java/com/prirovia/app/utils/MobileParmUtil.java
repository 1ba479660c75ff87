/*
 * A second name for DisplayUtil.dip2px, with the same rounding.
 */
package com.prirovia.app.utils;

import android.content.Context;

public class MobileParmUtil {

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
