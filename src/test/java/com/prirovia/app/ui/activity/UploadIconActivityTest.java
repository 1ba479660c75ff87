/*
 * These Robolectric tests drive the avatar upload screen from end to end. Each one logs in, writes
 * a PNG into the app's external Pictures folder, taps upload, answers the storage permission
 * request, and then answers the image selector. It then waits for the backend's face path to reach
 * preferences and for the screen to show the bitmap. The static helpers are shared with
 * WantEnterActivityTest and must run in the order click, grant, pick, because grant removes the
 * permission screen's started intent before pick reads the selector's intent. The cases cover a
 * kept upload, leaving the screen early, an empty file, and a denied permission reported on the
 * hub.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class UploadIconActivityTest extends AppTestSupport {

    /** An image in the app's Pictures folder, where the image selector lists them. */
    static String picture(Context c, String name, int color) throws Exception {
        File file = new File(c.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // The Pictures directory may not exist yet on a fresh test filesystem, so it is created
        // before the file is opened for writing.
        file.getParentFile().mkdirs();
        // A small 40 by 40 bitmap filled with one colour is enough for a real decodable image;
        // callers pass different colours so their files differ.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Whether the view shows a loaded photo rather than the empty-slot placeholder (itself a bitmap). */
    static boolean photo(ImageView view) {
        // A picture decoded from a file has no source resource id, so it never matches the
        // placeholder's id, while the placeholder itself does.
        return view.getDrawable() instanceof BitmapDrawable
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.icon_add_image;
    }

    /** Answers the image selector that the screen opened with the picked path. */
    static void pick(Activity a, String path) {
        // This takes the oldest start still pending, so grant must already have consumed the
        // permission screen's intent; the class check fails if something else was queued first.
        Intent selector = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), selector.getComponent().getClassName());
        // Robolectric passes this to onActivityResult with the request code the selector was
        // started with, carrying a one-path list under "result" as the selector would.
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(path))));
    }

    /**
     * The screen must have asked for storage permission with request code 100; granted chooses
     * which grant result is sent back.
     */
    static void grant(Activity a, boolean granted) {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        // the system's permission screen
        shadowOf(a).getNextStartedActivityForResult();
        // Robolectric shows no real permission dialog, so the callback is called directly with the
        // matching code and a single result.
        a.onRequestPermissionsResult(100, permission,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void uploadsTheFacePhotoAndShowsItOnTheNextVisit() throws Exception {
        login("13900000031");
        String path = picture(app, "face.png", Color.RED);
        UploadIconActivity a = launch(UploadIconActivity.class);
        TextView notice = a.findViewById(R.id.icon_notice);
        // The notice arrives asynchronously, so waiting for it shows the screen has finished
        // loading before the upload is tapped.
        waitFor("the notice", () -> notice.getText().toString().equals("请上传本人清晰的正脸照片作为头像。"));
        a.findViewById(R.id.upload_icon).performClick();
        grant(a, true);
        pick(a, path);
        // The upload counts as done once the face path the server returned is stored in
        // preferences under TECHNICIAN_HEAD_FACE.
        waitFor("the upload", () -> !prefs().getString("TECHNICIAN_HEAD_FACE", "").isEmpty());
        ImageView face = a.findViewById(R.id.head_face);
        waitFor("the photo", () -> photo(face));
        // The upload hint is hidden once a face exists.
        assertEquals(View.GONE, a.findViewById(R.id.txt_upload_info).getVisibility());

        // A second launch does no upload, so it can only show the photo from the stored face path.
        UploadIconActivity again = launch(UploadIconActivity.class);
        ImageView shown = again.findViewById(R.id.head_face);
        waitFor("the kept photo", () -> photo(shown));
        assertEquals(View.GONE, again.findViewById(R.id.txt_upload_info).getVisibility());
    }

    @Test
    public void leavingBeforeTheUploadAnswersKeepsTheFace() throws Exception {
        login("13900000034");
        String path = picture(app, "left.png", Color.BLUE);
        // A controller is used instead of launch so the screen can be destroyed while the upload
        // request is still open.
        ActivityController<UploadIconActivity> screen = Robolectric.buildActivity(UploadIconActivity.class).setup();
        UploadIconActivity a = screen.get();
        a.findViewById(R.id.upload_icon).performClick();
        grant(a, true);
        pick(a, path);
        // The screen is destroyed right after the pick, before the upload can answer.
        screen.pause().stop().destroy();
        // The answer is still applied to the destroyed screen's views, and the hint turning GONE
        // marks that it has arrived.
        waitFor("the answer", () -> a.findViewById(R.id.txt_upload_info).getVisibility() == View.GONE);
        assertFalse(prefs().getString("TECHNICIAN_HEAD_FACE", "").isEmpty());
    }

    @Test
    public void anEmptyFileIsRefusedWithTheServersMessage() throws Exception {
        login("13900000033");
        String path = picture(app, "empty.png", Color.RED);
        // Truncating the file to zero bytes keeps the path valid, so an empty body is uploaded and
        // the server answers with its own refusal text.
        new FileOutputStream(path).close();
        UploadIconActivity a = launch(UploadIconActivity.class);
        a.findViewById(R.id.upload_icon).performClick();
        grant(a, true);
        pick(a, path);
        waitFor("the refusal", () -> "请选择文件".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal no face path is stored and the hint stays visible.
        assertEquals("", prefs().getString("TECHNICIAN_HEAD_FACE", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_upload_info).getVisibility());
    }

    @Test
    public void aRefusedPermissionIsToldOnTheHub() {
        login("13900000032");
        UploadIconActivity a = launch(UploadIconActivity.class);
        a.findViewById(R.id.upload_icon).performClick();
        grant(a, false);
        // After a denial no image selector is started.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
        // The denial is recorded in a static flag on WantEnterActivity; launching the hub shows
        // the toast and clears it.
        assertTrue(WantEnterActivity.isDenied);
        launch(WantEnterActivity.class);
        assertEquals("请在设置中允许存储权限后再上传照片", ShadowToast.getTextOfLatestToast());
        assertFalse(WantEnterActivity.isDenied);
    }
}
