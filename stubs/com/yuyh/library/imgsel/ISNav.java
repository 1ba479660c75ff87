// Stand-in for the ImageSelector library (com.yuyh.library.imgsel): ISNav.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** Loads the image at a file path or URL into the view. */
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Opens the image list for a result: the activity source gets requestCode, and on a pick
     * RESULT_OK with the chosen paths as a string ArrayList under "result".
     */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        // A Fragment source throws ClassCastException here; the library also accepts fragments.
        Activity activity = (Activity) source;
        Intent intent = new Intent(activity, ISListActivity.class).putExtra(ISListActivity.CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
