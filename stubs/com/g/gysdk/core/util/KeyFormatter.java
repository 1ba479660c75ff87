// Stand-in for the one-click sign-in SDK's IV formatter (com.g.gysdk.core.util): the first 16 bytes,
// zero-padded.
package com.g.gysdk.core.util;

import java.util.Arrays;

public class KeyFormatter {

    public static byte[] format(byte[] key) {
        return Arrays.copyOf(key, 16);
    }
}
