/*
 * Walks the user through one group of profile questions, one per screen, chosen by the type extra
 * (1, 2 or 3). getUserAllData loads the group's key/value list and starts at the first key with an
 * empty value. initData then fetches that key's question through getUserQuestionData, and
 * fillQuestion turns it into a title, a tip and one button per option. Choosing an option saves it
 * through updateUserData, which stores the value locally and fires the next button to advance.
 * Past the last key the page closes, first opening the type's follow-up screen unless isOnly is
 * set.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityQuestionBinding;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.QuestionResponse;
import com.prirovia.app.server.response.UserDataAllResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

import java.util.List;

/**
 * 多问题
 */
public class AllQuestionActivity extends AppCompatActivity{
    /**
     * 当前问题的位置
     */
    private int currentPos;
    /**
     * Holds the "config" preferences; each background call reads "loginid" from it, defaulting to
     * an empty string.
     */
    private SharedPreferences sp;
    /**
     * 问题类型
     */
    private int mType;

    /**
     * Opens the page with isOnly false, so finishing the last question leads on to the type's next
     * screen.
     */
    public static void start(Context mContext, int type) {
        start(mContext,type,false);
    }

    /**
     * @param isOnly 为true 问题答完后直接关闭页面
     */
    public static void start(Context mContext, int type,boolean isOnly) {
        // onCreate reads these extras back, where a missing type defaults to 1 and a missing
        // isOnly to false.
        mContext.startActivity(new Intent(mContext, AllQuestionActivity.class).putExtra("type",type).putExtra("isOnly",isOnly));
    }
    /**
     * Filled by getUserAllData; currentPos indexes into it, and saved answers are written back
     * into its entries.
     */
    List<UserDataAllResponse.KeyValue> keyValues;
    private ActivityQuestionBinding mBinding;
    /**
     * 为true 问题答完后直接关闭页面
     */
    private boolean isOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.question);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        mType = getIntent().getIntExtra("type", 1);
        isOnly = getIntent().getBooleanExtra("isOnly", false);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_question);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);


        // Loads the key list; the first question is shown from the success callback of this
        // request.
        getUserAllData();

        mBinding.backBtn.setOnClickListener(v -> {
            //上一步
            if (currentPos <= 0) {
                return;
            }
            currentPos--;
            initData();
        });

        // Type 1 hides the next button, so there the user moves on only by choosing an option;
        // updateUserData still calls performClick, which runs this listener on a hidden button
        // too.
        mBinding.nextBtn.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        mBinding.nextBtn.setOnClickListener(v -> {
                // Before the key list has loaded there is nothing to move on to.
                if (keyValues == null) {
                    return;
                }
                //下一步
                currentPos++;
                // Past the last key, isOnly just closes the page; otherwise type 1 opens
                // WantEnterActivity, type 2 opens this page again for type 3, type 3 opens
                // MainActivity, and any other type only closes.
                if (currentPos >= keyValues.size()) {
                    if (isOnly) {
                        finish();
                        return;
                    }
                    //所有问题已答完
                    switch (mType) {
                        case 1:
                            startActivity(new Intent(this, WantEnterActivity.class));
                            break;
                        case 2:
                            start(this, 3);
                            break;
                        case 3:
                            startActivity(new Intent(this, MainActivity.class));
                            break;
                    }
                    finish();
                    return;
                }
                initData();

        });

    }


    /**
     * Fetches every profile group and keeps the one matching mType; the group title set here stays
     * until fillQuestion replaces it with the question's own title.
     */
    private void getUserAllData() {
        AsyncTaskManager.getInstance(this).request(251,
                true, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) {
                        String loginId = sp.getString("loginid", "");
                        return new SealAction(AllQuestionActivity.this).getUserDataAllB(loginId, mType);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        UserDataAllResponse data = (UserDataAllResponse) result;
                        UserDataAllResponse.Data userData = data.getData();
                        if (mType == 1) {
                            keyValues = userData.getBase();
                            mBinding.questionTitle.setText("基本资料");
                        } else if (mType == 2) {
                            keyValues = userData.getImportant();
                            mBinding.questionTitle.setText("详细资料");
                        } else if (mType == 3) {
                            keyValues = userData.getZoyq();
                            mBinding.questionTitle.setText("择偶要求");
                        }
                        // Starts at the first key with an empty value; if every value is filled,
                        // currentPos keeps its current value, 0 on first load. Example: values
                        // "x", "", "" give currentPos 1.
                        for (int i = 0; i < keyValues.size(); i++) {
                            //遍历   判断value空位
                            if (TextUtils.isEmpty(keyValues.get(i).getValue())) {
                                //并记录下位置
                                currentPos=i;
                                break;
                            }

                        }
                        initData();

                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.shortToast(AllQuestionActivity.this,"获取失败");
                    }
                });
    }
    /**
     * Looks up the key at currentPos and fetches its question. Any exception thrown here, such as
     * an out-of-range index on an empty list, opens WantEnterActivity and closes this page,
     * whatever the type.
     */
    private void initData() {
        try {
            getUserQuestionData(keyValues.get(currentPos).getKey());

        } catch (Exception e) {
            e.printStackTrace();
            //防止所有资料都填完  直接进入下一页
            startActivity(new Intent(this, WantEnterActivity.class));
            finish();
        }
    }

    private void getUserQuestionData(final String name) {
        AsyncTaskManager.getInstance(this).request(251,
                true, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) {
                        String loginId = sp.getString("loginid", "");
                        return new SealAction(AllQuestionActivity.this).getUserQuestionData(loginId, mType, name);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        QuestionResponse data = (QuestionResponse) result;
                        // Only a code of 1 redraws the page; any other code leaves the previous
                        // question on screen with no message.
                        if (data.getCode() == 1) {
                            fillQuestion(data, name);
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.shortToast(AllQuestionActivity.this,"获取失败");
                    }
                });
    }

    /**
     * The response list holds the title at index 0, the tip at index 1 and the options from index
     * 2 on, so a list of three entries yields one option button.
     */
    private void fillQuestion(final QuestionResponse questionResponse, final String name) {
        mBinding.list.removeAllViews();
        mBinding.questionTitle.setText(questionResponse.getData().get(0));
        mBinding.questionTip.setText(questionResponse.getData().get(1));
        int selectedIndex = 0;
        for (int i = 2; i < questionResponse.getData().size(); i++) {
            Button button = new Button(this);
            // The height is 150 px, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
            layoutParams.topMargin = 40;
            button.setLayoutParams(layoutParams);
            button.setTextColor(Color.parseColor("#93969B"));
            button.setBackgroundResource(R.drawable.question_btn);
            button.setText(questionResponse.getData().get(i));
            int optionIndex = i;

            //已选
            String storedValue = keyValues.get(currentPos).getValue();
            // An option equal to the stored value is drawn highlighted and gets no click listener,
            // so tapping it again sends nothing.
            if (questionResponse.getData().get(i).equals(storedValue)) {
                button.setTextColor(Color.parseColor("#EEE0BA"));
                button.setBackgroundResource(R.drawable.question_btn_click);
                // selectedIndex keeps the index of the selected option. It stays 0 when nothing
                // matches, and since i starts at 2 no scroll is posted then.
                selectedIndex = i;
                //未选
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交答案
                        updateUserData(name, questionResponse.getData().get(optionIndex));
                    }
                });
            }
            mBinding.list.addView(button);

            if (i == selectedIndex) {
                //滚动到已选项
                mBinding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls so the button's top sits two thirds of the way down the
                        // viewport: with a scroll height of 900 the offset is 900 / 3 * 2 = 600,
                        // so the target is button.getTop() - 600. The 100 ms delay gives layout
                        // time to place the new button before getTop is read.
                        mBinding.scroll.smoothScrollTo(0, button.getTop() - (mBinding.scroll.getHeight() / 3 * 2));
                    }
                }, 100);

            }
        }
    }

    /**
     * Saves one answer for the current key; storing and advancing happen only when the response
     * code is 1, and a failure shows a toast and stays on the same question.
     */
    private void updateUserData(final String key, final String value) {
        AsyncTaskManager.getInstance(this).request(251,
                true, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) {
                        String loginId = sp.getString("loginid", "");
                        return new SealAction(AllQuestionActivity.this).updateUserData(loginId, mType, key, value);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        BaseResponse data = (BaseResponse) result;
                        if (data.getCode() == 1) {
                            // The saved answer is kept, so going back marks it as chosen. After a
                            // successful save this reuses the next handler to move on, either to
                            // the next question or to the end-of-list navigation.
                            keyValues.get(currentPos).setValue(value);
                            mBinding.nextBtn.performClick();
                        }

                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.shortToast(AllQuestionActivity.this,"获取失败");
                    }
                });

    }
}
