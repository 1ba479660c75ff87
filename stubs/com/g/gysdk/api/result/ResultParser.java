// Stand-in for the one-click sign-in SDK's reply parser (com.g.gysdk.api.result): the reply's
// errno (or errcode); 0 for a reply that only carries data; 10007 for one that can't be read.
package com.g.gysdk.api.result;

import org.json.JSONObject;

public class ResultParser {

    private final int code;

    private ResultParser(int code) {
        this.code = code;
    }

    public static ResultParser parse(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            return new ResultParser(json.has("errno") ? json.getInt("errno") : json.optInt("errcode", 0));
        } catch (Exception e) {
            return new ResultParser(10007);
        }
    }

    public int getCode() {
        return code;
    }
}
