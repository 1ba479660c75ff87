/*
 * Binds one chat thread's messages into rows. Each row goes on the sender or receiver side by
 * comparing the author id with the id given to setLoginId, and the author is looked up in the list
 * given to setUserList. Message content is HTML, and its links become spans whose numeric href is
 * posted to the server through getButtonJump, which may open DefraymentActivity. A long press
 * offers deletion through deleteMsg, which drops the row only after the server answers with code
 * 1. Both server calls read the login id from the "config" preferences under "loginid".
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.model.ImButtonResponse;
import com.prirovia.app.model.MessageDetailResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.activity.DefraymentActivity;
import com.prirovia.app.ui.activity.DetailActivity;
import com.prirovia.app.ui.activity.WantEnterActivity;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.ui.widget.TextViewFixTouchConsume;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.GlideLoadUtils;
import com.prirovia.app.utils.RongDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends AbsBaseRecycleAdapter<MessageDetailResponse.DataDTO> {

    /**
     * Participants of the thread, searched by getUser for every bound row, so it must be set
     * through setUserList before the first bind.
     */
    private List<MessageDetailResponse.UserDTO> mUsers;
    /**
     * Compared with the message author's id to pick the side; while it is null, equals never
     * matches, so every row is drawn as received.
     */
    private String mLoginId;
    /**
     * The "config" preferences, read for the "loginid" value on avatar taps and when each server
     * request runs.
     */
    private final SharedPreferences sp;

    public MessageAdapter(Context mContext, List<MessageDetailResponse.DataDTO> mList) {
        super(mContext, mList);
        sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_detail;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, MessageDetailResponse.DataDTO imMessage, int position) {
        // user_a is the author id; getUser returns null when that id is not in mUsers.
        MessageDetailResponse.UserDTO user = getUser(imMessage.getUser_a());
        boolean isMe = user.getUser_id().equals(mLoginId);

        View contentSender = holder.getView(R.id.contentSender);
        View contentReceiver = holder.getView(R.id.contentReceiver);

        // Both containers are set on every bind because rows are reused, and exactly one is
        // visible; all views below are looked up inside that one.
        contentSender.setVisibility(isMe ? View.VISIBLE : View.GONE);
        contentReceiver.setVisibility(isMe ? View.GONE : View.VISIBLE);

        View content = isMe ? contentSender : contentReceiver;

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Callback index 1 is the confirm button and starts deleteMsg; index 0, cancel,
                // does nothing here.
                DialogFactory.createTwoBtnDialog(mContext, "是否确定删除此消息", "取消", "确定")
                        .setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                            @Override
                            public void callback(int index) {
                                switch (index) {
                                    case 0:
                                        break;
                                    case 1:
                                        deleteMsg(imMessage);
                                        break;
                                }
                            }
                        }).show();
                return false;
            }
        });

        // 初始化通用视图元素
        ImageView avatar = content.findViewById(R.id.ivAvatar);
        //显示头像
        GlideLoadUtils.getInstance().glideLoad(mContext, user.getHeadface(), avatar, 0);
        avatar.setOnClickListener(v -> {
            // Uses the stored login id rather than mLoginId: tapping one's own avatar opens
            // WantEnterActivity, and anyone else's opens DetailActivity with 3 and that user's id.
            String loginId = sp.getString("loginid", "");
            if (user.getUser_id().equals(loginId)){
                mContext.startActivity(new Intent(mContext, WantEnterActivity.class));
            }else {
                DetailActivity.start(mContext, 3, user.getUser_id());
            }
        });
        TextView contentText = content.findViewById(R.id.tvContent);
        TextView time = content.findViewById(R.id.tvTime);


        // Fills tvContent from the HTML content and makes its links tappable; types 2 and 3 below
        // hide tvContent and run the same call on tvTime instead.
        genIfHasButton(contentText, imMessage, user.getUser_id());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // Times come as "yyyy-MM-dd HH:mm:ss" and are reformatted by RongDateUtils; on a
            // malformed time the trace is printed and tvTime keeps whatever text it already had.
            time.setText(RongDateUtils.getConversationFormatDate(format.parse(imMessage.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 根据消息类型设置不同布局和样式
        switch (imMessage.getType()) {
            // Type 1 is an ordinary message; avatar and content are made visible again because a
            // reused row may have had them hidden by type 2 or 3.
            case "1":
                avatar.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.VISIBLE);
                time.setTextColor(mContext.getResources().getColor(R.color.white));
                break;

            // Types 2 and 3 show only tvTime, now holding the message content (red for 2, white
            // for 3); this call must come after the date setText above, which it overwrites.
            case "2":
                avatar.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                genIfHasButton(time, imMessage, user.getUser_id());
                time.setTextColor(mContext.getResources().getColor(R.color.red_dark));

                break;

            case "3":
                avatar.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                genIfHasButton(time, imMessage, user.getUser_id());
                time.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }


    }

    /**
     * Asks the server to delete this message by im_id and id. The toast shows the server's msg
     * whatever the code, and only code 1 removes the row, found by equals, before the whole list
     * is rebound.
     */
    private void deleteMsg(MessageDetailResponse.DataDTO imMessage) {

        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(mContext).deleteMsg(loginid, imMessage.getIm_id(),imMessage.getId());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.showToast(mContext, response.getMsg(), Toast.LENGTH_SHORT);
                if (response.getCode() == 1) {
                    mList.remove(imMessage);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 生成带按钮的Html数据是否有按钮
     *
     * @param contentText
     */
    private void genIfHasButton(TextView contentText, MessageDetailResponse.DataDTO item, String user_id) {

        // 设置 Html 内容并获取 TextView 中的内容
        contentText.setText(Html.fromHtml(item.getContent()));
        // A link movement method is what lets the ClickableSpans set below receive taps.
        contentText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        CharSequence text = contentText.getText();

        // 检查文本是否包含超链接
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable =(Spannable) contentText.getText();
            // Html.fromHtml turns each <a href> into a URLSpan; their ranges are read from the
            // original text, since clearSpans wipes every span from the copy.
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // This also drops bold, colour and any other fromHtml formatting, so the text keeps
            // only the link ranges, drawn with ClickableSpan's default link colour and underline.
            style.clearSpans();

            // 为每个超链接设置 ClickableSpan
            for (URLSpan url : urls) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        String link = url.getURL();  // 获取链接路径或标识
                        // The href must be an integer and is sent as the button type. For example,
                        // <a href="1">Pay</a> makes a tap on "Pay" call getButtonJump with 1,
                        // while a non-numeric href throws NumberFormatException on tap.
                        getButtonJump(item, user_id, Integer.parseInt(link));
                    }
                };
                // The URLSpan's own start and end can be reused because style holds exactly the
                // same characters as spannable.
                style.setSpan(clickableSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            contentText.setText(style);
        }
    }

    /**
     * Reports the tapped button type to the server with the thread's im_id and the author's id.
     * Only type 1 with reply code 1 goes further, opening DefraymentActivity with the reply's
     * type, order number and status; other types or codes end with no feedback, and failures show
     * a toast.
     */
    private void getButtonJump(MessageDetailResponse.DataDTO item, String user_id, int type) {
        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(mContext).imButton(loginid, item.getIm_id(), user_id, type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ImButtonResponse response = (ImButtonResponse) result;
                if (response.getCode() == 1) {
                    if (type == 1) {
                        DefraymentActivity.start(mContext, response.getData().getType(),response.getData().getOrder_number(),response.getData().getStatus());
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    public void setUserList(List<MessageDetailResponse.UserDTO> body) {
        this.mUsers = body;
    }


    /**
     * Linear search over mUsers by id, returning the first match, or null when none matches.
     */
    MessageDetailResponse.UserDTO getUser(String user_id) {
        for (MessageDetailResponse.UserDTO user : mUsers) {
            if (user.getUser_id().equals(user_id)) {
                return user;
            }
        }
        return null;
    }

    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }
}
