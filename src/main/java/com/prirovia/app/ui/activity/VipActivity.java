/*
 * Shows the member's membership status, price and remaining quotas, and starts payment for a new
 * membership. onCreate binds views through updateUI while vipResponse is still null and shows the
 * loading dialog. onResume then calls request(100, true): its doInBackground fetches getVipInfo
 * for the stored loginid, and its onSuccess stores the answer and calls updateUI again. Opening a
 * membership builds an ApplyInfo, registers a broadcast receiver under its title and starts
 * DefraymentActivity; a result broadcast with code 1 requests the info again. onDestroy removes
 * that receiver by the same title.
 */
package com.prirovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.config.CoreCacheData;
import com.prirovia.app.config.CoreConst;
import com.prirovia.app.model.ApplyInfo;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.VipResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.server.widget.SelectableRoundedImageView;
import com.prirovia.app.utils.ScreenUtil;
import com.prirovia.app.utils.StringUtil;
import com.yuyh.library.imgsel.ISNav;

public class VipActivity extends BaseActivity {
    private TextView view_JianQun;
    private TextView tvAddGroup;
    private TextView tvAddFriend;
    private TextView tvDraw ;
    private TextView tv_vip_open_status;
    private TextView tv_vip_status;
    private TextView btn_open;
    private TextView tv_vipcontent;
    /**
     * Hides the base class's sp within this class; onCreate points it at the "config" preferences,
     * which updateUI and doInBackground read.
     */
    private SharedPreferences sp;
    private VipResponse vipResponse;
    private SelectableRoundedImageView mine_header;
    private TextView tv_money;
    /**
     * 开通会员的支付信息
     */
    private ApplyInfo applyInfo;

