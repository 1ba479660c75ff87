/*
 * Shows one chat thread, identified by the imId and project_id extras, and keeps it current by
 * polling the server every 2 seconds for the message list and an "other" block holding the meet
 * time, the address and the wx exchange state. Each server call goes through AsyncTaskManager: a
 * SealAction method runs in doInBackground and the result is handled in onSuccess, which updates
 * adapters, labels and click listeners. An extension grid, fetched each time it opens, sends taps
 * by item type to the time and address pickers, a meet check, a detail screen, map navigation or a
 * phone dial. Picker results come back through onActivityResult, go to the server, and the reply
 * feeds showAddOrderDialog, which can reopen a picker or offer to create an order. onDestroy stops
 * polling and reports the user offline.
 */
package com.prirovia.app.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityMessageDetailBinding;
import com.prirovia.app.model.AddOrderResponse;
import com.prirovia.app.model.IntDataResponse;
import com.prirovia.app.model.MessageDetailResponse;
import com.prirovia.app.model.MessageExtMenuResponse;
import com.prirovia.app.model.SelectWxResponse;
import com.prirovia.app.model.SendIMResponse;
import com.prirovia.app.model.StringResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.MessageAdapter;
import com.prirovia.app.ui.adapter.MessageExtAdapter;
import com.prirovia.app.ui.dialog.InputWeChatDialog;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.utils.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are shared between the polling callback and the click handlers, so each poll's result
 * becomes the state that later taps act on.
 */
public class MessageDetailActivity extends AppCompatActivity {

    /**
     * Backing list handed to MessageAdapter by reference, so the adapter sees each clear or addAll
     * here once notifyDataSetChanged is called.
     */
    List<MessageDetailResponse.DataDTO> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    /**
     * Read from the launch intent in onCreate and passed to almost every SealAction call as the
     * thread identifier.
     */
    private String mImId;
    private String mProjectId;
    /**
     * Login id, compared with the wx from_id in updateWxButton to tell whether the current user
     * started the exchange.
     */
    private String mUserId;
    private TextView tvSendMsg;
    private EditText mEtMsg;

    private TextView tvDate;
    private TextView tvAddress;

    /**
     * Drives mTimerTask. It is cancelled in onDestroy, and a cancelled Timer cannot be scheduled
     * again, so onCreate schedules it only once.
     */
    Timer mTimer = new Timer();

    private ActivityMessageDetailBinding mBinding;

    private MessageExtAdapter mExtAdapter;
    /**
     * Toggled by ivExt and reset to false by tapping the input; updateExt reads it to show or hide
     * the grid.
     */
    boolean isShowExt=false;
    /**
     * The grid's click handler reads this list by position, so it must hold the same items the
     * adapter was last notified about.
     */
    List<MessageExtMenuResponse.DataDTO> mExtList=new ArrayList<>();

    /**
     * Last "other" block from a poll. It stays null until the first poll succeeds, which is why
     * the time and address handlers check for null.
     */
    private MessageDetailResponse.OtherDTO mOther;
    private SharedPreferences sp;
    /**
     * Null means no exchange exists yet; updateWxButton then offers to start one.
     */
    private MessageDetailResponse.OtherDTO.WxStatusDTO mWx_status;
    /**
     * Compared as strings with getStatus() in updateWxButton; confirmWeChat sends the same values
     * as ints, so the reject button (index 0) sends 2, matching WX_STATUS_UN_AGREE.
     */
    static final String WX_STATUS_WAIT="0";//等待同意
    static final String WX_STATUS_AGREE="1";//同意
    static final String WX_STATUS_UN_AGREE="2";//拒绝

