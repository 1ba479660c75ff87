package com.prirovia.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-row banner that scrolls its rows upwards, one every interval. With one row it stays
 * still; with none it is empty.
 */
public class UpView extends ViewFlipper {

    private static final int DEFAULT_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UpView(Context context) {
        this(context, DEFAULT_INTERVAL);
    }

    /**
     * @param interval milliseconds each row stays in view; non-positive values use 3 s
     */
    public UpView(Context context, int interval) {
        super(context);
        setFlipInterval(interval > 0 ? interval : DEFAULT_INTERVAL);
        // New rows slide in from one row-height below; old rows slide out upward by one height.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setViews(List<View> views) {
        show(views, true);
    }

    /**
     * Like setViews, but the rows don't take touches, which go to the view holding the banner.
     */
    public void setViewsUnClick(List<View> views) {
        show(views, false);
    }

    private void show(List<View> views, boolean clickable) {
        // Stopped and emptied first, so old rows do not flip while being replaced.
        stopFlipping();
        removeAllViews();
        // views must not be null, and each view must have no parent, or addView throws.
        for (View view : views) {
            view.setClickable(clickable);
            addView(view);
        }
        // Flipping starts only with two or more rows.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
