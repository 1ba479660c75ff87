// Stand-in for the one-click sign-in SDK's GyCallBack: the answer to a pre-login or login.
package com.g.gysdk;

public interface GyCallBack {

    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
