/*
 * Shows one user's verification details. The user id comes from the "param1" extra and is fetched
 * in the background while a loading dialog is shown. A reply with code 1 fills each section with
 * its label, its value and a verified or unverified status. Any other reply, or a null one, gives
 * a generic failure toast. A transport failure only closes the dialog.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.AuthenResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.utils.StringUtil;

public class FanPaiNextActivity extends BaseActivity {

    /**
     * Taken from the "param1" extra as is; if the extra is absent, null is sent.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_pai_next);
        setTitle("认证资料");
        userId = getIntent().getStringExtra("param1");
        getFanPaiDetail();
    }

    private void getFanPaiDetail() {
        // The dialog is shown before the request and dismissed in both callbacks, so it cannot
        // stay up after a reply.
        LoadDialog.show(this);
        AsyncTaskManager.getInstance(this).request(100, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                return new SealAction(FanPaiNextActivity.this).setpFanpai(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                LoadDialog.dismiss(FanPaiNextActivity.this);
                AuthenResponse response = (AuthenResponse) result;
                // A null result and a code other than 1 are handled alike: nothing is filled and
                // the toast is shown.
                if (response != null && response.getCode() == 1) {
                    updateUI(response);
                } else {
                    NToast.showToast(FanPaiNextActivity.this, "请求失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                LoadDialog.dismiss(FanPaiNextActivity.this);
            }
        });
    }

    /**
     * Each row joins a fixed label with one field by string concatenation, so a null field prints
     * as the text "null". Each status depends on one field only. The body section is judged by
     * height alone, and the work section by company alone: a company of "X" with an empty position
     * still reads 已认证.
     */
    private void updateUI(AuthenResponse response) {
        // Every row calls response.getData() again. If it returns null, the first row throws, and
        // every row keeps its layout text.
        try {
            ((TextView) findViewById(R.id.tvShenfenzhen)).setText("身份证号:" + response.getData().getId_number());
            ((TextView) findViewById(R.id.tvStaus0)).setText(StringUtil.isEmpty(response.getData().getId_number()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvXueli)).setText("学历:" + response.getData().getEducation());
            ((TextView) findViewById(R.id.tvStaus1)).setText(StringUtil.isEmpty(response.getData().getEducation()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvGofang)).setText("购房编号:" + response.getData().getEstate());
            ((TextView) findViewById(R.id.tvStaus2)).setText(StringUtil.isEmpty(response.getData().getEstate()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvGoche)).setText("购车编号:" + response.getData().getCar());
            ((TextView) findViewById(R.id.tvStaus3)).setText(StringUtil.isEmpty(response.getData().getCar()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvNianshouru)).setText("年收入金额:" + response.getData().getInstitution());
            ((TextView) findViewById(R.id.tvStaus4)).setText(StringUtil.isEmpty(response.getData().getInstitution()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvCunkuan)).setText("存款金额:" + response.getData().getDeposit());
            ((TextView) findViewById(R.id.tvStaus5)).setText(StringUtil.isEmpty(response.getData().getDeposit()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvHeight)).setText("身高:" + response.getData().getHeight());
            ((TextView) findViewById(R.id.tvWeight)).setText("体重:" + response.getData().getWeight());
            ((TextView) findViewById(R.id.tvXiongWei)).setText("胸围:" + response.getData().getBust());
            ((TextView) findViewById(R.id.tvYaoWei)).setText("腰围:" + response.getData().getWaistline());
            ((TextView) findViewById(R.id.tvTuoWei)).setText("臀围:" + response.getData().getHip());
            ((TextView) findViewById(R.id.tvStaus6)).setText(StringUtil.isEmpty(response.getData().getHeight()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvGonsSi)).setText("所在公司:" + response.getData().getCompany());
            ((TextView) findViewById(R.id.tvZhiWei)).setText("职位:" + response.getData().getPlace());
            ((TextView) findViewById(R.id.tvStaus7)).setText(StringUtil.isEmpty(response.getData().getCompany()) ? "未认证" : "已认证");

            ((TextView) findViewById(R.id.tvZichan)).setText("资产金额:" + response.getData().getAssets());
            ((TextView) findViewById(R.id.tvStaus8)).setText(StringUtil.isEmpty(response.getData().getAssets()) ? "未认证" : "已认证");

        } catch (Exception e) {
            // The exception is only printed. Rows set before the failing one keep their new text;
            // later rows keep their layout text.
            e.printStackTrace();
        }
    }
}
