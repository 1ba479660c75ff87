/*
 * Draws its bitmap as a background that scrolls upward without end, tiling copies so the bounds
 * stay covered. On the first draw it makes an RGB_565 copy, scales it to the bounds width, and
 * works out how many extra copies fill the height. Each draw paints the first copy at the current
 * offset, plus any copies that follow it, then schedules a runnable. That runnable moves the
 * offset 1.2 px and invalidates, which brings the next draw.
 */
package com.prirovia.app.server.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;

public class AutoScrollBgDrawable extends BitmapDrawable {
    /**
     * Scaled copy made on the first draw; it stays null until then, and that null is what triggers
     * the setup in draw.
     */
    Bitmap mSrcBitmap;

    /**
     * Extra copies drawn after the first one, set once as bounds height divided by scaled height,
     * plus one: 1920 / 540 = 3, so 4.
     */
    private int mBitmapCount = 0;

    /**
     * Offset of the first copy, zero or negative; each tick moves it 1.2 px further toward minus
     * the bitmap height.
     */
    private float mPanDistance = 0;

    private float mIntervalIncreaseDistance = 1.2f;

    private boolean mIsScroll = true;
    private static final long DEFAULT_DRAW_INTERVALS_TIME = 5;

    Handler mHandler = new Handler();

    /**
     * Advances one step and asks for a redraw, and draw schedules it again. With height 540, once
     * the offset reaches -540 it resets to 0 and then becomes -1.2, so the image starts again from
     * its top.
     */
    private Runnable mRedrawRunnable = new Runnable() {

        @Override
        public void run() {
            float panLength = scrollOrientationIsVertical() ? mSrcBitmap
                    .getHeight() : mSrcBitmap.getWidth();
            // wrap around once the bitmap has scrolled fully out of view
            if ((panLength + mPanDistance) <= 0) {
                mPanDistance = 0;
            }
            mPanDistance -= mIntervalIncreaseDistance;
            invalidateSelf();
        }

    };
    private Paint mPaint = new Paint();
    private Matrix mMatrix = new Matrix();

    public AutoScrollBgDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        setCallback(new Callback() {

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {

            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what,
                                         long when) {

            }

            @Override
            public void invalidateDrawable(Drawable who) {

            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Setup runs lazily because the scaled size and the tile count both depend on the bounds.
        if (mSrcBitmap == null) {
            Bitmap rgbCopy = getBitmap().copy(Bitmap.Config.RGB_565, true);

            mSrcBitmap = scaleBitmap(rgbCopy);

            mBitmapCount = getBounds().height() / mSrcBitmap.getHeight() + 1;

            // Only the scaled bitmap is kept; the intermediate copy is released.
            if (!rgbCopy.isRecycled()) {
                rgbCopy.recycle();
                System.gc();
            }
        }


        float panLength = mSrcBitmap.getHeight();
        // At exactly minus the height the first copy is fully out of view, so it is skipped.
        if (mPanDistance + panLength != 0) {
            mMatrix.reset();
            if (scrollOrientationIsVertical()) {
                mMatrix.postTranslate(0, mPanDistance);
            } else {
                mMatrix.postTranslate(mPanDistance, 0);

            }

            canvas.drawBitmap(mSrcBitmap, mMatrix, mPaint);
        }
        // Copies follow only while the first copy's far edge is inside the bounds. Copy i sits at
        // (i + 1) * height + offset, so the copies meet edge to edge.
        if (mPanDistance + panLength < (scrollOrientationIsVertical() ? getBounds().height()
                : getBounds().width())) {
            for (int i = 0; i < mBitmapCount; i++) {
                mMatrix.reset();
                if (scrollOrientationIsVertical()) {
                    mMatrix.postTranslate(0, (i + 1) * mSrcBitmap.getHeight()
                            + mPanDistance);

                } else {
                    mMatrix.postTranslate((i + 1) * mSrcBitmap.getWidth()
                            + mPanDistance, 0);

                }
                canvas.drawBitmap(mSrcBitmap, mMatrix, mPaint);
            }
        }

        // Each draw asks for the next step about 5 ms later, on the uptime clock that scheduleSelf
        // expects.
        if (mIsScroll) {
            scheduleSelf(mRedrawRunnable, SystemClock.uptimeMillis() + DEFAULT_DRAW_INTERVALS_TIME);
        }
    }

    boolean scrollOrientationIsVertical() {
        return true;
    }

    /**
     * Keeps the aspect ratio at the bounds width, using integer division: a 400x200 bitmap at
     * width 1080 becomes 1080 x (200 * 1080 / 400) = 540.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = getBounds().width();
        int newHeight = height * newWidth / width;
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
