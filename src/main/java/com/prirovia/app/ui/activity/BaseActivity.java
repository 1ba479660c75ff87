/*
 * Provides the shared base for the app's screens: a fixed header shell with a content container,
 * font-scale locking, analytics session calls, an async request bridge, and static helpers that
 * start other screens with extras. onCreate installs the base layout and finds the header views,
 * and the overridden setContentView methods then place each subclass layout inside that container.
 * Subclasses start work through request, which hands this activity to the shared AsyncTaskManager
 * as the listener. The work and its results come back through the doInBackground, onSuccess and
 * onFailure overrides, tagged with the same request code.
 */
package com.prirovia.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Subclasses must call super.onCreate before their own setContentView, because the overrides below
 * add views to mContentView, which is only assigned in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnDataListener {
    /**
     * Extra keys shared by the launch helpers and the screens that read the extras; the helpers
     * also write the same strings as literals.
     */
    public static final String PARCABLE = "parcable";
    public static final String PARAM1 = "param1";
    public static final String PARAM2 = "param2";
    public static final String PARAM3 = "param3";
    public static final String PARCABLE_LIST = "parcableList";
    public static final String PARCABLE2 = "parcable2";

    /**
     * The "config" preferences file; subclasses read the saved city and login id from it.
     */
    public SharedPreferences sp;
    /**
     * Container from the base layout that receives every subclass layout; a ViewFlipper shows one
     * child at a time, so a second setContentView call adds a child that stays hidden.
     */
    private ViewFlipper mContentView;
    /**
     * Back icon that setTitle puts on the left header button unless it is asked to hide the
     * button.
     */
    private Drawable mBtnBackDrawable;
    protected Context mContext;
    protected LinearLayout mHeadLayout;
    protected TextView mTitle;
    protected ImageView mBtnLeft;
    protected TextView mHeadRightText;
    protected Button mBtnRight;
    /**
     * Stored by setHeadTitle and read only when setContentView(int) fills new_head_title.
     */
    public String title;
    protected TextView tvleft;
    /**
     * Shared singleton; it stays null until onCreate runs, and the request methods skip their work
     * while it is null.
     */
    public AsyncTaskManager mAsyncTaskManager;
    private ImageView backBtn;

    public SealAction action;

    /**
     * Status bar colour and light-icon mode are set before super.onCreate; subclasses that want
     * other colours must set them again after calling this.
     */
    @Override
    @SuppressWarnings("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        // 设置状态栏底色颜色
        ScreenUtil.setWindowStatusBarColor(this, R.color.white);
        // 设置状态栏字体黑色
        ScreenUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        // Goes to the superclass directly because this class's setContentView overrides add views
        // to the container instead of replacing the window content.
        super.setContentView(R.layout.layout_base);
        // Makes the hardware volume keys adjust the media stream on these screens.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mContext = this;
        sp = getSharedPreferences("config", MODE_PRIVATE);

        mContentView = super.findViewById(R.id.layout_container);
        mHeadLayout = super.findViewById(R.id.layout_head);
        mHeadRightText = findViewById(R.id.text_right);
        mBtnLeft = super.findViewById(R.id.btn_left);
        mBtnRight = super.findViewById(R.id.btn_right);
        mTitle = super.findViewById(R.id.tv_title);
        tvleft = super.findViewById(R.id.tvleft);

        // Loaded through the overridden getResources, so the font-scale reset below also runs
        // here; the bounds are set to the drawable's minimum size.
        mBtnBackDrawable = getResources().getDrawable(R.drawable.fanhui);
        mBtnBackDrawable.setBounds(0, 0, mBtnBackDrawable.getMinimumWidth(), mBtnBackDrawable.getMinimumHeight());
        mAsyncTaskManager = AsyncTaskManager.getInstance(getApplicationContext());
        action = new SealAction(mContext);
    }

    /**
     * 屏蔽改变字体的大小
     */
    @Override
    public Resources getResources() {
        // Runs on every resources lookup and forces fontScale back to 1.0, so sp text sizes ignore
        // the system font setting; with a system scale of 1.3, text is laid out as if the scale
        // were 1.0.
        Resources res = super.getResources();
        // The update only happens when the scale differs, so later calls return the resources
        // without changing the configuration.
        if (res != null && res.getConfiguration().fontScale != 1.0F) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0F;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * Only stores the text, so it must be called before setContentView(int) for the new header
     * title to show it.
     */
    public void setHeadTitle(String title) {
        this.title = title;
    }

    @Override
    public void setContentView(View view) {
        // Weight 1 with MATCH_PARENT makes the subclass layout fill the space left in the
        // container.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mContentView.addView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the layout params of the layout's root are dropped and
        // replaced by the ones set in setContentView(View).
        View v = inflater.inflate(layoutResID, null);
        setContentView(v);
        // Layouts with their own back_btn get a click that finishes the screen.
        if (v.findViewById(R.id.back_btn) != null){
            backBtn = v.findViewById(R.id.back_btn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // Looked up across the whole window, so a new_head_title from the base layout or the
        // subclass layout is filled; a null title gives an empty TextView.
        if (findViewById(R.id.new_head_title) != null){
            ((TextView)findViewById(R.id.new_head_title)).setText(title);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE, which subclasses with their own header
     * use to hide the base header.
     */
    public void setHeadVisibility(int visibility) {
        mHeadLayout.setVisibility(visibility);
    }

    public void setHeadLeftButtonVisibility(int visibility) {
        mBtnLeft.setVisibility(visibility);
    }

    public void setHeadRightButtonVisibility(int visibility) {
        mBtnRight.setVisibility(visibility);
    }

    @Override
    public void setTitle(int resid) {
        setTitle(getString(resid), false);
    }

    public void setTitle(int resid, boolean hideBackBtn) {
        setTitle(getString(resid), hideBackBtn);
    }

    public void setTitle(String title) {
        setTitle(title, false);
    }

    /**
     * Fills the base header title, which is a separate view from new_head_title; unless
     * hideBackBtn is set, the left button is shown with the back icon.
     */
    public void setTitle(String title, boolean hideBackBtn) {
        mTitle.setText(title);
        if (hideBackBtn) {
            mBtnLeft.setVisibility(View.GONE);
        } else {
            mBtnLeft.setImageDrawable(mBtnBackDrawable);
            mBtnLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default left-button action closes the screen.
     */
    public void onHeadLeftButtonClick(View v) {
        BaseActivity.this.finish();
    }

    /**
     * Empty default for subclasses that put an action on the right header button.
     */
    public void onHeadRightButtonClick(View v) {
    }

    public void setRightText(String text) {
        mHeadRightText.setText(text);
    }

    public TextView getRightTextView() {
        return mHeadRightText;
    }

    public ImageView getHeadLeftButton() {
        return mBtnLeft;
    }

    /**
     * Replaces only the stored reference without touching the layout; later setTitle and
     * visibility calls act on the view passed here.
     */
    public void setHeadLeftButton(ImageView btnLeft) {
        mBtnLeft = btnLeft;
    }

    public Button getHeadRightButton() {
        return mBtnRight;
    }

    /**
     * Same as setHeadLeftButton: the stored reference is replaced and the layout is left
     * unchanged.
     */
    public void setHeadRightButton(Button btnRight) {
        mBtnRight = btnRight;
    }

    public Drawable getHeadBackButtonDrawable() {
        return mBtnBackDrawable;
    }

    public void setBackButtonDrawable(Drawable drawable) {
        mBtnBackDrawable = drawable;
    }

    /**
     * The MobclickAgent.onResume and onPause calls run in pairs, once per visible period of each
     * screen, for session tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Default background step returning null; subclasses that call request override it to return a
     * response for each request code.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return null;
    }

    /**
     * Empty default; subclasses override it and branch on requestCode to handle results.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    /**
     * Each overload passes this activity as the listener, so the manager calls the doInBackground,
     * onSuccess and onFailure of this class with the same requestCode.
     */
    public void request(int requestCode) {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(requestCode, BaseActivity.this);
        }
    }

    /**
     * The parameter string is passed to the manager together with the request code.
     */
    public void request(String parameter, int requestCode) {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(parameter, requestCode, BaseActivity.this);
        }
    }


    /**
     * isShowDialog is passed through to the manager unchanged.
     */
    public void request(int requestCode, boolean isShowDialog) {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.request(requestCode, isShowDialog, BaseActivity.this);
        }
    }

    /**
     * Cancels through the shared manager, so the call is not limited to this screen's requests.
     */
    public void cancelRequest() {
        if (mAsyncTaskManager != null) {
            mAsyncTaskManager.cancelRequest();
        }
    }

    /**
     * Only network states get a message: -200 shows a retry-later toast and -400 a
     * network-unavailable toast, and every other state is ignored unless a subclass overrides
     * this.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (state) {
            case -200: {
                NToast.shortToast(mContext, "网络问题请稍后重试");
                break;
            }
            case -400: {
                NToast.shortToast(mContext, "当前网络不可用");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Skips the call once the screen is already finishing, so the back button, the header
        // button and the back key can each call finish without repeating it.
        if (!this.isFinishing()) {
            super.finish();
        }
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by touches that no child view consumed, meaning taps on blank areas.
        if (this.getCurrentFocus() != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Activity.INPUT_METHOD_SERVICE));
                // On finger-up with a focused view, the keyboard is hidden and the hide result is
                // returned, so super.onTouchEvent is skipped for that event.
                return manager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showToast(String text){
        NToast.shortToast(this,text);
    }

    /**
     * The launch helpers put their values under the shared keys and start goTo; with no new-task
     * flag they need an Activity as the context.
     */
    public static void staticActivity(Parcelable parcable, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("parcable", parcable);
        context.startActivity(intent);
    }

    /**
     * Adds one string under "param1" next to the parcelable.
     */
    public static void staticActivity(Parcelable parcable, String param1, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("parcable", parcable);
        intent.putExtra("param1",param1);
        context.startActivity(intent);
    }

    public static void staticActivity2(Parcelable parcable, Parcelable parcable2, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("parcable", parcable);
        intent.putExtra("parcable2", parcable2);
        context.startActivity(intent);
    }

    /**
     * The result comes back to activity.onActivityResult with the given requestCode.
     */
    public static void staticActivityForResult(Parcelable parcable, Class goTo, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, goTo);
        intent.putExtra("parcable", parcable);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void staticActivity2(String param1, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("param1",param1);
        context.startActivity(intent);
    }
    public static void staticActivity3(Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        context.startActivity(intent);
    }
    /**
     * The string list goes under PARAM1, the key that other helpers use for a single string, so
     * the receiving screen must read it as a list.
     */
    public static void staticActivity4(ArrayList<String> images, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putStringArrayListExtra(PARAM1,images);
        context.startActivity(intent);
    }
    /**
     * Sends a string list under PARAM1, with index under PARAM2 and types under PARAM3, and the
     * result comes back with requestCode.
     */
    public static void staticActivityForResult(ArrayList<String> images, String index, String types, Class goTo, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, goTo);
        intent.putStringArrayListExtra(PARAM1,images);
        intent.putExtra(PARAM2,index);
        intent.putExtra(PARAM3,types);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Two strings, under "param1" and "param2".
     */
    public static void staticActivity5(String param1,String param2, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("param1",param1);
        intent.putExtra("param2",param2);
        context.startActivity(intent);
    }
    /**
     * Three strings, under "param1" to "param3".
     */
    public static void startActivity6(String param1,String param2,String param3, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("param1",param1);
        intent.putExtra("param2",param2);
        intent.putExtra("param3",param3);
        context.startActivity(intent);
    }
    /**
     * The parcelable list goes under PARCABLE_LIST, next to two strings.
     */
    public static void startActivity7(String param1, String param2, ArrayList<? extends Parcelable> parcableList, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("param1", param1);
        intent.putExtra("param2", param2);
        intent.putParcelableArrayListExtra(PARCABLE_LIST, parcableList);
        context.startActivity(intent);
    }
    /**
     * Adds one parcelable and one parcelable list to the two strings.
     */
    public static void startActivity8(String param1, String param2,Parcelable parcable, ArrayList<? extends Parcelable> parcableList, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("param1", param1);
        intent.putExtra("param2", param2);
        intent.putExtra("parcable", parcable);
        intent.putParcelableArrayListExtra(PARCABLE_LIST, parcableList);
        context.startActivity(intent);
    }

    /**
     * Two parcelables plus one string, under "parcable", "parcable2" and "param1".
     */
    public static void staticActivity10(Parcelable parcable, Parcelable parcable2, String param1, Class goTo, Context context) {
        Intent intent = new Intent(context, goTo);
        intent.putExtra("parcable", parcable);
        intent.putExtra("parcable2", parcable2);
        intent.putExtra("param1",param1);
        context.startActivity(intent);
    }
}
