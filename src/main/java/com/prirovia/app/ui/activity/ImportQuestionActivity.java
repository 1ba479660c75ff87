/*
 * Runs a fourteen-question form whose keys are listed in nameList, using the type from the
 * launching intent (2 if absent). On the first load, getUserImportantData reads the user's saved
 * fields by reflection, flags each filled one and moves position to the first gap, so questions
 * already answered are skipped. Each step then shows the first unflagged key through
 * getUserQuestionData and initData. A saved answer taps Next, which flags the step and jumps past
 * flagged ones. When no question is left, the activity sets RESULT_OK and finishes, handing that
 * result back to the screen that started it.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.QuestionResponse;
import com.prirovia.app.server.response.UserImportantResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/*
 * 重要信息
 * */

public class ImportQuestionActivity extends BaseActivity {
    private LinearLayout list;
    private TextView title, tip, mNext_btn;
    private boolean isCheck = false;
    private ScrollView scrollView;
    /**
     * Index into flags and nameList of the question on screen.
     */
    private int position = 0;
    /**
     * One entry per name in nameList, in the same order. An entry is true when the field was
     * already filled or has been answered here.
     */
    private boolean[] flags;
    /**
     * Replaced in onCreate by the intent extra, and passed to every SealAction call.
     */
    int type = 2;
    /**
     * Each name must be a declared String field of UserImportantResponse.Data, because the restore
     * step looks the fields up by reflection. The order must also match the chain in initQuestion.
     */
    List<String> nameList = Arrays.asList("bust", "waist", "hipline", "deposit", "expenses", "personal_net_assets", "house_net_assets",
            "father_zy", "mother_zy", "house_count", "car_price", "love_times", "single_time", "is_mind_married");

    public static void start(Context context, int type) {
        context.startActivity(buildIntent(context, type));
    }

    /**
     * Puts type into the extra that onCreate reads back.
     */
    public static Intent buildIntent(Context context, int type) {
        Intent intent = new Intent(context, ImportQuestionActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    private final Handler handler = new Handler(Looper.myLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.question);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_import_question);
        type = getIntent().getIntExtra("type", 2);
        initView();
        setHeadVisibility(View.GONE);
        // Passing true makes this first fetch restore progress from the saved fields. Later
        // fetches pass false, so the flags are kept.
        getUserImportantData(true);
    }