    /**
     * 会员状态 1已开通 2、3未开通
     */
    private int isVip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.black);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_vip);
        setHeadVisibility(View.GONE);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        updateUI();
        LoadDialog.show(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from the payment screen reloads the
        // status.
        request(100, true);
    }

    private void addBuyVipBrocastAction(String title){

        BroadcastManager.getInstance(this).addAction(title, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


                // The payload is a BaseResponse as JSON under the "String" extra; an empty payload
                // is ignored.
                String baseResponStr = intent.getStringExtra("String");
                if(!StringUtil.isEmpty(baseResponStr)){

                    try {
                        BaseResponse response = action.jsonToBean(baseResponStr, BaseResponse.class);
                        showToast(response.getMsg());
                        // The server message is shown for any code; only code 1 fetches the
                        // membership info again, and code 0 or any other code changes nothing
                        // more.
                        switch (response.getCode()){

                            case 0:
                                break;

                            case 1:
                                request(100, true);
                                break;
                        }

                    } catch (HttpException e) {
                        e.printStackTrace();
                        NToast.showToast(VipActivity.this,"数据解析失败",Toast.LENGTH_SHORT);
                    }

                }
            }
        });


    }



    @Override
    protected void onDestroy() {

        if(applyInfo!=null){

            // The receiver exists only if openDeframentPage built an ApplyInfo, and it was
            // registered under that title.
            BroadcastManager.getInstance(this).destroy(applyInfo.getTitle());
        }

        super.onDestroy();





    }

    /**
     * Called twice: first only to bind views, then with a loaded vipResponse. Everything inside
     * the try, including the portrait, is skipped from the first failing line on, for example when
     * the list is shorter than an index read below. The openingVip text after the try always runs.
     */
    private void updateUI(){

        mine_header = findViewById(R.id.mine_header);
        tv_money = findViewById(R.id.tv_money);
        view_JianQun  =  findViewById(R.id.view_JianQun);
        tvAddGroup  =  findViewById(R.id.tvAddGroup);
        tvAddFriend  =  findViewById(R.id.tvAddFriend);
        tvDraw  =  findViewById(R.id.tvDraw);
        tv_vip_open_status  =  findViewById(R.id.tv_vip_open_status);
        tv_vip_status = findViewById(R.id.tv_vip_status);
        btn_open = findViewById(R.id.btn_open);
        tv_vipcontent = findViewById(R.id.tv_vipcontent);
        try {

            if(vipResponse!=null){
                /**
                 * '状态[1:正常 2:到期 3:创建还没过期]',
                 */


                isVip = vipResponse.getData().getType();
                // isVip keeps the last known type and drives openDeframentPage; types 2 and 3 are
                // shown the same way.
                switch (isVip){

                    case 1:// 正常

                        // For an active membership, the counts come from list positions 10, 7, 9
                        // and 8 and the end text from 11. Any empty entry prints as 0, and an
                        // empty price prints as 0元/年.
                        btn_open.setText("已开通");
                        tv_vip_open_status.setText("已开通");

                        tv_money.setText((StringUtil.isEmpty(vipResponse.getData().getPrice())?"0":vipResponse.getData().getPrice())+"元/年");


                        // 剩余建群次数
                        view_JianQun.setText("剩余建群"+(StringUtil.isEmpty(vipResponse.getList().get(10))?"0":vipResponse.getList().get(10))+"次");
                        // 剩余加群次数
                        tvAddGroup.setText("剩余加群"+(StringUtil.isEmpty(vipResponse.getList().get(7))?"0":vipResponse.getList().get(7))+"次");
                        // 剩余加好友次数
                        tvAddFriend.setText("剩余加好友"+(StringUtil.isEmpty(vipResponse.getList().get(9))?"0":vipResponse.getList().get(9))+"次");
                        // 剩余翻牌次数
                        tvDraw.setText("剩余翻牌"+(StringUtil.isEmpty(vipResponse.getList().get(8))?"0":vipResponse.getList().get(8))+"次");

                        tv_vip_status.setText((StringUtil.isEmpty(vipResponse.getList().get(11))?"0":vipResponse.getList().get(11))+"到期");
                        break;

                    case 2:// 未开通

                        tv_money.setText((StringUtil.isEmpty(vipResponse.getData().getPrice())?"0":vipResponse.getData().getPrice())+"元/年");
                        // Statuses 2 and 3 read the same counts one position lower, from 9, 6, 8
                        // and 7, and show the open-button text instead of an end text.
                        view_JianQun.setText("建群"+(StringUtil.isEmpty(vipResponse.getList().get(9))?"0":vipResponse.getList().get(9))+"次");

                        tvAddGroup.setText("加群"+(StringUtil.isEmpty(vipResponse.getList().get(6))?"0":vipResponse.getList().get(6))+"次");
                        tvAddFriend.setText("加好友"+(StringUtil.isEmpty(vipResponse.getList().get(8))?"0":vipResponse.getList().get(8))+"次");

                        tvDraw.setText("翻牌"+(StringUtil.isEmpty(vipResponse.getList().get(7))?"0":vipResponse.getList().get(7))+"次");

                        tv_vip_status.setText("未开通");
                        tv_vip_open_status.setText("立即开通");
                        btn_open.setText("立即开通");
                        break;

                    case 3:// 创建还没过期
                        tv_money.setText((StringUtil.isEmpty(vipResponse.getData().getPrice())?"0":vipResponse.getData().getPrice())+"元/年");
                        view_JianQun.setText("建群"+(StringUtil.isEmpty(vipResponse.getList().get(9))?"0":vipResponse.getList().get(9))+"次");

                        tvAddGroup.setText("加群"+(StringUtil.isEmpty(vipResponse.getList().get(6))?"0":vipResponse.getList().get(6))+"次");
                        tvAddFriend.setText("加好友"+(StringUtil.isEmpty(vipResponse.getList().get(8))?"0":vipResponse.getList().get(8))+"次");

                        tvDraw.setText("翻牌"+(StringUtil.isEmpty(vipResponse.getList().get(7))?"0":vipResponse.getList().get(7))+"次");

                        tv_vip_status.setText("未开通");
                        tv_vip_open_status.setText("立即开通");
                        btn_open.setText("立即开通");
                        break;

                        default:

                            break;

                }

            }

            String id = sp.getString("loginid", "");
            String loginPortrait = sp.getString("loginPortrait", "");
            // The portrait is shown only when a loginid is stored; an empty loginPortrait is still
            // passed on.
            if (!TextUtils.isEmpty(id) ) {
                ISNav.getInstance().displayImage(this, loginPortrait, mine_header);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if(!TextUtils.isEmpty(CoreConst.openingVip))
        {
            tv_vipcontent.setVisibility(View.VISIBLE);
            tv_vipcontent.setText(CoreConst.openingVip);
        }else{
            tv_vipcontent.setVisibility(View.GONE);
        }
    }


    public void openDeframentPage(final View v){

        // isVip is 0 until the first successful response, so a tap before then falls to default
        // and does nothing.
        switch (isVip){

            case 1:
                showToast("已经是会员");
                break;

            case 2:
            case 3:

                // The price fills both amount fields of the ApplyInfo and the balance is passed
                // along. The same balance, or 0 when it is empty, is cached in CoreCacheData.YU_E.
                applyInfo = new ApplyInfo(1,"开通会员","开通会员",vipResponse.getData().getPrice(),vipResponse.getData().getPrice(),vipResponse.getBalance());
                CoreCacheData.YU_E = StringUtil.isEmpty(vipResponse.getBalance())?"0":vipResponse.getBalance();
                // The receiver is added before the payment screen starts, so its result broadcast
                // is caught.
                addBuyVipBrocastAction(applyInfo.getTitle());
                staticActivity(applyInfo, DefraymentActivity.class,this);
                break;

            default:


                break;
        }

    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Every request made here goes to getVipInfo; the requestCode and id parameters are not
        // read.
        return action.getVipInfo(sp.getString("loginid", ""));
    }
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        vipResponse = (VipResponse) result;
        // A null answer or a code other than 1 leaves the previous display; the loading dialog is
        // closed either way.
        if(vipResponse!=null&&vipResponse.getCode()==1){
            updateUI();
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Closing the dialog here keeps it from staying up when the first load fails.
        LoadDialog.dismiss(this);
    }

}
