/*
 * Each string becomes one TextView built in code, with fixed padding, color and size. Binding only
 * sets the text, and a null list gives no cells.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Profile attribute values, one text cell each (shown in a two-column grid).
 */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.TextHolder> {
    private final Context mContext;
    private final List<String> mList;

    public StringAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 6 dp of padding in pixels. At density 3.0 that is 18 px on every side.
        int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(Color.parseColor("#666666"));
        // The size is in sp, so the text follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(TextView itemView) {
            super(itemView);
        }
    }
}
