/*
 * Renders each VipOrShareBean as a title and a button-like TextView. The button's text, text color
 * and background all come from the bean, so the style of each item is set by whoever builds the
 * list.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.response.VipOrShareBean;

import java.util.List;

public class ViporShareGroupListAdapter extends AbsBaseRecycleAdapter<VipOrShareBean> {


    public ViporShareGroupListAdapter(Context mContext, List<VipOrShareBean> dataBeans) {
        super(mContext, dataBeans);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, VipOrShareBean objectData, int position) {

        holder.setTextView(R.id.tv_show, objectData.getTitle()).setTextView(R.id.tv_btn, objectData.getBtnValue());
        TextView tv_btn = holder.getView(R.id.tv_btn);
        // getBtnTextColor has to return a color resource id, not a color value, since it is
        // resolved through getResources().getColor; likewise getBtnBg has to return a drawable
        // resource id.
        tv_btn.setTextColor(mContext.getResources().getColor(objectData.getBtnTextColor()));
        holder.getView(R.id.tv_btn).setBackgroundResource(objectData.getBtnBg());

    }

    @Override
    public int getLayout() {
        return R.layout.item_viporshare_lay;
    }
}
