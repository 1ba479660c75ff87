package com.prirovia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Re-encodes src as JPEG, lowering the quality until it fits in maxKb (or the quality reaches
     * 10), and returns the decoded result.
     *
     * @throws NullPointerException if src is null
     */
    public static Bitmap compressImage(Bitmap src, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The integer division lets up to 1023 extra bytes pass: 20,900 bytes counts as 20 KB.
        // Quality steps down from 100 to 10, so there are at most ten encodings. The quality-10
        // result is returned even if it is still over maxKb.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
