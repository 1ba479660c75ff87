// Stand-in for the one-click sign-in SDK's Base64 helper (com.g.gysdk.core.util), on android.util.Base64.
package com.g.gysdk.core.util;

import android.util.Base64;

public class Base64Codec {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
