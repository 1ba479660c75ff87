/*
 * Shows order rows from OrderListResponse.Data and reports three row actions through separate
 * listener interfaces. onBindViewHolder first writes the price line from the pay status, then
 * resets and sets the main and cancel buttons from the order status. For statuses 3, 4 and 5 it
 * then overwrites the price line from the serve or accept status. Clicks report the holder's
 * current layout position, which the receiver uses as an index into the list.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.response.OrderListResponse;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemClickLitener1 mOnItemClickLitener1;
    private OnItemClickLitener2 mOnItemClickLitener2;

    /**
     * Stored by reference, not copied. getItemCount and every bind read it directly, so the caller
     * must notify the adapter after changing it.
     */
    private ArrayList<OrderListResponse.Data> dataList;

    public OrderListAdapter(Context context, ArrayList<OrderListResponse.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.order_item_1, parent, false);
        return new OrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderListAdapter.ViewHolder holder, final int pos) {

        // Each field is read through dataList.get(pos), using the position given for this bind.
        holder.title.setText(dataList.get(pos).getProject_title());

        // A switch on a String throws NullPointerException when the value is null, so every item
        // needs a pay status. Example: pay status "1" and price "80" give "￥80 已支付"; an unlisted
        // value gives just "￥80".
        switch (dataList.get(pos).getPay_status()) {
            case "0":
                //未付款

                holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 未支付");
                break;
            case "1":
                //已付款
                holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 已支付");
                break;
            case "2":
                //已退款
                holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 已退款");
                break;
            default:
                //价格
                holder.orderPrice.setText("￥" + dataList.get(pos).getPrice());
                break;
        }

        holder.serviceTime.setText("服务时间：" + dataList.get(pos).getServe_time());

        // getAddress() and its getSex() must be non-null. equals is called on the sex, and "0"
        // picks the first suffix while every other value picks the second.
        holder.address.setText(dataList.get(pos).getAddress().getAddress());
        holder.addressNumber.setText(dataList.get(pos).getAddress().getNumber());
        holder.nick.setText(dataList.get(pos).getAddress().getLinkman() + (dataList.get(pos).getAddress().getSex().equals("0") ? "先生" : "女士"));

        // The buttons start as the layout has them (main button shown, cancel hidden) on every
        // bind, so a recycled row does not keep what a previous order set. Statuses other than 1
        // to 5 leave the main button's text as that earlier row left it.
        holder.mainButton.setVisibility(View.VISIBLE);
        holder.cancelOrder.setVisibility(View.GONE);
        // Only statuses "1" to "5" have cases. For any other status the price line keeps the
        // pay-status text, and the buttons stay as reset above.
        switch (dataList.get(pos).getStatus()) {
            case "1":
                holder.mainButton.setText("接单");

                break;
            case "2":
                //待服务 "开始服务" "取消订单"
                holder.mainButton.setText("开始服务");

                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.cancelOrder.setText("取消订单");


                break;
            case "3":
                //待服务 "完成服务"
                /*
                技师服务状态

                1：技师开始服务
                2：技师完成服务
                */

                holder.mainButton.setText("完成服务");

                // This replaces the pay-status text written earlier. Example: price "120" with
                // serve status "3" ends as "￥120 待客户确认完成服务", so the paid or unpaid suffix is no
                // longer shown.
                switch (dataList.get(pos).getServe_status()) {
                    case "1":
                        //技师开始服务
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 技师开始服务");
                        break;
                    case "2":
                        //技师完成服务
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 我已完成服务");
                        break;
                    case "3":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 待客户确认完成服务");
                        break;
                    case "4":
                        //已评价
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 已评价");

                        break;
                    case "0":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 待服务");
                        break;

                    default:
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice());
                        break;

                }

                break;
            case "5":
                /*
        订单确认状态

        0：待确定
        1：技师接单
        -1：客户取消订单
        -2：技师取消订单
         */
                holder.mainButton.setVisibility(View.GONE);
                // The main button is hidden, and only the accept status decides the price suffix,
                // again replacing the pay-status text.
                switch (dataList.get(pos).getAccept_status()) {
                    case "0":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 待接单");
                        break;
                    case "1":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 已接单");
                        break;
                    case "-1":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 客户取消订单");
                        break;
                    case "-2":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 我已取订单");
                        break;
                    default:
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice());
                        break;
                }
                break;
            case "4":
                holder.mainButton.setVisibility(View.GONE);
                // The label is set even though the button was just hidden, so it is not visible on
                // this row.
                holder.mainButton.setText("已完成");

                // Same serve-status mapping as status "3"; the two switches have to be changed
                // together to stay consistent.
                switch (dataList.get(pos).getServe_status()) {
                    case "1":
                        //技师开始服务
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 技师开始服务");
                        break;
                    case "2":
                        //技师完成服务
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 我已完成服务");
                        break;
                    case "3":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 待客户确认完成服务");
                        break;
                    case "4":
                        //已评价
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 已评价");

                        break;
                    case "0":
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice() + " 待服务");
                        break;

                    default:
                        holder.orderPrice.setText("￥" + dataList.get(pos).getPrice());
                        break;

                }


                break;


        }

        // Each listener is attached only if it was set before this bind. A listener set later
        // reaches a row only when that row is bound again, and a recycled holder keeps any handler
        // an earlier bind gave it.
        if (mOnItemClickLitener != null) {
            holder.mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not taken from the bind, so a row that has
                    // moved since binding reports where it is now. This local pos hides the method
                    // parameter.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(v, pos);
                }
            });
        }
        if (mOnItemClickLitener1 != null) {
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call area reports taps to the second listener, reading the position the
                    // same way.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener1.OnItemClick1(v, pos);
                }
            });
        }
        if (mOnItemClickLitener2 != null) {
            holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button is only visible for status "2", but its listener is
                    // attached whenever the third listener is set.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener2.OnItemClick2(v, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //define interface
    public interface OnItemClickLitener {
        /**
         * Receives the main button view and its row's layout position; the other two interfaces do
         * the same for the call area and the cancel button.
         */
        void OnItemClick(View view, int position);
    }

    public interface OnItemClickLitener1 {
        void OnItemClick1(View view, int position);
    }

    public interface OnItemClickLitener2 {
        void OnItemClick2(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemClickLitener1(OnItemClickLitener1 mOnItemClickLitener1) {
        this.mOnItemClickLitener1 = mOnItemClickLitener1;
    }

    public void setOnItemClickLitener2(OnItemClickLitener2 mOnItemClickLitener2) {

        this.mOnItemClickLitener2 = mOnItemClickLitener2;

    }


    /**
     * Finds each child view once, when the row is created, so binds only set values. Each id must
     * exist in order_item_1, or findViewById leaves that field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, address, addressNumber, nick, orderPrice, serviceTime;
        private Button mainButton, cancelOrder;
        private LinearLayout call;


        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);

            address = itemView.findViewById(R.id.address_1);
            addressNumber = itemView.findViewById(R.id.address_2);

            orderPrice = itemView.findViewById(R.id.order_price);

            serviceTime = itemView.findViewById(R.id.service_time);

            // The view with id get_order serves as the main button; bind changes its label and
            // visibility by order status.
            mainButton = itemView.findViewById(R.id.get_order);
            nick = itemView.findViewById(R.id.nick);
            call = itemView.findViewById(R.id.call);
            cancelOrder = itemView.findViewById(R.id.cancel_order);

        }

    }

}
