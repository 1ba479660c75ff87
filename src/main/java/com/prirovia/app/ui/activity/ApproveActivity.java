/*
 * Shows the user's status for nine kinds of verification and lets them start any that is not yet
 * verified. onCreate binds the nine check boxes and calls the inherited request with REQUEST_CODE.
 * The status comes back through doInBackground and onSuccess, and updateUI then sets each box's
 * text, its check mark and whether its row can be tapped. Tapping a row opens
 * ApproveDetailActivity for that kind, and when it returns with its RESULT_CODE the status is
 * fetched again under the loading dialog.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ApproveResponse;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.utils.StringUtil;

public class ApproveActivity extends BaseActivity{
    /**
     * cb0 to cb8 match rows item0 to item8 in the order of the titles below: identity, education,
     * estate, car, income, deposit, body measurements, company, assets.
     */
    private CheckBox cb0,cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8;
    /**
     * Page titles passed to the detail screen, one per verification kind.
     */
    public static final String
            SF_RD = "身份认证",XL_RD = "学历认证",GF_RD = "购房认证",GC_RD = "购车认证",
            NSR_RD = "年收入认证",CK_RD = "存款认证",SW_RD = "身高体重三围认证",GS_RD = "公司及职位认证",ZC_RD = "资产认证";
    /**
     * Serves both as the network request code and as the request code for the detail screen;
     * onActivityResult checks only the result code.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        setHeadVisibility(View.GONE);
        cb0 = findViewById(R.id.cb0);
        cb1 = findViewById(R.id.cb1);
        cb2 = findViewById(R.id.cb2);
        cb3 = findViewById(R.id.cb3);
        cb4 = findViewById(R.id.cb4);
        cb5 = findViewById(R.id.cb5);
        cb6 = findViewById(R.id.cb6);
        cb7 = findViewById(R.id.cb7);
        cb8 = findViewById(R.id.cb8);
        // onSuccess and onFailure both dismiss this dialog.
        LoadDialog.show(this);
        request(REQUEST_CODE,true);
    }

    /**
     * Maps the tapped row's id to its field labels, title and server endpoint, and opens the
     * detail screen for a result; ids outside item0 to item8 do nothing.
     */
    public void clickItem(View view){
        switch (view.getId()){
            case R.id.item0:
                staticActivityForResult(StringUtil.getArrayList("姓名","证件号"),SF_RD,action.getURL("approve/appr_identity"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item1:
                staticActivityForResult(StringUtil.getArrayList("姓名","编号"),XL_RD,action.getURL("approve/appr_education"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item2:
                staticActivityForResult(StringUtil.getArrayList("姓名","编号"),GF_RD,action.getURL("approve/appr_estate"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item3:
                staticActivityForResult(StringUtil.getArrayList("姓名","编号"),GC_RD,action.getURL("approve/appr_car"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item4:
                staticActivityForResult(StringUtil.getArrayList("姓名","年收入金额"),NSR_RD,action.getURL("approve/appr_institution"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item5:
                staticActivityForResult(StringUtil.getArrayList("姓名","现有存款金额"),CK_RD,action.getURL("approve/appr_deposit"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item6:
                // The body-measurement form is the largest, with six fields; the assets form below
                // is the only one without a name field.
                staticActivityForResult(StringUtil.getArrayList("姓名","身高","体重","胸围","腰围","臀围"),SW_RD,action.getURL("approve/appr_height"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item7:
                staticActivityForResult(StringUtil.getArrayList("姓名","公司名称","职位"),GS_RD,action.getURL("approve/appr_company"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
            case R.id.item8:
                staticActivityForResult(StringUtil.getArrayList("资产名称","资产金额"),ZC_RD,action.getURL("approve/appr_assets"),
                        ApproveDetailActivity.class,this,REQUEST_CODE);
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Fetches the status for the stored login id, or for an empty string when none is saved.
        return action.getApproveData(sp.getString("loginid",""));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        // A null result, or a code other than 1, leaves the rows as they were, with the dialog
        // already closed.
        if(result!=null){
            ApproveResponse response = (ApproveResponse) result;
            if(response.getCode() == 1){
                updateUI(response.getData());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    /**
     * Each box shows the raw status string from the server. A row is checked only when its status
     * is "已通过" (passed), and it can be tapped only when its status is "未认证" (not verified). Any
     * other status therefore gives an unchecked row that cannot be opened.
     */
    private void updateUI(ApproveResponse.DataBean data){
        cb0.setText(data.getIdentity());
        cb1.setText(data.getEducation());
        cb2.setText(data.getEstate());
        cb3.setText(data.getCar());
        cb4.setText(data.getInstitution());
        cb5.setText(data.getDeposit());
        cb6.setText(data.getHeight());
        cb7.setText(data.getCompany());
        cb8.setText(data.getAssets());
        boolean identityUnverified = StringUtil.isEquals("未认证",data.getIdentity());
        boolean educationUnverified = StringUtil.isEquals("未认证",data.getEducation());
        boolean estateUnverified = StringUtil.isEquals("未认证",data.getEstate());
        boolean carUnverified = StringUtil.isEquals("未认证",data.getCar());
        boolean institutionUnverified = StringUtil.isEquals("未认证",data.getInstitution());
        boolean depositUnverified = StringUtil.isEquals("未认证",data.getDeposit());
        boolean heightUnverified = StringUtil.isEquals("未认证",data.getHeight());
        boolean companyUnverified = StringUtil.isEquals("未认证",data.getCompany());
        boolean assetsUnverified = StringUtil.isEquals("未认证",data.getAssets());
        boolean identityPassed = StringUtil.isEquals("已通过",data.getIdentity());
        boolean educationPassed = StringUtil.isEquals("已通过",data.getEducation());
        boolean estatePassed = StringUtil.isEquals("已通过",data.getEstate());
        boolean carPassed = StringUtil.isEquals("已通过",data.getCar());
        boolean institutionPassed = StringUtil.isEquals("已通过",data.getInstitution());
        boolean depositPassed = StringUtil.isEquals("已通过",data.getDeposit());
        boolean heightPassed = StringUtil.isEquals("已通过",data.getHeight());
        boolean companyPassed = StringUtil.isEquals("已通过",data.getCompany());
        boolean assetsPassed = StringUtil.isEquals("已通过",data.getAssets());
        cb0.setChecked(identityPassed);
        cb1.setChecked(educationPassed);
        cb2.setChecked(estatePassed);
        cb3.setChecked(carPassed);
        cb4.setChecked(institutionPassed);
        cb5.setChecked(depositPassed);
        cb6.setChecked(heightPassed);
        cb7.setChecked(companyPassed);
        cb8.setChecked(assetsPassed);
        findViewById(R.id.item0).setEnabled(identityUnverified);
        findViewById(R.id.item1).setEnabled(educationUnverified);
        findViewById(R.id.item2).setEnabled(estateUnverified);
        findViewById(R.id.item3).setEnabled(carUnverified);
        findViewById(R.id.item4).setEnabled(institutionUnverified);
        findViewById(R.id.item5).setEnabled(depositUnverified);
        findViewById(R.id.item6).setEnabled(heightUnverified);
        findViewById(R.id.item7).setEnabled(companyUnverified);
        findViewById(R.id.item8).setEnabled(assetsUnverified);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the detail screen reports RESULT_CODE; any other result code leaves
        // the page unchanged.
        if(resultCode == ApproveDetailActivity.RESULT_CODE){
            LoadDialog.show(this);
            request(REQUEST_CODE,true);
        }
    }
}
