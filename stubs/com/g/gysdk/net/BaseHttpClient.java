// Stand-in for the one-click sign-in SDK's HTTP client base (com.g.gysdk.net).
package com.g.gysdk.net;

public abstract class BaseHttpClient {

    /**
     * Ciphers request and reply bodies with a per-request handshake value.
     */
    public interface BodyCipher {
        byte[] encrypt(byte[] body, String handshake);

        byte[] decrypt(byte[] body, String handshake);
    }

    public abstract BodyCipher getBodyCipher();
}
