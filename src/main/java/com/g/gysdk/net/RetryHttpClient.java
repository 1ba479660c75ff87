/*
 * Sends JSON POST requests with signed headers and optional AES body encryption. It retries across
 * servers picked by ServerManager until a reply has a recognised shape or no server is left to
 * switch to. postAsync hands the work to TaskExecutor. postWithRetry builds headers through
 * CryptoHelper.buildHeaders, encrypts the body using the X-SG signature as the IV source, and
 * decrypts each reply the same way. handleResponse reduces the first accepted JSON string to a
 * result code for the callback.
 */
package com.g.gysdk.net;

import android.text.TextUtils;

import com.g.gysdk.base.ContextHolder;
import com.g.gysdk.cta.CtaLogger;
import com.g.gysdk.core.util.KeyFormatter;
import com.g.gysdk.core.util.NetworkUtils;
import com.g.gysdk.core.util.StreamUtils;
import com.g.gysdk.api.result.ResultParser;
import com.g.gysdk.log.Logger;
import com.g.gysdk.net.task.TaskExecutor;
import com.getui.gtc.base.http.GtHttpClient;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.server.ServerManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RetryHttpClient extends BaseHttpClient {

    private static RetryHttpClient instance;

    private RetryHttpClient() {

    }


    /**
     * Double-checked locking builds the single instance on first use; later calls return it
     * without taking the lock.
     */
    public static RetryHttpClient getInstance() {
        if (instance == null) {
            synchronized (RetryHttpClient.class) {
                if (instance == null) {
                    instance = new RetryHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the executor thread. A null or empty response gives the callback the fixed code
     * 10007, any other gives the code parsed by ResultParser, and a null callback simply drops the
     * result.
     */
    private void handleResponse(final ResponseCallback callback, String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            if (null != callback) {
                callback.onResult(10007);
            }
        } else {
            Logger.debug(responseStr);
            final ResultParser resultParser = ResultParser.parse(responseStr);
            if (null != callback) callback.onResult(resultParser.getCode());
        }
    }


    /**
     * Shared by postAsync and getBodyCipher. Both directions build the IV through KeyFormatter
     * from the handshake string, which postWithRetry fills with the X-SG header, so the request
     * and response of one call share key and IV.
     */
    private final BodyCipher bodyCipher = new BodyCipher() {
        @Override
        public byte[] encrypt(byte[] body, String handshake) {
            // With no handshake the body passes through unchanged, for example when buildHeaders
            // threw before setting X-SG.
            if (TextUtils.isEmpty(handshake)) {
                return body;
            }
            ByteArrayOutputStream out = null;
            CipherInputStream cipherIn = null;
            ByteArrayInputStream in = null;
            try {
                out = new ByteArrayOutputStream();
                in = new ByteArrayInputStream(body);
                cipherIn = CryptoHelper.createCipherStream(in, KeyFormatter.format(handshake.getBytes()), Cipher.ENCRYPT_MODE);
                final byte[] buf = new byte[1024];
                int c = 0;
                // Reads the cipher stream up to 1024 bytes at a time until end of stream. With CFB
                // and no padding, a 2500-byte body comes back as exactly 2500 bytes.
                while ((c = cipherIn.read(buf)) != -1) {
                    out.write(buf, 0, c);
                }

                return out.toByteArray();
            } catch (Throwable e) {
                Logger.errorMessage(e.getLocalizedMessage());
            } finally {
                StreamUtils.closeQuietly(cipherIn);
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
            }
            // Reached only after a failure; null tells the caller that encryption produced no
            // body.
            return null;
        }

        @Override
        public byte[] decrypt(byte[] body, String handshake) {
            // Same pass-through rule as encrypt, so an empty handshake means the reply is read as
            // plain text.
            if (TextUtils.isEmpty(handshake)) {
                return body;
            }
            CipherInputStream cipherIn = null;
            ByteArrayOutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                in = new ByteArrayInputStream(body);
                cipherIn = CryptoHelper.createCipherStream(in, KeyFormatter.format(handshake.getBytes()), Cipher.DECRYPT_MODE);

                out = new ByteArrayOutputStream();
                final byte[] buf = new byte[1024];
                int c = 0;
                while ((c = cipherIn.read(buf)) != -1) {
                    out.write(buf, 0, c);
                }
                return out.toByteArray();
            } catch (Throwable e) {
                Logger.errorMessage(e.getLocalizedMessage());
            } finally {
                StreamUtils.closeQuietly(cipherIn);
                StreamUtils.closeQuietly(out);
                StreamUtils.closeQuietly(in);
            }
            // Null makes postWithRetry treat the reply as empty and switch servers.
            return null;
        }
    };


    /**
     * {@inheritDoc}
     */
    @Override
    public BodyCipher getBodyCipher() {
        return bodyCipher;
    }

    /**
     * Returns the decrypted JSON text of the first reply that contains data, errcode, errmsg or
     * errno. It returns null when offline, when the request cannot be built, or when retries run
     * out. A caller-supplied extraHeaders map is modified in place.
     */
    public String postWithRetry(final String dataName, String apiPath, final String content, Map<String, String> extraHeaders, BaseHttpClient.BodyCipher cipher) {
        Logger.debug("postWithRetry : " + apiPath);
        // The offline check comes before any header or signature work, so nothing is sent and
        // nothing reaches CtaLogger.
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            Logger.debug("isNetAvailable: false, request interrupt and return null");
            return null;
        }
        Map<String, String> headers = extraHeaders;
        if (null == headers) {
            headers = new HashMap<String, String>(16);
        }
        headers.put("Content-Type", "application/json"); //告诉服务端，客户端返回的是json格式。
        headers.put("Connection", "close");
        // Signature headers are added last and override caller values with the same names. The
        // signature covers the plain content, not the encrypted bytes.
        headers.putAll(CryptoHelper.buildHeaders(content));
        byte[] requestBodyData = content.getBytes();
        if (cipher != null) {
            // With no cipher, the plain bytes are sent and the reply is used as received.
            requestBodyData = cipher.encrypt(content.getBytes(), headers.get("X-SG"));
        }
        String errorMsg = null;
        boolean serverTryToSwitchFlag = true;
        boolean needInterrupt = false;
        Request.Builder requestBuilder;
        try {
            // The builder is created once and reused for every attempt; headers and url are set
            // again on each pass.
            requestBuilder = new Request.Builder().method("POST").body(requestBodyData);
        } catch (Throwable t) {
            Logger.errorMessage("Request.Builder error:");
            return null;
        }
        // Each pass asks ServerManager for the current server of dataName. For example, if
        // switchServer returns true twice and then false, three servers are tried before the loop
        // ends with null.
        while (serverTryToSwitchFlag) {
            String server = ServerManager.getServer(dataName);
            try {
                final String requestUrl = String.format("%s%s", server, apiPath);
                Logger.debug("【http request】 " + requestUrl + "\n" + content);
                Request request = requestBuilder.headers(headers).url(requestUrl).build();
                byte[] bodyData = GtHttpClient.getDefaultInstance().newCall(request).execute().getBody();
                if (cipher != null) {
                    bodyData = cipher.decrypt(bodyData, headers.get("X-SG"));
                }
                if (bodyData != null) {

                    String resultContent = new String(bodyData);
                    Logger.debug("【http response】 :" + requestUrl + "  ------  " + resultContent);
                    JSONObject resultJSON = new JSONObject(resultContent);
                    // Any one of these four keys counts as a valid reply, including an error
                    // reply, so server errors are returned rather than retried and the server is
                    // confirmed for dataName.
                    if (resultJSON.has("data") || resultJSON.has("errcode") || resultJSON.has("errmsg") || resultJSON.has("errno")) {
                        serverTryToSwitchFlag = false;
                        // 成功返回时不输出切换域名日志
                        needInterrupt = true;
                        Logger.debug("数据合法，返回结果");
                        ServerManager.confirmServer(dataName, server);
                        // The finally block still runs, but needInterrupt stops it from logging a
                        // switch.
                        return resultContent;
                    } else {
                        Logger.debug("数据不合法-格式错误，重试请求");
                        errorMsg = "[GtHttp]数据不合法-没有字段data或errcode等信息";
                        // Well-formed JSON that lacks all four keys also moves on to the next
                        // server.
                        serverTryToSwitchFlag = ServerManager.switchServer(dataName, server);
                    }
                } else {
                    Logger.debug("返回为空，尝试切换域名重试请求");
                    serverTryToSwitchFlag = ServerManager.switchServer(dataName, server);
                }
            } catch (Throwable t) {
                Logger.debug(t);
                // Transport errors, and exceptions whose message starts with the HTTP status
                // prefix, are retried on another server without recording an error message.
                if ((t instanceof IOException) || (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().startsWith("http response code = "))) {
                    serverTryToSwitchFlag = ServerManager.switchServer(dataName, server);
                } else if (t instanceof JSONException) {
                    Logger.debug("数据不合法-解析异常，重试请求");
                    serverTryToSwitchFlag = ServerManager.switchServer(dataName, server);
                    // Only requests for dataName gy.as keep the exception text for the final
                    // CtaLogger entry.
                    if ("gy.as".equals(dataName)) {
                        errorMsg = t.toString();
                    }
                } else {
                    Logger.debug("请求错误，当前连接中止");
                    // Any other exception stops retrying at once.
                    serverTryToSwitchFlag = false;
                    needInterrupt = true;
                    if ("gy.as".equals(dataName)) {
                        errorMsg = t.toString();
                    }
                }
            } finally {
                // Logs whether this attempt led to a server switch, except after success or an
                // aborting error.
                if (!needInterrupt)
                    Logger.debug(serverTryToSwitchFlag ? "切换域名成功，重试请求" : "切换域名失败，当前请求中止");
            }
        }

        // Reached only when no reply was accepted; the entry records the last error kept for
        // gy.as.
        if (!TextUtils.isEmpty(errorMsg) && "gy.as".equals(dataName)) {
            CtaLogger.log("[GtHttp] Exception path = " + apiPath + " | error msg = " + errorMsg);
        }
        return null;
    }

    /**
     * 调用异步开始
     * 将当前任务交给 TaskExecutor 执行。
     */
    public void executeAsync(Runnable task) {
        try {
            // A failure to submit is only logged, so the task and its callback never run.
            TaskExecutor.getInstance().execute(task);
        } catch (Throwable t) {
            Logger.debugMessage(t.getLocalizedMessage());
        }
    }

    public void postAsync(final String dataName, final String apiPath, final String content, final ResponseCallback callback) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                // Always uses this client's bodyCipher with no extra headers, so async bodies are
                // encrypted whenever X-SG is non-empty.
                String responseStr = postWithRetry(dataName, apiPath, content, null, bodyCipher);
                handleResponse(callback, responseStr);
            }
        });
    }
}
