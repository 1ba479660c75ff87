/*
 * Calls the push service's SDK callbacks directly and checks what it logs under the
 * GTIntentService tag. Through the package manager it then checks that both push services and the
 * refresh broadcast receiver are registered in the manifest.
 */
package com.prirovia.app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prirovia.app.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** The push services and the WeChat register receiver, as the manifest and the push SDK use them. */
public class AppIntentServiceTest extends AppTestSupport {

    /**
     * Joins every log line recorded for the tag so that one contains() check can search the output
     * of all callbacks. The joined log is also the assertion message, so a failure shows what was
     * actually logged.
     */
    private static String log() {
        return ShadowLog.getLogsForTag("GTIntentService").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void pushServiceTakesPayloadClientIdAndNotifications() {
        AppIntentService service = Robolectric.setupService(AppIntentService.class);
        service.onReceiveMessageData(service, new GTTransmitMessage("{\"code\":3}".getBytes()));
        // A payload that is not JSON is still logged as received rather than dropped or thrown on.
        service.onReceiveMessageData(service, new GTTransmitMessage("不是JSON".getBytes()));
        service.onReceiveClientId(service, "cid-42");
        service.onNotificationMessageArrived(service, new GTNotificationMessage("新消息", "有人向你打招呼"));
        String log = log();
        assertTrue(log, log.contains("收到静默推送：{\"code\":3}"));
        assertTrue(log, log.contains("收到静默推送：不是JSON"));
        assertTrue(log, log.contains("clientid = cid-42"));
        assertTrue(log, log.contains("title = 新消息,content = 有人向你打招呼"));
    }

    @Test
    public void pushServicesAreDeclared() {
        PackageManager pm = app.getPackageManager();
        assertNotNull(pm.resolveService(new Intent(app, AppPushService.class), 0));
        assertNotNull(pm.resolveService(new Intent(app, AppIntentService.class), 0));
    }

    @Test
    public void registerReceiverRunsOnWeChatsBroadcast() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Exactly one receiver must answer the ACTION_REFRESH_WXAPP broadcast, and it must be
        // AppRegister.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(refresh, 0).size());
        assertEquals(AppRegister.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
        new AppRegister().onReceive(app, refresh);
        // Idling the main looper runs whatever onReceive posted, so an exception in that work
        // fails the test; no other outcome is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
