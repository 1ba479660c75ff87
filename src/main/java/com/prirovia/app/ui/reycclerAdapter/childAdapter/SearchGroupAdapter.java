/*
 * Binds group search results into the group list row layout showing only avatar and name; the
 * member count, message count and tvActTotal views are hidden on each bind.
 */
package com.prirovia.app.ui.reycclerAdapter.childAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.server.response.SearchGrouListResponse;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.List;

public class SearchGroupAdapter extends AbsBaseRecycleAdapter<SearchGrouListResponse.DataBean> {
    public SearchGroupAdapter(Context context, List<SearchGrouListResponse.DataBean> data) {
        super(context, data);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, SearchGrouListResponse.DataBean entity, int position) {
        // Hiding is repeated on every bind because nothing here turns those views back on, so
        // recycled rows stay consistent.
        holder.loadImage(R.id.mine_header,entity.getImage())
                .setTextView(R.id.group_name,entity.getName())
                .setVisibity(R.id.tv_num,false)
                .setVisibity(R.id.tv_msg_num,false)
                .setVisibity(R.id.tvActTotal,false);
    }
    @Override
    public int getLayout() {
        return R.layout.item_group_list_lay;
    }
}
