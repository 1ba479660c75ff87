// Stand-in for the Getui push SDK's PushManager. There is no push server or launcher badge
// here, so setting up the push service and the badge numbers has no effect.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    public void setHwBadgeNum(Context context, int num) {
    }

    public void setOPPOBadgeNum(int num) {
    }

    public void setVivoAppBadgeNum(int num) {
    }
}
