/*
 * Checks the data binding mapper in both directions. A layout inflated with its generated tag
 * binds to its binding class, and the mapper turns the tag key back into the layout id. A view
 * whose tag names another variant of the layout, or that has no tag, is refused with an exception.
 * A layout without a binding yields null and id 0.
 */
package com.prirovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.prirovia.app.databinding.ActivityMyTagBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DataBinderMapperImplTest extends AppTestSupport {

    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void taggedLayoutGetsItsBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_my_tag, null);
        // bind works from the tag the inflated root carries, so the root must come from inflating
        // the layout rather than from code.
        ActivityMyTagBinding binding = DataBindingUtil.bind(root);
        assertSame(root, binding.getRoot());
        assertEquals(R.layout.activity_my_tag, mapper.getLayoutId("layout/activity_my_tag_0"));
    }

    @Test
    public void wrongTagIsRefusedAndUnknownLayoutsGiveNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_my_tag, null);
        // Replaces the inflated tag with the _1 variant, which the mapper does not accept for this
        // layout.
        root.setTag("layout/activity_my_tag_1");
        try {
            mapper.getDataBinder(null, root, R.layout.activity_my_tag);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for activity_my_tag is invalid. Received: layout/activity_my_tag_1", e.getMessage());
        }
        // With the tag cleared, the failure is a different exception with its own message, so the
        // catch is widened to RuntimeException.
        root.setTag(null);
        try {
            mapper.getDataBinder(null, root, R.layout.activity_my_tag);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // toast_layout has no binding, so even an untagged plain View gets null here rather than
        // the missing-tag exception above.
        assertNull(mapper.getDataBinder(null, new View(activity), R.layout.toast_layout));
        assertEquals(0, mapper.getLayoutId("layout/toast_layout_0"));
        assertTrue(mapper.collectDependencies().size() == 1);
    }
}
