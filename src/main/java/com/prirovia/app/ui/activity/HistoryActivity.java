/*
 * Loads pages of viewed profiles into two lists kept side by side: mProjects for the grid and mIds
 * for the ids a tap opens. Loading is driven by the refresh layout's refresh and load more
 * callbacks. Each callback sets page first, then request makes doInBackground read it. onSuccess
 * and onFailure then settle page and tell the layout the load is done.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.model.Project;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ProjectListResponse;
import com.prirovia.app.ui.adapter.ProjectAdapter;
import com.prirovia.app.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "浏览记录": the profiles this user has viewed, in the same grid as MeFragment's preview of
 * them, 12 per page with pull to refresh and load more; a tap opens the profile. Shares
 * activity_history with FriendHistoryActivity.
 */
public class HistoryActivity extends BaseActivity {

    private static final int PAGE_SIZE = 12;
    private static final int GET_HISTORY = 1;

    private final ArrayList<Project> mProjects = new ArrayList<>();
    /**
     * Index-aligned with mProjects: position n in the grid opens mIds[n], so both lists must be
     * cleared and filled together.
     */
    private final ArrayList<String> mIds = new ArrayList<>();
    private ProjectAdapter mAdapter;
    private SmartRefreshLayout mSrl;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_history);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvTitle)).setText("浏览记录");

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recommendRecycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ProjectAdapter(this, mProjects);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener((view, position) -> DetailActivity.start(this, 1, mIds.get(position)));

        mSrl = (SmartRefreshLayout) findViewById(R.id.srl);
        mSrl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            request(GET_HISTORY);
        });
        mSrl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            request(GET_HISTORY);
        });
        // Starts the first load through the refresh listener, so page 1 is requested without a
        // separate call.
        mSrl.autoRefresh();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.getHistoryProject(sp.getString("loginid", ""), page, PAGE_SIZE);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ProjectListResponse response = (ProjectListResponse) result;
        // Success here is code 1; any other code is treated as an empty page.
        List<ProjectListResponse.Data> data = response.getCode() == 1 ? response.getData() : null;
        // A first page replaces everything, even when data is null, which leaves the grid empty.
        if (page == 1) {
            mProjects.clear();
            mIds.clear();
            mSrl.finishRefresh();
        } else if (data == null || data.isEmpty()) {
            // Nothing more: the next load more asks for this page again.
            page--;
            mSrl.finishLoadMoreWithNoMoreData();
            return;
        } else {
            mSrl.finishLoadMore();
        }
        // For each item, one Project and its id are added in the same step, which keeps both lists
        // aligned.
        if (data != null) {
            for (ProjectListResponse.Data item : data) {
                mProjects.add(new Project(item.getHead_face(), item.getName(), item.getPrice()));
                mIds.add(item.getProject_id());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // A failed refresh leaves the shown list as it was, since clearing happens only in
        // onSuccess.
        if (page == 1) {
            mSrl.finishRefresh();
        } else {
            // Rolls back the increment from load more: if loading page 3 fails, page returns to 2
            // and the next load more asks for 3 again.
            page--;
            mSrl.finishLoadMore();
        }
    }
}
