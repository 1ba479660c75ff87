/*
 * Shows a list of orders as cards, one per element of the list given to the constructor, which the
 * adapter keeps and reads on every bind and count. Each bind fills the title, description, both
 * price fields and the technician face image, then picks the status label and button text from the
 * order's status, pay_status and accept_status codes. Three optional callbacks, for a row tap, a
 * row long press and a button tap, are attached in onBindViewHolder only if they are already set,
 * so their setters must run before rows are bound for those rows to respond.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lqm.roundview.RoundImageView;
import com.prirovia.app.R;
import com.prirovia.app.server.response.OrderListResponse;

import java.util.ArrayList;

public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.ViewHolder> {

    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemClickLitener1 mOnItemClickLitener1;
    private OnItemLongClickLitener mOnItemLongClickLitener;
    /**
     * This is the caller's list itself, not a copy; getItemCount and every bind read it directly,
     * so it must not be null.
     */
    private ArrayList<OrderListResponse.Data> dataList;

    public MyOrderListAdapter(Context context, ArrayList<OrderListResponse.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout's own params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.order_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both price fields show the same value with the yuan sign in front, so a price of 88
        // makes both read ￥88.
        holder.orderPrice.setText("￥" + dataList.get(position).getPrice());
        holder.reallyPrice.setText("￥" + dataList.get(position).getPrice());
        holder.title.setText(dataList.get(position).getProject_title());
        holder.desc.setText(dataList.get(position).getProject_desc());

        // The status must not be null, because a switch on a null String throws
        // NullPointerException. A code other than 1 to 5 leaves the label and button text as the
        // recycled holder last had them.
        final String status = dataList.get(position).getStatus();
        switch (status) {
            // 1待支付 2待约见 3待完成 5待评价
            case "1":
                // The accept_status switch below replaces this label when accept_status is 0, 1,
                // -1 or -2. For example, status "1" with accept_status "1" ends up showing the
                // accepted-order text, and only an unmatched accept_status keeps this
                // pending-payment text.
                holder.status.setText("待支付");
                // 0待支付 1支付成功 2退款
                // An unmatched pay_status leaves the button text unchanged from the previous
                // binding of this holder.
                switch (dataList.get(position).getPay_status()) {
                    case "0":
                        holder.button.setText("立即支付");
                        break;
                    case "1":
                        holder.button.setText("已支付");
                        break;
                    case "2":
                        holder.button.setText("已退赔");
                        break;
                }

                // 0待接单 1已接单 -1已取消 -2被技师取消
                switch (dataList.get(position).getAccept_status()) {
                    case "0":
                        holder.status.setText("待接单");
                        break;
                    case "1":
                        holder.status.setText("已接单");
                        break;
                    case "-1":
                        holder.status.setText("你已取消订单");
                        break;
                    case "-2":
                        holder.status.setText("被技师取订单");
                        break;
                }
                break;
            // Handles pay and accept codes the same way as status 1, except that the refund code 2
            // shows a different button text here.
            case "2":
                holder.status.setText("待约见");

                // 0待支付 1支付成功 2退款
                switch (dataList.get(position).getPay_status()) {
                    case "0":
                        holder.button.setText("立即支付");
                        break;
                    case "1":
                        holder.button.setText("已支付");
                        break;
                    case "2":
                        holder.button.setText("已退款");
                        break;
                }

                // 0待接单 1已接单 -1已取消 -2被技师取消
                switch (dataList.get(position).getAccept_status()) {
                    case "0":
                        holder.status.setText("待接单");
                        break;
                    case "1":
                        holder.status.setText("已接单");
                        break;
                    case "-1":
                        holder.status.setText("你已取消订单");
                        break;
                    case "-2":
                        holder.status.setText("被技师取订单");
                        break;
                }
                break;
            // Statuses 3 and 5 set fixed label and button texts and read neither pay_status nor
            // accept_status.
            case "3":
                holder.status.setText("待完成");
                holder.button.setText("确认完成");
                break;
            // Status 4 sets no label of its own, so the label comes only from accept_status, and
            // an unmatched accept_status keeps the text from the holder's previous binding. Its
            // pay code 0 shows an unpaid text rather than a pay-now prompt.
            case "4":

                // 0待支付 1支付成功 2退款
                switch (dataList.get(position).getPay_status()) {
                    case "0":
                        holder.button.setText("未支付");
                        break;
                    case "1":
                        holder.button.setText("已支付");
                        break;
                    case "2":
                        holder.button.setText("已退款");
                        break;
                }

                // 0待接单 1已接单 -1已取消 -2被技师取消
                switch (dataList.get(position).getAccept_status()) {
                    case "0":
                        holder.status.setText("待接单");
                        break;
                    case "1":
                        holder.status.setText("已接单");
                        break;
                    case "-1":
                        holder.status.setText("你已取消订单");
                        break;
                    case "-2":
                        holder.status.setText("被技师取订单");
                        break;
                }
                break;
            case "5":
                holder.status.setText("待评价");
                holder.button.setText("立即评价");
                break;
        }

        // The image is loaded on every bind, so a recycled holder's face follows the row it now
        // shows.
        Glide.with(context).load(dataList.get(position).getTech_headface()).into(holder.face);

        // If no callback is set at bind time, no listener is attached here, so a recycled holder
        // keeps whatever listener an earlier bind gave it, or none.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the bind
                    // argument, because rows can move after binding without being bound again.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(holder.itemView, pos);
                }
            });
        }

        if (mOnItemLongClickLitener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemLongClickLitener.OnItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }

        if (mOnItemClickLitener1 != null) {
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();


                    // The callback receives the whole row view, not the button, together with the
                    // row's current position.
                    mOnItemClickLitener1.OnItemClick1(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so each bind avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView desc;
        private TextView orderPrice;
        private TextView reallyPrice;
        private RoundImageView face;
        private TextView status;
        private Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            orderPrice = itemView.findViewById(R.id.order_price);
            reallyPrice = itemView.findViewById(R.id.really_price);
            face = itemView.findViewById(R.id.face);
            status = itemView.findViewById(R.id.status);
            button = itemView.findViewById(R.id.button);
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    public interface OnItemClickLitener1 {
        void OnItemClick1(View view, int position);
    }

    public void setOnItemClickLitener1(OnItemClickLitener1 mOnItemClickLitener1) {
        this.mOnItemClickLitener1 = mOnItemClickLitener1;

    }

    public interface OnItemLongClickLitener {
        void OnItemLongClick(View view, int position);
    }

    public void setOnItemLongClickLitener(OnItemLongClickLitener mOnItemLongClickLitener) {
        this.mOnItemLongClickLitener = mOnItemLongClickLitener;
    }
}
