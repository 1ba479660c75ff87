/*
 * Robolectric tests that pin the page transforms of the stack layout to concrete numbers. The
 * alpha transform is checked for fading, and the angle transform for rotation and pivot. Each test
 * drives one view through several positions and checks the view's properties after each call, so
 * every step also shows what a later call resets.
 */
package com.evtetia.stack_layout.transformer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformerTest {

    /**
     * FrameLayout's default layout params match the parent, so both the parent and the child
     * measure 200×100. They are measured but never laid out. The child starts INVISIBLE so the
     * test can see whether a transform changes visibility.
     */
    private View childOfMeasuredParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setVisibility(View.INVISIBLE);
        parent.addView(child);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        return child;
    }

    @Test
    public void alphaFadesLeftOfTheCurrentPageAndResetsElsewhere() {
        AlphaTransformer transformer = new AlphaTransformer();
        View child = childOfMeasuredParent();

        // A position of -0.25 gives alpha 1 + (-0.25) = 0.75, and the page is also made visible.
        transformer.transformPage(child, -0.25f, true);
        assertEquals(0.75f, child.getAlpha(), 1e-6);
        assertEquals(View.VISIBLE, child.getVisibility());

        transformer.transformPage(child, 0f, true);
        assertEquals(1f, child.getAlpha(), 1e-6);

        // The view is hidden again so the next step can show that a position right of the current
        // page keeps alpha at 1 and leaves visibility unchanged.
        child.setVisibility(View.INVISIBLE);
        transformer.transformPage(child, 0.5f, true);
        assertEquals(1f, child.getAlpha(), 1e-6);
        assertEquals(View.INVISIBLE, child.getVisibility());
        // At exactly -1 the alpha is reset to 1 rather than faded to 0, so the fade only covers
        // positions strictly between -1 and 0.
        transformer.transformPage(child, -1f, true);
        assertEquals(1f, child.getAlpha(), 1e-6);
    }

    @Test
    public void angleTurnsAboutTheParentsBottomCentre() {
        AngleTransformer transformer = new AngleTransformer();
        View child = childOfMeasuredParent();

        // At -0.5 with true, the rotation is -15 degrees. The pivot (100, 100) is half of the 200
        // width and the full 100 height, which is the bottom centre.
        transformer.transformPage(child, -0.5f, true);
        assertEquals(-15f, child.getRotation(), 1e-6);
        assertEquals(100f, child.getPivotX(), 1e-6);
        assertEquals(100f, child.getPivotY(), 1e-6);
        // Passing false as the third argument flips the sign of the same rotation.
        transformer.transformPage(child, -0.5f, false);
        assertEquals(15f, child.getRotation(), 1e-6);

        // At the current page, and at 0.7 to its right, the rotation goes back to 0 whatever the
        // third argument is.
        transformer.transformPage(child, 0f, true);
        assertEquals(0f, child.getRotation(), 1e-6);
        transformer.transformPage(child, 0.7f, false);
        assertEquals(0f, child.getRotation(), 1e-6);
    }
}
