/*
 * Shows each ListBean as a title and value pair, putting the title into tvTitle and the content
 * into tvValue, using item_fanpai_content_lay for every row.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.server.response.FanPaiResponse;

import java.util.List;

public class TitleContentAdapter extends AbsBaseRecycleAdapter<FanPaiResponse.ListBean> {
    public TitleContentAdapter(Context mContext, List<FanPaiResponse.ListBean> dataBeans) {
        super(mContext, dataBeans);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, FanPaiResponse.ListBean objectData, int position) {
        holder.setTextView(R.id.tvTitle,objectData.getTitle()).setTextView(R.id.tvValue,objectData.getContent());
    }

    @Override
    public int getLayout() {
        return R.layout.item_fanpai_content_lay;
    }
}
