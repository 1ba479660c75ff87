package com.prirovia.app.utils;

import android.app.Activity;

import com.prirovia.app.R;

public class ShareUtil {

    /**
     * Shares a web page to WeChat through WechatShareManager.
     *
     * @param imageUrl not used for the thumbnail: WechatShareManager takes a drawable resource, so
     *                 the app's menu_icon is sent
     * @param scene    WechatShareManager.WECHAT_SHARE_TYPE_TALK (0, a chat) or
     *                 WECHAT_SHARE_TYPE_FRENDS (1, Moments)
     */
    public static void shareUrl(Activity activity, String title, String url, String imageUrl, int scene) {
        // The activity is used only for its application context.
        WechatShareManager manager = WechatShareManager.getInstance(activity.getApplicationContext());
        // The description is always "". imageUrl is never passed on.
        manager.shareByWebchat(manager.getShareContentWebpag(title, "", url, R.drawable.menu_icon), scene);
    }
}
