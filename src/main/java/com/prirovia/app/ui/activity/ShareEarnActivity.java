package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ShareResponse;
import com.prirovia.app.utils.ShareUtil;

/**
 * "分享赚钱": shows the user's own share link (title and image from the server) and shares it to a
 * WeChat chat or to Moments.
 */
public class ShareEarnActivity extends BaseActivity {

    private ShareResponse mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_earn);
        setTitle("分享赚钱");
        findViewById(R.id.share_friend).setOnClickListener(v -> share(0));
        findViewById(R.id.share_moments).setOnClickListener(v -> share(1));
        // The buttons are live before the answer arrives. share ignores taps until mShare is set.
        request(1, true);
    }

    /**
     * scene 0 is a WeChat chat, 1 is Moments. Nothing happens before the link has arrived.
     */
    private void share(int scene) {
        if (mShare != null) {
            ShareUtil.shareUrl(this, mShare.getTitle(), mShare.getUrl(), mShare.getImage(), scene);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.getUserShareUrl1(sp.getString("loginid", ""));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The response is kept whole as the share source; title, link and image are all taken from
        // it.
        mShare = (ShareResponse) result;
        ((TextView) findViewById(R.id.share_title)).setText(mShare.getTitle());
        Glide.with(this).load(mShare.getImage()).into((ImageView) findViewById(R.id.share_image));
    }
}
