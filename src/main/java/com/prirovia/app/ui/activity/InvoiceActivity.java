/*
 * Collects six invoice fields and submits them with the stored uid. submit copies the text of each
 * EditText into the matching String field, checks the fields in a fixed order, and only if none is
 * empty shows the load dialog and calls request with code 200. doInBackground then sends those
 * copied strings, and onSuccess and onFailure both dismiss the dialog.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.utils.StringUtil;

public class InvoiceActivity extends BaseActivity {


    private EditText etname, etnumber, etprice, etinvoice_title, etregist_number, etaddress;
    /**
     * Snapshots filled in by submit; doInBackground reads these, not the EditTexts, so they must
     * be set before request runs.
     */
    private String name, number, price, invoice_title, regist_number, address;
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        setTitle("发票");
        // Read once at creation, so the uid sent is whatever was stored when the screen opened.
        uid = sp.getString("loginid", "");
        etname = findViewById(R.id.etname);
        etnumber = findViewById(R.id.etnumber);
        etprice = findViewById(R.id.etprice);
        etinvoice_title = findViewById(R.id.etinvoice_title);
        etregist_number = findViewById(R.id.etregist_number);
        etaddress = findViewById(R.id.etaddress);
    }



    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.getInvoiceResponse(uid, name, number, price, invoice_title, regist_number, address);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        // A null result shows a generic failure toast; code 1 shows the server message and closes
        // the form, while any other code shows the message and keeps the input for another try.
        if (result!=null){
            BaseResponse response = (BaseResponse) result;
            if (response.getCode() == 1){
                showToast(response.getMsg());
                finish();
            }else {
                showToast(response.getMsg());
            }
        }else {
            showToast("提交失败");
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Dismisses the dialog so the form can be submitted again after a failed request.
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(this);
    }

    public void submit(View view){
        name = etname.getText().toString();
        number = etnumber.getText().toString();
        price = etprice.getText().toString();
        invoice_title = etinvoice_title.getText().toString();
        regist_number = etregist_number.getText().toString();
        address = etaddress.getText().toString();

        // Only the first empty field in this order is reported; with name and price both empty,
        // just the name message is shown.
        if (StringUtil.isEmpty(name)) {
            showToast("姓名不能为空");
        } else if (StringUtil.isEmpty(number)) {
            showToast("联系电话不能为空");
        } else if (StringUtil.isEmpty(price)){
            showToast("金额不能为空");
        }else if (StringUtil.isEmpty(invoice_title)){
            showToast("发票抬头不能为空");
        }else if (StringUtil.isEmpty(regist_number)){
            showToast("税务登记号不能为空");
        }else if (StringUtil.isEmpty(address)){
            showToast("邮寄地址不能为空");
        }else {
            // The dialog is shown before the request, and both onSuccess and onFailure dismiss it.
            LoadDialog.show(this);
            request(200,true);
        }
    }
}
