/*
 * These tests cover the profile completion hub and the screens it opens. The hub stays alive while
 * an avatar is uploaded through UploadIconActivity with that test's grant, pick and picture
 * helpers, and its avatar view must update in place. Each remaining hub button is checked by the
 * intent it starts. The introduction editor is opened with that intent and must show the text
 * saved through SealAction before the hub opened. Entering the main screen finishes the hub, and a
 * fresh hub shows the kept avatar.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.UploadIconActivityTest.grant;
import static com.prirovia.app.ui.activity.UploadIconActivityTest.pick;
import static com.prirovia.app.ui.activity.UploadIconActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;

public class WantEnterActivityTest extends AppTestSupport {

    @Test
    public void opensEachCompletionScreenAndShowsTheNewAvatar() throws Exception {
        // Saves an introduction on the server for the logged-in account, so the editor has a known
        // value to show.
        new SealAction(app).editDesc(login("13900000061"), "喜欢读书");
        WantEnterActivity hub = launch(WantEnterActivity.class);
        ImageView avatar = hub.findViewById(R.id.want_avatar);
        // Before any upload the avatar is not a loaded bitmap.
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);

        hub.findViewById(R.id.want_upload_icon).performClick();
        Intent upload = nextStarted();
        UploadIconActivity u = launch(UploadIconActivity.class, upload);
        u.findViewById(R.id.upload_icon).performClick();
        grant(u, true);
        pick(u, picture(app, "face.png", Color.CYAN));
        // The hub is not relaunched, so the new avatar must reach its existing view while the
        // upload screen is in front.
        waitFor("the new avatar on the hub", () -> avatar.getDrawable() instanceof BitmapDrawable);

        hub.findViewById(R.id.want_really_photo).performClick();
        assertEquals(ReallyPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.want_desc).performClick();
        // A one-element array lets the lambda keep the intent it took from the queue.
        Intent[] desc = new Intent[1];
        // the picker's intents come first
        waitFor("the introduction editor", () -> (desc[0] = nextStarted()) != null && desc[0].hasExtra("isAuth"));
        assertEquals(EditDescActivity.class.getName(), desc[0].getComponent().getClassName());
        EditDescActivity editor = launch(EditDescActivity.class, desc[0]);
        assertEquals("喜欢读书", ((EditText) editor.findViewById(R.id.edit_value)).getText().toString());
        // The editor opened from the hub must offer saving.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.save_btn).getVisibility());
        hub.findViewById(R.id.want_enter_main).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entering the main screen also finishes the hub.
        assertTrue(hub.isFinishing());

        WantEnterActivity again = launch(WantEnterActivity.class);
        ImageView kept = again.findViewById(R.id.want_avatar);
        waitFor("the kept avatar", () -> kept.getDrawable() instanceof BitmapDrawable);
    }
}
