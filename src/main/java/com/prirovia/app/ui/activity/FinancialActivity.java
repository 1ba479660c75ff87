/*
 * Shows the user's financial entries with income and spending totals. The activity is its own
 * request listener. onRefresh asks the base class to run a request, doInBackground fetches all
 * entries for the stored login id, and onSuccess fills the list and the two totals. Swipe refresh
 * and load more are both turned off, so the only load in the code shown is the one onCreate starts
 * by calling onRefresh.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirovia.app.R;
import com.prirovia.app.model.FinancialInComeResponse;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.FinancialResponse;
import com.prirovia.app.ui.reycclerAdapter.FinancialAdapter;

import java.util.ArrayList;
import java.util.List;

public class FinancialActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private int page = 1;
    private boolean isRefresh = false;
    /**
     * The same code serves refresh and load more, and the callbacks do not tell them apart.
     */
    public static final int REQUEST_CODE = 100;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    private FinancialAdapter financialAdapter;
    private List<FinancialInComeResponse.DataDTO.DetailDTO> list;
    private String uid;

    private TextView tvIncome;
    private TextView tvSpending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_financial);

        setTitle("财务明细");

        // The login id is read once, after super.onCreate, and reused by each background call.
        uid = sp.getString("loginid", "");

        tvIncome = findViewById(R.id.tvIncome);
        tvSpending = findViewById(R.id.tvSpending);
        swipe_target = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);

        list = new ArrayList<>();
        financialAdapter = new FinancialAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(FinancialActivity.this, LinearLayoutManager.VERTICAL, false));
        swipe_target.setAdapter(financialAdapter);

        // With both gestures off, the onRefresh call below is the only way a load starts here.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);

        onRefresh();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // The request code is ignored; the call takes no page, so each reply holds the full list
        // for the uid.
        return action.getInComeList(uid);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        closeAnim();
        if (result != null) {
            FinancialInComeResponse response = (FinancialInComeResponse) result;
            if (response.getCode() == 1) {
                // Rows are appended to the existing list, and nothing here clears it first.
                list.addAll(response.getData().getDetail());
                financialAdapter.notifyDataSetChanged();
                // The value is appended right after the symbol: an income of 120 shows as 收入¥120.
                tvIncome.setText("收入¥" + response.getData().getBalance().getIncome());
                tvSpending.setText("支出¥" + response.getData().getBalance().getSpending());
            }
        }
        // This runs for every reply, including null or non-1 ones, so an empty list always shows
        // the empty view.
        isShowEmptyView(list.isEmpty());
    }

    /**
     * Writes the totals in the "收入: ¥" form from a FinancialResponse. Any exception, such as
     * missing data, is only printed.
     */
    private void setTitleMessage(FinancialResponse response) {
        try {
            tvIncome.setText("收入: ¥" + response.getData().getBalance().getIncome());
            tvSpending.setText("支出: ¥" + response.getData().getBalance().getSpending());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isShowEmptyView(boolean isEmpty) {
        findViewById(R.id.empty_view).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A failure only stops the indicators; the empty view is left as it was.
        super.onFailure(requestCode, state, result);
        closeAnim();
    }

    /**
     * Both indicators are reset, because the callbacks do not know which gesture started the
     * request.
     */
    private void closeAnim() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public void onLoadMore() {
        // Both gestures run the same request. isRefresh is set here, but nothing shown reads it.
        isRefresh = false;
        request(REQUEST_CODE, true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        request(REQUEST_CODE, true);
    }
}
