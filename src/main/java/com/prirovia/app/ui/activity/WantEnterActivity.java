package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.model.EventMsgHeader;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.UserDetailResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "完善资料" / settling in: the user's own profile hub in the sign-up chain, reached when the
 * profile photo is missing. Each row opens the screen that fills one part (photo, real photos,
 * introduction, identity, verification, own services); "进入首页" goes on to the main screen.
 */
public class WantEnterActivity extends BaseActivity {

    /**
     * Set by UploadIconActivity when the storage permission is refused; told once on return here.
     */
    public static boolean isDenied;

    /**
     * DESC_CODE is the only request, and neither callback checks it.
     */
    private static final int DESC_CODE = 1;

    private ImageView mAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_enter);
        setTitle("完善资料");
        mAvatar = (ImageView) findViewById(R.id.want_avatar);
        // The stored photo is a server path, as in UploadIconActivity.
        String headFace = sp.getString("TECHNICIAN_HEAD_FACE", "");
        // Without a stored photo, the avatar keeps the image from the layout.
        if (!TextUtils.isEmpty(headFace)) {
            Glide.with(this).load(action.getURL(headFace)).into(mAvatar);
        }

        open(R.id.want_upload_icon, UploadIconActivity.class);
        open(R.id.want_really_photo, ReallyPhotoActivity.class);
        open(R.id.want_approve, ApproveActivity.class);
        open(R.id.want_service, AddServiceListActivity.class);
        // The editor opens with the user's current introduction, read from their own details.
        findViewById(R.id.want_desc).setOnClickListener(v -> request(DESC_CODE));
        findViewById(R.id.want_id_card).setOnClickListener(v -> IdCardActivity.start(this, false));
        findViewById(R.id.want_enter_main).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        // Registered here and unregistered in onDestroy, so photo events still arrive while
        // UploadIconActivity is on top.
        EventBus.getDefault().register(this);
    }

    private void open(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        String loginid = sp.getString("loginid", "");
        // The user's own id is passed for both ids, to read their own details.
        return action.getProjectDetail(loginid, loginid, 0);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // EditDescActivity opens with isAuth true and the current introduction filled in.
        startActivity(new Intent(this, EditDescActivity.class).putExtra("isAuth", true)
                .putExtra("desc", ((UserDetailResponse) result).getData().getDesc()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static, so it is cleared before the toast, and the message shows once per
        // refusal.
        if (isDenied) {
            isDenied = false;
            showToast("请在设置中允许存储权限后再上传照片");
        }
    }

    /**
     * UploadIconActivity posts the new photo's URL after an upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeader(EventMsgHeader msg) {
        // The posted URL is loaded as it comes.
        Glide.with(this).load(msg.imgUrl).into(mAvatar);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
