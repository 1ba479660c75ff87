/*
 * Takes a complaint reason about a user and sends it after a two-button confirmation. start()
 * opens this screen for a result with the imId and project_id extras, which onCreate reads.
 * complain() sends the stored login id, those two ids and the reason through SealAction on the
 * AsyncTaskManager background step. The screen finishes only when the reply code is 1.
 */
package com.prirovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityEditDescBinding;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.utils.DialogFactory;

public class ComplainActivity  extends AppCompatActivity {

    private ActivityEditDescBinding mBinding;
    private String mImId;
    /**
     * Opened here from the config file because this activity extends AppCompatActivity and
     * inherits no preferences field.
     */
    private SharedPreferences sp;
    private String mProject_id;
    public static void start(Activity activity, String imId,String projectId){
        // Launched with request code 100 so the caller's onActivityResult can recognise this
        // screen; no result data is set here.
        activity.startActivityForResult(new Intent(activity,ComplainActivity.class).putExtra("imId",imId).putExtra("project_id",projectId),100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding= DataBindingUtil.setContentView(this, R.layout.activity_edit_desc);
        mBinding.text.setText("投诉");
        mBinding.editValue.setHint("请输入投诉的原因");
        mBinding.btn.setVisibility(View.VISIBLE);
        mBinding.btn.setText("确定投诉");
        mImId=getIntent().getStringExtra("imId");
        sp=getSharedPreferences("config",MODE_PRIVATE);
        mProject_id=getIntent().getStringExtra("project_id");
        mBinding.btn.setOnClickListener(v->{
           // The reason is read once, at click time, and captured by the dialog callback, so edits
           // made while the dialog is open are not sent.
           String content= mBinding.editValue.getText().toString();
           if (TextUtils.isEmpty(content)){
               NToast.shortToast(this,"理由不能为空");
               return;
           }
            DialogFactory.createTwoBtnDialog(this,"是否确定投诉此用户","取消","确定")
                    .setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                        @Override
                        public void callback(int index) {
                            // Index 0, the first button, does nothing here; only index 1 sends the
                            // complaint.
                            if (index==0){


                            }else if (index==1){
                                complain(content);

                            }
                        }
                    })
                    .show();

        });






    }

   final void complain(String content){
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String userId = sp.getString("loginid", "");
                return new SealAction(ComplainActivity.this).complain(userId,mImId,mProject_id,content);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.shortToast(ComplainActivity.this, response.getMsg());
                // Any other code leaves the screen open with the server message shown, so the user
                // can retry.
                if (response.getCode() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(ComplainActivity.this, "获取失败");
            }
        });
    }


}
