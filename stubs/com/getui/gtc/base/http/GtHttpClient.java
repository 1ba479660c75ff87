// Stand-in for the push SDK's HTTP client (com.getui.gtc.base.http), on HttpURLConnection.
package com.getui.gtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class GtHttpClient {
    private static final GtHttpClient DEFAULT = new GtHttpClient();

    public static GtHttpClient getDefaultInstance() {
        return DEFAULT;
    }

    public Call newCall(Request request) {
        return new Call(request);
    }

    public static class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Response execute() throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
            }
            try {
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("http response code = " + code);
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                in.close();
                return new Response(body.toByteArray());
            } finally {
                conn.disconnect();
            }
        }
    }

    public static class Response {
        private final byte[] body;

        Response(byte[] body) {
            this.body = body;
        }

        public byte[] getBody() {
            return body;
        }
    }
}
