/*
 * Lists the current user's services and opens AddServiceActivity, either to edit a tapped item
 * (service_type 1 with the item as service_data) or to add a new one. The list is reloaded from
 * the server on every onResume, so returning from the form after a save shows the change. The add
 * button is hidden once the list holds eight or more items.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ServiceListInfoResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.ServiceInfoAdapter;
import com.prirovia.app.utils.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class AddServiceListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ServiceInfoAdapter mAdapter;
    private LinearLayout addService;
    /**
     * Backs the adapter directly and is refilled in place, so notifyDataSetChanged is enough to
     * redraw.
     */
    private ArrayList<ServiceListInfoResponse.Data> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this,false);
        setHeadTitle("服务列表");
        setContentView(R.layout.activity_add_service_list);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.service_recycler);
        mAdapter = new ServiceInfoAdapter(this,mList);
        mAdapter.setOnItemClickListener(new ServiceInfoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent intent = new Intent(AddServiceListActivity.this,AddServiceActivity.class);
                intent.putExtra("service_type",1);
                // Passed as Serializable because AddServiceActivity reads it back with
                // getSerializableExtra.
                intent.putExtra("service_data",(Serializable)mList.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        addService = findViewById(R.id.add_service);
        addService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddServiceListActivity.this,AddServiceActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 获取服务列表
     */
    public void getServiceList() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                SealAction sealAction = new SealAction(AddServiceListActivity.this);
                return sealAction.getServiceList(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceListInfoResponse response = (ServiceListInfoResponse) result;
                // Only a successful, non-empty response changes the list; an empty list or another
                // code leaves the old items and the button state as they were.
                if (response.getCode() == 1 && response.getData() != null && response.getData().size() > 0){
                    mList.clear();
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                    // Caps the list at eight: with 7 items the add button shows, and with 8 it is
                    // hidden.
                    if (mList.size() >= 8){
                        addService.setVisibility(View.GONE);
                    }else{
                        addService.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(AddServiceListActivity.this, result.toString(), Toast.LENGTH_SHORT);

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so this is the only place the list is loaded.
        getServiceList();
    }
}
