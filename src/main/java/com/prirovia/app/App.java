package com.prirovia.app;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.prirovia.app.server.AppIntentService;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application. Its instance is kept from process start so code without a Context of its own
 * (dialogs, toasts) can use it. The SDKs that need the user's consent are started only by init(),
 * which SplashActivity calls on the auto-login path or after the user agrees.
 */
public class App extends Application {

    /**
     * Set in onCreate; code that runs before that gets null from getAppInstance().
     */
    private static App sInstance;

    /**
     * Never cleared, so a later logout and splash pass skip the SDK start.
     */
    private boolean mInitDone;

    public static App getAppInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * Starts push and analytics. A logout leads back through splash, so this can
     * be reached again; the SDKs are started only the first time.
     */
    public void init() {
        if (mInitDone) {
            return;
        }
        // Set before the SDK calls, so if one of them throws, init() is not retried.
        mInitDone = true;

        // 个推：自定义推送服务与接收透传/cid 的 IntentService
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, AppIntentService.class);

        // 友盟统计：appkey 与渠道取自 AndroidManifest 的 meta-data（UMENG_APPKEY / UMENG_CHANNEL）
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
