/*
 * Shows the user's orders under six status tabs, fetching one page of up to 10 orders for the
 * chosen status. onCreateView sets up the views and reads preferences, then initTabs selects tab 1
 * and fetches status 1. After layout, setTabWidth resizes each tab and gives it a click listener
 * that fetches for that tab's index. Each successful fetch replaces dataArrayList and installs a
 * new adapter whose item, long-press and second-button listeners read that list at click time to
 * open details, confirm a deletion, or act by order status. completeOrder and delOrder send one
 * request each and show the server's message as a toast.
 */
package com.prirovia.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.OrderListResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.activity.DefraymentActivity;
import com.prirovia.app.ui.activity.OrderDetailActivity;
import com.prirovia.app.ui.adapter.MyOrderListAdapter;
import com.prirovia.app.utils.ScreenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyOrderFragment extends Fragment {

    private RecyclerView myOrderRecycler;
    private TabLayout myOrderTabs;
    private SharedPreferences sp;
    /**
     * Replaced on each successful fetch; the click listeners read it when clicked, so a position
     * always indexes the latest result.
     */
    private ArrayList<OrderListResponse.Data> dataArrayList=new ArrayList<>();
    /**
     * page and pageSize are only read, so every fetch asks for page 1 with 10 orders.
     */
    private int page=1;
    private int pageSize=10;
    private MyOrderListAdapter adapter;

    /**
     * A tab's index is also the status sent to the server: tab 0 sends status 0, tab 1 sends 1,
     * and so on.
     */
    private String[] tabs={"全部","待支付","待约见","已约见","爽约/退赔","待完成/完成"};



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScreenUtil.setWindowStatusBarColor(getActivity(),R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(getActivity(),false);
        View v=inflater.inflate(R.layout.activity_my_order,null);
        // Read before initTabs, because initTabs starts the first fetch and its background step
        // reads the login id from sp.
        sp=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        initView(v);
        initTabs();
        return v;
    }

    private void initView(View v) {
        myOrderRecycler =v.findViewById(R.id.my_order_recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        myOrderRecycler.setLayoutManager(layoutManager);
        myOrderTabs =v.findViewById(R.id.my_order_tabs);
    }
    private void initTabs() {

        // getTabAt(i) finds the tab just added only while the layout held no tabs before this
        // loop.
        for (int i=0;i<tabs.length;i++){
            myOrderTabs.addTab(myOrderTabs.newTab());
            myOrderTabs.getTabAt(i).setText(tabs[i]);
        }
        // 30 becomes each tab's left and right margin, in pixels, since layout margins are pixel
        // values.
        setTabWidth(myOrderTabs,30);

        // No tab-selected listener is set, so selecting tab 1 does not fetch anything by itself;
        // the list for status 1 is fetched directly.
        myOrderTabs.getTabAt(1).select();
        getMyOrderListByStatus(1);
    }

    // 设置TabLayout标签的左右间距
    private void setTabWidth(final TabLayout tabLayout, final int padding) {
        // Posted so the code runs after the tabs have been laid out, when getWidth can return a
        // real width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so the text is measured at its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为padding
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab gets exactly the text's width, with padding cleared above, so
                        // the margins alone set the spacing; text 120 px wide with padding 30
                        // takes up 180 px.
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                        final int status = i;
                        // The click listener replaces the tab view's own, so fetching happens
                        // here; status is a final copy of i because the anonymous class can only
                        // capture a final one.
                        tabView.setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                getMyOrderListByStatus(status);
                            }
                        });
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //根据状态获取订单列表
    private void getMyOrderListByStatus(final int status) {

        // Request code 2343 is also used by completeOrder and delOrder.
        AsyncTaskManager.getInstance(getActivity()).request(2343,  new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {

                String loginid=sp.getString("loginid","");
                // status is the tab index, and page and pageSize stay at 1 and 10.
                return new SealAction(getActivity()).getMyOrderListByStatus(loginid,status,page,pageSize );
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

                OrderListResponse response= (OrderListResponse) result;
                // Only code 1 is handled; any other code leaves the current list and adapter as
                // they are.
                if (response.getCode()==1){
                    dataArrayList=response.getData();
                    // A new adapter is built for every result, so all three listeners below have
                    // to be attached again each time.
                    adapter=new MyOrderListAdapter(getActivity(),dataArrayList);
                    myOrderRecycler.setAdapter(adapter);
                    adapter.setOnItemClickLitener(new MyOrderListAdapter.OnItemClickLitener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            // The order's id is passed to the detail screen as the "id" extra.
                            startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id",dataArrayList.get(position).getId()));
                        }
                    });

                    adapter.setOnItemLongClickLitener(new MyOrderListAdapter.OnItemLongClickLitener() {
                        @Override
                        public void OnItemLongClick(View view, final int position) {
                            // Confirmation dialog: btn0 only closes it, and btn1 closes it and
                            // then deletes the long-pressed order.
                            NiceDialog.init()
                                    .setLayoutId(R.layout.dialog_two_button_lay)
                                    .setConvertListener(new ViewConvertListener() {
                                        @Override
                                        protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                            TextView tvTitle=holder.getView(R.id.tvTitle);
                                            tvTitle.setText("您确定要删除此订单吗？");
                                            holder.setOnClickListener(R.id.btn0, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    // Uses the position captured at long-press time;
                                                    // delOrder shows only the server's message and does
                                                    // not reload the list.
                                                    delOrder(dataArrayList.get(position).getId());

                                                }
                                            });
                                        }
                                    })
                                    .setMargin(20)
                                    .show(getFragmentManager());

                        }
                    });

                    adapter.setOnItemClickLitener1(new MyOrderListAdapter.OnItemClickLitener1() {
                        @Override
                        public void OnItemClick1(View view, int position) {
                            // The status string from the server decides the action: "1" opens
                            // DefraymentActivity with the order id, and "4" completes the order;
                            // "2", "3", "5" and any other value do nothing.
                            switch (dataArrayList.get(position).getStatus()){
                                case "1":
                                    startActivity(new Intent(getActivity(), DefraymentActivity.class).putExtra("id",dataArrayList.get(position).getId()));
                                    break;
                                case "2":
                                    break;
                                case "3":
                                    break;
                                case "4":
                                    completeOrder(dataArrayList.get(position).getId());
                                    break;
                                case "5":
                                    break;
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
		// Shows the failure result as text; the list on screen is left unchanged.
		NToast.showToast(getActivity(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }



    //完成订单
    private void completeOrder(final String id){
        AsyncTaskManager.getInstance(getActivity()).request(2343,new OnDataListener(){

            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                String loginid=sp.getString("loginid","");
                return new SealAction(getActivity()).completeOrder(loginid,id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse rs= (BaseResponse) result;
                // The server's message is shown whatever the response code is, and the list is not
                // reloaded.
                NToast.shortToast(getActivity(),rs.getMsg());
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
		NToast.showToast(getActivity(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    //删除订单
    private void delOrder(final String id){
        AsyncTaskManager.getInstance(getActivity()).request(2343,new OnDataListener(){

            @Override
            public Object doInBackground(int requestCode, String parameter) throws HttpException {
                String loginid=sp.getString("loginid","");
                return new SealAction(getActivity()).delOrder(loginid,id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse rs= (BaseResponse) result;
                // Same as for completion: the message is shown and the list is kept as it is.
                NToast.shortToast(getActivity(),rs.getMsg());
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
		NToast.showToast(getActivity(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }


}
