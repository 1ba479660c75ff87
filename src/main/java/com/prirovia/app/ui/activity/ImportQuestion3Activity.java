/*
 * Runs a nine-step questionnaire in a fixed order, showing one question per screen. Each step
 * first requests the user's couple data. initQuestion then picks the first unanswered key,
 * getUserQuestionData fetches that question, and initData turns its answers into buttons. Tapping
 * an answer sends it through updateUserData. A successful save taps Next, which marks the step
 * done and loads the next one; after the ninth step MainActivity opens and this screen closes.
 * Both buttons and initQuestion share flags and position, and isCheck stays set from a tap until
 * the server replies, so each question sends one answer.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.prirovia.app.server.response.UserCoupleResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

/*
 * 择偶要求问卷
 * */

public class ImportQuestion3Activity extends BaseActivity {
    private LinearLayout list;
    private TextView title, tip, mNext_btn;
    private boolean isCheck = false;
    private ScrollView scrollView;
    /**
     * Index into flags of the step on screen, from 0 up to 9. Reaching 9 ends the questionnaire.
     */
    private int position = 0;
    private String[] base;
    /**
     * One entry per step, set to true once that step's answer has been saved. Its order matches
     * the key chain in initQuestion.
     */
    private boolean[] flags;
    /**
     * Passed to every SealAction call on this screen along with the login id. It stays 3 here,
     * while ImportQuestionActivity uses 2 unless told otherwise.
     */
    int type = 3;

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, ImportQuestion3Activity.class);
    }

    /**
     * Bound to the looper of the thread that creates the activity, so the delayed scroll in
     * initData runs on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.question);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_import_question);
        initView();
        setHeadVisibility(View.GONE);
        getUserCoupleData();
    }

    private void initView() {
        // Nine entries, one per key, all starting false, so the first question shown is yq_car.
        flags = new boolean[9];
        title = findViewById(R.id.question_title);
        tip = findViewById(R.id.question_tip);
        list = findViewById(R.id.list);
        scrollView = findViewById(R.id.scroll);
        list.setVerticalScrollBarEnabled(true);
        mNext_btn = findViewById(R.id.next_btn);
        base = new String[]{"yq_car", "yq_house", "yq_marital", "yq_age", "yq_length", "yq_shape", "yq_income", "yq_education", "yq_live"};
        mNext_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a tap after the last step, when flags[position] would be out of range.
                if (position >= flags.length) {
                    return;
                }
                flags[position] = true;
                position++;
                // Example: on step 8 (yq_live) the tap flags it and position becomes 9, so
                // MainActivity opens instead of another fetch.
                if (position == flags.length) {
                    startActivity(new Intent(ImportQuestion3Activity.this, MainActivity.class));
                    finish();
                    return;
                }
                getUserCoupleData();
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(v -> {
            if (position <= 0) {
                return;
            }
            // Clears both the current and the previous step, so initQuestion, which shows the
            // first unflagged step, reopens the previous question. From step 3, flags 2 and 3
            // become false and position becomes 2.
            flags[position] = false;
            position--;
            flags[position] = false;
            getUserCoupleData();
        });
    }

    private void getUserCoupleData() {
        // Request code 251 is used by every request on this screen. Only a response code of 1
        // moves on; any other code leaves the screen as it is, with no message.
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ImportQuestion3Activity.this).getUserCoupleData(loginId, type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserCoupleResponse response = (UserCoupleResponse) result;
                if (response.getCode() == 1) {
                    initQuestion(response);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(ImportQuestion3Activity.this, "获取失败");
            }
        });
    }

    /**
     * Chooses the question from flags alone: the first false entry decides the key. With all nine
     * flagged, it closes this screen and opens MainActivity.
     */
    private void initQuestion(UserCoupleResponse response) {
        if (!flags[0]) {
            getUserQuestionData("yq_car");
        } else if (!flags[1]) {
            getUserQuestionData("yq_house");
        } else if (!flags[2]) {
            getUserQuestionData("yq_marital");
        } else if (!flags[3]) {
            getUserQuestionData("yq_age");
        } else if (!flags[4]) {
            getUserQuestionData("yq_length");
        } else if (!flags[5]) {
            getUserQuestionData("yq_shape");
        } else if (!flags[6]) {
            getUserQuestionData("yq_income");
        } else if (!flags[7]) {
            getUserQuestionData("yq_education");
        } else if (!flags[8]) {
            getUserQuestionData("yq_live");
        } else {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * name is carried through so that the chosen answer is saved under the same key it was asked
     * for.
     */
    private void getUserQuestionData(String name) {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ImportQuestion3Activity.this).getUserQuestionData(loginId, type, name);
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
                NToast.shortToast(ImportQuestion3Activity.this, "获取失败");
            }
        });
    }

    /**
     * The data list holds the title at index 0, the tip at index 1 and the answer texts from index
     * 2 on, so it needs at least two entries.
     */
    private void initData(QuestionResponse response, String name) {
        // Clears the previous question's buttons so that answers do not pile up across steps.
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
            // A local copy the listener can capture, because i keeps changing. The answer sent is
            // the text at that index.
            int answerIndex = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap counts. The highlight marks the chosen answer until the
                    // next question replaces the buttons.
                    if (!isCheck) {
                        isCheck = true;
                        button.setTextColor(Color.parseColor("#EEE0BA"));
                        button.setBackgroundResource(R.drawable.question_btn_click);
                        updateUserData(name, response.getData().get(answerIndex));
                    }
                }
            });
            list.addView(button);
            // With more than ten answers, scrolls to the middle one. Example: 14 entries give 12
            // answers, and (14 - 2) / 2 = 6, so the button at index 6, the fifth answer, is
            // scrolled to.
            if (i == (response.getData().size() - 2) / 2 && response.getData().size() - 2 > 10) {
                // Deferred by 100 ms because a button that was just added has not been laid out
                // yet, so getTop would not give its place.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, button.getTop());
                    }
                }, 100);

            }
        }
        // Reset after the buttons are built, so the new question takes one tap.
        isCheck = false;
    }

    private void updateUserData(String key, String value) {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ImportQuestion3Activity.this).updateUserData(loginId, type, key, value);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.getCode() == 1) {
                    // A saved answer advances the page by simulating a tap on Next. A failed save
                    // lets this page take an answer again.
                    mNext_btn.performClick();
                } else {
                    isCheck = false;
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // A failed request also frees the page and shows a toast.
                isCheck = false;
                NToast.shortToast(ImportQuestion3Activity.this, "获取失败");
            }
        });
    }

}
