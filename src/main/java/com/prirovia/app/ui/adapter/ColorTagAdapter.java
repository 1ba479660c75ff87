/*
 * Shows each colour tag as its value text on a rounded background filled with that tag's own
 * colour.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import cn.qqtheme.framework.util.ConvertUtils;

import com.prirovia.app.R;
import com.prirovia.app.model.ColorTag;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.List;

public class ColorTagAdapter extends AbsBaseRecycleAdapter<ColorTag> {
    public ColorTagAdapter(Context context, List<ColorTag> list) {
        super(context, list);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, ColorTag item, int position) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        gradientDrawable.setColor(Color.parseColor(item.getColor()));
        // Each bind creates a new drawable with 5 dp corners converted to pixels, so no two rows
        // share one.
        gradientDrawable.setCornerRadius(ConvertUtils.toPx(mContext, 5));
        holder.itemView.setBackground(gradientDrawable);
        holder.setTextView(R.id.tv_title, item.getValue());
    }

    @Override
    public int getLayout() {
        return R.layout.item_color_tag;
    }
}
