/*
 * Lets the user set match search options and then start matching, after a server check that may
 * first require agreeing to a terms page and paying. On create it loads the option list and builds
 * one tappable row per option; picking a value in a bottom menu sends that key and value to the
 * server at once. The enter button sends the same keyword call with an empty key and value: code
 * -1 opens the terms dialog, whose agree button opens the payment screen, and any other code
 * starts matching. A "pay_success" broadcast, registered in onCreate and removed in onDestroy,
 * also starts matching. Every request reads the user id from the "config" preferences under
 * "loginid".
 */
package com.prirovia.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityMatchSettingBinding;
import com.prirovia.app.model.GetKeywordResponse;
import com.prirovia.app.model.RadarSearchOptionResponse;
import com.prirovia.app.model.RadarStatusResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.utils.DialogFactory;

import java.util.List;

public class MatchSettingActivity extends AppCompatActivity {

    /**
     * Launch types read from the "type" extra; only TYPE_MATCHING makes a successful start open
     * the matching screen before this one closes.
     */
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_MATCHING = 2;
    /**
     * Launch type; TYPE_FINISH when the extra is absent. It is read only in startMatching's
     * success callback.
     */
    int mType;

    /**
     * Puts the type in the "type" extra that onCreate reads back.
     */
    public static void start(Activity activity,int type){
        activity.startActivity(new Intent(activity,MatchSettingActivity.class).putExtra("type",type));
    }

    private ActivityMatchSettingBinding mBinding;
    private SharedPreferences sp;
    /**
     * Used only to build the terms page URL in commit's dialog; each request builds its own
     * SealAction.
     */
    private SealAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       mBinding= DataBindingUtil.setContentView(this,R.layout.activity_match_setting);
       sp=getSharedPreferences("config", Context.MODE_PRIVATE);

       mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
       mBinding.btnEnter.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               commit();
           }
       });


        // The refund button is visible only while getOrderStatus reports pay_status "1". Callback
        // index 1 is taken as confirmation; any other index does nothing.
        mBinding.btnRefound.setOnClickListener(v -> {
            DialogFactory.createTwoBtnDialog(this,"是否退款？",
                    "取消","确定").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                @Override
                public void callback(int index) {
                    if (index==1){
                        refundOrder();
                    }
                }
            }).show();
        });


       // The options request is sent here, and its rows are added to llContent only when the
       // response arrives.
       getOption();

       mType=getIntent().getIntExtra("type",TYPE_FINISH);

       // Whatever broadcasts "pay_success" makes this screen start matching while it exists, for
       // example after the payment opened from commit's dialog.
       BroadcastManager.getInstance(this).addAction("pay_success", new BroadcastReceiver() {
           @Override
           public void onReceive(Context context, Intent intent) {
               startMatching();
           }
       });

        action=new SealAction(this);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the action stops the receiver from calling startMatching for a destroyed
        // screen.
        BroadcastManager.getInstance(this).destroy("pay_success");
    }

    /**
     * 开始匹配
     */
    private void startMatching(){
        // When the server starts matching the screen finishes; with TYPE_MATCHING it first opens
        // the live matching screen. A refusal shows the server's message.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchSettingActivity.this).matchingUser(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.getCode() != 1) {
                    NToast.shortToast(MatchSettingActivity.this, response.getMsg());
                    return;
                }
                if (mType==TYPE_MATCHING){
                    MatchingUserActivity.start(MatchSettingActivity.this);
                }
                finish();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MatchSettingActivity.this,"获取失败");
            }
        });
    }

    /**
     * 获取订单状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the refund button is refreshed after returning from payment or
        // after a refund.
        getOrderStatus();
    }

    /**
     * 退款
     */
    void refundOrder(){
        // Shows the server's message whatever its code, then re-reads the order status so the
        // refund button is shown or hidden to match the new state.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchSettingActivity.this).radarRefund(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.shortToast(MatchSettingActivity.this,response.getMsg());
                getOrderStatus();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MatchSettingActivity.this,"获取失败");
            }
        });
    }


    /**
     * 获取订单状态
     */
    private void getOrderStatus(){
        // Reads the order status only to decide whether the refund button is shown.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchSettingActivity.this).radarIndex(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                RadarStatusResponse response = (RadarStatusResponse) result;
                // Shown only when data.up.pay_status is exactly "1". Any other value hides it, and
                // so does null, because "1".equals(null) is false.
                mBinding.btnRefound.setVisibility("1".equals(response.getData().getUp().getPay_status())?View.VISIBLE:View.GONE);
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MatchSettingActivity.this,"获取失败");
            }
        });
    }

    /**
     * 检测是否已完成配置
     */

    private void commit(){

        // Asks the server whether matching can begin. Nothing is sent to the matching call until
        // this check passes or the payment broadcast arrives.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                // The key and value are empty here. commitOption uses the same call with a real
                // key and value.
                return new SealAction(MatchSettingActivity.this).getKeyword(userId,"","");
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                GetKeywordResponse response = (GetKeywordResponse) result;


                // Only code -1 opens the dialog. Codes 1 or 0, for example, go straight to
                // startMatching, which then does its own check and shows the server message if it
                // is refused.
                if (response.getCode()==-1){
                    NiceDialog.init()
                            .setLayoutId(R.layout.dialog_tip)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                                    WebView webView=holder.getView(R.id.tip_content);
                                    webView.loadUrl(action.getURL("about/matching.html"));
                                    holder.setOnClickListener(R.id.disagree_btn, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    holder.setOnClickListener(R.id.agree_btn, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                            // Passes the order type, the order id and -1 to the
                                            // payment screen. The flow comes back through the
                                            // "pay_success" receiver.
                                            DefraymentActivity.start(MatchSettingActivity.this,response.getData().getType(),response.getData().getOrderid(),-1);

                                        }
                                    });

                                }
                            })
                            .setMargin(20)
                            .setOutCancel(false)
                            .show(getSupportFragmentManager());
                }else{
                    // Any code other than -1 starts matching.
                    startMatching();
                }


            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MatchSettingActivity.this,"获取失败");
            }
        });

    }





    /**
     * Fetches the search options. On success every row is built by initOption.
     */
    private void getOption(){
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchSettingActivity.this).getSearch(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                RadarSearchOptionResponse response = (RadarSearchOptionResponse) result;
                initOption(response);
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MatchSettingActivity.this,"获取失败");
            }
        });
    }

    /**
     * Builds one row per option, in the order the server returns them. Rows are appended to
     * llContent, and an empty list adds none.
     */
    private void initOption(RadarSearchOptionResponse response){
        List<RadarSearchOptionResponse.DataDTO> data = response.getData();

        for (int i = 0; i < data.size(); i++) {
            RadarSearchOptionResponse.DataDTO dto = data.get(i);

            // attachToRoot is false, so the row takes its layout params from llContent but is
            // attached only by addView below.
            View row= LayoutInflater.from(this).inflate(R.layout.item_search_option,mBinding.llContent,false);

            TextView tvTitle=row.findViewById(R.id.tvTitle);
            TextView tvValue=row.findViewById(R.id.tvValue);
            // The option key is kept as the value view's tag, so commitOption can send it later
            // without another lookup. A null key becomes the string "null" there, because of the
            // +"" concatenation.
            tvValue.setTag(dto.getKey());
            tvValue.setText(dto.getValue());
            tvTitle.setText(dto.getTitle());
            row.setOnClickListener(v -> {
                // The option strings are copied into an array for the bottom menu. The chosen text
                // replaces the shown value before it is sent.
                BottomMenu.show(this, dto.getOption().toArray(new String[dto.getOption().size()]), new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // This must run before commitOption, because commitOption reads the new
                        // value from the view's text.
                        tvValue.setText(text);

                        commitOption(tvValue);
                    }
                });
            });


            mBinding.llContent.addView(row);
        }
    }

    /**
     * 提交选项
     */
    void commitOption(TextView v){
        // Sends one option's new value. The success response is not inspected, and a failure only
        // shows a toast; the view keeps the chosen text either way.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                // The key comes from the view's tag and the value from its current text.
                return new SealAction(MatchSettingActivity.this).getKeyword(userId,v.getTag()+"",v.getText().toString());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MatchSettingActivity.this,"获取失败");
            }
        });
    }


}
