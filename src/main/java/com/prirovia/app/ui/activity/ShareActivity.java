package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.widget.BottomMenuDialog;
import com.prirovia.app.utils.ShareUtil;

import java.io.File;

/**
 * Shows the poster whose URL comes in "param1" and shares it through the bottom share sheet:
 * WeChat chat or Moments, or saved to the gallery.
 */
public class ShareActivity extends BaseActivity {

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitle("分享");
        mUrl = getIntent().getStringExtra(PARAM1);
        Glide.with(this).load(mUrl).into((ImageView) findViewById(R.id.share_img));
        findViewById(R.id.share_btn).setOnClickListener(v -> showShareMenu());
    }

    private void showShareMenu() {
        final BottomMenuDialog dialog = new BottomMenuDialog(this, "取消");
        dialog.setCancelListener(v -> dialog.dismiss());
        dialog.show();
        // Positions: 0 微信, 1 朋友圈, 2 QQ, 3 QQ空间, 4 微博, 5 保存图片.
        dialog.setOnItemClickListener((position, data) -> {
            dialog.dismiss();
            // Positions 0 and 1 pass straight through as the scene (0 chat, 1 Moments), the same
            // values ShareEarnActivity's share(scene) uses.
            if (position <= 1) {
                ShareUtil.shareUrl(this, "分享", mUrl, mUrl, position);
            } else if (position == 5) {
                // 5 is the only request code, and neither callback checks it.
                request(5, true);
            } else {
                showToast("暂不支持该分享方式");
            }
        });
    }

    /**
     * Saves the poster to the gallery; the answer is the new image's URI text, or null.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        try {
            // get() blocks until Glide has the file, from its cache or downloaded, which is why
            // this runs in doInBackground and not in the click handler.
            File file = Glide.with(this).asFile().load(mUrl).submit().get();
            return MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), "poster", null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        showToast(result != null ? "已保存到相册" : "保存失败");
    }
}
