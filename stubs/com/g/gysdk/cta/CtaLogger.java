// Stand-in for the one-click sign-in SDK's compliance log (com.g.gysdk.cta).
package com.g.gysdk.cta;

import android.util.Log;

public class CtaLogger {

    public static void log(String message) {
        Log.i("GY-CTA", message);
    }
}