    private void initView() {
        // Fourteen entries, matching the size of nameList.
        flags = new boolean[14];
        title = findViewById(R.id.question_title);
        tip = findViewById(R.id.question_tip);
        list = findViewById(R.id.list);
        scrollView = findViewById(R.id.scroll);
        list.setVerticalScrollBarEnabled(true);
        mNext_btn = findViewById(R.id.next_btn);
        mNext_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a tap once the form is past its last index.
                if (position >= flags.length) {
                    return;
                }
                flags[position] = true;
                // Moves on to the next unanswered question, the one initQuestion shows.
                do {
                    position++;
                } while (position < flags.length && flags[position]);
                // Example: if questions 12 and 13 are already flagged, answering question 11 walks
                // position up to 14, which ends the form here.
                if (position == flags.length) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                getUserImportantData(false);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            if (position <= 0) {
                return;
            }
            // Unflags the current and the previous question; every question before position is
            // flagged, so initQuestion then reopens the previous one. A previous field that was
            // restored as filled is unflagged too, so it is asked again.
            flags[position] = false;
            position--;
            flags[position] = false;
            getUserImportantData(false);
        });
    }

    /**
     * isInit is true only for the call from onCreate.
     */
    private void getUserImportantData(boolean isInit) {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ImportQuestionActivity.this).getUserImportantData(loginId, type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserImportantResponse response = (UserImportantResponse) result;
                if (response.getCode() == 1) {
                    UserImportantResponse.Data data = response.getData();
                    try {
                        if (isInit) {
                            // 按字段是否已填写恢复答题进度
                            for (int i = 0; i < nameList.size(); i++) {
                                String fieldName = nameList.get(i);
                                // getDeclaredField throws when Data has no field of that name, and
                                // the cast throws for a non-String field; either case lands in the
                                // catch below, and then no question loads. A null or empty value
                                // counts as unanswered.
                                Field f = data.getClass().getDeclaredField(fieldName);
                                f.setAccessible(true);
                                String value = (String) f.get(data);
                                flags[i] = !TextUtils.isEmpty(value);
                                if (i == 0) continue;
                                // Sets position to the first empty field, the question initQuestion
                                // shows. For example, filled, filled, empty gives position 2. If
                                // the first field is empty, position stays 0.
                                if (flags[i - 1] && !flags[i] && flags[position]) {
                                    position = i;
                                }
                            }
                        }

                        // Runs on every load. It picks the question from flags alone.
                        initQuestion(response);

                    } catch (Exception e) {
                        // The error is only printed; the user sees no message and the screen does
                        // not change.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(ImportQuestionActivity.this, "获取失败");
            }
        });
    }

    /**
     * Shows the first unflagged question, the one at position.
     */
    private void initQuestion(UserImportantResponse response) {
        if (!flags[0]) {
            getUserQuestionData("bust");
        } else if (!flags[1]) {
            getUserQuestionData("waist");
        } else if (!flags[2]) {
            getUserQuestionData("hipline");
        } else if (!flags[3]) {
            getUserQuestionData("deposit");
        } else if (!flags[4]) {
            getUserQuestionData("expenses");
        } else if (!flags[5]) {
            getUserQuestionData("personal_net_assets");
        } else if (!flags[6]) {
            getUserQuestionData("house_net_assets");
        } else if (!flags[7]) {
            getUserQuestionData("father_zy");
        } else if (!flags[8]) {
            getUserQuestionData("mother_zy");
        } else if (!flags[9]) {
            getUserQuestionData("house_count");
        } else if (!flags[10]) {
            getUserQuestionData("car_price");
        } else if (!flags[11]) {
            getUserQuestionData("love_times");
        } else if (!flags[12]) {
            getUserQuestionData("single_time");
        } else if (!flags[13]) {
            getUserQuestionData("is_mind_married");
        } else {
            // Reached straight away on the first load when all fourteen fields are already filled.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * name is kept so that the chosen answer is saved under the same key.
     */
    private void getUserQuestionData(String name) {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ImportQuestionActivity.this).getUserQuestionData(loginId, type, name);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                QuestionResponse response = (QuestionResponse) result;
                if (response.getCode() == 1) {
                    initData(response, name);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(ImportQuestionActivity.this, "获取失败");
            }
        });
    }

    /**
     * Index 0 of the data is the title, index 1 is the tip, and the answer texts start at index 2.
     */
    private void initData(QuestionResponse response, String name) {
        list.removeAllViews();
        title.setText(response.getData().get(0));
        tip.setText(response.getData().get(1));
        for (int i = 2; i < response.getData().size(); i++) {
            Button button = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
            params.topMargin = 40;
            button.setLayoutParams(params);
            button.setTextColor(Color.parseColor("#93969B"));
            button.setBackgroundResource(R.drawable.question_btn);
            button.setText(response.getData().get(i));
            int answerIndex = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCheck lets only the first tap through until the save replies or a new
                    // question is built.
                    if (!isCheck) {
                        isCheck = true;
                        button.setTextColor(Color.parseColor("#EEE0BA"));
                        button.setBackgroundResource(R.drawable.question_btn_click);
                        updateUserData(name, response.getData().get(answerIndex));
                    }
                }
            });
            list.addView(button);
            // Example: 13 entries give 11 answers, which is more than ten, and (13 - 2) / 2 = 5,
            // so the list scrolls to the button at index 5, the fourth answer.
            if (i == (response.getData().size() - 2) / 2 && response.getData().size() - 2 > 10) {
                // Delayed by 100 ms so the newly added button has been laid out before getTop is
                // read.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, button.getTop());
                    }
                }, 100);

            }
        }
        // Cleared after the buttons are built, so the new question accepts a tap.
        isCheck = false;
    }

    private void updateUserData(String key, String value) {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ImportQuestionActivity.this).updateUserData(loginId, type, key, value);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.getCode() == 1) {
                    // Advances only when the server accepts the answer. On failure, another
                    // answer can be chosen.
                    mNext_btn.performClick();
                } else {
                    isCheck = false;
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // A network failure also frees the page and shows a toast.
                isCheck = false;
                NToast.shortToast(ImportQuestionActivity.this, "获取失败");
            }
        });
    }

}
