/*
 * Lets the user edit a personal description and send it to the server. When the intent's "isAuth"
 * extra is true, the save button is shown and the field is filled from the "desc" extra. Tapping
 * save checks the text, then sends it with the stored login id in a background request. The
 * outcome is reported only by a toast; the screen stays open either way.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

public class EditDescActivity extends BaseActivity {

    private EditText editValue;

    private TextView saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_edit_desc);

        editValue = findViewById(R.id.edit_value);
        saveBtn = findViewById(R.id.save_btn);
        findViewById(R.id.layout_head).setVisibility(View.GONE);

        // A missing "isAuth" extra counts as false; then the save button's visibility and the
        // field's text stay as the layout defines them.
        boolean isAuth = getIntent().getBooleanExtra("isAuth", false);
        if (isAuth) {
            saveBtn.setVisibility(View.VISIBLE);

            String desc = getIntent().getStringExtra("desc");
            editValue.setText(desc);
            if (!TextUtils.isEmpty(desc)) {
                // Moves the cursor after the prefilled text. It is skipped for null or empty text,
                // since a null desc would throw on length().
                editValue.setSelection(desc.length());
            }
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is refused with a toast, and no request is made.
                if (TextUtils.isEmpty(editValue.getText().toString())) {
                    NToast.shortToast(EditDescActivity.this, "个人介绍不能为空");
                    return;
                }
                // The text checked above is the text sent, whatever is typed after the tap.
                final String desc = editValue.getText().toString();
                // The request code 2343 is handed back to each callback, but none of them reads
                // it.
                AsyncTaskManager.getInstance(EditDescActivity.this).request(2343, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) throws HttpException {
                        // The login id comes from the inherited shared preferences; a missing key
                        // sends "".
                        String uid = sp.getString("loginid", "");
                        return new SealAction(EditDescActivity.this).editDesc(uid, desc);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        // The server's message is shown whatever its code, and the activity is not
                        // closed.
                        BaseResponse baseResponse = (BaseResponse) result;
                        NToast.shortToast(EditDescActivity.this, baseResponse.getMsg());
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.shortToast(EditDescActivity.this, "保存失败");
                    }
                });
            }
        });

    }
}
