package com.prirovia.app.message.provider;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Reads the file on a worker thread and sends Message{what, obj = Base64 of its bytes} (no
     * line breaks, no data: prefix) to the handler. Nothing is sent if the file cannot be read.
     */
    public static void fileToBase64(final String filePath, final Handler handler, final int what) {
        // Each call starts its own thread, so replies from several calls can arrive in any order.
        // A distinct what per call tells them apart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new FileInputStream(filePath);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The whole file is held in memory before encoding. Base64 grows it by 4/3, so
                    // a 3 MB file gives a 4 MB string.
                    String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                    handler.sendMessage(Message.obtain(handler, what, base64));
                } catch (IOException e) {
                    Log.e(TAG, "read " + filePath, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }
}
