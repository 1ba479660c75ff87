/*
 * Shows a paged list of the people who viewed the user. It uses a pull-to-refresh layout: a
 * refresh reloads page 1 and a load more fetches the next page of 10. Both paths share one page
 * counter and one fetch method, and failures roll the counter back. Server entries are copied into
 * the adapter's item type. Tapping a row opens its detail screen. A long press asks for
 * confirmation, then deletes the record on the server and removes its row.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.IndexResponse;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.NewPeopleAdapter;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendHistoryActivity extends BaseActivity {

    private RecyclerView recommendRecycler;

    private NewPeopleAdapter mAdapter;

    private ImageView delBtn;

    private SmartRefreshLayout mSrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_history);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvTitle)).setText("谁看过我");
        initView();
        initRecycler();
        // autoRefresh fires the refresh listener, which loads page 1. initView must run before it,
        // because initView sets mSrl and registers the listeners.
        mSrl.autoRefresh();
    }

    private void initView() {
        recommendRecycler = findViewById(R.id.recommendRecycler);
        delBtn = findViewById(R.id.del_btn);
        mSrl = findViewById(R.id.srl);
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request. If the next page comes back empty or fails,
                // it is lowered again, so a later load more asks for the same page.
                page++;
                getPeopleContent();
            }
        });
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess treat the reply as a replacement rather than an
                // append.
                page = 1;
                getPeopleContent();
            }
        });
    }

    /**
     * Holds the page being requested. The background job and the callbacks read this field when
     * they run, not a value captured at request time.
     */
    int page = 1;

    /**
     * Copies six fields from each entry in order, so three entries give three items. Other fields
     * of each item keep their defaults. A null list throws, so callers check for null first.
     */
    List<IndexResponse.Data> convertList(List<PeopleContentResponse.PeopleEntity> data) {
        List<IndexResponse.Data> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            IndexResponse.Data item = new IndexResponse.Data();
            item.setHead_face(data.get(i).getHead_face());
            item.setName(data.get(i).getName());
            item.setDesc(data.get(i).getDesc());
            item.setAuthList(data.get(i).getAuthList());
            item.setTips(data.get(i).getTips());
            item.setProject_id(data.get(i).getProject_id());
            list.add(item);
        }
        return list;
    }

    private void getPeopleContent() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                // The login id is read from shared preferences on the worker thread; 10 is the
                // page size sent with each request.
                String uid = sp.getString("loginid", "");
                return new SealAction(FriendHistoryActivity.this).getFriendHistoryList(uid, page, 10);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                // A null result would throw on the code check.
                PeopleContentResponse response = (PeopleContentResponse) result;
                if (response.getCode() == 1) {
                    // Page 1 replaces the whole list; no data list (nobody looked) leaves it empty.
                    // Later pages append, and an empty page marks that no more data exists.
                    if (page == 1) {
                        mSrl.finishRefresh();
                        mAdapter.getData().clear();
                        if (response.getData() != null) {
                            mAdapter.getData().addAll(convertList(response.getData()));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On page 3, for example, an empty reply sets page back to 2 and turns off
                        // further load more.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mAdapter.getData().addAll(convertList(response.getData()));
                            mAdapter.notifyDataSetChanged();
                            mSrl.finishLoadMore();
                        } else {
                            page--;
                            mSrl.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A refused request ends the gesture the same way a failure does.
                    endFailedLoad();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(FriendHistoryActivity.this, result.toString(), Toast.LENGTH_SHORT);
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

    private void initRecycler() {
        // The adapter starts with its own empty list, and getData() is the list that is later
        // filled, cleared and removed from.
        mAdapter = new NewPeopleAdapter(this, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recommendRecycler.setLayoutManager(linearLayoutManager);
        recommendRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new NewPeopleAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Opens the detail screen for the project id of the tapped row.
                DetailActivity.start(FriendHistoryActivity.this, 6, mAdapter.getData().get(position).getProject_id());
            }
        });
        // The long-press listener uses the same callback interface as a tap, but it only opens the
        // confirmation dialog.
        mAdapter.setOnItemLongClickListener(new NewPeopleAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position) {
                DialogFactory.createTwoBtnDialog(FriendHistoryActivity.this, "是否删除当前记录", "取消", "删除").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                    @Override
                    public void callback(int index) {
                        // Only index 1 calls deleteHistory; index 0 and any other value do
                        // nothing.
                        switch (index) {
                            case 0:
                                break;
                            case 1:
                                // The position is the row at long-press time; deleteHistory
                                // captures that row's item before sending.
                                deleteHistory(mAdapter, position);
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * The item is captured before the request and its row is looked up when the reply comes, as
     * rows may have changed since (another delete, a refresh).
     */
    void deleteHistory(NewPeopleAdapter adapter, int pos) {
        final IndexResponse.Data data = adapter.getData().get(pos);
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String uid = sp.getString("loginid", "");
                return new SealAction(FriendHistoryActivity.this).delfriend(uid, data.getProject_id());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                // If the row is gone by now (indexOf gives -1), nothing is removed, even on code
                // 1.
                int row = adapter.getData().indexOf(data);
                if (response.getCode() == 1 && row >= 0) {
                    adapter.getData().remove(row);
                    // Only the removed row is notified, so the other rows are not rebound.
                    adapter.notifyItemRemoved(row);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // On failure the row stays in the list, and only the toast is shown.
                NToast.showToast(FriendHistoryActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }
}
