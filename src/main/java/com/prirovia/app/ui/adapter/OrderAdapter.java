/*
 * Binds each Order to an item_order row and turns the order's op_status strings into buttons that
 * either open another screen or send a server request. Pay, evaluate and avatar taps start
 * activities directly. The confirmed request, accept, reject, complete and long-press delete
 * actions go through AsyncTaskManager: doInBackground reads the saved login id and calls one
 * SealAction method with the order number. Every onSuccess toasts the response message and, only
 * when its code is 1, calls the refresh listener so the owner can reload; every onFailure toasts
 * the failure result.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.model.Order;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.activity.DefraymentActivity;
import com.prirovia.app.ui.activity.EvaluateOrderActivity;
import com.prirovia.app.ui.activity.MessageDetailActivity;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.GlideLoadUtils;

import java.util.List;

//订单列表
public class OrderAdapter extends AbsBaseRecycleAdapter<Order> {

    /**
     * Set by the owner and invoked with a null View after any successful server action, so
     * implementations must not use the view argument. When it is null, success only shows the
     * toast and nothing is reloaded.
     */
    View.OnClickListener mOnRefreshListener;

    public View.OnClickListener getOnRefreshListener() {
        return mOnRefreshListener;
    }

    public  void  setOnRefreshListener(View.OnClickListener onRefreshListener){

        this.mOnRefreshListener = onRefreshListener;

    }


    /**
     * Private "config" preferences opened once in the constructor. Each background request reads
     * "loginid" from it when it runs, so a login id saved after the adapter was built is still
     * used.
     */
    private final SharedPreferences sp;

    public OrderAdapter(Context context, List<Order> data) {


        super(context, data);
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public int getLayout() {
        return R.layout.item_order;


    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, final Order order, int position) {


        // Order.getAddress() must be non-null here, because both its address and its number are
        // read to build the address line.
        holder.setTextView(R.id.title, order.getProject_title())
                .setTextView(R.id.status, order.getCopywriting_status())
                .setTextView(R.id.tvTime, "时间：" + order.getServe_time())
                .setTextView(R.id.tvAddress, "地址：" + order.getAddress().getAddress() + "(" + order.getAddress().getNumber() + ")")
                .setTextView(R.id.really_price, order.getPrice());
        // The price row is hidden when the price is null or empty and shown otherwise, so a
        // recycled row never keeps the previous order's visibility.
        holder.getView(R.id.llPrice).setVisibility(TextUtils.isEmpty(order.getPrice()) ? View.GONE : View.VISIBLE);
        ImageView avatar = holder.getView(R.id.face);
        GlideLoadUtils.getInstance().glideLoad(mContext, order.getTech_headface(), avatar, 0);
        // The avatar opens the message screen for this order's im id, project id and project
        // title.
        avatar.setOnClickListener(v -> MessageDetailActivity.start(mContext, order.getIm_id(), order.getProject_id(), order.getProject_title()));
        LinearLayout llActions = holder.getView(R.id.llActions);
        // Action buttons are rebuilt on every bind; without this clear, a recycled row would keep
        // the previous order's buttons and add new ones after them.
        llActions.removeAllViews();
        if (order.getOp_status() != null) {

            // One button is inflated per op_status entry, in list order, and its label alone picks
            // the behaviour in the switch below. A label that matches no case still gets a button,
            // but tapping it does nothing.
            for (final String action : order.getOp_status()) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_button, llActions, false);
                llActions.addView(tv);
                tv.setText(action);
                tv.setOnClickListener(v -> {
                    switch (action) {
                        case "立即支付":
                            // getPaya_status must hold a decimal integer string, since
                            // Integer.parseInt throws NumberFormatException on anything else.
                            DefraymentActivity.start(mContext, order.getType(),order.getOrder_number(),Integer.parseInt(order.getPaya_status()));
                            break;
                        case "申请对方爽约":
                            // Only this action asks first. The dialog reports index 1 for its
                            // second button, which sends the request; any other index does
                            // nothing.
                            DialogFactory.createTwoBtnDialog(mContext, "是否确定" + action, "取消", "确定")
                                    .setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                                        @Override
                                        public void callback(int idx) {

                                            switch (idx) {

                                                case 1:

                                                    requestSy(order);

                                                    break;

                                            }

                                        }
                                    })
                                    .show();

                            break;
                        case "接受爽约":
                            // Accept and reject share one request and differ only in the status
                            // sent: 3 for the accept label, 4 for the reject label.
                            sureOrCancelSy(order, 3);
                            break;
                        case "拒绝爽约":
                            sureOrCancelSy(order, 4);
                            break;

                        case "完成约见":
                            completeOrder(order);
                            break;
                        case "立即评价"://评价
                            EvaluateOrderActivity.start(mContext, order);
                            break;
                    }
                });
            }
        }
        // A long press anywhere on the row offers deletion behind the same two-button dialog,
        // where only index 1 deletes.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogFactory.createTwoBtnDialog(mContext, "是否确定删除", "取消", "确定")
                        .setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                            @Override
                            public void callback(int idx) {
                                switch (idx) {
                                    case 1:
                                        deleteOrder(order);
                                        break;
                                }
                            }
                        })
                        .show();
                return false;
            }
        });

    }

    //删除订单
    private void deleteOrder(final Order order) {

        // All four requests in this class use request code 2343, and no callback checks
        // requestCode, so the code does not tell them apart.
        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(mContext).deleteOrder(loginid, order.getOrder_number());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                // The result is cast to BaseResponse, so the SealAction call must return that
                // type. The message is shown whatever the code; the refresh runs only for code 1.
                BaseResponse brs = (BaseResponse) result;
                NToast.showToast(mContext, brs.getMsg(), Toast.LENGTH_SHORT);
                if (brs.getCode() == 1 && mOnRefreshListener != null) {
                    mOnRefreshListener.onClick(null);
                }
            }

            @Override
            public void onFailure(int requestCode, int error, Object result) {
                // result.toString() is called directly, so every failure delivered here needs a
                // non-null result.
                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    //完成订单
    private void completeOrder(final Order order) {

        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                // Same flow as deletion, but calls completeOrder with the login id and order
                // number.
                return new SealAction(mContext).completeOrder(loginid, order.getOrder_number());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse brs = (BaseResponse) result;
                NToast.showToast(mContext, brs.getMsg(), Toast.LENGTH_SHORT);
                if (brs.getCode() == 1 && mOnRefreshListener != null) {
                    mOnRefreshListener.onClick(null);
                }
            }

            @Override
            public void onFailure(int requestCode, int error, Object result) {

                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Runs only after the user confirms in the dialog from bindHolder. It sends the request for
     * this order and, on code 1, refreshes like the other actions.
     */
    final  void requestSy(final Order order){


        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                return new SealAction(mContext).requestSY(loginid, order.getOrder_number());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse brs = (BaseResponse) result;

                NToast.showToast(mContext, brs.getMsg(), Toast.LENGTH_SHORT);

                if (brs.getCode() == 1) {

                    if(mOnRefreshListener!=null){

                        mOnRefreshListener.onClick(null);

                    }
                }


            }

            @Override
            public void onFailure(int requestCode, int error, Object result) {


                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);


            }
        });



    }

    //确认或拒绝爽约单
    private void sureOrCancelSy(final Order order, final int status) {

        AsyncTaskManager.getInstance(mContext).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid", "");
                // status arrives unchanged from the bind-time switch (3 or 4) and is passed
                // straight to the server call with the order number.
                return new SealAction(mContext).sureOrCancelSY(loginid, order.getOrder_number(), status);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse brs = (BaseResponse) result;

                NToast.showToast(mContext, brs.getMsg(), Toast.LENGTH_SHORT);

                if (brs.getCode() == 1 && mOnRefreshListener != null) {

                    mOnRefreshListener.onClick(null);
                }


            }

            @Override
            public void onFailure(int requestCode, int error, Object result) {


                NToast.showToast(mContext, result.toString(), Toast.LENGTH_SHORT);


            }
        });

    }

}
