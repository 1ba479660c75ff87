/*
 * Receives callbacks from the push SDK by extending GTIntentService. Pass-through messages arrive
 * as a byte payload, which is turned into a String, logged and parsed as JSON. The client id and
 * arrived notifications are only logged, and the click, online-state, command-result and
 * service-pid callbacks are empty.
 */
package com.prirovia.app.server;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AppIntentService extends GTIntentService {
    /**
     * 收到透传消息
     *
     * @param context context
     * @param msg     msg
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // new String(byte[]) decodes with the platform default charset, so a payload in another
        // encoding may come out garbled.
        String json = new String(msg.getPayload());
        Log.d(TAG, "收到静默推送：" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The returned value is not kept. The call only makes malformed JSON, or a payload
            // without an integer code, throw JSONException, which is caught and printed below.
            jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 收到的ClientId
     *
     * @param context  context
     * @param clientid clientid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    /**
     * 通知区消息
     *
     * @param context          context
     * @param gtNotificationMessage gtNotificationMessage
     */
    @Override
    public void onNotificationMessageArrived(Context context,
                                             GTNotificationMessage gtNotificationMessage) {
        Log.e(TAG,
                "onNotificationMessageArrived -> " + "title = " + gtNotificationMessage.getTitle() + ",content = " + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
