/*
 * Runs a recharge screen that shows the balance, offers server-supplied amounts, and pays through
 * Alipay or WeChat. onCreate registers with WeChat, listens for "pay_action" broadcasts, shows the
 * balance passed in, and asks the server for the price list and the allowed pay methods. submit
 * sends a request code through the inherited request/doInBackground/onSuccess cycle, and each
 * code's result goes to its own branch. Alipay finishes on a worker thread and returns through
 * mHandler. WeChat finishes through the "pay_action" broadcast, which reloads the balance.
 * Outcomes are rebroadcast as "pay_callback_action".
 */
package com.prirovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prirovia.app.R;
import com.prirovia.app.config.CoreCacheData;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.AlipayResponse;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.PayListResponse;
import com.prirovia.app.server.response.PayResponse;
import com.prirovia.app.server.response.WeChatResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.widget.RadioGroupSelectorLayout;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {

    private RadioGroupSelectorLayout radioGroupSelectorLayout;
    private RadioButton rd_weixin;
    private TextView tv_money;
    private IWXAPI api;
    private String money;
    private RadioButton rd_zfb;
    private View view_divide;

    /**
     * These codes link request to the matching branches in doInBackground and onSuccess, so they
     * must stay distinct; REQUEST_ZFB_CODE is also used as Message.what for the Alipay result.
     */
    private final int REQUEST_ZFB_CODE = 100;  //请求阿里支付code
    private final int REQUEST_WX_CODE = 200;   //请求微信支付code
    private final int REQUEST_PRICE_LIST_CODE = 300;  //获取支付的价格列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setHeadVisibility(View.GONE);
        // The app is registered with WeChat once here; openWXPay later builds its own IWXAPI from
        // the same app id to send the request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // The balance passed by the caller may be empty, in which case updateBalance shows nothing
        // until the price list supplies one.
        money = getIntent().getStringExtra("param1");
        initView();
        addWeiXinPayAction();
        updateBalance();
        request(REQUEST_PRICE_LIST_CODE,true);
        getPayMethod(null);
    }

    /**
     * Uses its own OnDataListener, so this result never reaches the activity's onSuccess switch.
     * Code 0 keeps both methods, 1 hides WeChat, 2 hides Alipay and preselects WeChat, and any
     * other code hides both. onCreate passes a null order id.
     */
    private void getPayMethod(String order_id){
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String uid = sp.getString("loginid", "");
                PayResponse res = new SealAction(PayActivity.this).getPayMethod(uid,order_id,"3");
                return res;
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                PayResponse res = (PayResponse) result;

                title = res.getData().getTitle();
                switch (res.getCode()){
                    case 0:
                        break;
                    case 1:
                        rd_weixin.setVisibility(View.GONE);
                        break;
                    case 2:
                        rd_zfb.setVisibility(View.GONE);
                        rd_weixin.setChecked(true);
                        break;
                    default:
                        rd_weixin.setVisibility(View.GONE);
                        rd_zfb.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

                NToast.showToast(PayActivity.this,result.toString(),0);
            }
        });
    }

    private void initView() {
        radioGroupSelectorLayout = findViewById(R.id.radioGroupSelectorLayout);
        rd_weixin = findViewById(R.id.rd_weixin);
        tv_money = findViewById(R.id.tv_money);
        rd_zfb = findViewById(R.id.rd_zfb);
        view_divide = findViewById(R.id.view_divide);
    }

    /**
     * Adds a currency suffix and styles the two parts separately: for money "50" the text is "50元"
     * of length 3, so characters 0 to 2 are black and the last character is drawn at 0.6 size. An
     * empty balance leaves the previous text untouched.
     */
    private void updateBalance() {
        if (StringUtil.isEmpty(money))
            return;
        SpannableString ss = new SpannableString(money + "元");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                0, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.6f), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_money.setText(ss);
    }

    @Override
    protected void onDestroy() {
        // Passing this screen's own receiver instance removes only this registration for
        // "pay_action", and doing it before super avoids a receiver outliving the activity.
        BroadcastManager.getInstance(this).destroy("pay_action", mPayReceiver);
        super.onDestroy();
    }

    /**
     * Click handler for the pay button; it refuses to start without a selected amount, and the
     * checked radio button decides which order request is sent while the loading dialog stays up
     * until onSuccess.
     */
    public void submit(View view) {
        if (radioGroupSelectorLayout == null || StringUtil.isEmpty(radioGroupSelectorLayout.getValue())) {
            showToast("数据异常");
            return;
        }
        LoadDialog.show(this);
        if (rd_zfb.isChecked()){
            request(REQUEST_ZFB_CODE);
        }
        else if (rd_weixin.isChecked()) {
            request(REQUEST_WX_CODE);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Each branch reads the user id from preferences under "loginid", defaulting to an empty
        // string; the two order calls also send the amount currently selected in the layout. An
        // unknown code yields null.
        switch (requestCode) {
            case REQUEST_WX_CODE:
                return action.getWechatpay(sp.getString("loginid", ""),"",radioGroupSelectorLayout.getValue(),3);
            case REQUEST_ZFB_CODE:
                return action.getAlipay(sp.getString("loginid", ""),"",radioGroupSelectorLayout.getValue(),3);
            case REQUEST_PRICE_LIST_CODE:
                return action.getPayInfo(sp.getString("loginid", ""));
          }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The dialog opened by submit is dismissed before dispatch, so every result path clears
        // it.
        LoadDialog.dismiss(this);
        switch (requestCode) {
            case REQUEST_WX_CODE:
                WeChatResponse weChatResponse = (WeChatResponse) result;
                // WeChat orders count as successful only with code 200, unlike the Alipay and
                // price-list branches, which use code 1; a null result goes to the failure path.
                if (result == null || weChatResponse.getCode() != 200) {
                    handlePayReslut(false);
                    return;
                }
                openWXPay(weChatResponse.getData());
                break;
            case REQUEST_ZFB_CODE:
                try {
                    // The result is converted back from its string form into AlipayResponse, and
                    // any exception in parsing or reading it is reported as a failed payment
                    // rather than crashing.
                    AlipayResponse res = action.jsonToBean(result.toString(), AlipayResponse.class);
                    if (res.getCode() == 1){
                        callbackZFB(res.getData());
                    }else {
                        handlePayReslut(false);
                    }

                }catch ( Exception e){
                    e.printStackTrace();
                    handlePayReslut(false);
                }
                break;
            case REQUEST_PRICE_LIST_CODE:
                PayListResponse payListResponse = (PayListResponse) result;
                if (payListResponse != null){
                    if (payListResponse.getCode() == 1){

                        radioGroupSelectorLayout.updateData(getStringList(payListResponse));
                        // An empty balance from the server keeps the previous value; the chosen
                        // value is also cached in CoreCacheData.YU_E before the label is redrawn.
                        money = StringUtil.isEmpty(payListResponse.getBalance()) ? money : payListResponse.getBalance();
                        CoreCacheData.YU_E  = money;
                        updateBalance();
                    }else {
                        showToast(payListResponse.getMsg());
                    }
                }else {
                    showToast("请求失败");
                }
                break;
        }
    }

    /**
     * Collects each entry's price in server order; these strings become the options of the
     * selector whose value submit later sends.
     */
    private List<String > getStringList(PayListResponse response){
        List<String > list = new ArrayList<>();
        for (PayListResponse.DataBean bean : response.getData()){
            list.add(bean.getPrice());
        }
        return list;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    /**
     * 支付宝支付
     * @param orderInfo 订单信息
     */
    private void callbackZFB(final String orderInfo){
        // payV2 blocks while the Alipay screen is shown, so it runs on a new thread and hands its
        // result map back to mHandler for processing on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = REQUEST_ZFB_CODE;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param wechatpay 微信下单返回的数据
     */
    private void openWXPay(WeChatResponse.DataBean wechatpay) {
        // Every field is copied from the server's order response; only the timestamp needs
        // converting to a string for PayReq.
        PayReq request = new PayReq();
        request.appId = wechatpay.getAppid();
        request.partnerId = wechatpay.getPartnerid();
        request.prepayId = wechatpay.getPrepayid();
        request.nonceStr = wechatpay.getNoncestr();
        request.timeStamp = String.valueOf(wechatpay.getTimestamp());
        request.packageValue = wechatpay.getPackageX();
        request.sign = wechatpay.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.sendReq(request);
    }

    /** This screen's "pay_action" receiver; the wallet below it keeps its own. */
    private BroadcastReceiver mPayReceiver;

    private void addWeiXinPayAction() {
        // Keeping the receiver in mPayReceiver lets onDestroy remove exactly this instance. Only
        // the extra "String" equal to "0" is handled: it confirms the recharge and reloads the
        // price list so the balance updates; other values are ignored.
        BroadcastManager.getInstance(this).addAction("pay_action", mPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("String");
                switch (code) {
                    case "0":
                        showToast("充值成功");
                        request(REQUEST_PRICE_LIST_CODE,true);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Broadcasts the outcome on "pay_callback_action" so other screens can react, then closes on
     * success or stays open so the user can retry. WeChat success does not come through here but
     * through the "pay_action" receiver, which keeps the screen open.
     */
    private void handlePayReslut(boolean b) {
        BroadcastManager.getInstance(this).sendBroadcast("pay_callback_action", b);
        if (b) {
            showToast("支付成功");
            finish();
        } else
            showToast("支付失败");
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing; only position 0 finishes the screen, and
        // any other choice leaves it open.
        TwoButtonDialog dialog = DialogFactory.createTwoBtnDialog(mContext, "放弃充值吗?", "回头再看", "我再想想");
        dialog.setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
            @Override
            public void callback(int checkedPosition) {
                if (checkedPosition == 0)
                    finish();
            }
        });
        dialog.show();
    }

    /**
     * Maps the same codes as getPayMethod but also hides the divider whenever a method is hidden,
     * and dismisses the loading dialog on both success and failure.
     */
    private void getPayType() {
        LoadDialog.show(this, "请等待...");
        AsyncTaskManager.getInstance(this).request(200, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                return action.getPayType();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                LoadDialog.dismiss(PayActivity.this);

                switch (((BaseResponse) result).getCode()) {
                    case 0:
                        break;
                    case 1:
                        rd_weixin.setVisibility(View.GONE);
                        view_divide.setVisibility(View.GONE);
                        break;
                    case 2:
                        rd_zfb.setVisibility(View.GONE);
                        view_divide.setVisibility(View.GONE);
                        rd_weixin.setChecked(true);
                        break;
                    default:
                        rd_zfb.setVisibility(View.GONE);
                        rd_weixin.setVisibility(View.GONE);
                        view_divide.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                LoadDialog.dismiss(PayActivity.this);
            }
        });
    }


    /**支付宝消息处理*/
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The status arrives as a string in the result map and is parsed to an integer. Only
            // 9000 reports success; every other status, including 8000 while the result is still
            // being confirmed, is reported as a failure. The case order inside the switch does not
            // affect which branch matches.
            Map<String, String> result = (Map<String, String>) msg.obj;

            Integer resultStatus = Integer.valueOf(result.get("resultStatus"));

            switch (resultStatus){

                case 9000:    //支付成功
                    handlePayReslut(true);
                    break;
                case 8000:    //支付结果确认中
                    handlePayReslut(false);
                    break;
                case 4000:   //支付失败
                default:
                    handlePayReslut(false);
                    break;
                case 6001:   //支付取消
                    handlePayReslut(false);
                    break;
                case 6002:  //网络连接出错
                    handlePayReslut(false);
                    break;
            }
        }
    };
}
