package com.prirovia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads that are skipped when the host activity is already finishing or destroyed (Glide
 * refuses to start a load for a destroyed activity).
 */
public class GlideLoadUtils {

    /**
     * A single stateless instance is shared by all callers.
     */
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    private GlideLoadUtils() {
    }

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param defaultRes placeholder and error image, 0 for none
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defaultRes) {
        // Only Activity contexts are checked. Any other context always loads.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed needs API 17 or later.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions();
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
