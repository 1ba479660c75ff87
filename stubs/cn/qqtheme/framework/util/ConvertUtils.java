// Stand-in for the AndroidPicker library (cn.qqtheme.framework): ConvertUtils.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** dp to whole pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
