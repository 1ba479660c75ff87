/*
 * Binds extension-menu entries into item_message_ext rows. Each row shows the entry's msg as its
 * title and loads the entry's image into the icon through GlideLoadUtils, passing the same
 * trailing 0 that the other adapters use.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.prirovia.app.R;
import com.prirovia.app.model.MessageExtMenuResponse;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.utils.GlideLoadUtils;

import java.util.List;

public class MessageExtAdapter extends AbsBaseRecycleAdapter<MessageExtMenuResponse.DataDTO> {
    public MessageExtAdapter(Context context, List<MessageExtMenuResponse.DataDTO> list) {
        super(context,list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_ext;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, MessageExtMenuResponse.DataDTO item, int position) {
        holder.setTextView(R.id.tvTitle,item.getMsg());
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        // 加载图片
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getImage(),ivIcon,0);
    }
}
