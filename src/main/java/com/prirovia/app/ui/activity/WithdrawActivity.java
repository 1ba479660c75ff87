/*
 * Withdrawal screen: it first shows a hint with a ceiling of zero, then fetches the user's largest
 * allowed withdrawal and redraws the hint once that value arrives. The confirm button checks the
 * account, the name and the amount in that order. It then copies the three field texts into fields
 * and starts the withdrawal request, whose doInBackground reads those fields. Both requests share
 * doInBackground and onSuccess and are told apart by request code. A withdrawal answer with code 1
 * closes the screen.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.utils.StringUtil;

public class WithdrawActivity extends BaseActivity {
    private EditText etZfb,etName,etJinE;
    private static final int REQUEST_CODE=100,REQUEST_MAX_CODE=101;
    /**
     * Ceiling for one withdrawal. It stays 0 until the max request succeeds, so until then every
     * positive amount is refused.
     */
    private double max_deposit=0;
    private Button tv_login;
    private TextView tvAllTiXian;
    /**
     * Filled from the inputs on each confirm tap and read by doInBackground for REQUEST_CODE. The
     * amount goes to the server as typed, e.g. "50.00", not as the parsed number.
     */
    String alipay, name, money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setTitle("提现");
        tv_login = findViewById(R.id.tv_login);
        tvAllTiXian = findViewById(R.id.tvAllTiXian);
        etZfb = findViewById(R.id.etZfb);
        etName = findViewById(R.id.etName);
        etJinE = findViewById(R.id.etJinE);
        // Drawn first with max_deposit at 0, which reads "¥0.0"; onSuccess redraws it with the
        // fetched ceiling.
        showMaxWithdrawHint();
        setListener();
        request(REQUEST_MAX_CODE);
    }

    private void showMaxWithdrawHint() {
        // The span offsets below take the last four characters, 全部提现, as the link and the rest as
        // gray text, so they must change if this wording changes.
        String str = "本次最多可提现¥"+max_deposit+" ,全部提现";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Fills the amount field with the ceiling as Java prints a double, e.g. "50.0".
                etJinE.setText("" + max_deposit);
            }
        }, str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, str.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_start)), str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAllTiXian.setText(spannableString);
        // Without this movement method the ClickableSpan would receive no taps.
        tvAllTiXian.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setListener() {
        //确认提现
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money=etJinE.getText().toString();
                alipay=etZfb.getText().toString();
                name=etName.getText().toString();
                if(StringUtil.isEmpty(alipay)){
                    showToast("账户不能为空");
                    return;
                }
                if(StringUtil.isEmpty(name)){
                    showToast("姓名不能为空");
                    return;
                }
                if(StringUtil.isEmpty(money)){
                    showToast("金额不能为空");
                    return;
                }
                // Text that is no number, such as a lone ".", is refused like a zero amount; the
                // empty case is already handled above.
                double amount;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if(amount<=0){
                    showToast("金额必须大于0");
                    return;
                }
                // An amount equal to the ceiling passes: with a ceiling of 50.0, 50 is accepted
                // and 50.01 refused.
                if(max_deposit<amount){
                    showToast("提现额度不能大于最大额度");
                    return;
                }
                LoadDialog.show(WithdrawActivity.this,"正在提现...");
                request(REQUEST_CODE,true);
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode){
            case REQUEST_CODE:
                return action.getWithdraw(sp.getString("loginid",""), money, alipay, name);
            case REQUEST_MAX_CODE:
                return action.getMaxDeposit(sp.getString("loginid",""));
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Runs for both request codes, though only the withdrawal path shows the dialog here.
        LoadDialog.dismiss(this);
        switch (requestCode){
            case REQUEST_MAX_CODE:
                if(result!=null){
                    // The result must be a Double, which the cast unboxes; the hint is then
                    // redrawn with the new ceiling.
                    max_deposit= (double) result;
                    showMaxWithdrawHint();
                }else {
                    showToast("提现失败");
                }
                break;
            case REQUEST_CODE:
                if(result!=null){
                    BaseResponse response= (BaseResponse) result;
                    showToast(response.getMsg());
                    // The server message is shown whatever the code. Only code 1 closes the
                    // screen; with any other code the inputs stay for another try.
                    if(response.getCode()==1){
                        finish();
                    }
                }else {
                    showToast("提现失败");
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Clears the loading dialog so that a failed request does not leave it on screen.
        LoadDialog.dismiss(this);
    }


}
