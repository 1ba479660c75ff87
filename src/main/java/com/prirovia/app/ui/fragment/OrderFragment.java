/*
 * Shows a paged order list filtered by status tab, with pull-to-refresh and load-more on the srl
 * layout. currPos holds the selected tab index, which is sent as the status, and page holds the
 * page being requested. Resuming, selecting a tab, pulling to refresh and the adapter's refresh
 * click all go through refreshOrder, which resets page to 1. Load-more raises page first, and the
 * reply handler either replaces the list (page 1) or appends to it. On an empty or failed
 * load-more, page is rolled back.
 */
package com.prirovia.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirovia.app.R;
import com.prirovia.app.databinding.FragmentOrderBinding;
import com.prirovia.app.model.Order;
import com.prirovia.app.model.OrderResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment{
    private FragmentOrderBinding mBinding;
    private SharedPreferences sp;
    /**
     * The adapter gets this same list object in initTab, so replies change it in place and then
     * notify the adapter.
     */
    List<Order> mList=new ArrayList<>();
    private OrderAdapter mAdapter;
    String[] titles={"全部","待支付","待约见","已约见","爽约/退赔","待完成/完成"};
    /**
     * Index of the selected tab, sent as the status; it starts at 0, the first tab.
     */
    int currPos=0;
    /**
     * Pages are counted from 1; 1 means a refresh that replaces the list.
     */
    int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view was inflated without binding in onCreateView, so the binding is attached to it
        // here.
        mBinding=FragmentOrderBinding.bind(view);
        sp=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // initTab creates mAdapter; this runs before onResume, so the first fetch's reply finds
        // the adapter already set.
        initTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the fragment resumes.
        refreshOrder();
    }

    void refreshOrder(){
        page=1;
        getMyOrderListByStatus();
    }

    //根据状态获取订单列表
    private void getMyOrderListByStatus() {

        AsyncTaskManager.getInstance(getActivity()).request(2343,  new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {

                String loginid=sp.getString("loginid","");
                // Sends the selected tab index as the status together with the current page.
                return new SealAction(getActivity()).getMyOrderList(loginid,currPos,page );
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

                OrderResponse response= (OrderResponse) result;
                if (response.getCode()==1){

                    // Page 1 replaces the list; a null data list (no orders) leaves it empty.
                    if(page==1){
                        mBinding.srl.finishRefresh();
                        mList.clear();
                        if(response.getData()!=null){
                            mList.addAll(response.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // A later page that has data is appended. An empty or null page rolls page
                        // back and marks the end; for example, if page 3 comes back empty, page
                        // returns to 2, and the next load-more asks for 3 again.
                        if(response.getData()!=null&&response.getData().size()>0){
                            mList.addAll(response.getData());
                            mAdapter.notifyDataSetChanged();
                            mBinding.srl.finishLoadMore();
                        }else{
                            page-=1;
                            mBinding.srl.finishLoadMoreWithNoMoreData();
                        }
                    }


                }else{
                    // A reply with any code other than 1 is handled like a network failure.
                    endFailedLoad();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(getActivity(), result.toString(), Toast.LENGTH_SHORT);
                endFailedLoad();
            }
        });
    }

    /**
     * Ends the refresh or load more whose request failed or was refused; a failed load more gives
     * its page back, so the next one asks for the same page.
     */
    private void endFailedLoad() {
        if(page==1){
            mBinding.srl.finishRefresh();
        }else{
            page-=1;
            mBinding.srl.finishLoadMore();
        }
    }

    private void initTab() {
        for(String title:titles){
            mBinding.myOrderTabs.addTab(mBinding.myOrderTabs.newTab().setText(title));
        }
        mBinding.myOrderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.myOrderTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the tab's index by identity and stores it as the new status before
                // reloading from page 1.
                for(int i=0;i<mBinding.myOrderTabs.getTabCount();i++){
                    if(mBinding.myOrderTabs.getTabAt(i)==tab){
                        currPos=i;
                        refreshOrder();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAdapter=new OrderAdapter(getActivity(),mList);
        mBinding.myOrderRecycler.setAdapter(mAdapter);
        // The adapter can call this to reload the first page.
        mAdapter.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOrder();
            }
        });

        mBinding.srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; it is rolled back when the page comes back empty
                // or the request fails.
                page++;
                // Requests the already-raised page; the reply handler decides whether to append it
                // or roll page back.
                getMyOrderListByStatus();

            }
        }) ;
        mBinding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down restarts from page 1 for the current tab.
                refreshOrder();
            }
        });

    }
}
