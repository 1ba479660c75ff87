/*
 * Shows the user's meeting addresses for the "imId" and "project_id" extras and lets one be
 * confirmed as the screen's result. AddressListListener does the loading and wires up the list,
 * the item clicks and the confirm button.
 */
package com.prirovia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.prirovia.app.R;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.utils.ScreenUtil;

/**
 * 地址管理界面
 */
public class AddressManagerAcivity extends BaseActivity {
    RecyclerView addressRecycler;
    boolean isUpdate;
    String mImId;
    String mProjectId;
    LinearLayout llEnter;
    View mTvAddAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setHeadTitle("约见地址");

        mImId = getIntent().getStringExtra("imId");
        mProjectId = getIntent().getStringExtra("project_id");
        // This flag changes only the wording of the confirm dialog.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);//是否是编辑当前的地址
        setContentView(R.layout.activity_address_manager_acivity);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        getUserAddress();


        mTvAddAddress = findViewById(R.id.tvAddAddress);
        llEnter = findViewById(R.id.llEnter);

        mTvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null opens the add-address screen in add mode.
                AddressInfoActivity.start(AddressManagerAcivity.this, null);
            }
        });

    }

    private void initView() {
        addressRecycler = findViewById(R.id.address_recycler);
        LinearLayoutManager layoutManagerRecord = new LinearLayoutManager(AddressManagerAcivity.this);
        addressRecycler.setLayoutManager(layoutManagerRecord);

    }

    public void getUserAddress() {
        AsyncTaskManager.getInstance(AddressManagerAcivity.this).request(2343, new AddressListListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared and reloaded on every resume, so an address saved in
        // AddressInfoActivity appears on return. Because onResume follows onCreate, the first
        // opening loads the list twice.
        addressRecycler.setAdapter(null);
        getUserAddress();
    }
}
