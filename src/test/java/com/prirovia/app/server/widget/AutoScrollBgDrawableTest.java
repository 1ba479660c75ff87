package com.prirovia.app.server.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.prirovia.app.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollBgDrawableTest extends AppTestSupport {

    @Test
    public void backgroundTilesAndScrollsUpEachTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollBgDrawable drawable = new AutoScrollBgDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        View host = new View(activity);
        host.setBackground(drawable);
        activity.setContentView(host);
        List<Float> tops = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                float[] values = new float[9];
                matrix.getValues(values);
                tops.add(values[Matrix.MTRANS_Y]);
            }
        };
        float tile = drawable.getIntrinsicHeight();
        drawable.draw(canvas);
        assertEquals("[0.0]", tops.toString());
        tops.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        drawable.draw(canvas);
        assertEquals(3, tops.size());
        assertEquals(-1.2f, tops.get(0), 0.001f);
        assertEquals(tile - 1.2f, tops.get(1), 0.001f);
        assertEquals(2 * tile - 1.2f, tops.get(2), 0.001f);
    }
}
