/*
 * Calls WechatShareManager.shareByWebchat with text, image-file, web-page, video and
 * resource-picture content built by its getShareContent methods, for both chat and moments. Valid
 * content must raise no toast and start no activity, while an unreadable picture file, or a page
 * whose picture id is 0, must show the matching error toast.
 */
package com.prirovia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Shares through the served WeChat SDK; this phone has no WeChat, so nothing opens.  */
public class WechatShareManagerTest extends AppTestSupport {

    @Before
    public void freshManager() throws Exception {
        // The manager is a process-wide singleton; each test's application gets its own.
        Field instance = WechatShareManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // set(null, null) writes the static field with no receiver object; setAccessible lets the
        // reflective write through whatever access modifier the field has.
        instance.set(null, null);
    }

    @Test
    public void sharesEveryKindToChatAndMoments() throws Exception {
        // A real 300 × 200 PNG is written to the cache directory so the image-path share has a
        // file to decode.
        File image = new File(app.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WechatShareManager manager = WechatShareManager.getInstance(app);
        manager.shareByWebchat(manager.getShareContentText("一起来玩"), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        manager.shareByWebchat(manager.getShareContentImagePathPicture(image.getPath()), WechatShareManager.WECHAT_SHARE_TYPE_FRENDS);
        manager.shareByWebchat(manager.getShareContentWebpag("标题", "内容", "https://example.org/a", R.drawable.menu_icon),
                WechatShareManager.WECHAT_SHARE_TYPE_FRENDS);
        manager.shareByWebchat(manager.getShareContentVideo("https://example.org/v.mp4"), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        // settle lets any work the share calls posted run before the toast and started-activity
        // checks.
        settle(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull("no WeChat to open", nextStarted());
    }

    @Test
    public void pictureFromResourceIsShared() {
        WechatShareManager manager = WechatShareManager.getInstance(app);
        manager.shareByWebchat(manager.getShareContentPicture(R.drawable.menu_icon), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Native graphics: only the real decoder says a file is missing. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void unreadableImagesAreReported() {
        WechatShareManager manager = WechatShareManager.getInstance(app);
        // A path to a file that does not exist yields the 图片分享失败 toast.
        manager.shareByWebchat(manager.getShareContentImagePathPicture("/nowhere/missing.png"), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        assertEquals("图片分享失败", ShadowToast.getTextOfLatestToast());
        // The page with menu_icon is shared next; the latest toast is still expected to read
        // 图片分享失败.
        manager.shareByWebchat(manager.getShareContentWebpag("标题", "内容", "https://example.org/a", R.drawable.menu_icon),
                WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        assertEquals("图片分享失败", ShadowToast.getTextOfLatestToast());
        // A second page is shared with its own picture, here none.
        manager.shareByWebchat(manager.getShareContentWebpag("标题", "内容", "https://example.org/a", 0), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
        // Picture id 0 yields a different toast, 图片不能为空.
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
    }
}
