/*
 * Account settings screen whose rows all route through a single click handler that opens another
 * screen, starts an update check, empties the cache directory or logs out. A debug flag from the
 * "config" preferences decides whether the push detail block is shown. Logging out clears the
 * shared preferences, posts an EventExit on EventBus and starts the splash screen; this activity
 * stays subscribed from onCreate to onDestroy and finishes when that event arrives. It also
 * overrides the base request callbacks for a version check: the background step sends the
 * installed version code, and a success either reports the app is current or offers an update
 * dialog that opens the download URL in a web view.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.model.EventExit;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.CheckVersionResponse;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.dialog.TwoButtonTipsContentDialog;
import com.prirovia.app.ui.widget.switchbutton.SwitchButton;
import com.prirovia.app.utils.AppVersionUtil;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AccountSettingActivity";

    private boolean isDebug;
    private TextView tvCache;
    private TextView tvVersionName;
    private TwoButtonTipsContentDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set);
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // Has to be read before initViews, which uses it to show or hide the push detail block; it
        // is read only once, so later changes need a new instance.
        isDebug = sharedPreferences.getBoolean("isDebug", false);
        setTitle(R.string.account_setting);
        initViews();
        displayCache();
        // Registration is paired with the unregister in onDestroy, so a finished screen no longer
        // receives EventExit.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        RelativeLayout change_psw_layout = findViewById(R.id.ac_set_change_pswd);
        RelativeLayout privacy_set_layout = findViewById(R.id.ac_set_privacy);
        RelativeLayout new_message_layout = findViewById(R.id.ac_set_new_message);
        RelativeLayout checkUpdate_layout = findViewById(R.id.ac_set_check_update);
        RelativeLayout online_layout = findViewById(R.id.ac_set_online_server);
        RelativeLayout clean_layout = findViewById(R.id.ac_set_clean);
        RelativeLayout exit_layout = findViewById(R.id.ac_set_exit);
        RelativeLayout about_me_layout = findViewById(R.id.ac_set_about_me);

        findViewById(R.id.zhu_xiao_account).setOnClickListener(this);
        findViewById(R.id.serve_text).setOnClickListener(this);
        findViewById(R.id.security_text).setOnClickListener(this);
        findViewById(R.id.zhu_xiao_account).setOnClickListener(this);

        LinearLayout push_detail_layout = findViewById(R.id.layout_push_setting);
        tvCache = findViewById(R.id.tvCache);
        tvVersionName = findViewById(R.id.tvVersionName);

        if (isDebug) {
            push_detail_layout.setVisibility(View.VISIBLE);
        } else {
            push_detail_layout.setVisibility(View.GONE);
        }

        SwitchButton switchButton = findViewById(R.id.switch_push_detail);

        change_psw_layout.setOnClickListener(this);
        privacy_set_layout.setOnClickListener(this);
        new_message_layout.setOnClickListener(this);
        online_layout.setOnClickListener(this);
        clean_layout.setOnClickListener(this);
        exit_layout.setOnClickListener(this);
        about_me_layout.setOnClickListener(this);
        checkUpdate_layout.setOnClickListener(this);
    }

    /**
     * Shows the size of getCacheDir() and the version name prefixed with "V "; called again after
     * clearing so the size label shows the emptied directory.
     */
    private void displayCache() {
        tvCache.setText(FileUtil.getCacheSize(getCacheDir()));
        tvVersionName.setText("V " + AppVersionUtil.getVersionName(this));
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread even when the event is
     * posted elsewhere; it also fires for the EventExit this screen posts on logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventExit eventExit) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ac_set_change_pswd:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;

            case R.id.ac_set_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));

                break;

            case R.id.ac_set_new_message:
                startActivity(new Intent(this, NewMessageRemindActivity.class));
                break;

            case R.id.ac_set_check_update:
                AppVersionUtil.checkUpdate(this, false);
                break;

            case R.id.ac_set_clean:
                // The deletion runs before displayCache recomputes the size; in the reverse order
                // the label would show the old value.
                FileUtil.deleteFile(getCacheDir());
                showToast("清除成功");
                displayCache();
                break;

            case R.id.ac_set_exit:
                DialogFactory.createTwoBtnDialog(mContext, "退出后您将无法收到别人的信息，是否继续?", "取消", "确定").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                    @Override
                    public void callback(int which) {
                        // Only which 1 logs out; 0 does nothing.
                        switch (which) {
                            case 0:
                                break;
                            case 1:
                                // commit writes synchronously, so the preferences are already
                                // empty when the event is posted and the splash screen starts.
                                sp.edit().clear().commit();
                                EventBus.getDefault().post(new EventExit());
                                staticActivity3(SplashActivity.class, AccountSettingActivity.this);
                                break;
                        }
                    }
                }).show();
                break;

            //关于我们点击事件
            case R.id.ac_set_about_me:
                WebViewActivity.staticActivity5("关于我们", action.getURL("about/about"), WebViewActivity.class, this);
                break;
            //在线客服
            case R.id.ac_set_online_server:

                break;
            //服务协议
            case R.id.serve_text:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", action.getURL("about/service.html")).putExtra("title", "服务协议"));
                break;
            //隐私协议
            case R.id.security_text:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", action.getURL("about/privacy.html")).putExtra("title", "隐私协议"));
                break;
            //注销账户
            case R.id.zhu_xiao_account:
                startActivity(new Intent(this, ClearAccountActivity.class));
                break;
        }
    }

    /**
     * Sends the installed version code to checkAppVersion; the returned object is what onSuccess
     * casts to CheckVersionResponse.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.checkAppVersion(AppVersionUtil.getVersionCode(this));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // The loading dialog is dismissed on both success and failure, so it never stays up after
        // a reply.
        LoadDialog.dismiss(this);
        checkUpdateVersion((CheckVersionResponse) result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    /**
     * Asks isNeedUpdate with the version string from the server; when no update is needed it only
     * shows a toast and returns. Otherwise the dialog title carries that version, so for a server
     * version of 2.1.0 the title ends in "(2.1.0)".
     */
    private void checkUpdateVersion(final CheckVersionResponse baseResponse) {
        //是否需要升级
        if (!AppVersionUtil.isNeedUpdate(baseResponse.getData().getVersion(), this)) {
            showToast("已是最新版");
            return;
        }

        // Kept in a field so the click callback can dismiss the same dialog it belongs to.
        updateDialog = DialogFactory.createTwoBtnTitleContentDialog(this, "发现新版本 (" + baseResponse.getData().getVersion() + ")", baseResponse.getData().getContent(), "以后再说", "立即更新");
        updateDialog.setClickContentCallback(new TwoButtonTipsContentDialog.ClickContentCallback() {
            @Override
            public void callback(int which) {
                // which 1 opens the server's update URL in WebViewActivity, titled with the
                // version, and then dismisses the dialog; which 0 runs no code here.
                switch (which) {
                    case 0:
                        break;
                    case 1:
                        String updateUrl = baseResponse.getData().getUrl();
                        staticActivity5("版本升级" + "(" + baseResponse.getData().getVersion() + ")", updateUrl, WebViewActivity.class, AccountSettingActivity.this);
                        updateDialog.dismiss();
                        break;
                }
            }
        });
        updateDialog.show();
    }
}
