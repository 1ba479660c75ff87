package com.prirovia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.response.ChineseLoginResponse;
import com.prirovia.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * The application, set fresh before each test.
     */
    protected Context app;
    /** The screens launch opened; they are closed after each test, so that their timers stop polling. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        // The app's requests go to a backend started fresh for this test. The link is cleared
        // again after the test.
        SealAction.setServer(BackendServer.start());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : opened) {
            // Screens the test already finished and destroyed are skipped.
            if (controller.get().isDestroyed()) {
                continue;
            }
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that is already paused or stopped is closed as it is
                try {
                    controller.destroy();
                } catch (RuntimeException ignored) {
                    // it never finished starting
                }
            }
        }
        // Cleared because the list is static and would otherwise carry into the next test.
        opened.clear();
        // Queued requests are cancelled before the backend stops and the server link is cleared.
        AsyncTaskManager.getInstance(app).cancelRequest();
        BackendServer.stop();
        SealAction.setServer(null);
    }

    /** Runs the main looper (where replies arrive) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 15000, condition);
    }

    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round moves the main looper 50ms ahead, then
        // sleeps 10ms of real time so background requests can progress.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so one that already holds returns at
            // once.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies arrive for a while (for screens that send several requests). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Uses the 15000ms default, so settle(20000) fails with "timed out waiting for time".
        waitFor("time", () -> System.currentTimeMillis() >= end);
    }

    public SharedPreferences prefs() {
        // The same preferences file that login writes the session to.
        return app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Logs in with an SMS code and keeps the session as the login screen does; gives the user's id. */
    public static String login(Context context, String phone) {
        SealAction action = new SealAction(context);
        action.sendCode(phone);
        // The code is read from the backend, so sendCode must run first.
        ChineseLoginResponse response = action.autoLogin(phone, BackendServer.lastSmsCode(phone));
        // commit writes synchronously, so screens launched next read the session.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("loginToken", response.getData().getQdtoken())
                .putString("loginPortrait", response.getData().getImage())
                .putString("loginid", response.getData().getId())
                .putString("loginphone", phone).commit();
        return response.getData().getId();
    }

    public String login(String phone) {
        return login(app, phone);
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Recorded before setup, so a screen that throws while starting is still closed after the
        // test.
        opened.add(controller);
        return controller.setup().get();
    }

    public <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /** The next screen the app started, or null. */
    public Intent nextStarted() {
        // Each call takes the intent off the queue. Repeated calls walk through the started
        // screens in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started screen of that class (others are skipped) and gives its intent. */
    public Intent nextStartedOf(Class<?> screen) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            // Intents of other classes are taken off the queue and dropped. The loop stops at the
            // first match, so later intents stay queued.
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The texts of the shown text views under root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view drops its whole subtree, since children are only reached through their
        // parent.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            // A WebView is also a ViewGroup, so its children are still visited below.
            sb.append("[web page] ").append(((WebView) view).getUrl()).append('\n');
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
