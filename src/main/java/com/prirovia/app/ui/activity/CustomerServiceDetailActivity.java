/*
 * Customer-service chat screen that reads the user's "loginid" from the "config" preferences and
 * asks the server for a service conversation id. When that answer has code 1, a timer begins
 * fetching the message list every 2000 ms. Sending a message and switching service mode both send
 * imId, which stays null until getImService succeeds. The send button clears the input and
 * refetches on success. The more button toggles between automatic and human service. The timer is
 * cancelled in onDestroy.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityCustomerServiceDetailBinding;
import com.prirovia.app.model.ImServiceResponse;
import com.prirovia.app.model.MessageDetailResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerServiceDetailActivity extends AppCompatActivity {
    private ActivityCustomerServiceDetailBinding mBinding;
    public static final int KEFU_TYPE_AUTO=0;
    public static final int KEFU_TYPE_PERSON=1;
    /**
     * Holds KEFU_TYPE_AUTO or KEFU_TYPE_PERSON, starts as automatic, and is the mode value sent by
     * changeService.
     */
    public int kefuType=KEFU_TYPE_AUTO;
    private SharedPreferences sp;
    private MessageAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so updates change it in place and then
     * notify the adapter.
     */
    List<MessageDetailResponse.DataDTO> mList = new ArrayList<>();
    /**
     * A TimerTask can be scheduled only once; scheduling mTimerTask a second time throws
     * IllegalStateException.
     */
    Timer mTimer = new Timer();
    // Polls the message list periodically once the service id is known
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the UI thread, once per period.
            getMessageList();
        }
    };


    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerServiceDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_customer_service_detail);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        mAdapter = new MessageAdapter(CustomerServiceDetailActivity.this, mList);
        // reverseLayout is true, so item 0 of mList is drawn at the bottom of the list.
        mBinding.rvMsg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        mBinding.rvMsg.setAdapter(mAdapter);
        mBinding.backBtn.setOnClickListener(view -> finish());
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Falls back to "" when no login id has been stored.
        mAdapter.setLoginId(sp.getString("loginid",""));
        getImService();
        mBinding.tvSendMsg.setOnClickListener(view -> {
            sendMsg();
        });
        mBinding.ivMore.setOnClickListener(view -> {
            // kefuType is flipped before the server answers; a failed changeService flips it back.
            kefuType=kefuType==KEFU_TYPE_AUTO?KEFU_TYPE_PERSON:KEFU_TYPE_AUTO;
            changeService();
        });
    }

    private void changeService() {
        // All four requests in this class use request code 251.
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String userId = sp.getString("loginid", "");
                return new SealAction(CustomerServiceDetailActivity.this).changeService(userId, imId, kefuType);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                // The title text shows the server's reply message rather than the label from
                // updateTitle.
                mBinding.text.setText(response.getMsg());
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // Undoes the toggle made in the click handler, so kefuType matches the mode that
                // was in effect before the click.
                kefuType=kefuType==KEFU_TYPE_AUTO?KEFU_TYPE_PERSON:KEFU_TYPE_AUTO;
                NToast.shortToast(CustomerServiceDetailActivity.this, "获取失败");
            }
        });
    }

    private String imId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }

    private void sendMsg() {
        String msg = mBinding.etMsg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            NToast.shortToast(CustomerServiceDetailActivity.this, "请输入消息内容");
            return;
        }
        // The input is cleared before the request is sent, and a failed send does not put the text
        // back.
        mBinding.etMsg.setText("");
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String userId = sp.getString("loginid", "");
                return new SealAction(CustomerServiceDetailActivity.this).sendServiceMessage(userId, imId, msg);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                // Refreshes at once instead of waiting up to 2000 ms for the next timer tick.
                getMessageList();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(CustomerServiceDetailActivity.this, "获取失败");
            }
        });
    }

    private void getImService() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String userId = sp.getString("loginid", "");
                return new SealAction(CustomerServiceDetailActivity.this).getImService(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ImServiceResponse response = (ImServiceResponse) result;
                // Only code 1 counts as success. Any other code leaves imId null and starts no
                // polling.
                if (response.getCode() == 1) {
                    imId = response.getIm_data().getIm_id();
                    // The first fetch runs with no delay, then every 2000 ms measured from the end
                    // of the previous run.
                    mTimer.schedule(mTimerTask, 0, 2000);
                    mBinding.text.setText(response.getMsg());

                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(CustomerServiceDetailActivity.this, "获取失败");
            }
        });
    }

    private void getMessageList() {
        // userId is read before the request and captured by the background callback.
        final String userId = sp.getString("loginid", "");
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                return new SealAction(CustomerServiceDetailActivity.this).getUserMessageList(userId, imId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                MessageDetailResponse response = (MessageDetailResponse) result;
                mAdapter.setUserList(response.getUser());
                // Only the sizes are compared. If the server returns 5 items and 5 are shown,
                // nothing changes even if the contents differ. If it returns 6, the whole list is
                // replaced.
                if (response.getData().size() != mList.size()) {
                    mList.clear();
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(CustomerServiceDetailActivity.this, "获取失败");
            }
        });
    }
    /**
     * Maps kefuType to a fixed label. Any other value leaves the title text unchanged.
     */
    private void updateTitle(){
        switch (kefuType){
            case KEFU_TYPE_AUTO:
                mBinding.text.setText("自动客服");
                break;
            case KEFU_TYPE_PERSON:
                mBinding.text.setText("人工客服");
                break;
        }
    }

}
