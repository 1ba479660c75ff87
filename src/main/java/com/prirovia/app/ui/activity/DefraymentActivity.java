/*
 * Runs a payment screen that charges either a fixed amount from the server or the price of a
 * chosen gold bond, through Alipay, WeChat Pay or the account balance. onCreate reads type, status
 * and id from the intent, loads the gold bond grid only when status is 0, and always loads the pay
 * method answer; that answer fills in the amounts, hides channels that are not offered and wires
 * up the listeners. The pay button sends one of three request codes into this activity's own
 * doInBackground and onSuccess, which fetch order data and then hand off to the Alipay SDK on a
 * worker thread, to the WeChat SDK, or finish a balance payment. Results come back through
 * mHandler for Alipay and a "pay_action" broadcast for WeChat, and every successful path ends in
 * handlePayReslut, which broadcasts pay_success and closes the screen. isAblePay is recomputed
 * from the balance and the current amount, and decides whether a balance payment is sent or the
 * user is sent to PayActivity.
 */
package com.prirovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prirovia.app.R;
import com.prirovia.app.config.CoreCacheData;
import com.prirovia.app.model.GoldBondResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.AlipayResponse;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.GetGroupListResponse;
import com.prirovia.app.server.response.PayResponse;
import com.prirovia.app.server.response.PosterContentResponse;
import com.prirovia.app.server.response.WeChatResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.adapter.GoldBondAdapter;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.widget.CommonHeaderView;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class DefraymentActivity extends BaseActivity {

    public static final String TAG = "DefraymentActivity";
    /**
     * Amount to pay as text, copied from the pay method answer in updateUI; it stays empty until
     * that answer arrives and is used as the amount whenever status is not 0.
     */
    String shifuMoney = "";
    private CommonHeaderView commonHeaderView;
    private RadioButton tv_zfb;
    private RadioButton tv_weixin;
    private RadioButton tv_yue;
    private Button tvPay;
    private TextView tvShare;
    private View lay_applyInfo;
    private TextView tvApplyName;
    private TextView tvJinE;
    private TextView tvShiFuJinE;
    private TextView tv_Left;
    private TextView tv_draw;
    private View view_bg;
    private View view_wx;
    private View item1;
    private View item2;
    private RecyclerView rvGoldBond;
    private GoldBondAdapter mAdapter;

    /**
     * These three codes are passed to request() by the pay button and are switched on in
     * doInBackground and onSuccess to pick the channel, so they must stay distinct.
     */
    private final int REQUEST_WX_CODE = 200;
    private final int REQUEST_ZFB_CODE = 100;
    private final int REQUEST_YUE_CODE = 101;
    /**
     * Payment type sent with every pay method and payment request; defaults to 4 when the intent
     * carries none.
     */
    private int type;
    private GetGroupListResponse.DataBean dataBean;
    private String params;
    /**
     * True when balance covers the current amount; it is set only by updateAblePay and read by the
     * balance button and the pay button.
     */
    private boolean isAblePay;
    private String title;
    private double balance;
    private IWXAPI api;
    /**
     * When 0 the screen is in gold bond mode and the amount comes from the selected grid entry;
     * any other value, including the default -1, uses shifuMoney.
     */
    private int status;

    /**
     * Builds the launch intent with the three extras that onCreate and doInBackground read back by
     * the same keys: "type", "id" and "status".
     */
    public static void start(Context mContext, int type, String id, int status) {
        mContext.startActivity(new Intent(mContext, DefraymentActivity.class)
                .putExtra("type", type)
                .putExtra("id", id)
                .putExtra("status", status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defrayment);
        setHeadVisibility(View.GONE);
        initView();

        // Defaults apply when the caller did not use start(): type becomes 4 and status becomes
        // -1, which means not gold bond mode.
        type = getIntent().getIntExtra("type", 4);
        status = getIntent().getIntExtra("status", -1);
        if (status == 0){
            getGoldBond();
        }
        // Both loads run independently, so the gold bond answer and the pay method answer may
        // arrive in either order; updateAblePay guards against a missing adapter for that reason.
        getPayMethod(getIntent().getStringExtra("id"));

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Registered here and removed in onDestroy, so the WeChat result can reach this screen
        // only while it is alive.
        addWeiXinPayAction();
    }

    /**
     * Loads the gold bond price options for the current login id and shows them in a three-column
     * grid, replacing item1 and item2 with that grid.
     */
    private void getGoldBond(){
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(DefraymentActivity.this).getGoldBond(loginid);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                List<GoldBondResponse.DataDTO> mList = ((GoldBondResponse) result).getData();
                mAdapter = new GoldBondAdapter(DefraymentActivity.this, mList);
                // Preselects the entry at index 1, so the list must hold at least two entries; a
                // payment can then be made without the user tapping the grid.
                mAdapter.setSelectedGoldBond(mList.get(1));
                mAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
                    @Override
                    public void clickItem(int position, Object item) {
                        mAdapter.setSelectedGoldBond((GoldBondResponse.DataDTO) item);
                        mAdapter.notifyDataSetChanged();
                        // The amount has changed, so isAblePay must be recomputed before the
                        // balance label is refreshed.
                        updateAblePay();
                        // performClick on an already checked RadioButton keeps it checked but runs
                        // its click listener, which rewrites the pay button label for the new
                        // amount; for example, with balance 50 and a new price of 80 the label
                        // switches to the top-up text.
                        if (tv_yue.isChecked()){
                            tv_yue.performClick();
                        }
                    }
                });
                rvGoldBond.setLayoutManager(new GridLayoutManager(DefraymentActivity.this, 3));
                rvGoldBond.setAdapter(mAdapter);
                item1.setVisibility(View.GONE);
                item2.setVisibility(View.GONE);
                updateAblePay();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DefraymentActivity.this, result.toString(), 0);
            }
        });
    }

    /**
     * Fetches the title, amount, balance and channel code for the given id and type. On success it
     * fills the views and then attaches the listeners.
     */
    private void getPayMethod(String id) {
        AsyncTaskManager.getInstance(DefraymentActivity.this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(DefraymentActivity.this).getPayMethod(loginid, id, type + "");
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                PayResponse payResponse = (PayResponse) result;
                title = payResponse.getData().getTitle();
                // updateUI must come first because setListener calls updateAblePay, which reads
                // the balance and shifuMoney that updateUI stores.
                updateUI(payResponse);
                setListener(payResponse);
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DefraymentActivity.this, result.toString(), 0);
            }
        });
    }

    private void addWeiXinPayAction() {
        BroadcastManager.getInstance(this).addAction("pay_action", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A "0" in the "String" extra counts as a successful WeChat payment. Any other
                // value goes to handlePayReslut(false), which does nothing, so the screen stays
                // open.
                String String = intent.getStringExtra("String");
                if (StringUtil.isEquals(String, "0")) {
                    handlePayReslut(true);
                } else {
                    handlePayReslut(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance(this).destroy(title);
        // Removes the "pay_action" receiver added in addWeiXinPayAction so that no late WeChat
        // result is delivered to a destroyed activity.
        BroadcastManager.getInstance(this).destroy("pay_action");
        super.onDestroy();
    }

    private void updateUI(PayResponse payResponse) {
        tvApplyName.setText(payResponse.getData().getTitle());
        tvJinE.setText(payResponse.getData().getMoney() + "元");
        tvShiFuJinE.setText(payResponse.getData().getMoney() + "元");
        shifuMoney = payResponse.getData().getMoney();
        // parseDouble throws on text that is not numeric, so the balance field in the response
        // must be a number such as "50.00".
        balance = Double.parseDouble(payResponse.getData().getBalance());
        tv_yue.setText("账户余额 " + payResponse.getData().getBalance() + "元");
        // Each channel button is hidden together with its companion view (view_bg for Alipay,
        // view_wx for WeChat). A remaining channel is checked only in case 2 and in the default
        // case; in case 0 and case 1 the selection is left to the layout.
        switch (payResponse.getCode()) {
            case 0:
//                支付宝，微信，余额都有
                break;
            case 1:
//                支付宝，余额都有
                tv_weixin.setVisibility(View.GONE);
                view_wx.setVisibility(View.GONE);
                break;
            case 2:
//                微信，余额都有
                tv_zfb.setVisibility(View.GONE);
                view_bg.setVisibility(View.GONE);
                tv_weixin.setChecked(true);
                break;
            default:
//                只能余额支付
                tv_weixin.setVisibility(View.GONE);
                view_wx.setVisibility(View.GONE);
                tv_zfb.setVisibility(View.GONE);
                view_bg.setVisibility(View.GONE);
                tv_yue.setChecked(true);
                break;
        }
    }

    /**
     * Picks the amount by mode: in gold bond mode it uses the selected entry's price, or "0" when
     * the grid is not loaded yet or nothing is selected; otherwise it uses shifuMoney. For
     * example, balance 50.0 against a price of "30" gives true, and against "80" gives false.
     */
    void updateAblePay(){
        double money;
        if (status == 0){
            money = Double.parseDouble(mAdapter != null && mAdapter.getSelectedGoldBond() != null ?
                    mAdapter.getSelectedGoldBond().getPrice() : "0");
        }else{
            money = Double.valueOf(shifuMoney);
        }
        // An equal balance is enough: 50.0 against 50.0 gives true.
        isAblePay = balance >= money;
    }

    private void setListener(PayResponse payResponse) {
        updateAblePay();
        tvPay.setText("确认支付");
        // The two checked-change listeners only reset the label to the confirm text. The balance
        // option uses a click listener instead, so a setChecked call from updateUI does not
        // relabel the button.
        tv_zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvPay.setText("确认支付");
                }
            }
        });
        tv_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvPay.setText("确认支付");
                }
            }
        });
        // This runs only on a real or simulated click. When the balance cannot cover the amount
        // the button is relabelled as insufficient balance, go top up; otherwise it shows the
        // confirm text.
        tv_yue.setOnClickListener(view -> {
            if (tv_yue.isChecked()) {
                if (!isAblePay)
                    tvPay.setText("余额不足，去充值");
                else tvPay.setText("确认支付");
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In gold bond mode a selection is required before anything is shown or sent; until
                // the gold bond answer has come there is no grid to choose from.
                if (status == 0 && (mAdapter == null || mAdapter.getSelectedGoldBond() == null)){
                    NToast.shortToast(DefraymentActivity.this, "请选择金额");
                    return;
                }
                // The loading dialog is shown before the channel is chosen and is dismissed in
                // onSuccess once the request answers.
                LoadDialog.show(DefraymentActivity.this);
                // Channels are checked in a fixed order, Alipay, then WeChat, then balance, and
                // the first checked one is used.
                if (tv_zfb.isChecked()) {
                    request(REQUEST_ZFB_CODE, true);
                } else if (tv_weixin.isChecked()) {
                    request(REQUEST_WX_CODE, true);
                } else {
                    if (tv_yue.isChecked()) {
                        // An insufficient balance sends the user to PayActivity and closes this
                        // screen without sending a payment request.
                        if (!isAblePay) {
                            staticActivity3(PayActivity.class, DefraymentActivity.this);
                            DefraymentActivity.this.finish();
                            return;
                        }
                        request(REQUEST_YUE_CODE, true);
                    }
                }

            }
        });

        // Fetches a poster URL in the background and dismisses the loading dialog whether the
        // fetch succeeds or fails. An empty URL leaves the screen as it is; otherwise the URL is
        // stored in CoreCacheData.SHARE_IMG and also passed to ShareActivity.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadDialog.show(DefraymentActivity.this, "正在获取分享信息...");
                AsyncTaskManager.getInstance(DefraymentActivity.this).request(100, true, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) throws HttpException {
                        String loginid = sp.getString("loginid", "");
                        return action.groupPoster1(dataBean.getId(), loginid);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        LoadDialog.dismiss(DefraymentActivity.this);
                        String url = (String) result;
                        if (StringUtil.isEmpty(url)) return;
                        CoreCacheData.SHARE_IMG = url;
                        staticActivity2(url, ShareActivity.class, DefraymentActivity.this);
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        LoadDialog.dismiss(DefraymentActivity.this);
                    }
                });
            }
        });
    }

    private void getPayType() {
        LoadDialog.show(this, "请等待...");
        AsyncTaskManager.getInstance(this).request(REQUEST_WX_CODE, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {

                return action.getPayType();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                LoadDialog.dismiss(DefraymentActivity.this);
                BaseResponse baseResponse = (BaseResponse) result;
                switch (baseResponse.getCode()) {
                    case 0:
//                支付宝，微信，余额都有
                        break;
                    case 1:
//                支付宝，余额都有
                        tv_weixin.setVisibility(View.GONE);
                        view_wx.setVisibility(View.GONE);
                        break;
                    case 2:
//                微信，余额都有
                        tv_zfb.setVisibility(View.GONE);
                        view_bg.setVisibility(View.GONE);
                        tv_weixin.setChecked(true);
                        break;
                    default:
//                只能余额支付
                        tv_weixin.setVisibility(View.GONE);
                        view_wx.setVisibility(View.GONE);
                        tv_zfb.setVisibility(View.GONE);
                        view_bg.setVisibility(View.GONE);
                        tv_yue.setChecked(true);
                        break;
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                LoadDialog.dismiss(DefraymentActivity.this);
            }
        });

    }

    private void getDrawText() {
        AsyncTaskManager.getInstance(this).request(300, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                return action.getPosterContent();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                PosterContentResponse contentResponse = (PosterContentResponse) result;
                if (contentResponse.getCode() == 1) {
                    tv_draw.setText(contentResponse.getData().getFlop());
                    tv_draw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }

    private void getShareText() {
        AsyncTaskManager.getInstance(this).request(100, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                return action.groupShareText(dataBean.getId());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                if (result != null) {
                    tvShare.setText((String) result);
                    tvShare.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }

    private void initView() {
        commonHeaderView = findViewById(R.id.commonHeaderView);
        tv_zfb = findViewById(R.id.tv_zfb);
        tv_weixin = findViewById(R.id.tv_weixin);
        tv_yue = findViewById(R.id.tv_yue);
        tvPay = findViewById(R.id.tvPay);
        tvShare = findViewById(R.id.tvShare);
        lay_applyInfo = findViewById(R.id.lay_applyInfo);
        tvApplyName = findViewById(R.id.tvApplyName);
        tvJinE = findViewById(R.id.tvJinE);
        tvShiFuJinE = findViewById(R.id.tvShiFuJinE);
        tv_Left = findViewById(R.id.tv_Left);
        view_bg = findViewById(R.id.view_bg);
        view_wx = findViewById(R.id.view_wx);
        tv_draw = findViewById(R.id.tv_draw);
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        rvGoldBond = findViewById(R.id.rvGoldBond);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread during field setup, so the Alipay result is handled where views and toasts are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) msg.obj;
            String resultInfo = map.get("resultStatus");
            // resultStatus from the Alipay SDK is parsed as an integer: 9000 is treated as paid,
            // 6001 as cancelled by the user, and any other status shows a payment-failed toast.
            switch (Integer.valueOf(resultInfo)) {
                case 9000:
                    handlePayReslut(true);
                    break;
                case 6001:
                    showToast("您取消了支付");
                    break;
                default:
                    showToast("支付失败");
                    break;
            }
        }
    };

    /**
     * payV2 blocks while the Alipay flow runs, so it is called on a new thread, and its result map
     * is posted back to mHandler on the main thread.
     */
    private void callbackZFB(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DefraymentActivity.this);// 构造PayTask 对象
                // The true argument asks the SDK to show its loading indicator while it works.
                Map<String, String> map = alipay.payV2(orderInfo, true);// 调用支付接口，获取支付结果
                Message msg = new Message();
                msg.what = 100;
                msg.obj = map;
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs off the main thread for the three pay codes. It takes the amount from the selected gold
     * bond when status is 0, otherwise from shifuMoney, and sends it together with the login id,
     * the intent's id and type.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        String money;
        if (status == 0){
            // Safe to read here only because the pay button returns early in gold bond mode when
            // there is no adapter or no selection.
            money = mAdapter.getSelectedGoldBond().getPrice();
        }else{
            money = shifuMoney;
        }
        String loginid = sp.getString("loginid", "");
        String getid = getIntent().getStringExtra("id");
        switch (requestCode) {
            case REQUEST_ZFB_CODE:
                return action.getAlipay(loginid, getid, money, type);
            case REQUEST_WX_CODE:
                return action.getWechatpay(loginid, getid, money, type);
            case REQUEST_YUE_CODE:
                // payByYue takes type before money, unlike the Alipay and WeChat calls.
                return action.payByYue(loginid, getid, type, money);
        }
        // Any other request code returns null, and onSuccess then stops after dismissing the
        // loading dialog.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        if (result == null) return;
        switch (requestCode) {
            case REQUEST_ZFB_CODE:
                handleAliPay((String) result);
                break;
            case REQUEST_WX_CODE:
                handWeChatPay((WeChatResponse) result);
                break;
            case REQUEST_YUE_CODE:
                BaseResponse baseResponse = (BaseResponse) result;
                // A balance payment counts as successful only when the code is 1. The server
                // message is shown and the screen closes either way; on success handlePayReslut
                // also closes it.
                handlePayReslut(baseResponse.getCode() == 1);
                NToast.shortToast(this, baseResponse.getMsg());
                finish();
                break;
        }
    }

    /**
     * The WeChat order counts as accepted only when the code is 200; the payment data is then
     * passed to openWXPay, and otherwise the server message is shown.
     */
    private void handWeChatPay(WeChatResponse weChatResponse) {
        if (weChatResponse != null) {
            if (weChatResponse.getCode() == 200) {
                openWXPay(weChatResponse.getData());
            } else {
                showToast(weChatResponse.getMsg());
            }
        } else {
            showToast(weChatResponse.getMsg());
        }
    }

    /**
     * The raw answer is parsed into AlipayResponse; code 1 means its data is the order string for
     * the Alipay SDK. A parse error surfaces as HttpException, and its message is shown.
     */
    private void handleAliPay(String result) {
        AlipayResponse response;
        try {
            response = action.jsonToBean(result, AlipayResponse.class);
            if (result != null) {
                if (response.getCode() == 1)
                    callbackZFB(response.getData());
                else
                    showToast(response.getMsg());
            } else
                showToast(response.getMsg());
        } catch (HttpException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    private void handleBuyVipByYuE(String result) {
        BroadcastManager.getInstance(this).sendBroadcast(title, result);
        finish();
    }

    private void handAddFriendsByYeE(String result) {
        BroadcastManager.getInstance(this).sendBroadcast(title, result);
        finish();
    }

    private void handFanPaiByYeE(String result) {
        BroadcastManager.getInstance(this).sendBroadcast(title, result);
        finish();
    }

    private void handleYuePay(String result) {
    }

    private void handleAddGroupByYuE(String result) {
        BaseResponse baseResponse = null;
        try {
            baseResponse = action.jsonToBean(result, BaseResponse.class);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        if (baseResponse != null) {
            switch (baseResponse.getCode()) {
                case 0:
                    showToast(baseResponse.getMsg());
                    break;
                case 1://跳转到完善信息页面
                    if (dataBean == null) {
                        showToast("参数错误");
                        return;
                    }
                    staticActivity(dataBean, CompleteInfoActivity.class, this);
                    finish();
                    break;
                case 2:
                    handlePayReslut(true);
                    break;
                case 3:
                    showToast(baseResponse.getMsg());
                    finish();
                    break;

            }
        } else {
            showToast("数据解析错误");
        }
    }

    private void createGroupByYuE(String result) {
        BaseResponse baseResponse = null;
        try {
            baseResponse = action.jsonToBean(result, BaseResponse.class);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        if (baseResponse != null) {
            showToast(baseResponse.getMsg());
            switch (baseResponse.getCode()) {
                case 0:
                    break;
                case 1:
                    handlePayReslut(true);
                    break;
                case 2:
                    break;
            }
        } else {
            showToast("数据解析错误");
        }
    }

    /**
     * 请继承者重写此方法，会在里面会返回一些错误信息
     *
     * @param requestCode 请求码
     * @param state       错误码
     * @param result      错误的具体信息
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    /**
     * Copies the server's prepay fields one to one into a WeChat PayReq. The timestamp is turned
     * into text because PayReq holds it as a String. The result of the WeChat flow returns later
     * through the "pay_action" broadcast.
     */
    private void openWXPay(WeChatResponse.DataBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = String.valueOf(bean.getTimestamp());
        req.packageValue = bean.getPackageX();
        req.sign = bean.getSign();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.sendReq(req);
    }

    /**
     * A false result is ignored. A true result notifies other screens through the "pay_success"
     * broadcast, shows the success toast and closes this screen.
     */
    private void handlePayReslut(boolean isPaySuccess) {
        if (isPaySuccess) {
            BroadcastManager.getInstance(this).sendBroadcast("pay_success", isPaySuccess);
            if (!TextUtils.isEmpty(params)) {
                showToast("您已成功进群:" + dataBean.getGroup_name());
            }
            showToast("支付成功");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: a two-button dialog naming the current title asks for
        // confirmation, and only the button reported as type 0 finishes the activity.
        DialogFactory.createTwoBtnDialog(mContext,
                "确认取消"+title+"吗？", "回头再看", "我再想想").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
            @Override
            public void callback(int type) {
                if(type==0){
                    finish();
                }
            }
        }).show();
    }
}
