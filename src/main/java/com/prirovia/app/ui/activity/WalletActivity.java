/*
 * Shows the wallet balance and opens PayActivity, WithdrawActivity, FinancialActivity,
 * InvitationActivity and InvoiceActivity. Each balance load shows the loading dialog and calls
 * request(YUE_CODE, true). doInBackground then fetches getYuE for the stored loginid, and
 * onSuccess caches the string in CoreCacheData.YU_E and displays it. The balance loads again on
 * the pay_callback_action broadcast, on a pay_action broadcast carrying "0", and on a result for
 * ACTIVITY_REQUEST_CODE. onDestroy removes both receivers.
 */
package com.prirovia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.config.CoreCacheData;
import com.prirovia.app.model.ApplyInfo;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.widget.LoadDialog;

/**
 * 钱包 界面
 */
public class WalletActivity extends BaseActivity {

    public static final int ACTIVITY_REQUEST_CODE = 200;
    private TextView tv_yue;
    /**
     * Tags balance requests so onSuccess can tell them apart from other request codes.
     */
    private static final int YUE_CODE = 1;//请求余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        setHeadVisibility(View.GONE);

        tv_yue = findViewById(R.id.tv_yue);

        getData();
        addPayAction();
    }

    private void getData(){

        LoadDialog.show(this);
        request(YUE_CODE,true);
    }

    private void addPayAction(){

        BroadcastManager.getInstance(this).addAction("pay_callback_action", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // 请求余额
                refreshBalance();
            }
        });

        BroadcastManager.getInstance(this).addAction("pay_action", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String payCode =  intent.getStringExtra("String");
                // The hash check lets through "0", whose hashCode is 48, along with any other
                // string that has that hash; the equals check then keeps only "0".
                if(payCode.hashCode() == 48){
                    // 成功
                    // 请求余额
                    if(payCode.equals("0")){
                        refreshBalance();
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Removes the receivers registered in onCreate, using the same action names.
        BroadcastManager.getInstance(this).destroy("pay_action");
        BroadcastManager.getInstance(this).destroy("pay_callback_action");
        super.onDestroy();
    }

    private void refreshBalance(){
        // 请求余额
        LoadDialog.show(this);
        request(YUE_CODE,true);
    }

    @Override
    public String doInBackground(int requestCode, String id) throws HttpException {

        return action.getYuE(sp.getString("loginid", ""));
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(this);
        // Only YUE_CODE results are shown; the dialog is closed for every request.
        if (requestCode == YUE_CODE){

            // 余额
            CoreCacheData.YU_E = (String)result;
            tv_yue.setText    (CoreCacheData.YU_E);





        }


    }

    public void chongZhi(final View view){

        // Passes the last cached balance, which VipActivity also writes.
        staticActivity2(CoreCacheData.YU_E,PayActivity.class,this);
    }


    public void tiXian(final View view){


        staticActivity3(WithdrawActivity.class,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this code must carry an extras bundle with an ApplyInfo under "type"; its
        // type name is shown before the balance reloads.
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            ApplyInfo applyInfo = bundle.getParcelable("type");
            showToast(applyInfo.getApplyTypeName());

            // 刷新余额
            LoadDialog.show(this);
            request(YUE_CODE,true);
        }
    }

    public void cwmx(View view){

        staticActivity3(FinancialActivity.class,this);
    }

    public void thxq(View view){

        staticActivity3(InvitationActivity.class,this);
    }


    public void faPiao(View view){

        staticActivity3(InvoiceActivity.class,this);
    }
}
