// Stand-in for the one-click sign-in SDK's reply callback (com.g.gysdk.net).
package com.g.gysdk.net;

public interface ResponseCallback {
    void onResult(int code);
}
