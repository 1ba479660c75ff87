package com.prirovia.app.server.network.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.CheckVersionResponse;
import com.prirovia.app.server.response.GetaddressResponse;
import com.prirovia.app.ui.activity.ShareEarnActivity;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The request layer as the app calls it: AsyncTaskManager, and BaseActivity's failure toasts. */
public class AsyncTaskManagerTest extends AppTestSupport {

    /** A listener that runs one server call and records where its callbacks ran. */
    private class Recorder implements OnDataListener {
        /**
         * name picks the call and prefixes every key written into seen: name.worker, name.main,
         * and the bare name for the result or the failure state.
         */
        final String name;
        final Map<String, Object> seen;

        Recorder(String name, Map<String, Object> seen) {
            this.name = name;
            this.seen = seen;
        }

        @Override
        public Object doInBackground(int requestCode, String parameter) throws HttpException {
            // Records false off the main thread; on a plain worker thread Looper.myLooper() is
            // null, so the comparison is false there too.
            seen.put(name + ".worker", Looper.myLooper() == Looper.getMainLooper());
            SealAction action = new SealAction(app);
            // "version" calls checkAppVersion; any other name calls getAddress.
            return name.equals("version") ? action.checkAppVersion(1) : action.getAddress();
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            seen.put(name + ".main", Looper.myLooper() == Looper.getMainLooper());
            seen.put(name, result);
        }

        @Override
        public void onFailure(int requestCode, int state, Object result) {
            // Failures store the int state under the bare name, so a test can compare it with the
            // manager's error codes.
            seen.put(name, state);
        }
    }

    @Test
    public void requestsWithOneCodeEachReachTheirOwnListenerOnTheMainThread() throws Exception {
        // A concurrent map, because worker threads and the main thread both write to it.
        Map<String, Object> seen = new ConcurrentHashMap<>();
        AsyncTaskManager manager = AsyncTaskManager.getInstance(app);
        manager.request(200, new Recorder("version", seen));
        // The second request uses the same code 200 and comes from a separate thread, with the
        // extra boolean argument. Each reply must still reach the listener it was made with.
        Thread timer = new Thread(() -> manager.request(200, true, new Recorder("address", seen)));
        timer.start();
        timer.join();
        waitFor("both replies", () -> seen.containsKey("version") && seen.containsKey("address"));
        assertTrue(seen.get("version") instanceof CheckVersionResponse);
        assertTrue(seen.get("address") instanceof GetaddressResponse);
        assertEquals(false, seen.get("version.worker"));
        assertEquals(false, seen.get("address.worker"));
        assertEquals(true, seen.get("version.main"));
        assertEquals(true, seen.get("address.main"));
    }

    @Test
    public void cancelledRequestsCallNoListener() {
        Map<String, Object> seen = new ConcurrentHashMap<>();
        AsyncTaskManager manager = AsyncTaskManager.getInstance(app);
        manager.request(200, new Recorder("version", seen));
        // Cancelling straight after the request must stop both callbacks; settle then gives a late
        // reply time to arrive, which would show up in seen.
        manager.cancelRequest();
        settle(1500);
        assertTrue(seen.toString(), !seen.containsKey("version"));
    }

    @Test
    public void failedCallGivesMinus200AndTheScreenSaysSo() {
        Map<String, Object> seen = new ConcurrentHashMap<>();
        login("13800000001");
        BackendServer.stop();
        AsyncTaskManager.getInstance(app).request(200, new Recorder("version", seen));
        waitFor("failure", () -> seen.containsKey("version"));
        assertEquals(AsyncTaskManager.HTTP_ERROR_CODE, seen.get("version"));

        launch(ShareEarnActivity.class);
        waitFor("toast", () -> "网络问题请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noNetworkGivesMinus400AndTheScreenSaysSo() {
        Map<String, Object> seen = new ConcurrentHashMap<>();
        login("13800000001");
        // With no active network info the manager fails before doInBackground runs, which is why
        // no worker key is recorded.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AsyncTaskManager.getInstance(app).request(200, new Recorder("version", seen));
        waitFor("failure", () -> seen.containsKey("version"));
        assertEquals(AsyncTaskManager.HTTP_NULL_CODE, seen.get("version"));
        assertTrue("no call is sent", !seen.containsKey("version.worker"));

        launch(ShareEarnActivity.class);
        waitFor("toast", () -> "当前网络不可用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
