// Stand-in for the push SDK's HTTP request (com.getui.gtc.base.http).
package com.getui.gtc.base.http;

import java.util.HashMap;
import java.util.Map;

public class Request {
    final String method;
    final String url;
    final byte[] body;
    final Map<String, String> headers;

    Request(Builder builder) {
        method = builder.method;
        url = builder.url;
        body = builder.body;
        headers = new HashMap<String, String>(builder.headers);
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private byte[] body;
        private Map<String, String> headers = new HashMap<String, String>();

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
