/*
 * Runs the app's four-page main screen: a ViewPager holding home, message-list, order and "me"
 * fragments, with a bottom tab bar and a shared header that change whenever the page changes.
 * Request codes passed to the inherited request() are matched in doInBackground, which picks the
 * server call, and in onSuccess, which handles the result. A TOKEN_LOGIN result stores the user
 * id, requests GET_TOKEN and saves the profile to the "config" SharedPreferences. The
 * version-check result decides between an update dialog and a saved advertisement, and the
 * advertisement keys are cleared once it is shown. The activity also listens for a system-message
 * broadcast, the home key and an EventExit bus event, and releases them in onDestroy.
 */
package com.prirovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.prirovia.app.R;
import com.prirovia.app.config.CoreCacheData;
import com.prirovia.app.config.CoreConst;
import com.prirovia.app.model.EventExit;
import com.prirovia.app.server.HomeWatcherReceiver;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.CheckVersionResponse;
import com.prirovia.app.server.response.LoginResponse;
import com.prirovia.app.server.response.RollResponse;
import com.prirovia.app.server.response.ThemCateResponse;
import com.prirovia.app.server.response.TokenResponse;
import com.prirovia.app.server.response.VipResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.dialog.AdvertisementDialog;
import com.prirovia.app.ui.dialog.TipsDialog;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.dialog.TwoButtonTipsContentDialog;
import com.prirovia.app.ui.fragment.BaseFragment;
import com.prirovia.app.ui.fragment.HomeFragment;
import com.prirovia.app.ui.fragment.MeFragment;
import com.prirovia.app.ui.fragment.MessageListFragment;
import com.prirovia.app.ui.fragment.OrderFragment;
import com.prirovia.app.ui.widget.CommonHeaderView;
import com.prirovia.app.ui.widget.DragPointView;
import com.prirovia.app.ui.widget.UpView;
import com.prirovia.app.utils.AppVersionUtil;
import com.prirovia.app.utils.Constants;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.ScreenUtil;
import com.prirovia.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DragPointView.OnDragListencer {
    /**
     * Request codes for the inherited request cycle; each is matched in both doInBackground and
     * onSuccess. JUMP_TO_VIP shares the value 1 with THEM_CATE but is only used as a Handler
     * message code, so the two never meet.
     */
    public static final int CHECK_VERSION_UPDATE = 3;
    public static final int URPROLL = 2;
    private static final int GET_VIPINFO = 100;
    private static final int THEM_CATE = 1;
    private static final int TOKEN_LOGIN = 4;
    private static final int GET_TOKEN = 5;
    private static final int JUMP_TO_VIP = 1;
    private static final String TAG = "MainActivity";
    /**
     * Static and shared by all instances; getPushMessage sets it to false when no login token is
     * saved, and autoLogin does nothing while it is false.
     */
    public static boolean isLogin = true;
    /**
     * Static, so it holds the pager of the most recently created instance.
     */
    public static ViewPager mViewPager;
    public String city, them_id;
    /**
     * Index of the current page, 0 to 3; the header callbacks and isShowHeaderLeftRadiusShape read
     * it.
     */
    public int mTargetPosition;
    private Context mContext;
    private CommonHeaderView commonHeaderView;
    /**
     * The order of this list fixes the page indexes: 0 home, 1 message list, 2 order, 3 me.
     */
    private List<Fragment> mFragment = new ArrayList();
    private ImageView mImageChats, mImageContact, mImageFind, mImageMe;
    private ImageView mSearchImageView;
    private TextView mTextChats, mTextContact, mTextFind, mTextMe;
    private ImageView moreImage;
    private boolean isDebug;
    private String userId;
    private String mToken;
    /**
     * Read from preferences by autoLogin and sent by the TOKEN_LOGIN call.
     */
    private String phone, cachedToken;
    private DragPointView mUnreadNumView;
    private VipResponse vipResponse;
    private TextView tvMessageCount, tvOrderCount;
    private SharedPreferences.Editor editor;

    private ImageView mMineRed;
    private LoginResponse tokenResp;
    private TwoButtonTipsContentDialog updateDialog;
    public String cate_id = "";
    /**
     * Set by the "friendSystemMsg" broadcast and cleared by the header's left button on page 0;
     * together with page 0 it decides the header dot.
     */
    private boolean receiveMsgOk = false;
    /**
     * Filled by THEM_CATE results through addAll.
     */
    public List<ThemCateResponse.CateBean> cateBeans = new ArrayList<>();
    public List<ThemCateResponse.ThemeBean> themBeans = new ArrayList<>();
    /**
     * Kept in a field so that onPageSelected can call getHotSearch on the same instance the pager
     * shows.
     */
    HomeFragment mHomeFragment = new HomeFragment();
    private BaseFragment circleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at
        // once and returns before any layout, receiver or EventBus setup runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_main);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        // The editor is kept for the later writes in saveTokenData and checkAdvertisement.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        mContext = this;
        isDebug = getSharedPreferences("config", MODE_PRIVATE).getBoolean("isDebug", false);

        // initViews must run first, because changeTextViewColor, changeSelectedTabState and
        // setTitleContent use the views it looks up. Resetting every tab before highlighting tab 0
        // gives the starting selected state.
        initViews();
        changeTextViewColor();
        changeSelectedTabState(0);
        initMainViewPager();
        registerHomeKeyReceiver(this);
        setTitleContent(mTargetPosition);
        registerReceiverListener();
        setListener();
        addReceiveSystemMsgBroadCastReceiver();
        // Registering lets onGetMessage receive EventExit; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        AppVersionUtil.checkUpdate(this, true);
    }

    /**
     * Any message delivered here opens VipActivity and moves the pager to page 3; onPageSelected
     * removes pending JUMP_TO_VIP messages whenever a page other than 2 is selected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity.staticActivity3(VipActivity.class, MainActivity.this);
            mViewPager.setCurrentItem(3, false);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is checked on every resume, and the GET_VIPINFO result clears it once the user
        // is a VIP, so the request stops repeating.
        if (CoreConst.isToOpenVip) {
            request(GET_VIPINFO);
        }
    }

    private void addReceiveSystemMsgBroadCastReceiver() {
        // Registered under the action name "friendSystemMsg"; onDestroy destroys it by the same
        // name.
        BroadcastManager.getInstance(this).addAction("friendSystemMsg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiveMsgOk = true;
                isShowHeaderLeftRadiusShape();
            }
        });
    }

    private void registerReceiverListener() {
    }

    /**
     * Returns true when the app needs an update and the dialog has been shown, which tells
     * handleUpdate not to show the advertisement too. It returns false otherwise.
     */
    private boolean checkUpdateVersion(CheckVersionResponse baseResponse) {
        boolean isNeedUpdate = AppVersionUtil.isNeedUpdate(baseResponse.getData().getVersion(), this);
        if (isNeedUpdate) {
            updateDialog = DialogFactory.createTwoBtnTitleContentDialog(
                    this,
                    "发现新版本 (" + baseResponse.getData().getVersion() + ")",
                    baseResponse.getData().getContent(),
                    "以后再说",
                    "立即更新"
            );

            updateDialog.setClickContentCallback(new TwoButtonTipsContentDialog.ClickContentCallback() {
                @Override
                public void callback(int index) {
                    switch (index) {
                        case 0: //以后再说
                            break;
                        case 1: //立即更新
                            // The second button opens the download URL in WebViewActivity, titled
                            // with the version, but only when the URL is non-empty; the dialog is
                            // dismissed in either case.
                            String downUrl = baseResponse.getData().getUrl();
                            if (!StringUtil.isEmpty(downUrl)) {
                                BaseActivity.staticActivity5("版本升级(" + baseResponse.getData().getVersion() + ")", downUrl, WebViewActivity.class, MainActivity.this);
                            }
                            updateDialog.dismiss();
                            break;
                    }
                }
            });
            updateDialog.show();
            return true;
        }
        return false;
    }

    private void setListener() {
        commonHeaderView.setCommonHeaderListener(new CommonHeaderView.CommonHeaderListener() {
            @Override
            public void clickLeft() {
                // On any page but 0 the left header button finishes the activity. On page 0 it
                // clears the message flag, which hides the dot.
                if (mTargetPosition != 0) {
                    finish();
                } else {
                    receiveMsgOk = false;
                    isShowHeaderLeftRadiusShape();
                }
            }

            @Override
            public void clickRight() {
                switch (mTargetPosition) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case THEM_CATE:
                ThemCateResponse response = (ThemCateResponse) result;
                // The response is cached in the static CoreCacheData, and its lists are added to
                // this activity's lists; null lists are skipped.
                CoreCacheData.themCateResponse = response;
                if (response.getCate() != null) {
                    cateBeans.addAll(response.getCate());
                }
                if (response.getTheme() != null) {
                    themBeans.addAll(response.getTheme());
                }
                break;
            case URPROLL:
                if (result != null) {
                    RollResponse rollResponse = (RollResponse) result;
                    if (rollResponse.getData() != null) {
                        setUpBanner(rollResponse.getData());
                    }
                }
                break;
            case CHECK_VERSION_UPDATE:
                handleUpdate((CheckVersionResponse) result);
                break;
            case TOKEN_LOGIN:
                // userId must be assigned before request(GET_TOKEN), because doInBackground reads
                // it for that call; saveTokenData then stores the same id under "loginid".
                tokenResp = (LoginResponse) result;
                CoreCacheData.Q_TOKEN = tokenResp.getData().getQdtoken();
                userId = tokenResp.getData().getUser_id();
                request(GET_TOKEN);
                saveTokenData();
                break;
            case GET_TOKEN:
                TokenResponse tokenResponse = (TokenResponse) result;
                // Any code other than 1 dismisses the loading dialog; code 1 leaves it as it is.
                if (tokenResponse.getCode() != 1) {
                    LoadDialog.dismiss(this);
                }
                break;
            case GET_VIPINFO:
                vipResponse = (VipResponse) result;
                // isVip changes only on a response with code 1, so a failed lookup keeps the
                // previous value.
                if (vipResponse != null && vipResponse.getCode() == 1) {
                    CoreConst.isVip = vipResponse.getData().getType() == 1;
                }

                // Once the user is a VIP, the open-VIP flag is cleared so that onResume stops
                // requesting VIP info.
                if (CoreConst.isToOpenVip && CoreConst.isVip) {
                    CoreConst.isToOpenVip = false;
                }
                break;
        }
    }

    /**
     * Writes the login profile to the "config" preferences. The token is saved only when mToken is
     * non-empty, and a missing data bean skips all writes.
     */
    private void saveTokenData() {
        LoginResponse.DataBean bean = tokenResp.getData();
        if (bean == null) {
            return;
        }
        String advertImage = bean.getAdvert_image();
        String url = bean.getUrl();
        String title = bean.getTitle();

        if (!TextUtils.isEmpty(mToken)) {
            editor.putString("loginToken", mToken);
        }
        editor.putString("loginnickname", bean.getNickname());
        editor.putString("loginPortrait", bean.getImage());
        editor.putString("loginChunId", bean.getChun_id());
        editor.putString("loginid", userId);
        editor.putString("loginpassword", bean.getPassword());
        editor.putString("approve", bean.getApprove());
        // "1" maps to the male label; any other value, null included, maps to the female label.
        editor.putString("loginSex", "1".equals(bean.getSex()) ? "男" : "女");
        editor.putString("loginAge", bean.getAge());
        editor.putString("loginphone", phone);
        editor.commit();
        // Advertisement data is saved only when image, URL and title are all non-empty. It is then
        // shown at once, unless the update dialog is on screen, in which case the stored keys stay
        // for a later checkAdvertisement.
        if (!TextUtils.isEmpty(advertImage) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            editor.putString("loginAdvertImage", advertImage);
            editor.putString("loginAdvertUrl", url);
            editor.putString("loginAdvertTitle", title);
            editor.commit();

            if (updateDialog == null || !updateDialog.isShowing()) {
                checkAdvertisement();
            }
        }
    }

    /**
     * A null response shows nothing. Code 1 shows the update dialog when the version is newer and
     * the advertisement otherwise, and every other code shows the advertisement.
     */
    private void handleUpdate(CheckVersionResponse response) {
        if (response != null) {
            switch (response.getCode()) {
                case 1:  //有新版本
                    if (!checkUpdateVersion(response)) {
                        checkAdvertisement();
                    }
                    break;
                default:
                    checkAdvertisement();
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Runs the base handling first, then shows the same generic toast for every failed request
        // code.
        super.onFailure(requestCode, state, result);
        NToast.shortToast(mContext, "请求失败");
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case CHECK_VERSION_UPDATE:
                return action.checkAppVersion(AppVersionUtil.getVersionCode(this));
            case THEM_CATE:
                return action.getThemAndCate();
            case URPROLL:
                // Uses the public cate_id, city and them_id fields as they stand when the request
                // runs; cate_id starts as "".
                return action.getRollData(cate_id, city, them_id);
            case TOKEN_LOGIN:
                return action.loginByPassword(phone, cachedToken);
            case GET_TOKEN:
                return action.getToken(userId);
            case GET_VIPINFO:
                // The id comes from preferences, not from userId, so this call does not depend on
                // TOKEN_LOGIN having run in this session.
                return action.getVipInfo(sp.getString("loginid", ""));
        }
        return super.doInBackground(requestCode, id);
    }

    /**
     * Builds one inflated row per item, showing the item's content text, and installs the rows as
     * a new UpView in the header. An empty list gives an UpView with no rows.
     */
    private void setUpBanner(List<RollResponse.DataBean> data) {
        UpView upView = new UpView(this);
        //一个小的布局文件
        List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            View row = View.inflate(this, R.layout.viewflter_lay, null);
            ImageView header = row.findViewById(R.id.mine_header);
            TextView textView = row.findViewById(R.id.tv1);
            textView.setText(data.get(i).getContent());
            views.add(row);
        }
        upView.setViews(views);
        commonHeaderView.setUpFilterView(upView);
    }

    private void uploadUserLocationToServer(BDLocation location) {
    }

    private void refreshConversationList() {
    }

    private void initViews() {
        commonHeaderView = findViewById(R.id.commonHeaderView);
        //获取找到每个tab的按钮和布局
        RelativeLayout mChatsTabLayout = findViewById(R.id.seal_chat);
        RelativeLayout mContactTabLayout = findViewById(R.id.seal_contact_list);
        RelativeLayout mFindTabLayout = findViewById(R.id.seal_find);
        RelativeLayout mMeTabLayout = findViewById(R.id.seal_me);
        mImageChats = findViewById(R.id.tab_img_chats);
        mImageContact = findViewById(R.id.tab_img_contact);
        mImageFind = findViewById(R.id.tab_img_find);
        mImageMe = findViewById(R.id.tab_img_me);
        mTextChats = findViewById(R.id.tab_text_chats);
        mTextContact = findViewById(R.id.tab_text_contact);
        mTextFind = findViewById(R.id.tab_text_find);
        mTextMe = findViewById(R.id.tab_text_me);
        mMineRed = findViewById(R.id.mine_red);
        moreImage = findViewById(R.id.seal_more);
        mSearchImageView = findViewById(R.id.ac_iv_search);
        tvMessageCount = findViewById(R.id.tvMessageCount);
        tvOrderCount = findViewById(R.id.tvOrderCount);

        // All four tab layouts share onClick, which tells them apart by view id.
        mChatsTabLayout.setOnClickListener(this);
        mContactTabLayout.setOnClickListener(this);
        mFindTabLayout.setOnClickListener(this);
        mMeTabLayout.setOnClickListener(this);

        moreImage.setOnClickListener(this);
        mSearchImageView.setOnClickListener(this);
    }

    private void initMainViewPager() {
        mViewPager = findViewById(R.id.main_viewpager);

        mUnreadNumView = findViewById(R.id.seal_num);
        mUnreadNumView.setOnClickListener(this);
        mUnreadNumView.setDragListencer(this);
        // Adding in this order makes page 0 the home fragment.
        mFragment.add(mHomeFragment);
        mFragment.add(new MessageListFragment());
        mFragment.add(new OrderFragment());
        mFragment.add(new MeFragment());

        // getItem returns the instances already held in mFragment, so every page uses the same
        // fragment object for the activity's whole life.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };

        mViewPager.setAdapter(mAdapter);
        // With the limit equal to the page count (4), every page stays loaded, so switching tabs
        // does not rebuild page views.
        mViewPager.setOffscreenPageLimit(mFragment.size());
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * A count of 0 hides its badge, and any other value is shown as text: setBadgeCount(5, 0)
     * shows "5" on messages and hides the order badge.
     */
    public void setBadgeCount(int messages, int orders) {
        tvMessageCount.setText(messages + "");
        tvMessageCount.setVisibility(messages == 0 ? View.GONE : View.VISIBLE);
        tvOrderCount.setText(orders + "");
        tvOrderCount.setVisibility(orders == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tap times in milliseconds, used to time two taps on the home tab; 0 means no tap is
     * recorded.
     */
    long firstClick = 0;
    long secondClick = 0;

    @Override
    public void onPageSelected(int position) {
        // Leaving any page but 2 drops a pending VIP jump.
        if (position != 2) {
            mHandler.removeMessages(JUMP_TO_VIP);
        }

        // mTargetPosition is set before isShowHeaderLeftRadiusShape, which reads it. All tabs are
        // reset before the selected tab is highlighted.
        this.mTargetPosition = position;
        changeTextViewColor();
        changeSelectedTabState(position);
        setTitleContent(position);
        isShowHeaderLeftRadiusShape();
        //阅读
        if (position == 2) {
            // Page 2 reports the orders as read, and page 0 refreshes the home fragment's
            // hot-search data.
            readOrder();
        } else if (position == 0) {
            mHomeFragment.getHotSearch();
        }
    }

    private void readOrder() {
        // Uses its own listener under code 2343, so the result is handled here and not in the
        // activity's onSuccess switch. The loginid is "" when none is saved.
        AsyncTaskManager.getInstance(MainActivity.this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(MainActivity.this).readOrder(loginid);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(MainActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Page 0 hides the header. Pages 1 to 3 pass a title, flags and an icon to CommonHeaderView,
     * which decides what those flags mean.
     */
    private void setTitleContent(int position) {
        switch (position) {
            case 0:
                commonHeaderView.setVisibility(View.GONE);
                break;
            case 1:
                commonHeaderView.setContent("群到", true, false, "", true, true, R.drawable.shousuo);
                break;
            case 2:
                commonHeaderView.setContent("", false, true, "雷达", false, true, 0);
                break;
            case 3:
                commonHeaderView.setContent("", false, true, "我的", false, false, 0);
                break;
        }
    }

    /**
     * Puts every tab into the unselected icon and text colour; changeSelectedTabState then
     * highlights one tab.
     */
    private void changeTextViewColor() {
        mImageChats.setBackgroundDrawable(getResources().getDrawable(R.drawable.xx_xiaoxi));
        mImageContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.xx_qunliao));
        mImageFind.setBackgroundDrawable(getResources().getDrawable(R.drawable.xx_leida));
        mImageMe.setBackgroundDrawable(getResources().getDrawable(R.drawable.xx_wode));

        mTextChats.setTextColor(getResources().getColor(R.color.group_list_black_textview));
        mTextContact.setTextColor(getResources().getColor(R.color.group_list_black_textview));
        mTextFind.setTextColor(getResources().getColor(R.color.group_list_black_textview));
        mTextMe.setTextColor(getResources().getColor(R.color.group_list_black_textview));
    }

    /**
     * Highlights a single tab; a position outside 0 to 3 leaves every tab unselected.
     */
    private void changeSelectedTabState(int position) {
        switch (position) {
            case 0:
                mTextChats.setTextColor(Color.parseColor("#0099ff"));
                mImageChats.setBackgroundDrawable(getResources().getDrawable(R.drawable.jy_xiaoxi));
                break;
            case 1:
                mTextContact.setTextColor(Color.parseColor("#0099ff"));
                mImageContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.jy_qunliao));
                break;
            case 2:
                mTextFind.setTextColor(Color.parseColor("#0099ff"));
                mImageFind.setBackgroundDrawable(getResources().getDrawable(R.drawable.jy_leida));
                break;
            case 3:
                mTextMe.setTextColor(Color.parseColor("#0099ff"));
                mImageMe.setBackgroundDrawable(getResources().getDrawable(R.drawable.jy_wode));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seal_chat:/*消息*/
                // Tap timing counts only when home is already showing. Example: the first tap at
                // 1000 stores firstClick, and secondClick is still 0, so the difference is
                // negative and nothing resets. A second tap at 1500 gives 500, which is 800 or
                // less, so both reset. A second tap at 2000 gives 1000, which also resets both
                // because both are non-zero.
                if (mViewPager.getCurrentItem() == 0) {
                    if (firstClick == 0) {
                        firstClick = System.currentTimeMillis();
                    } else {
                        secondClick = System.currentTimeMillis();
                    }
                    if (secondClick - firstClick > 0 && secondClick - firstClick <= 800) {
                        firstClick = 0;
                        secondClick = 0;
                    } else if (firstClick != 0 && secondClick != 0) {
                        firstClick = 0;
                        secondClick = 0;
                    }
                }
                mViewPager.setCurrentItem(0, false);
                break;

            case R.id.seal_contact_list:/*群到*/
                // Without an avatar the group tab shows a toast and opens WantEnterActivity, and
                // the pager stays on its current page.
                if (!Constants.isHasAvatar) {
                    NToast.shortToast(this, "请先完善形象照片");
                    startActivity(new Intent(this, WantEnterActivity.class));
                    break;
                }
                // The position is set before switching, in addition to what onPageSelected sets.
                mTargetPosition = 1;
                mViewPager.setCurrentItem(1, false);

                break;

            case R.id.seal_find:/*雷达*/
                mViewPager.setCurrentItem(2, false);
                break;

            case R.id.seal_me:/*我的*/
                mTargetPosition = 3;
                mViewPager.setCurrentItem(3, false);

                // Opening the "me" tab hides its red dot.
                mMineRed.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Public entry point that starts the URPROLL request, whose result becomes the header banner.
     */
    public void requestroll() {
        request(URPROLL);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with "systemconversation" set to true brings a running instance back to page
        // 0.
        if (intent.getBooleanExtra("systemconversation", false)) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Handles push data from the launch intent: the conversation extras first, then a push-message
     * URI.
     */
    protected void initData() {
        getConversationPush();
        getPushMessage();
    }

    private void getConversationPush() {

        Intent intent = getIntent();
        String targetIds;

        if (intent != null) {

            if (intent.hasExtra("PUSH_CONVERSATIONTYPE") && intent.hasExtra("PUSH_TARGETID")) {

                String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
                targetIds = getIntent().getStringExtra("PUSH_TARGETID");


            }


        }
    }

    private void getPushMessage() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                // Only a URI with the expected scheme and a path containing "push_message" is
                // acted on. If no login token is saved, isLogin is cleared so autoLogin skips, and
                // the phone-code login screen opens.
                if (intent.getData().getScheme().equals("rong") && intent.getData().getPath().contains("push_message")) {
                    SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                    String token = sp.getString("loginToken", "");
                    if (TextUtils.isEmpty(token)) {
                        isLogin = false;
                        PhoneCodeLoginActivity.start(this); //登陆界面
                    }
                }
            }
        }
    }

    private void isShowHeaderLeftRadiusShape() {
        // The header dot is shown only on page 0 after a system message has arrived; every other
        // case hides it.
        if (mTargetPosition == 0 && receiveMsgOk) {
            commonHeaderView.setIvLeftPointVisibity(true);
        } else {
            commonHeaderView.setIvLeftPointVisibity(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventExit exit) {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a finger lift while a view has focus, the keyboard is hidden, and the event counts as
        // handled only when hiding succeeded. Otherwise default handling applies.
        if (getCurrentFocus() != null && event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Releases the broadcast action, the home-key receiver and the EventBus registration that
        // onCreate set up.
        BroadcastManager.getInstance(this).destroy("friendSystemMsg");
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDragOut() {
        // Dragging the unread badge away hides the badge and the header dot and confirms with a
        // toast.
        mUnreadNumView.setVisibility(View.GONE);
        commonHeaderView.setIvLeftPointVisibity(false);
        NToast.shortToast(mContext, getString(R.string.clear_success));
    }

    private HomeWatcherReceiver mHomeKeyReceiver = null;

    /**
     * Registers at most once, guarded by the null field; ACTION_CLOSE_SYSTEM_DIALOGS is the system
     * broadcast sent when, among other things, the home key is pressed.
     */
    private void registerHomeKeyReceiver(Context context) {
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeWatcherReceiver();
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            try {
                context.registerReceiver(mHomeKeyReceiver, homeFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkAdvertisement() {
        String img = sp.getString("loginAdvertImage", "");
        String adUrl = sp.getString("loginAdvertUrl", "");
        String title = sp.getString("loginAdvertTitle", "");
        // All three saved values must be non-empty. After showing the dialog, they are overwritten
        // with "", so a second call shows nothing until saveTokenData stores a new advertisement.
        // A click opens the clicked URL in WebViewActivity under the saved title.
        if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(title)) {
            AdvertisementDialog advertisementDialog = DialogFactory.createAdvertisementDialog(this, img, adUrl);
            advertisementDialog.setClickContentCallback(new AdvertisementDialog.ClickContentCallback() {
                @Override
                public void callback(String url) {
                    WebViewActivity.staticActivity5(title, url, WebViewActivity.class, MainActivity.this);
                }
            });
            advertisementDialog.show();
            editor.putString("loginAdvertImage", "");
            editor.putString("loginAdvertUrl", "");
            editor.putString("loginAdvertTitle", "");
            editor.commit();
        }
    }

    /**
     * 退出操作
     */
    private void showLogoutDialog(String message) {
        // Shows the message with one acknowledge button; the callback takes no action for index 0.
        TipsDialog tipsDialog = DialogFactory.createOneBtnTitleContentDialog(this,
                message,
                "知道了");
        tipsDialog.setClickContentCallback(new TipsDialog.ClickContentCallback() {
            @Override
            public void callback(int index) {
                switch (index) {
                    case 0:
                        break;
                }
            }
        });
        tipsDialog.show();
    }

    private void autoLogin() {
        // Runs only while isLogin is true and both the cached token and the phone are non-empty.
        // The fields are filled before request(TOKEN_LOGIN) because doInBackground reads them.
        if (isLogin) {
            SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
            cachedToken = sp.getString("loginToken", "");
            phone = sp.getString("loginphone", "");
            if (!TextUtils.isEmpty(cachedToken) && !TextUtils.isEmpty(phone)) {
                request(TOKEN_LOGIN);
            }
        }
    }

    public void onBackPressed() {
        // Back shows a confirm dialog instead of finishing. Index 0 sends the task to the
        // background, leaving the activity alive, and reports the exit to the server.
        DialogFactory.createTwoBtnDialog(mContext, "确认要走了嘛？", "狠心离开", "我再看看").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
            @Override
            public void callback(int index) {
                if (index == 0) {
                    moveTaskToBack(true);
                    exitUser();
                }
            }
        }).show();
    }

    private void exitUser() {
        // The exit call uses the loginid from preferences, "" when none is saved; a failure only
        // shows a toast.
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginid = sp.getString("loginid", "");
                return new SealAction(MainActivity.this).exitUser(loginid);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MainActivity.this, "获取失败");
            }
        });
    }
}
