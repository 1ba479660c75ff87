/*
 * Runs as a JUnit test but works as a screen walker. Each pass launches the activity named by the
 * current intent and lets its frames and replies run for 3000 ms. It then renders the screen, and
 * any dialog still showing, to PNG and takes the next explicit intent the app started.
 * AppTestSupport supplies app, login, launch, settle, texts and nextStarted. The loop ends when no
 * further explicit intent was started or when the count passes the -Dscreens limit.
 */
package com.prirovia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.prirovia.backend.BackendServer;
import com.prirovia.app.server.SealAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the backend stand-in and the app's launcher screen, or the
 * screen named by -Dscreen (a class of com.prirovia.app.ui.activity), optionally logged in first as
 * -Dlogin=<phone>; then follows the screens the app opens (at most -Dscreens, default 5). Each is
 * written as a PNG to target/screens/ and printed with its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // Frames run as the clock moves on, so a screen that animates for ever still settles.
        ShadowChoreographer.setPaused(true);
        System.out.println("backend stand-in at " + BackendServer.url());
        String phone = System.getProperty("login", "");
        if (!phone.isEmpty()) {
            System.out.println("logged in as user " + login(phone));
        }
        String screen = System.getProperty("screen", "SplashActivity");
        // An unknown -Dscreen name makes Class.forName throw, which fails the run before any
        // screen is drawn.
        Intent intent = new Intent(app, Class.forName("com.prirovia.app.ui.activity." + screen));
        // A non-numeric -Dscreens makes parseInt throw NumberFormatException.
        int max = Integer.parseInt(System.getProperty("screens", "5"));
        new File("target/screens").mkdirs();
        for (int n = 1; intent != null && n <= max; n++) {
            // The class comes from the intent's component, so every screen after the first is
            // whatever the previous one started. asSubclass throws if that class is not an
            // Activity.
            Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            settle(3000);
            String name = activity.getClass().getSimpleName();
            View decor = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder(texts(decor));
            // The latest dialog may already be dismissed, so only one that is still showing is
            // captured.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.append("[dialog]\n").append(texts(dialog.getWindow().getDecorView()));
                decor = dialog.getWindow().getDecorView();
                // With a dialog up, the activity underneath is still written full screen under the
                // plain name. The dialog then gets its own file: on pass 2 over a screen named X
                // that gives 2-X.png and 2-X-dialog.png.
                write(activity.getWindow().getDecorView(), new File("target/screens/" + n + "-" + name + ".png"), true);
                name += "-dialog";
            }
            File png = new File("target/screens/" + n + "-" + name + ".png");
            // The dialog is measured with AT_MOST height so its window keeps its own height
            // instead of being stretched to the screen.
            write(decor, png, dialog == null || !dialog.isShowing());
            System.out.println("== screen " + n + ": " + name + " (" + png + ")\n" + texts);
            // Intents with no component are implicit requests that cannot be launched here. They
            // are printed and skipped until an explicit intent turns up or none is left.
            intent = nextStarted();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("(the app asked the system for " + intent + ")");
                intent = nextStarted();
            }
        }
    }

    private static void write(View view, File file, boolean fullScreen) throws Exception {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, ...) keeps the bitmap size positive when a view measures to zero, since
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        // The white fill shows through transparent areas instead of leaving them transparent in
        // the PNG.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
