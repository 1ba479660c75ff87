/*
 * Lets the user answer one profile question at a time within a section chosen by type,
 * highlighting the current answer and saving a newly tapped one. onCreate reads type, key and
 * value from the intent, then getSectionKeys loads the section's keys and answers into base and
 * values and picks the starting position. getUserQuestionData fetches one question and initData
 * turns it into option buttons. Tapping an option other than mValue calls updateUserData, which
 * closes the screen on success, while next_btn moves position forward through base until the last
 * key and then finishes. position, base, values and mValue are shared between these steps.
 */
package com.prirovia.app.ui.activity;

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
import com.prirovia.app.server.response.UserDataAllResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

import java.util.List;

public class InfoEditActivity extends BaseActivity{

    private TextView title;
    private TextView tip;
    private LinearLayout list;
    /**
     * Keys of the loaded section, index-aligned with values; position indexes both.
     */
    private String[] base;
    /** The section's answers, in the order of base. */
    private String[] values;
    /**
     * Index into base of the question on screen; stays 0 when the key is missing or not found.
     */
    private int position = 0;
    /**
     * Equals base.length once the section has loaded, and 0 until then.
     */
    private int maxPosition;
    private ScrollView scrollView;
    /**
     * Bound to the looper of the thread that constructs the activity, and used only to delay the
     * scroll in initData.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Answer to highlight, matched by exact string equality against each option's text in
     * initData.
     */
    private String mValue;
    /**
     * Section selector read in getSectionKeys' onSuccess: 2 picks getImportant, 3 picks getZoyq,
     * any other value picks getBase; onCreate replaces this initial value.
     */
    private int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.question);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_import_question);
        initView();
        setHeadVisibility(View.GONE);
        // With no extra this is 1, which falls through to the base list.
        type = getIntent().getIntExtra("type",1);
        // May be null, in which case getSectionKeys starts at the first key.
        String key = getIntent().getStringExtra("key");
        // If the extra is null or has no "：", the exception is swallowed and mValue stays null, so
        // no option is highlighted unless getSectionKeys fills it; for "A：B" mValue becomes "B",
        // and any text after a second separator is dropped.
        try {
            // the current value is passed as "label：value"
            mValue = getIntent().getStringExtra("value").split("：")[1];
        }catch (Exception ignored){

        }

        getSectionKeys(key);
    }

    /**
     * Loads the keys of the section into base, so next_btn can step through them, and opens the
     * given key, or the section's first one when none is given.
     */
    private void getSectionKeys(String key) {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                return new SealAction(InfoEditActivity.this).getUserDataAllB(sp.getString("loginid", ""), type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserDataAllResponse.Data data = ((UserDataAllResponse) result).getData();
                // Same type mapping as the overview screen, except that any type other than 2 or 3
                // uses the base list.
                List<UserDataAllResponse.KeyValue> items = type == 2 ? data.getImportant() : type == 3 ? data.getZoyq() : data.getBase();
                base = new String[items.size()];
                values = new String[items.size()];
                for (int i = 0; i < base.length; i++) {
                    base[i] = items.get(i).getKey();
                    values[i] = items.get(i).getValue();
                    // When the key occurs more than once the last match wins; for keys [a, b, c]
                    // and key "b", position becomes 1.
                    if (base[i].equals(key)) {
                        position = i;
                    }
                }
                maxPosition = base.length;
                // With a key, mValue keeps the text split from the intent; without one it takes
                // the stored answer at position 0.
                if (key == null) {
                    mValue = values[position];
                }
                // In a one-item section position 0 equals maxPosition - 1, so the button reads as
                // finished from the start.
                if (position == maxPosition - 1) {
                    ((TextView) findViewById(R.id.next_btn)).setText("完成");
                }
                getUserQuestionData(base[position]);
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(InfoEditActivity.this, "获取失败");
            }
        });
    }


    private void initView(){
        title = findViewById(R.id.question_title);
        tip = findViewById(R.id.question_tip);
        list = findViewById(R.id.list);
        scrollView = findViewById(R.id.scroll);
        list.setVerticalScrollBarEnabled(true);
        TextView next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decides by the button's label text, so the label is the only record of whether
                // the last key has been reached.
                if (next_btn.getText().equals("下一项")){
                    // Trace with 3 keys: position 1 becomes 2, base[2] loads and the label
                    // switches, so the next tap finishes.
                    position++;
                    // Keeps the array reads within bounds, including before the section has loaded
                    // and maxPosition is still 0.
                    if (position < maxPosition){
                        mValue = values[position];
                        getUserQuestionData(base[position]);
                    }
                    if (position == maxPosition-1){
                        next_btn.setText("完成");
                    }
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * Fetches the question for the key name; only response code 1 rebuilds the options, and other
     * codes leave the screen unchanged with no message.
     */
    private void getUserQuestionData(String name){
        AsyncTaskManager.getInstance(this).request(251,true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String uid = sp.getString("loginid","");
                return new SealAction(InfoEditActivity.this).getUserQuestionData(uid,type,name);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                QuestionResponse bean = (QuestionResponse) result;
                if (bean.getCode() == 1){
                    initData(bean,name);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(InfoEditActivity.this,"获取失败");
            }
        });
    }

    /**
     * bean.getData() holds the title at index 0, the tip at index 1 and the options from index 2
     * on.
     */
    private void initData(QuestionResponse bean,String name){
        // The same container is reused for every question, so the previous question's buttons are
        // removed first.
        list.removeAllViews();
        title.setText(bean.getData().get(0));
        tip.setText(bean.getData().get(1));
        // Stays 0 when nothing matches; since the loop starts at 2, i == selectedIndex is then never
        // true and no scroll is posted.
        int selectedIndex = 0;
        for (int i= 2;i < bean.getData().size();i++){
            Button button = new Button(this);
            // Height 150 and the top margin of 40 are raw pixel values.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,150);
            layoutParams.topMargin = 40;
            button.setLayoutParams(layoutParams);
            button.setTextColor(Color.parseColor("#93969B"));
            button.setBackgroundResource(R.drawable.question_btn);
            button.setText(bean.getData().get(i));
            if (bean.getData().get(i).equals(mValue)){
                selectedIndex = i;
                button.setTextColor(Color.parseColor("#EEE0BA"));
                button.setBackgroundResource(R.drawable.question_btn_click);
            }
            // Copied into a final local so the click listener keeps this iteration's index.
            int optionIndex = i;
            // The current answer's button gets no listener, so tapping it saves nothing.
            if (!bean.getData().get(i).equals(mValue)){
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateUserData(name, bean.getData().get(optionIndex));
                    }
                });
            }
            list.addView(button);
            if (i == selectedIndex){
                // scroll the selected option into view once it has been laid out
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With a scroll height of 900, 900/3*2 = 600; a button at top 1500 scrolls
                        // to 900, leaving it 600 px down, two thirds of the way into the view.
                        scrollView.smoothScrollTo(0,button.getTop()-(scrollView.getHeight()/3*2));
                    }
                },100);
            }
        }
    }

    /**
     * Saves value as the answer to key name, shows the server message whatever the result, and
     * closes the screen only on code 1.
     */
    private void updateUserData(String name,String value){
        AsyncTaskManager.getInstance(this).request(251,true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String uid = sp.getString("loginid","");
                return new SealAction(InfoEditActivity.this).updateUserData(uid,type,name,value);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse bean = (BaseResponse) result;
                NToast.shortToast(InfoEditActivity.this,bean.getMsg());
                // When opened from InfoEditOverviewActivity, closing returns there and its
                // onResume reloads the updated list.
                if (bean.getCode() == 1){
                    finish();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(InfoEditActivity.this,"获取失败");
            }
        });
    }
}
