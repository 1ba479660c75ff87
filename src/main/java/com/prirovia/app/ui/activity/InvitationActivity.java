/*
 * Shows the user's invitation earnings and counts above a paged list of invitees inside a
 * pull-to-refresh layout. onRefresh and onLoadMore set isRefresh and page and call request with
 * REQUEST_CODE. The doInBackground, onSuccess and onFailure overrides then fetch the page and
 * merge it into list, the same instance given to the adapter. page, isRefresh and list are the
 * state shared between those calls.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirovia.app.R;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.InvitationResponse;
import com.prirovia.app.ui.reycclerAdapter.InvitationAdapter;
import com.prirovia.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The only request code this screen issues.
     */
    public static final int REQUEST_CODE = 100;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    private InvitationAdapter invitationAdapter;
    /**
     * The same instance is handed to the adapter, so the list is changed in place and never
     * reassigned.
     */
    private List<InvitationResponse.DataBean.DetailBean> list;
    /**
     * Always the next page to fetch: a refresh loads page 1 and then sets it to 2.
     */
    private int page = 1;
    /**
     * Tells onSuccess whether to replace the list (refresh) or append to it (load more).
     */
    private boolean isRefresh = false;
    private TextView money, total, vipNum;
    private ImageView iv_avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        setTitle("邀请详情");
        money = findViewById(R.id.money);
        total = findViewById(R.id.total);
        vipNum = findViewById(R.id.vipNum);
        iv_avatar = findViewById(R.id.iv_avatar);
        swipe_target = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        list = new ArrayList<>();
        invitationAdapter = new InvitationAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipe_target.setAdapter(invitationAdapter);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Shows the refresh indicator as the screen opens.
        swipeToLoadLayout.setRefreshing(true);
        isShowInvitationHandlerUI(true);
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Reads page when the request runs, so it must be set before request is called.
        return action.getInvitationResponse(page);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Stops both indicators, since either kind of load may have started the request.
        closeAnim();
        if (result != null) {
            InvitationResponse response = (InvitationResponse) result;
            // Any other code leaves list and page unchanged, so the next load asks for the same
            // page again.
            if (response.getCode() == 1) {
                setTitleMessage(response);
                // Trace: a refresh loads page 1 and sets page to 2; a load more then fetches page
                // 2 and raises it to 3.
                if (isRefresh) {
                    list.clear();
                    list.addAll(response.getData().getDetail());
                    page = 2;
                } else {
                    list.addAll(response.getData().getDetail());
                    page++;
                }
            }
        }
        // Evaluated even when the request produced nothing, so an empty list shows the empty
        // container instead of the header and list.
        isShowInvitationHandlerUI(list.isEmpty());
        isShowEmptyView(list.isEmpty());
    }

    /**
     * An exception while reading the totals is printed and leaves the labels showing their
     * previous text.
     */
    private void setTitleMessage(InvitationResponse response) {
        try {
            money.setText("邀请收入合计: ¥" + response.getData().getMoney());
            total.setText("邀请人数: " + response.getData().getTotal());
            vipNum.setText("成功邀请VIP人数: " + response.getData().getVipNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows either the header and list or the fragment_container, never both.
     */
    private void isShowEmptyView(boolean isEmpty) {
        findViewById(R.id.headerContent).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        findViewById(R.id.refreshLayout).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        findViewById(R.id.fragment_container).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        closeAnim();
    }

    private void closeAnim() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Leaves page as set by the last successful load.
        isRefresh = false;
        request(REQUEST_CODE,true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resets to the first page; onSuccess then replaces the list instead of appending.
        page = 1;
        request(REQUEST_CODE,true);
    }

    public void invitation(View view) {
        // The invite path carries the logged-in uid, empty when none is stored; if getURL returns
        // an empty string, nothing opens.
        String url = action.getURL("login/invite?uid=" +  sp.getString("loginid", ""));
        if (StringUtil.isEmpty(url)) {
            return;
        }
        staticActivity5("邀请详情", url, WebViewActivity.class, this);
    }

    private void isShowInvitationHandlerUI(boolean isEmpty) {
    }
}
