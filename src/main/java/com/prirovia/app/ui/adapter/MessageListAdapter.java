/*
 * Binds the conversation list: each row shows the other party's name, last message, avatar, unread
 * badge and formatted time. A long press asks for confirmation and then calls removeFriend, which
 * requests deletion on the server and removes the row only after a reply with code 1. The login id
 * sent with that request is read from the "config" preferences when the request runs.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.model.IMMessage;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.GlideLoadUtils;
import com.prirovia.app.utils.RongDateUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageListAdapter extends AbsBaseRecycleAdapter<IMMessage> {
    /**
     * Read only inside removeFriend, for the "loginid" value sent with the delete request.
     */
    private final SharedPreferences sp;

    public MessageListAdapter(Context context, List<IMMessage> mList) {
        super(context, mList);
        this.sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_list;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, IMMessage imMessage, int position) {
        holder.setTextView(R.id.tvUserName, imMessage.getName())
                .setTextView(R.id.tvDigs, imMessage.getIm_content());


        // 初始化视图组件
        ImageView avatar = holder.getConvertView().findViewById(R.id.ivAvatar);
        //显示头像
        GlideLoadUtils.getInstance().glideLoad(mContext, imMessage.getHeadface(), avatar, 0);

        // not_read_count arrives as a string. "0" hides the badge and "5" shows 5, while a null or
        // non-numeric value makes parseInt throw during binding.
        int messageCount = Integer.parseInt(imMessage.getNot_read_count());
        TextView tvMessageCount = holder.getView(R.id.tvMessageCount);
        tvMessageCount.setText(messageCount+ "" );
        tvMessageCount.setVisibility(messageCount == 0 ? View.GONE : View.VISIBLE);


        // Same server time format as the chat screen; the parsed date is reformatted by
        // RongDateUtils for the row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Any failure, including a null time, is swallowed and leaves the date blank.
        try {
            holder.setTextView(R.id.tvDate, RongDateUtils.getConversationFormatDate(format.parse(imMessage.getIm_time())));
        }catch (Exception e){
            holder.setTextView(R.id.tvDate, "");
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Callback index 1 is the confirm button and starts removeFriend; index 0, cancel,
                // does nothing here.
                DialogFactory.createTwoBtnDialog(mContext, "是否确定删除", "取消", "确定")
                        .setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                            @Override
                            public void callback(int index) {
                                switch (index) {
                                    case 0:
                                        break;
                                    case 1:
                                        removeFriend(imMessage);
                                        break;
                                }
                            }
                        }).show();

                // Consumed, so lifting the finger does not also open the conversation.
                return true;
            }
        });
    }

    /**
     * Deletes the conversation on the server by its im_id and project_id, together with the stored
     * login id. The server's msg is shown as a toast for every reply, whatever its code.
     */
    private void removeFriend(IMMessage message) {
        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(mContext).deleteFriend(loginid, message.getIm_id(),message.getProject_id());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.showToast(mContext, response.getMsg(), Toast.LENGTH_SHORT);
                // The row is looked up when the reply comes, as rows may have changed since the
                // dialog; a list already refreshed without it has nothing to remove.
                int position = mList.indexOf(message);
                if (response.getCode() == 1 && position >= 0) {
                    mList.remove(position);
                    // Only the removed row is notified, unlike the full notifyDataSetChanged used
                    // by MessageAdapter.
                    notifyItemRemoved(position);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }
}
