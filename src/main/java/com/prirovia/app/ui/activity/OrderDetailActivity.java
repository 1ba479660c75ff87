/*
 * Finds one order by scanning the user's full order list page by page. Each answer is searched for
 * the "id" extra; a full page of 20 with no match fetches the next page, and a shorter page ends
 * the search with a toast. The page field is shared between the request and onSuccess, and
 * onRestart resets it to 1 so a return from payment searches again from the start. A found order
 * fills the views, and the pay button shows only for an unpaid order.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.OrderListResponse;

import java.util.List;

/**
 * One order of MyOrderFragment's list, by its "id" extra. The server has no single-order call, so
 * the order is looked up page by page in the "全部" (status 0) list. An unpaid order can be paid.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Also serves as the last-page test: a page shorter than this means there are no further
     * pages.
     */
    private static final int PAGE_SIZE = 20;
    /** Status names by the server's status number, as MyOrderFragment's tabs. */
    private static final String[] STATUS = {"全部", "待支付", "待约见", "已约见", "爽约/退赔", "待完成/完成"};

    private String mId;
    /**
     * Advanced in onSuccess before each follow-up request, so doInBackground asks for the page
     * after the last one searched.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle("订单详情");
        mId = getIntent().getStringExtra("id");
        findViewById(R.id.order_pay).setOnClickListener(v ->
                startActivity(new Intent(this, DefraymentActivity.class).putExtra("id", mId)));
        request(1, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from paying: show the new state.
        page = 1;
        request(1, true);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Status 0 asks for all orders, so the order is found whatever its status.
        return action.getMyOrderListByStatus(sp.getString("loginid", ""), 0, page, PAGE_SIZE);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        OrderListResponse response = (OrderListResponse) result;
        List<OrderListResponse.Data> list = response.getData();
        // A failed answer or a null list ends the search silently, with no toast.
        if (response.getCode() != 1 || list == null) {
            return;
        }
        for (OrderListResponse.Data order : list) {
            if (order.getId().equals(mId)) {
                show(order);
                return;
            }
        }
        // For example, page 1 returns 20 orders without the id, so page 2 is requested. Page 2
        // returns 7 without it, so "订单不存在" is shown.
        if (list.size() == PAGE_SIZE) {
            page++;
            request(1, true);
        } else {
            showToast("订单不存在");
        }
    }

    private void show(OrderListResponse.Data order) {
        Glide.with(this).load(order.getTech_headface()).into((ImageView) findViewById(R.id.order_face));
        setText(R.id.order_title, order.getProject_title());
        setText(R.id.order_desc, order.getProject_desc());
        // The server sends the status as text; it is parsed here for the name lookup, so "2" gives
        // "待约见".
        int status = Integer.parseInt(order.getStatus());
        // Status 0 ("全部") and numbers past the end of the table both show as empty text.
        setText(R.id.order_status, status > 0 && status < STATUS.length ? STATUS[status] : "");
        setText(R.id.order_price, "价格：￥" + order.getPrice());
        setText(R.id.order_time, "时间：" + order.getServe_time());
        setText(R.id.order_address, "地址：" + order.getAddress().getAddress() + order.getAddress().getNumber());
        setText(R.id.order_linkman, "联系人：" + order.getAddress().getLinkman()
                + ("0".equals(order.getAddress().getSex()) ? " 先生" : " 女士"));
        // Pay is offered only when status is "1" (待支付) and pay_status is "0". Otherwise the button
        // is removed from the layout.
        findViewById(R.id.order_pay).setVisibility("1".equals(order.getStatus()) && "0".equals(order.getPay_status()) ? View.VISIBLE : View.GONE);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
