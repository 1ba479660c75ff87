/*
 * Shows the logged-in user's project list from getLoveProjectList as a paged RecyclerView inside a
 * SmartRefreshLayout. A pull to refresh resets the shared page field to 1 and a load more
 * increments it, and then getPeopleContent runs. The background step reads page when it runs, and
 * onSuccess checks the same field to choose between replacing and appending rows. Each
 * PeopleEntity is copied into an IndexResponse.Data so NewPeopleAdapter can show it, and tapping a
 * row opens DetailActivity with that row's project id.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.IndexResponse;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.NewPeopleAdapter;
import com.prirovia.app.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ColletActivity extends BaseActivity {


    private RecyclerView recommendRecycler;
    private SmartRefreshLayout mSrl;
    private NewPeopleAdapter mAdapter;
    /**
     * Current page, starting at 1. A refresh resets it and a load more advances it; a load more
     * that fails or comes back empty steps it back.
     */
    int page=1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_collet);
        findViewById(R.id.layout_head).setVisibility(View.GONE);

        initView();
        initRecycler();
        // autoRefresh fires the OnRefreshListener set in initView, so the first page is fetched
        // through the same path as a pull. initRecycler must run first so that mAdapter exists
        // when the reply arrives.
        mSrl.autoRefresh();
    }

    private void initView() {
        recommendRecycler=findViewById(R.id.recommendRecycler);
        mSrl=findViewById(R.id.srl);
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getPeopleContent();
            }
        });
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getPeopleContent();
            }
        });

    }

    /**
     * Copies six fields from each entity into a new list, in the same order; an empty input gives
     * an empty list.
     */
    List<IndexResponse.Data> convertList(List<PeopleContentResponse.PeopleEntity> list){
        List<IndexResponse.Data> mList=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PeopleContentResponse.PeopleEntity entity = list.get(i);
            IndexResponse.Data data=new IndexResponse.Data();
            data.setHead_face(entity.getHead_face());
            data.setName(entity.getName());
            data.setDesc(entity.getDesc());
            data.setAuthList(entity.getAuthList());
            data.setTips(entity.getTips());
            data.setProject_id(entity.getProject_id());
            mList.add(data);

        }
        return mList;
    }


    private void getPeopleContent() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginId = sp.getString("loginid", "");
                return new SealAction(ColletActivity.this).getLoveProjectList(loginId,page);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                PeopleContentResponse response= (PeopleContentResponse) result;
                if (response.getCode()==1) {
                    // Page 1 replaces the whole adapter list, so refreshing after paging drops the
                    // appended rows instead of duplicating them.
                    if (page == 1) {
                        mSrl.finishRefresh();
                        mAdapter.getData().clear();
                        mAdapter.getData().addAll(convertList(response.getData()));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (response.getData() != null && response.getData().size() > 0) {
                            mAdapter.getData().addAll(convertList(response.getData()));
                            mAdapter.notifyDataSetChanged();
                            mSrl.finishLoadMore();
                        } else {
                            // An empty page marks the end. For example, a load more moves page
                            // from 3 to 4, page 4 comes back empty, page returns to 3 and the
                            // layout reports no more data.
                            page--;
                            mSrl.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A code other than 1 is handled like a network failure: the spinner stops and
                    // a load more gives back its page.
                    endFailedLoad();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(ColletActivity.this, result.toString(), Toast.LENGTH_SHORT);
                endFailedLoad();
            }
        });
    }

    /**
     * Ends the refresh or load more whose request failed or was refused; a failed load more gives
     * its page back, so the next one asks for the same page.
     */
    private void endFailedLoad() {
        if (page == 1) {
            mSrl.finishRefresh();
        } else {
            page--;
            mSrl.finishLoadMore();
        }
    }

    private void initRecycler(){
        mAdapter=new NewPeopleAdapter(this,new ArrayList<IndexResponse.Data>());
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new NewPeopleAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View v, int position) {
                // The project id is taken from the converted row at this position in the adapter's
                // own list.
                DetailActivity.start(ColletActivity.this,7,mAdapter.getData().get(position).getProject_id());

            }
        });

    }
}
