/*
 * Tests the identity-card screen. One path enters a name and id number, another picks a photo from
 * the image picker. The photo path goes through pickImage: it writes an image file, runs the
 * picker activity the screen started, and feeds the picker's result back. The "isOnlyFinish" extra
 * decides whether a valid entry starts the next screen or just closes this one, and the last test
 * checks that both panes keep that flag after the activity is recreated.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.ui.fragment.IdCardInputFragment;
import com.prirovia.app.ui.fragment.IdCardPhotoFragment;
import com.prirovia.backend.BackendServer;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class IdCardActivityTest extends AppTestSupport {

    /** Puts a picture in the gallery stand-in, lets the user tap it there and hands the result back to the screen. */
    static void pickImage(Activity screen) throws Exception {
        // A 40 by 30 PNG is written into the app's pictures directory so that the picker has
        // exactly one image to offer.
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen must already have started the picker, so callers tap the photo area before
        // calling this.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ISListActivity.class.getName(), started.getComponent().getClassName());
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, started).setup().get();
        // The picker's list is taken as the first child of its content view, and position 0
        // selects the single image.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        // The picker's result code and intent are delivered back to the screen as an activity
        // result, as if the picker had returned.
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * isOnlyFinish is passed as an intent extra; with true, a valid entry closes the screen
     * instead of moving on.
     */
    private Activity open(boolean isOnlyFinish) {
        return launch(IdCardActivity.class, new Intent(app, IdCardActivity.class).putExtra("isOnlyFinish", isOnlyFinish));
    }

    @Test
    public void nameAndIdNumberGoOnToTheQuestions() {
        login("13800000003");
        Activity screen = open(false);
        ((EditText) screen.findViewById(R.id.etName)).setText("王芳");
        ((EditText) screen.findViewById(R.id.etIdNum)).setText("110101199003074512");
        screen.findViewById(R.id.btnNext).performClick();
        // The test waits for the submission toast, after which the next started activity must be
        // the question screen.
        waitFor("the id card reply", () -> "身份信息已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ImportQuestionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndABadNumberAreRefusedAndOnlyFinishGoesBack() {
        login("13800000003");
        Activity screen = open(true);
        EditText name = screen.findViewById(R.id.etName);
        EditText number = screen.findViewById(R.id.etIdNum);
        // The empty-name and empty-number refusals repeat the field hints and are asserted right
        // after the click, while the refusal of the 5-digit number is waited for.
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(name.getHint().toString(), ShadowToast.getTextOfLatestToast());
        name.setText("王芳");
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(number.getHint().toString(), ShadowToast.getTextOfLatestToast());
        number.setText("12345");
        screen.findViewById(R.id.btnNext).performClick();
        waitFor("the refusal", () -> "请填写正确的姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        number.setText("110101199003074512");
        screen.findViewById(R.id.btnNext).performClick();
        // With isOnlyFinish true, the valid number closes the screen, and nextStarted confirms
        // that nothing else was started.
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(null, nextStarted());
    }

    @Test
    public void idCardPhotoGoesOnToTheSelfieFirst() throws Exception {
        login("13800000003");
        Activity screen = open(false);
        screen.findViewById(R.id.flPhoto).performClick();
        pickImage(screen);
        // The upload finishes the screen; it must show the upload toast and start the selfie
        // screen.
        waitFor("the upload", screen::isFinishing);
        assertEquals("证件照已上传", ShadowToast.getTextOfLatestToast());
        assertEquals(AuthFaceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rotationRecreatesBothPanesWithTheirFlag() {
        // The activity is built directly with Robolectric so that the test keeps the controller it
        // needs for recreate.
        ActivityController<IdCardActivity> controller = Robolectric.buildActivity(IdCardActivity.class,
                new Intent(app, IdCardActivity.class).putExtra("isOnlyFinish", true)).setup();
        controller.recreate();
        int restored = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IdCardInputFragment || f instanceof IdCardPhotoFragment) {
                assertTrue(f.getArguments().getBoolean("isOnlyFinish"));
                restored++;
            }
        }
        // The check is at least two because the fragment manager may hold other fragments; every
        // input or photo pane found must carry the flag from its arguments.
        assertTrue(restored >= 2);
        // Drives the activity through the rest of its lifecycle to end the test.
        controller.pause().stop().destroy();
    }
}
