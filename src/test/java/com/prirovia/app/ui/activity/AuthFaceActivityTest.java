package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes the Bitmap below get drawn and compressed by real graphics code, so
 * the file holds actual JPEG bytes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthFaceActivityTest extends AppTestSupport {

    /** Opens the screen and takes a selfie, which the screen then uploads. */
    private AuthFaceActivity takeSelfie() throws Exception {
        login("13800000003");
        // CAMERA is granted before launch so the click goes straight to the camera.
        // aRefusedCameraTakesNoPicture leaves it ungranted to reach the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The phone's media store, where the screen files the selfie before showing it.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Both streams are registered under this one entry, and they share one buffer. Whatever
        // the screen writes there is what it later reads back.
        Uri entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(app.getContentResolver()).registerOutputStream(entry, stored);
        // A supplier opens a new stream on each read, so every read starts from the first stored
        // byte.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(entry, () -> new ByteArrayInputStream(stored.toByteArray()));
        AuthFaceActivity screen = launch(AuthFaceActivity.class);
        // Clicks only once the notice text is in place.
        waitFor("the notice", () -> ((TextView) screen.findViewById(R.id.icon_notice)).getText().toString().startsWith("请正对镜头"));
        screen.findViewById(R.id.upload_icon).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture where it was asked to.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Nothing else creates the folder the camera would write into, so it is made before
        // writing.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40x40 JPEG at quality 90 is enough to go through the upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null, so the screen has to find the picture at the EXTRA_OUTPUT path.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // The file is deleted only when the JVM exits, not after the test.
        photo.deleteOnExit();
        return screen;
    }

    @Test
    public void selfieIsUploadedAndTheQuestionsFollow() throws Exception {
        AuthFaceActivity screen = takeSelfie();
        // Finishing is the sign of success; the toast and the next screen are checked only after
        // it.
        waitFor("the upload", screen::isFinishing);
        assertEquals("上传成功：人脸认证已通过", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted();
        assertEquals(AllQuestionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedSelfieKeepsTheScreen() throws Exception {
        // answerOnce makes only the next call to this endpoint come back with code 0. The message
        // is then expected as the toast.
        BackendServer.answerOnce("Technician/authRealName", "{\"code\":0,\"msg\":\"照片不清晰，请重新拍摄\"}");
        AuthFaceActivity screen = takeSelfie();
        waitFor("the answer", () -> "照片不清晰，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedCameraTakesNoPicture() {
        login("13800000003");
        AuthFaceActivity screen = launch(AuthFaceActivity.class);
        screen.findViewById(R.id.upload_icon).performClick();
        assertEquals("请先同意相关权限", ShadowToast.getTextOfLatestToast());
        // The denial is delivered by hand with request code 100, because no permission dialog ever
        // answers here.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("打开摄像头失败", ShadowToast.getTextOfLatestToast());
        // Neither the refusal nor the denial closes the screen.
        assertFalse(screen.isFinishing());
    }
}
