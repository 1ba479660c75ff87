// Stand-in for the one-click sign-in SDK's byte encoder (com.g.gysdk.core.util): lower-case hex.
package com.g.gysdk.core.util;

public class ByteEncoder {

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
