/*
 * Lists every stored answer of one section, chosen by type, as a button under a matching heading,
 * and opens InfoEditActivity for the tapped entry with its type, key and value. Because the data
 * is fetched in onResume, the list is reloaded on first display and again each time the user
 * returns from editing.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.prirovia.app.server.response.UserDataAllResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.utils.ScreenUtil;

import java.util.List;

public class InfoEditOverviewActivity extends BaseActivity{

    private LinearLayout list;
    /**
     * Replaced on each load and assigned only when type is 1, 2 or 3.
     */
    List<UserDataAllResponse.KeyValue> keyValues;
    private int type;
    private TextView question_title;
    private ScrollView scroll;
    /**
     * Launches this screen for one section type, passed as the "type" extra.
     */
    public static void start(Context context,int type) {
        context.startActivity(new Intent(context, InfoEditOverviewActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.question);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_info_edit_overview);
        setHeadVisibility(View.GONE);
        // With no extra this defaults to 1, the base section.
        type = getIntent().getIntExtra("type",1);
        scroll = findViewById(R.id.scroll);
        list = findViewById(R.id.list);
        question_title = findViewById(R.id.question_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again on each return, so edits made in
        // InfoEditActivity appear here.
        getUserBaseData();

    }

    private void getUserBaseData(){
        AsyncTaskManager.getInstance(this).request(251,true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String uid = sp.getString("loginid","");
                return new SealAction(InfoEditOverviewActivity.this).getUserDataAll(uid,type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserDataAllResponse.Data bean = ((UserDataAllResponse) result).getData();
                // Each type sets both the list and its heading; 1 is base, 2 important and 3 zoyq.
                if (type == 1){
                    keyValues = bean.getBase();
                    question_title.setText("基本资料");
                }else if (type == 2){
                    keyValues = bean.getImportant();
                    question_title.setText("详细资料");
                }else if (type == 3){
                    keyValues = bean.getZoyq();
                    question_title.setText("择偶要求");
                }
                initData();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(InfoEditOverviewActivity.this,"获取失败");
            }
        });
    }

    private void initData(){
        list.removeAllViews();
        for (int i= 0;i < keyValues.size();i++){
            Button button = new Button(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,150);
            layoutParams.topMargin = 40;
            button.setLayoutParams(layoutParams);
            button.setTextColor(Color.parseColor("#93969B"));
            // Shows the stored value, and the same string is passed on as "value", where
            // InfoEditActivity keeps the part after "：".
            button.setText(keyValues.get(i).getValue());
            int itemIndex = i;
            // keyValues is read when the button is clicked, so itemIndex refers to the list loaded
            // at that time.
            button.setOnClickListener(v -> startActivity(new Intent(this,InfoEditActivity.class)
                    .putExtra("type",type)
                    .putExtra("key",keyValues.get(itemIndex).getKey())
                    .putExtra("value",keyValues.get(itemIndex).getValue())));
            // Replaces the grey colour set above, so every entry gets the highlighted colour and
            // background.
            button.setTextColor(Color.parseColor("#EEE0BA"));
            button.setBackgroundResource(R.drawable.question_btn_click);
            list.addView(button);
            // One scroll is posted per button with the same delay; they run in posting order, so
            // the view ends aimed at the final button, two thirds down the viewport.
            list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll.smoothScrollTo(0,button.getTop()-(scroll.getHeight()/3*2));
                }
            },100);
        }
    }
}
