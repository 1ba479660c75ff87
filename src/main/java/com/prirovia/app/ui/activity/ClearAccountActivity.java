/*
 * Lets the user close their account. The shared edit-description layout is relabelled to ask for a
 * reason, and its button opens a confirm dialog whose confirm button stays disabled during a
 * 15-second countdown. Confirming dismisses the dialog and sends the stored login id and the typed
 * reason through SealAction on the AsyncTaskManager background step. A reply code of 1 wipes the
 * preferences in sp, posts EventExit on the default EventBus, moves to SplashActivity and finishes
 * this screen; any other result only shows a toast. The timer is kept in a field so the dialog's
 * destroy listener can stop it.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.prirovia.app.R;
import com.prirovia.app.model.EventExit;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class ClearAccountActivity extends BaseActivity {


    private TextView text;
    private EditText editValue;
    private TextView saveBtn;
    /**
     * Created each time the dialog builds its view and kept here so the dialog's destroy listener
     * can stop it; it stays null until the first dialog is built.
     */
    private CountDownTimer mCountDownTimer;
    private Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        // Reuses the edit-description layout: the header is hidden and the button is made visible,
        // so the screen reads as a single reason form.
        setContentView(R.layout.activity_edit_desc);

        text = findViewById(R.id.text);
        text.setText("注销账户");
        editValue=findViewById(R.id.edit_value);
        editValue.setHint("请输入注销账户的原因");
        saveBtn=findViewById(R.id.save_btn);
        btn=findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and zero-length text as empty, so a blank
                // field only gets a toast and no dialog opens; text of only spaces is not empty
                // and passes.
                if (TextUtils.isEmpty(editValue.getText())){
                    NToast.shortToast(ClearAccountActivity.this,"理由不能为空");
                }else {
                    NiceDialog.init().setLayoutId(R.layout.dialog_two_button_lay)
                            .setDestroyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stops the countdown once the dialog is torn down, so onTick
                                    // and onFinish stop writing to a button that is no longer
                                    // shown.
                                    mCountDownTimer.cancel();
                                }
                            })
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                    TextView tvTitle=holder.getView(R.id.tvTitle);
                                    tvTitle.setText("您确定要注销此账户吗？");
                                    Button confirmBtn=holder.getView(R.id.btn1);
                                    // Only the timer's onFinish enables confirm, so the account
                                    // cannot be closed until the 15 seconds have run out.
                                    confirmBtn.setEnabled(false);
                                    mCountDownTimer=new CountDownTimer(15000,1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Integer division drops the fraction: 9800 ms left
                                            // gives 9, and the button reads (9s).
                                            long time=millisUntilFinished/1000;
                                            confirmBtn.setText("("+time+"s)");
                                        }
                                        @Override
                                        public void onFinish() {
                                            confirmBtn.setText("确定");
                                            confirmBtn.setEnabled(true);

                                        }
                                    };

                                    mCountDownTimer.start();
                                    holder.setOnClickListener(R.id.btn0, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // The reason is read from editValue inside
                                            // doInBackground, so the request sends the field's
                                            // text at the moment the request runs.
                                            AsyncTaskManager.getInstance(ClearAccountActivity.this).request(251, true, new OnDataListener() {
                                                @Override
                                                public Object doInBackground(int requestCode, String id) throws HttpException {
                                                    String userId = ClearAccountActivity.this.getSharedPreferences("config", MODE_PRIVATE).getString("loginid", "");
                                                    return new SealAction(ClearAccountActivity.this).clearAccount(userId, editValue.getText().toString());
                                                }

                                                @Override
                                                public void onSuccess(int requestCode, Object result) {
                                                    BaseResponse response = (BaseResponse) result;
                                                    NToast.shortToast(ClearAccountActivity.this, response.getMsg());
                                                    // Only code 1 counts as success; any other code
                                                    // leaves the screen open with the server message
                                                    // from the toast above.
                                                    if (response.getCode() == 1) {
                                                        // commit() writes synchronously, so the stored
                                                        // values are gone before EventExit is posted and
                                                        // SplashActivity is started.
                                                        sp.edit().clear().commit();
                                                        EventBus.getDefault().post(new EventExit());
                                                        BaseActivity.staticActivity3(SplashActivity.class,ClearAccountActivity.this);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(int requestCode, int state, Object result) {
                                                    // A failed request leaves the screen and the typed
                                                    // reason as they were, so the user can confirm
                                                    // again.
                                                    NToast.shortToast(ClearAccountActivity.this, "获取失败");
                                                }
                                            });
                                        }
                                    });
                                }
                            })
                            .setMargin(20)//dialog左右两边到屏幕边缘的距离（单位：dp）
                            .show(getSupportFragmentManager());

                }

            }
        });

    }

}
