// Stand-in for the one-click sign-in SDK's stream helper (com.g.gysdk.core.util).
package com.g.gysdk.core.util;

import java.io.Closeable;

public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
