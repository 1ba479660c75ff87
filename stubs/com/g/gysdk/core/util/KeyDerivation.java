// Stand-in for the one-click sign-in SDK's key derivation (com.g.gysdk.core.util): SHA-256 in
// counter mode over the seed, cut to the length asked for.
package com.g.gysdk.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyDerivation {

    public static byte[] derive(byte[] seed, int length) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] out = new byte[length];
        for (int counter = 0, done = 0; done < length; counter++) {
            digest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] block = digest.digest(seed);
            int n = Math.min(block.length, length - done);
            System.arraycopy(block, 0, out, done, n);
            done += n;
        }
        return out;
    }
}
