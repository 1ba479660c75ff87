/*
 * Lets the user pick one report reason from a list and submit it for a user and a group.
 * handleDialogEvent shows reportList in a vertical list, and each item tap goes to update, which
 * keeps one item checked and remembers it. The enter button submits only when a checked item has
 * been chosen, sending its content in an async request. The response then decides whether a
 * message is shown.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.ReporcontentResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.FeedbackListAdapter;
import com.prirovia.app.utils.DisplayUtil;

import java.util.List;

public class FeedbackDialog extends AbsDialog {
    private RecyclerView recyclerView;
    private Button btnEnter;
    private FeedbackListAdapter feedbackListAdapter;
    /**
     * The adapter receives this same list, so the check flags set in update are what the adapter
     * sees on refresh.
     */
    private List<ReporcontentResponse.DataBean> reportList;
    /**
     * Used for the toasts, including those shown from the async callbacks.
     */
    private Context context;
    private ClickListener clickListener;
    private ReporcontentResponse.DataBean chosenDataBean;
    private String userId;
    private String groupId;

    public FeedbackDialog(Context context, String userId, String groupId, List<ReporcontentResponse.DataBean> reportList) {
        super(context);
        this.context = context;
        this.reportList = reportList;
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 300);
    }

    @Override
    int getHeight() {
        // The base class passes WRAP_CONTENT through as a wrap height.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    int getLayout() {
        return R.layout.dialog_feedback;
    }

    @Override
    public void handleDialogEvent() {
        recyclerView = findView(R.id.recyclerView);
        btnEnter = findView(R.id.btnEnter);
        feedbackListAdapter = new FeedbackListAdapter(getContext(), reportList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(feedbackListAdapter);
        feedbackListAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener(){
            @Override
            public void clickItem(int position, Object data) {
                update((ReporcontentResponse.DataBean) data);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed, because chosenDataBean stays null until the first item
                // tap.
                if (chosenDataBean != null && chosenDataBean.isChecked()) {
                    commitFeedback(userId,groupId,chosenDataBean.getContent());
                } else {
                    NToast.shortToast(context, "请选择内容");
                }
            }
        });
    }

    public void update(ReporcontentResponse.DataBean bean) {
        for (ReporcontentResponse.DataBean dataBean : reportList) {
            dataBean.setChecked(false);
        }
        // Because the loop has just cleared every flag, this toggle sets true whenever bean
        // belongs to reportList. Tapping the chosen item again therefore keeps it checked.
        bean.setChecked(!bean.isChecked());
        this.chosenDataBean = bean;
        // Redraws all rows so the previously checked row shows as cleared.
        feedbackListAdapter.notifyDataSetChanged();
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener<T> {
        void onItemClick(T data);
    }

    /**
     * 提交举报内容
     *
     * @param user_id 用户id
     * @param group_id 群id
     * @param content 内容
     */
    private void commitFeedback(String user_id,String group_id,String  content){
        // Request code 200 identifies this call to AsyncTaskManager. doInBackground runs the
        // network call, and the outcome arrives in onSuccess or onFailure.
        AsyncTaskManager.getInstance(getContext()).request(200, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                // The anonymous listener captures the method parameters, which Java allows because
                // they are never reassigned.
                return new SealAction(getContext()).commitFeedback(user_id,group_id,content);
            }

            @Override
            public void onSuccess(int requestCode, Object resData) {
                BaseResponse baseResponse = (BaseResponse) resData;
                // Only a code of 1 shows the server message. The dialog closes on any success
                // response; on a failure it stays open and says so.
                if(baseResponse.getCode()==1){
                    NToast.shortToast(context, baseResponse.getMsg());
                }
                dismiss();
            }

            @Override
            public void onFailure(int requestCode, int state, Object errData) {
                // Shows the error object's text as it is.
                NToast.shortToast(context, errData.toString());
            }
        });
    }

}
