/*
 * Draws AutoScrollBgDrawable onto a Canvas that records each drawBitmap call instead of drawing.
 * It checks the tile size and vertical offset before and after some main-looper time.
 */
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
    public void backgroundTilesAWidthFittedCopyOverTheBoundsAndScrollsUpEachTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollBgDrawable drawable = new AutoScrollBgDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        View host = new View(activity);
        host.setBackground(drawable);
        activity.setContentView(host);
        drawable.setBounds(0, 0, 400, 300);
        List<String> tiles = new ArrayList<>();
        // Overriding drawBitmap(Bitmap, Matrix, Paint) captures each tile as "WxH@Y", using the
        // bitmap size and the matrix's Y translation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                float[] values = new float[9];
                matrix.getValues(values);
                tiles.add(bitmap.getWidth() + "x" + bitmap.getHeight() + "@" + values[Matrix.MTRANS_Y]);
            }
        };
        drawable.draw(canvas);
        // Each tile is the 200x100 bitmap scaled to the 400-pixel bound width, giving 400x200, and
        // tiles are stacked every 200 pixels.
        assertEquals("[400x200@0.0, 400x200@200.0, 400x200@400.0]", tiles.toString());
        tiles.clear();
        // 20 ms of main-looper time moves every tile up by 1.2 pixels, as the second list shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        drawable.draw(canvas);
        assertEquals("[400x200@-1.2, 400x200@198.8, 400x200@398.8]", tiles.toString());
    }
}
