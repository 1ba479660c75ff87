/*
 * Lists VipOrShareBean items in a cancelable RecyclerView and forwards the tapped item's model to
 * an optional ClickListener. The adapter is built in the constructor from the given list, then
 * attached and given its click handler in handleDialogEvent. No later step refreshes the list, so
 * the dialog shows the data passed in.
 */
package com.prirovia.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.prirovia.app.R;
import com.prirovia.app.server.response.VipOrShareBean;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.ViporShareGroupListAdapter;
import com.prirovia.app.utils.DisplayUtil;

import java.util.List;

public class VipOrShareGroupListDialog extends AbsDialog {

    private List<VipOrShareBean> itemList;
    private RecyclerView recyclerView;
    private ViporShareGroupListAdapter viporShareGroupListAdapter;

    public VipOrShareGroupListDialog(Context context, List<VipOrShareBean> data) {
        super(context);
        itemList = data;
        // Built before any view exists; handleDialogEvent attaches it to the RecyclerView later.
        viporShareGroupListAdapter = new ViporShareGroupListAdapter(context, itemList);
    }

    @Override
    int getWidth() {
        return DisplayUtil.dip2px(getContext(), 290);
    }

    @Override
    int getHeight() {
        // Returns the platform WRAP_CONTENT constant rather than a converted pixel size.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    int getLayout() {
        return R.layout.dialog_radar_group_list_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void handleDialogEvent() {
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(viporShareGroupListAdapter);
        viporShareGroupListAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, Object model) {
                // Only the model is forwarded and the position is dropped; because ClickListener
                // is used raw, the Object model passes unchecked to whatever type the listener
                // declares.
                if (VipOrShareGroupListDialog.this.clickListener != null) {
                    VipOrShareGroupListDialog.this.clickListener.onItemClick(model);
                }
            }
        });
    }

    public interface ClickListener<T> {
        void onItemClick(T data);
    }


    /**
     * Raw type; while null, item taps do nothing.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
