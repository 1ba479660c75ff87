/*
 * Uploads a life photo into each of four slots and checks that each lands in its own place, is
 * stored under its own preference key, appears in that order in the profile, and shows again on a
 * new launch. The slots are tapped in order, and after each upload the slots after it must still
 * be empty. A second test destroys the screen while an upload is in flight and still expects the
 * result to be stored.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.UploadIconActivityTest.photo;
import static com.prirovia.app.ui.activity.UploadIconActivityTest.pick;
import static com.prirovia.app.ui.activity.UploadIconActivityTest.picture;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class ReallyPhotoActivityTest extends AppTestSupport {
    /**
     * The slot views in display order. Index n maps to key TECHNICIAN_PHOTO_(n+1).
     */
    private static final int[] SLOTS = {R.id.really_photo1, R.id.really_photo2, R.id.really_photo3, R.id.really_photo4};
    /**
     * A distinct colour per slot makes each picture file different.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Test
    public void uploadsTheFourPhotosEachInItsPlaceAndKeepsThem() throws Exception {
        String id = login("13900000041");
        ReallyPhotoActivity a = launch(ReallyPhotoActivity.class);
        TextView notice = a.findViewById(R.id.icon_notice);
        waitFor("the notice", () -> notice.getText().toString().equals("请上传4张本人近期的真实生活照。"));
        for (int n = 0; n < 4; n++) {
            String path = picture(app, "life" + n + ".png", COLORS[n]);
            ImageView slot = a.findViewById(SLOTS[n]);
            slot.performClick();
            pick(a, path);
            // Keys are numbered from 1, so slot 0 is TECHNICIAN_PHOTO_1.
            String key = "TECHNICIAN_PHOTO_" + (n + 1);
            waitFor("upload " + n, () -> !prefs().getString(key, "").isEmpty());
            waitFor("photo " + n, () -> photo(slot));
            // No later slot may show a picture yet, which proves the upload filled only the slot
            // that was tapped.
            for (int other = n + 1; other < 4; other++) {
                assertFalse(photo(a.findViewById(SLOTS[other])));
            }
        }
        // the profile shows them in the same order
        List<String> photos = new SealAction(app).getProjectDetail(id, id, 1).getData().getPhotos();
        for (int n = 0; n < 4; n++) {
            // Each profile URL must end with the stored value, which ties profile order to slot
            // order.
            assertTrue(photos.get(n).endsWith(prefs().getString("TECHNICIAN_PHOTO_" + (n + 1), "?")));
        }

        ReallyPhotoActivity again = launch(ReallyPhotoActivity.class);
        for (int n = 0; n < 4; n++) {
            ImageView slot = again.findViewById(SLOTS[n]);
            waitFor("kept photo " + n, () -> photo(slot));
        }
    }

    @Test
    public void anUploadAnsweredAfterTheScreenClosedIsStillKept() throws Exception {
        login("13900000042");
        // The controller is built directly so the test can drive pause, stop and destroy itself.
        ActivityController<ReallyPhotoActivity> screen = Robolectric.buildActivity(ReallyPhotoActivity.class).setup();
        screen.get().findViewById(SLOTS[1]).performClick();
        pick(screen.get(), picture(app, "late.png", Color.GREEN));
        // The screen is destroyed before the upload answers, so the stored key can only come from
        // the reply arriving afterwards.
        screen.pause().stop().destroy();
        waitFor("the upload", () -> !prefs().getString("TECHNICIAN_PHOTO_2", "").isEmpty());
        // The extra wait lets any work left after the late reply run inside this test.
        settle(300);
    }
}