    /**
     * The extra keys "imId", "project_id" and "name" must match the getStringExtra calls in
     * onCreate, or those fields arrive as null.
     */
    public static void start(Context context, String imId, String projectId,String toName) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("imId", imId)
                .putExtra("project_id", projectId)
                .putExtra("name",toName)
        ;
        context.startActivity(starter);
    }

    /**
     * Builds an intent from the URI alone, with no action. If no installed app handles the scheme,
     * startActivity throws ActivityNotFoundException, and the callers catch it to show a toast.
     * NEW_TASK opens the target in its own task.
     */
    void startIntent(String url) {
        Intent it = new Intent();
        it.setData(Uri.parse(url));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are reached both through the binding and through findViewById; mEtMsg and
        // mBinding.etMsg are the same view, since both resolve R.id.etMsg.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail);

        // The adapter gets the live mList, so getMessageList can refresh it in place without
        // creating a new adapter.
        mAdapter = new MessageAdapter(this, mList);

        mEtMsg = findViewById(R.id.etMsg);
        tvSendMsg = findViewById(R.id.tvSendMsg);
        tvDate=findViewById(R.id.tvDate);
        String title=getIntent().getStringExtra("name");
        ((TextView)(findViewById(R.id.text))).setText(title);
        tvAddress=findViewById(R.id.tvAddress);
        mImId = getIntent().getStringExtra("imId");
        mProjectId = getIntent().getStringExtra("project_id");
        // A reversed vertical layout draws position 0 at the bottom and stacks later positions
        // above it.
        mBinding.rvMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mBinding.rvMsg.setAdapter(mAdapter);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reads the "config" preferences and falls back to an empty string when no login id is
        // stored; every request method reads the same key again.
        mAdapter.setLoginId(sp.getString("loginid", ""));

        mBinding.backBtn.setOnClickListener(v -> {
            finish();
        });

        tvSendMsg.setOnClickListener(v -> {
            sendMsg();
        });

        // Swaps the send button and the extension icon: empty text shows only ivExt, and any text
        // shows only tvSendMsg. Clearing the input in sendMsg therefore brings the icon back.
        mBinding.etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                mBinding.tvSendMsg.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                mBinding.ivExt.setVisibility(TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);


            }
        });
        // Four columns, so menu items fill rows of four.
        mBinding.rvExt.setLayoutManager(new GridLayoutManager(this,4));
        mExtAdapter = new MessageExtAdapter(this, mExtList);
        // Dispatches on the item's type. Types with no case here, such as 7, do nothing when
        // tapped.
        mExtAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, Object o) {
                MessageExtMenuResponse.DataDTO item=mExtList.get(position);
                // Cases 1, 2 and 4 call performClick on the matching row, so the tap runs the same
                // listener as tapping that row directly.
                switch (item.getType()){
                    case 1://时间模板
                        mBinding.llSetTime.performClick();
                        break;
                    case 2://地址模板
                        mBinding.llAddress.performClick();
                        break;
                    case 3://见面
                        // Case 3 asks the server whether a meet can be set up. The reply goes
                        // through showAddOrderDialog, the same path as the time and address
                        // results.
                        AsyncTaskManager.getInstance(MessageDetailActivity.this).request(251, true, new OnDataListener() {
                            @Override
                            public Object doInBackground(int requestCode, String id) {
                                String loginId = sp.getString("loginid", "");
                                return new SealAction(MessageDetailActivity.this).checkMeet(loginId,mImId);
                            }

                            @Override
                            public void onSuccess(int requestCode, Object result) {
                                IntDataResponse response=(IntDataResponse)result;
                                showAddOrderDialog( response);
                            }

                            @Override
                            public void onFailure(int requestCode, int state, Object result) {
                                NToast.shortToast(MessageDetailActivity.this,"获取失败");
                            }
                        });
                        break;
                    case 4://交换微信
                        // llChangeWeChat has a listener only after updateWxButton runs on a
                        // successful poll; before that, performClick finds no listener and nothing
                        // happens.
                        mBinding.llChangeWeChat.performClick();
                        break;
                    case 5:
                        DetailActivity.start(MessageDetailActivity.this,3,mProjectId);
                        break;
                    case 6://位置
                        // The data holding the coordinates is captured here and read only when the
                        // user picks a menu option.
                        MessageExtMenuResponse.DataDTO.TypeDataDTO data= item.getData();
                        // Index 0 and index 1 pick one of two URI schemes. Latitude and longitude
                        // are joined into the URI as raw strings, without encoding.
                        BottomMenu.show(MessageDetailActivity.this, new String[]{"高德地图", "百度地图"}, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                String latitude = data.getLatitude();
                                String longitude = data.getLongitude();
                                switch (index) {
                                    case 0:
                                        try {
                                            startIntent("androidamap://navi?sourceApplication=amap&lat=" + latitude + "&lon=" + longitude + "&dev=0&style=2");

                                        } catch (Exception e) {
                                            NToast.shortToast(MessageDetailActivity.this, "当前未安装高德地图");
                                        }
                                        break;
                                    case 1:
                                        try {
                                            // This scheme takes the destination as a single
                                            // "lat,lon" pair, followed by a coordinate type and a
                                            // driving mode.
                                            startIntent("baidumap://map/direction?destination=" + latitude + "," + longitude + "&coord_type=bd09ll&mode=driving");
                                        } catch (Exception e) {
                                            NToast.shortToast(MessageDetailActivity.this, "当前未安装百度地图");
                                        }
                                        break;
                                }
                            }
                        });

                        break;
                    case 8:
                        // Case 8 fetches a number from the server and opens the dialer with it.
                        getPhoneNum();
                        break;
                }
            }
        });

        mBinding.rvExt.setAdapter(mExtAdapter);

        // Each time the panel opens, updateExt fetches the menu again, so the grid reflects the
        // server's latest list for this thread.
        mBinding.ivExt.setOnClickListener(v->{
            isShowExt=!isShowExt;
            updateExt();
        });
        // Tapping the input always closes the panel, even if it was already closed.
        mBinding.etMsg.setOnClickListener(v->{
            isShowExt=false;
            updateExt();
        });
        // Request code 1 sends the result to the setMeetTime branch of onActivityResult. The
        // picker is prefilled with the known meet time when the last poll returned one.
        mBinding.llSetTime.setOnClickListener(v->{
            Intent it=new Intent(this,TimePackActivity.class);
            if (mOther!=null&&!TextUtils.isEmpty(mOther.getMeet_time())){
                it.putExtra("time",mOther.getMeet_time() );
            }
            startActivityForResult(it,1);
        });
        // Request code 200 sends the result to the setMeetAddress branch. isUpdate is true only
        // when a poll has already returned an address.
        mBinding.llAddress.setOnClickListener(v->{
            startActivityForResult(new Intent(this, AddressManagerAcivity.class)
                            .putExtra("imId", mImId)
                            .putExtra("project_id", mProjectId)
                            .putExtra("isUpdate",mOther!=null&& mOther.getAddress()!=null)
                    , 200);
        });

        // mUserId is assigned before the timer starts with zero delay, so updateWxButton has it
        // when the first poll returns. The next line polls every 2 seconds.
        mUserId = sp.getString("loginid", "");

        // 每 2 秒刷新一次消息列表
        mTimer.schedule(mTimerTask, 0, 2000);
        mBinding.ivMore.setOnClickListener(v->{
            MessageDetailMoreActivity.start(this,mImId,mProjectId);
        });

    }

    /**
     * On code 1 the returned string is placed in a tel: URI. ACTION_DIAL only fills in the dialer
     * and does not place a call. Any other code is ignored without a message.
     */
    private void getPhoneNum() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).callPhone(loginId,mImId,mProjectId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                StringResponse response=(StringResponse)result;
                if (response.getCode()==1){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + response.getData())); // 跳转小拨号页面，并填充数字
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MessageDetailActivity.this,"获取失败");
            }
        });
    }

    /**
     * Runs on every opening of the panel and replaces the whole menu with the server's list for
     * this user, thread and project.
     */
    private void getExtMenu() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).getExtMenu(loginId,mImId,mProjectId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                MessageExtMenuResponse response=(MessageExtMenuResponse) result;
                // The menu is cleared before the code is checked, so a non-1 code leaves it
                // empty.
                mExtList.clear();
                if (response.getCode()==1){

                    mExtList.addAll(response.getData());
                }
                // Notifies even when the list is empty, so the grid clears instead of showing
                // stale items.
                mExtAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MessageDetailActivity.this,"获取失败");
            }
        });
    }

    /**
     * Hiding does not clear mExtList, so reopening the panel shows the old items until the new
     * fetch returns.
     */
    private void updateExt() {
        mBinding.rvExt.setVisibility(isShowExt?View.VISIBLE:View.GONE);
        if (isShowExt){
            getExtMenu();
        }
    }

    /**
     * Handles results only when resultCode is RESULT_OK: code 200 with an "addressId" extra and
     * code 1 with a "date" extra. Cancelled pickers and other codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==200&&resultCode== Activity.RESULT_OK){
            // Relies on the address picker returning an Intent together with RESULT_OK.
            String addressId=data.getStringExtra("addressId");
            AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
                @Override
                public Object doInBackground(int requestCode, String id) {
                    String loginId = sp.getString("loginid", "");
                    return new SealAction(MessageDetailActivity.this).setMeetAddress(loginId,mImId,addressId);
                }

                @Override
                public void onSuccess(int requestCode, Object result) {
                    IntDataResponse respones=(IntDataResponse)result;
                    // A reply of code 1 and data 0 opens the time picker next, so setting an
                    // address can lead straight on to setting a time.
                    showAddOrderDialog(respones);

                }

                @Override
                public void onFailure(int requestCode, int state, Object result) {
                    NToast.shortToast(MessageDetailActivity.this,"获取失败");
                }
            });

        }else if (requestCode==1&&resultCode== Activity.RESULT_OK){
            // The date string goes to the server unchanged, in the format the TimePackActivity
            // result uses.
            String date=data.getStringExtra("date");
            AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
                @Override
                public Object doInBackground(int requestCode, String id) {
                    String loginId = sp.getString("loginid", "");
                    return new SealAction(MessageDetailActivity.this).setMeetTime(loginId,mImId,date);
                }

                @Override
                public void onSuccess(int requestCode, Object result) {
                    IntDataResponse respones=(IntDataResponse)result;
                    showAddOrderDialog(respones);
                }

                @Override
                public void onFailure(int requestCode, int state, Object result) {
                    NToast.shortToast(MessageDetailActivity.this,"获取失败");
                }
            });
        }
    }

    /**
     * The field is set when the activity is constructed, so it is non-null when onCreate schedules
     * it. run() executes on the Timer's thread, not the UI thread.
     */
    TimerTask mTimerTask = new TimerTask() {
        public void run() {
            getMessageList();
        }
    };

    /**
     * A reply whose code is not 1 only shows its message. Otherwise data picks the next step: -1
     * opens the address picker, 0 opens the time picker, and 1 asks for confirmation before
     * addOrder. For example, checkMeet returning code 1 and data 0 shows a toast and opens
     * TimePackActivity; its result goes through setMeetTime and comes back here. Data values other
     * than -1, 0 and 1 do nothing.
     */
    private void showAddOrderDialog(IntDataResponse respones) {

        if (respones.getCode()!=1){
            NToast.shortToast(MessageDetailActivity.this,respones.getMsg());
            return;
        }
        switch (respones.getData()){
            case -1:
                NToast.shortToast(MessageDetailActivity.this,respones.getMsg());
                mBinding.llAddress.performClick();
                break;
            case 0:
                NToast.shortToast(MessageDetailActivity.this,respones.getMsg());
                mBinding.llSetTime.performClick();

                break;
            case 1:
                // Button index 0 is the cancel button and does nothing; index 1 is the confirm
                // button and creates the order.
                DialogFactory.createTwoBtnDialog(MessageDetailActivity.this, respones.getMsg(),
                        "取消", "确定").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                    @Override
                    public void callback(int selectIndex) {
                        if (selectIndex==0){

                        }else if (selectIndex==1){
                            addOrder();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * The server message is always shown. Only code 1 opens DefraymentActivity, with the type,
     * order and status from the response.
     */
    private void addOrder() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).addOrder(loginId,mProjectId,mImId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                AddOrderResponse respones=(AddOrderResponse) result;
                NToast.shortToast(MessageDetailActivity.this,respones.getMsg());
                if (respones.getCode()==1){
                    DefraymentActivity.start(MessageDetailActivity.this
                            ,respones.getData().getType(),
                            respones.getData().getOrder(),
                            respones.getData().getStatus());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MessageDetailActivity.this,"获取失败");

            }
        });
    }

    /**
     * Cancelling the timer stops future polls but does not interrupt a run already in progress.
     * The offline notice is sent with the login id and imId, and its result is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).notOnline(loginId,mImId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });



    }

    /**
     * Empty input only shows a toast, and no request is made. The input is cleared before the
     * request, so the text is not restored if the send fails.
     */
    private void sendMsg() {
        String msg = mEtMsg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            NToast.shortToast(this, "请输入消息内容");
            return;
        }
        mEtMsg.setText("");

        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                // The fixed argument "2" is passed through to sendMessage as given.
                return new SealAction(MessageDetailActivity.this).sendMessage(loginId,mImId,mProjectId,"2",msg);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                SendIMResponse response=(SendIMResponse)result;
                // Code -2 opens DefraymentActivity, and code -1 opens IdCardActivity with true.
                // Any other code skips both. The list is refreshed in every success case.
                switch (response.getCode()){
                    case -2:
                        DefraymentActivity.start(MessageDetailActivity.this
                                ,response.getType(),
                                response.getData().getOrder_number(),
                                response.getStatus());
                        break;
                    case -1:
                        IdCardActivity.start(MessageDetailActivity.this,true);
                        break;
                }
                getMessageList();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(MessageDetailActivity.this, "获取失败");
            }
        });

    }

    /**
     * Called from both the timer thread and sendMsg's success callback. Failures are silent, since
     * the next poll runs 2 seconds later.
     */
    private void getMessageList() {
        String userId = sp.getString("loginid", "");
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                return new SealAction(MessageDetailActivity.this).getUserMessageList(userId,mImId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                MessageDetailResponse response = (MessageDetailResponse) result;
                mAdapter.setUserList(response.getUser());
                // The list is replaced only when the item count changes. For example, 10 local
                // items and 10 server items with different content leave the view as it was, while
                // 11 server items replace all 10 and redraw.
                if (response.getData().size() != mList.size()) {
                    mList.clear();
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
                // The other block, the wx state and both buttons are refreshed on every successful
                // poll, whether or not the list changed.
                mOther=response.getOther();
                mWx_status=mOther.getWx();
                updateWxButton();
                updateTimeAddressButton();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }

    /**
     * An empty meet time shows the set-time placeholder. A null address shows the set-address
     * placeholder; otherwise the address's number is shown.
     */
    private void updateTimeAddressButton() {
        tvDate.setText(TextUtils.isEmpty(mOther.getMeet_time())?"设置时间":mOther.getMeet_time());
        tvAddress.setText(mOther.getAddress()==null?"设置地址": mOther.getAddress().getNumber());

    }

    /**
     * Rewrites both the label and the click listener on every poll, so the button follows
     * server-side changes within a poll interval. A status outside "0", "1" and "2" leaves the
     * previous label and listener in place.
     */
    private void updateWxButton() {
        if (mWx_status==null){
            mBinding.tvWeChat.setText("交换微信");
            mBinding.llChangeWeChat.setOnClickListener(v->{
                requestWeChat();
            });
        }else {
            // When from_id equals the current login id, the user made the request; otherwise the
            // other party did.
            if (mWx_status.getFrom_id().equals(mUserId)) {//我申请的
                switch (mWx_status.getStatus()){
                    case WX_STATUS_AGREE://同意了
                        mBinding.tvWeChat.setText("查看微信");
                        mBinding.llChangeWeChat.setOnClickListener(v->{
                            lookWeChat();
                        });
                    break;
                    // A refusal on either side binds cancelWeChat, so tapping the button ends the
                    // refused exchange.
                    case WX_STATUS_UN_AGREE://拒绝了
                        mBinding.tvWeChat.setText("对方拒绝");
                        mBinding.llChangeWeChat.setOnClickListener(v->{
                            cancelWeChat();
                        });

                        break;
                    case WX_STATUS_WAIT://等待
                        mBinding.tvWeChat.setText("已申请微信");
                        mBinding.llChangeWeChat.setOnClickListener(v->{
                            NToast.shortToast(this,"已申请交换微信，等待对方回复");
                        });
                        break;
                }
            }else {//对方申请的
                switch (mWx_status.getStatus()){
                    case WX_STATUS_AGREE://同意了
                        mBinding.tvWeChat.setText("查看微信");
                        mBinding.llChangeWeChat.setOnClickListener(v->{
                            lookWeChat();
                        });
                        break;
                    case WX_STATUS_UN_AGREE://拒绝了
                        mBinding.tvWeChat.setText("已拒绝");
                        mBinding.llChangeWeChat.setOnClickListener(v->{
                            cancelWeChat();
                        });
                        break;
                    case WX_STATUS_WAIT://等待
                        // Only the receiving side can answer a waiting request, through
                        // confirmWeChat.
                        mBinding.tvWeChat.setText("接受?");
                        mBinding.llChangeWeChat.setOnClickListener(v->{
                            confirmWeChat();
                        });

                        break;
                }
            }
        }
    }

    /**
     * Maps the dialog choice to a status: reject (index 0) sends 2, agree (index 1) sends 1, and
     * any other index sends 0. Only the server's message is shown; the button changes on the next
     * poll.
     */
    private void confirmWeChat() {
        DialogFactory.createTwoBtnDialog(this, "是否同意交换微信",
                "拒绝", "同意").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
            @Override
            public void callback(int selectIndex) {
                AsyncTaskManager.getInstance(MessageDetailActivity.this).request(251, true, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) {
                        String loginId = sp.getString("loginid", "");
                        int status;
                        if (selectIndex==0){
                            status=2;
                        }else if (selectIndex==1){
                            status=1;
                        }else {
                            status=0;
                        }
                        return new SealAction(MessageDetailActivity.this).responseWeChat(loginId,mImId,mProjectId,status);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        BaseResponse response=(BaseResponse)result;
                        NToast.shortToast( MessageDetailActivity.this,response.getMsg());
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.shortToast( MessageDetailActivity.this,"获取失败");
                    }
                });
            }
        }).show();

    }

    /**
     * The server message is always shown. Code 2 opens InputWeChatDialog, prefilled with the
     * string the server returned, so the user can supply an id before the exchange.
     */
    private void requestWeChat(){
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).requestWeChat(loginId,mImId,mProjectId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                StringResponse response=(StringResponse)result;
                NToast.shortToast( MessageDetailActivity.this,response.getMsg());
                if (response.getCode()==2){
                    String userId = sp.getString("loginid", "");
                    InputWeChatDialog dialog = new InputWeChatDialog( MessageDetailActivity.this, userId);
                    dialog.setDefaultWeChat(response.getData());
                    dialog.show();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast( MessageDetailActivity.this,"获取失败");
            }
        });
    }

    /**
     * Bound for the refused state on both sides. The result is shown as a toast only, and the
     * button changes on the next poll.
     */
    private void cancelWeChat() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).cancelWeChat(loginId,mImId,mProjectId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response=(BaseResponse) result;
                NToast.shortToast( MessageDetailActivity.this,response.getMsg());
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast( MessageDetailActivity.this,"获取失败");
            }
        });

    }

    /**
     * Code -1 opens DefraymentActivity with the type, order id and status from the response. Code
     * 1 offers to copy the returned id, and any other code does nothing.
     */
    private void lookWeChat() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginId = sp.getString("loginid", "");
                return new SealAction(MessageDetailActivity.this).lookWeChat(loginId,mImId,mProjectId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                SelectWxResponse response=(SelectWxResponse) result;
                switch (response.getCode()){
                    case -1:
                        DefraymentActivity.start(MessageDetailActivity.this,
                                response.getData().getType(),
                                response.getData().getOrderid(),
                                response.getData().getStatus());
                        break;
                    case 1:
                        String wx=response.getData().getWx();
                        DialogFactory.createTwoBtnDialog(MessageDetailActivity.this, "是否复制微信号："+wx,
                                "取消", "复制").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                            @Override
                            public void callback(int selectIndex) {
                                if (selectIndex==0){

                                }else if (selectIndex==1){
                                    // Confirming places the id on the system clipboard as plain
                                    // text under the label "Label", replacing whatever was there.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                                    cmb.setPrimaryClip(ClipData.newPlainText("Label", wx));
                                }
                            }
                        }).show();
                        break;
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast( MessageDetailActivity.this,"获取失败");
            }
        });

    }
}
