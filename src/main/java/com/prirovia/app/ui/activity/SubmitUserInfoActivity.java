/*
 * Collects a new user's profile into a SubmitUserInfoRequest keyed by the connect-result id of the
 * User passed in the intent: portrait, nickname, sex, age from a birthday and a lowercased id
 * typed in tv_my_qundao. Picking a portrait hands the file to BitmapUtils, which delivers its
 * Base64 form through the handler. Submit validates the form, sends it under SUBMIT_USER_INFO and,
 * only on code 1, chains an UP_LOAD_PORTRAIT upload of that Base64 string. A successful upload
 * updates the User, writes it to the config preferences and opens the main screen. Every call goes
 * through request(code); doInBackground picks the server call and onSuccess the follow-up by the
 * same codes.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.message.provider.BitmapUtils;
import com.prirovia.app.model.User;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.SetPortraitResponse;
import com.prirovia.app.server.response.SubmitUserInfoRequest;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.server.widget.LoadDialog;
import com.prirovia.app.server.widget.SelectableRoundedImageView;
import com.prirovia.app.ui.dialog.TwoCheckDialog;
import com.prirovia.app.utils.AgeUtil;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.StringUtil;
import com.prirovia.app.utils.UIUtil;
import com.yuyh.library.imgsel.ISNav;

import java.util.List;

public class SubmitUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private View rl_my_portrait;
    private SelectableRoundedImageView img_my_portrait;
    private EditText tv_my_qundao,tv_wx;
    private EditText tv_my_username;
    /**
     * Request code for the image selector; onActivityResult compares against it before reading the
     * chosen paths.
     */
    private final int REQUEST_LIST_CODE = 200;
    private View rl_sex;
    private View rl_birthday;
    private TextView tv_sex;
    private TextView tv_birthday;
    /**
     * Passed to the Base64 conversion and checked in handleMessage, so both places must use this
     * same value.
     */
    private static final int BASE64_READY = 100;
    private Uri selectUri;
    private BaseResponse baseResponse;
    private Button tv_submit;
    /**
     * Null until a picked portrait has been converted; validation blocks submit while it is empty,
     * and the portrait upload sends whatever it holds then.
     */
    private String base64Str;
    private User user;
    /**
     * Editor for the "config" preferences, created in onCreate and committed only in
     * saveUserInfoToLocal.
     */
    private SharedPreferences.Editor editor;

    /**
     * These values and SUBMIT_USER_INFO are the request codes switched on in doInBackground and
     * onSuccess, so all four must stay distinct.
     */
    public static final int UP_LOAD_PORTRAIT = 102;// 上传头像
    private final int UP_LOAD_NICK = 103;// 上传昵称
    private final int UP_LOAD_SEX = 104;// 上传性别
    private TwoCheckDialog twoCheckDialog;
    private SubmitUserInfoRequest submitUserInfoRequest;
    public static final int SUBMIT_USER_INFO = 101;
    /**
     * The handler receives the Base64 portrait on the looper it was built on; the submit uploads it
     * after the form.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BASE64_READY) {
                base64Str = (String) msg.obj;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_user_info);
        setHeadVisibility(View.GONE);
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        // The User must be present under "parcable"; its connect-result id goes into the request
        // before any field is edited, and validation rejects submit if that id is empty.
        user = getIntent().getParcelableExtra("parcable");
        submitUserInfoRequest = new SubmitUserInfoRequest();
        submitUserInfoRequest.setUser_id(user.getConnectResultId());

        initView();
        setListener();

        // The prefilled sex is only shown in tv_sex, not copied into the request, and the
        // prefilled image is not Base64. The sex dialog and the portrait picker must therefore
        // still be used before validation passes.
        Glide.with(this).load(user.getImage()).into(img_my_portrait);
        tv_my_username.setText(user.getNickName());
        Editable editable = tv_my_username.getText();
        tv_my_username.setSelection(editable.length());
        tv_my_username.requestFocus();
        tv_sex.setText(user.getSex());

    }

    private void setListener() {
        rl_my_portrait.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        tv_my_qundao.setOnClickListener(this);
    }

    private void initView() {
        rl_my_portrait = findViewById(R.id.rl_my_portrait);
        img_my_portrait = findViewById(R.id.img_my_portrait);
        tv_my_username = findViewById(R.id.tv_my_username);
        tv_my_qundao = findViewById(R.id.tv_my_qundao);
        rl_sex = findViewById(R.id.rl_sex);
        tv_submit = findViewById(R.id.tv_submit);
        rl_birthday = findViewById(R.id.rl_birthday);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_wx = findViewById(R.id.tv_my_wx);
        // Sends the nickname on its own under UP_LOAD_NICK when the action id matches, and returns
        // false so the editor's default handling still runs.
        tv_my_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    request(UP_LOAD_NICK);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_portrait:
                UIUtil.selectPicture(this, REQUEST_LIST_CODE, 1, false);
                break;
            case R.id.rl_sex:
                showSelectSexDialog();
                break;
            case R.id.rl_birthday:
                showSelectDateDialog();
                break;
            case R.id.tv_submit:
                // Nickname and the trimmed, lowercased id are copied into the request only at
                // submit time; sex, birthday and age were already stored by their dialogs.
                submitUserInfoRequest.setNickname(tv_my_username.getText().toString());
                submitUserInfoRequest.setChun_id(tv_my_qundao.getText().toString().trim().toLowerCase());
                // isHasEmpty returns the first failing message or null; only a result that
                // StringUtil.isEmpty accepts shows the loading dialog and starts the request.
                String result = isHasEmpty(submitUserInfoRequest);
                if (StringUtil.isEmpty(result)) {
                    LoadDialog.show(this, "正在提交用户信息到服务器");
                    request(SubmitUserInfoActivity.SUBMIT_USER_INFO);
                } else {
                    showToast(result);
                }
                break;
        }
    }

    /**
     * Checks in a fixed order (user id, portrait Base64, nickname, sex, age) and returns the
     * message for the first gap, so each tap reports one problem. Birthday and the typed id are
     * not checked.
     */
    public String isHasEmpty(SubmitUserInfoRequest req) {
        if (StringUtil.isEmpty(req.getUser_id())) {
            return "用户ID不能为空";
        }
        if (TextUtils.isEmpty(base64Str)) {
            return "头像不能为空";
        }

        if (StringUtil.isEmpty(req.getNickname())) {
            return "昵称不能为空";
        }
        if (StringUtil.isEmpty(req.getSex())) {
            return "性别为空";
        }
        if (StringUtil.isEmpty(req.getAge())) {
            return "年龄为空";
        }
        return null;
    }

    private void showSelectDateDialog() {
        DatePicker picker = new DatePicker(SubmitUserInfoActivity.this, DatePicker.YEAR_MONTH_DAY);
        picker.setCancelable(true);// 是否能取消
        picker.setCancelText("");
        picker.setTitleText("年龄");
        picker.setSubmitText("确定");
        picker.setRangeStart(1900, 1, 1);//开始时间
        picker.setRangeEnd(2100, 1, 1);//结束时间
        picker.setSelectedItem(1990, 9, 9);//当前选中

        picker.setCancelTextColor(getResources().getColor(R.color.black));
        picker.setSubmitTextColor(getResources().getColor(R.color.red_dark));
        picker.setTopBackgroundRes(R.drawable.bg_top_radius);
        picker.setBackgroundRes(R.drawable.bg_bottom_radius);
        picker.setGravity(Gravity.CENTER);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(final String selectYear, final String selectMonth, final String selectDay) {
                try {
                    // For a pick of 1990, 09, 09 the string is "1990-09-09", which is parsed and
                    // turned into an age. The label, birthday and age are all set only if parsing
                    // and age calculation succeed; otherwise the exception is printed and the
                    // earlier values stay.
                    String birthday = selectYear + "-" + selectMonth + "-" + selectDay;
                    int age = AgeUtil.getAge(AgeUtil.parse(birthday));
                    tv_birthday.setText(age + "");
                    submitUserInfoRequest.setBirthday(birthday);
                    submitUserInfoRequest.setAge(age + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        picker.show();
    }

    private void showSelectSexDialog() {
        submitUserInfoRequest.getSex();
        String male = "男";
        String female = "女";
        twoCheckDialog = DialogFactory.createTwoBtnDialog(SubmitUserInfoActivity.this, "性别", male, female, -1);
        twoCheckDialog.setClickContentCallback(new TwoCheckDialog.ClickContentCallback() {
            @Override
            public void callback(int index) {
                // Index 0 maps to label 男 and code "1", any other index to 女 and code "2";
                // saveUserInfoToLocal turns code "2" back into 女.
                String sexLabel = index == 0 ? "男" : "女";
                submitUserInfoRequest.setSex((index + 1) + "");
                tv_sex.setText(sexLabel);
                twoCheckDialog.dismiss();
            }
        });
        twoCheckDialog.show();
    }

    /**
     * Only the first returned path is used: it is shown in the portrait view at once, while its
     * Base64 arrives later through handler, and a submit before then fails validation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LIST_CODE) {
            if (data != null) {
                List<String> images = data.getStringArrayListExtra("result");
                if (images != null && !images.isEmpty()) {
                    selectUri = Uri.parse(images.get(0));
                    ISNav.getInstance().displayImage(SubmitUserInfoActivity.this, images.get(0), img_my_portrait);
                    BitmapUtils.fileToBase64(images.get(0), handler, BASE64_READY);
                }
            }
        }
    }

    /**
     * Returns the server call for each request code, or null for an unknown one; the portrait,
     * nickname and sex calls all use the connect-result id from the parcelled User.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case SubmitUserInfoActivity.SUBMIT_USER_INFO:
                return action.addPersonal(submitUserInfoRequest);
            case UP_LOAD_PORTRAIT:
                return action.setPortrait(user.getConnectResultId(), base64Str);
            case UP_LOAD_NICK:
                return action.setName(tv_my_username.getText().toString(), user.getConnectResultId());
            case UP_LOAD_SEX:
                return action.updateUserGender(user.getConnectResultId(), tv_sex.getText().toString());
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog is dismissed on every success, including the chained portrait upload,
        // which never shows its own.
        LoadDialog.dismiss(mContext);
        switch (requestCode) {
            case SubmitUserInfoActivity.SUBMIT_USER_INFO:
                if (result != null) {
                    // Success of the form does not finish this screen; the portrait upload must
                    // also return code 1 before the data is saved and the main screen opens.
                    baseResponse = (BaseResponse) result;
                    if (baseResponse.getCode() == 1) {
                        request(UP_LOAD_PORTRAIT);
                    } else {
                        showToast(baseResponse.getMsg());
                    }
                } else {
                    showToast("请求服务器失败");
                }
                break;
            case UP_LOAD_PORTRAIT://上传头像
                SetPortraitResponse setPortraitResponse = (SetPortraitResponse) result;

                if (setPortraitResponse.getCode() == 1) {
                    showToast(setPortraitResponse.getMsg());
                    // The upload's data replaces the User's image, so the portrait saved to
                    // preferences is the value the server returned, not the local path.
                    user.setImage(setPortraitResponse.getData());
                    saveUserInfoToLocal();
                    goToMain();
                } else {
                    NToast.shortToast(mContext, "设置头像请求失败");
                }

                break;
            case UP_LOAD_NICK:
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getCode() == 1) {
                    goToMain();
                } else {
                    NToast.shortToast(mContext, "设置头像请求失败");
                }
                break;
            case UP_LOAD_SEX:
                // For this code doInBackground's result is treated as a boxed int code rather than
                // a response object.
                int code = (int) result;
                if (code == 1) {
                    goToMain();
                } else {
                    NToast.shortToast(mContext, "设置头像请求失败");
                }
                break;
        }
    }

    /**
     * Copies the submitted fields into the User and writes them under the login keys; loginToken
     * is overwritten only when the User has a token, otherwise any stored token stays. commit
     * writes synchronously, so the values are on disk before goToMain starts the main screen.
     */
    private void saveUserInfoToLocal() {
        user.setNickName(submitUserInfoRequest.getNickname());
        user.setSex("2".equalsIgnoreCase(submitUserInfoRequest.getSex()) ? "女" : "男");
        user.setBirtyday(submitUserInfoRequest.getBirthday());
        user.setAge(submitUserInfoRequest.getAge());
        user.setChun_id(submitUserInfoRequest.getChun_id());
        if (!TextUtils.isEmpty(user.getmToken()))
            editor.putString("loginToken", user.getmToken());
        editor.putString("loginnickname", user.getNickName());
        editor.putString("loginphone", user.getPhone());
        editor.putString("loginPortrait", user.getImage());
        editor.putString("loginChunId", user.getChun_id());
        editor.putString("loginid", user.getConnectResultId());
        editor.putString("loginSex", user.getSex());
        editor.putString("loginAge", user.getAge());
        editor.commit();
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A failure only closes the loading dialog; the form stays open with its values for
        // another attempt.
        LoadDialog.dismiss(mContext);
    }

    /**
     * Finishing removes this form, so Back from the main screen does not return to it.
     */
    private void goToMain() {
        startActivity(new Intent(SubmitUserInfoActivity.this, MainActivity.class));
        finish();
    }
}
