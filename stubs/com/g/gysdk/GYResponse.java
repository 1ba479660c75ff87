// Stand-in for the one-click sign-in SDK's GYResponse: the answer's code, its message (JSON
// text) and the SDK's id of this install (gyuid).
package com.g.gysdk;

public class GYResponse {

    private final boolean success;
    private final int code;
    private final String msg;
    private final String gyuid;

    GYResponse(boolean success, int code, String msg, String gyuid) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.gyuid = gyuid;
    }

    public String getMsg() {
        return msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    @Override
    public String toString() {
        return "GYResponse{success=" + success + ", code=" + code + ", msg=" + msg + ", gyuid=" + gyuid + "}";
    }
}
