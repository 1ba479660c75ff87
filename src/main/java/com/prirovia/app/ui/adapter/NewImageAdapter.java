/*
 * Each URL is shown as a fixed-size ImageView built in code, and Glide fills it on bind. Sizes are
 * given in dp and turned into pixels through the screen density, so badges look the same size on
 * any screen. A null list gives zero badges.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The small verification badges on a person card, one image per URL. The image views are not
 * clickable, so taps fall through to the card.
 */
public class NewImageAdapter extends RecyclerView.Adapter<NewImageAdapter.BadgeHolder> {
    private final Context mContext;
    private final List<String> mList;

    public NewImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public BadgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Density turns dp into pixels. At density 2.0 a badge is 80 by 40 px, and at 3.0 it is
        // 120 by 60 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (40 * density), (int) (20 * density));
        // The badges get 2 dp above and below and 4 dp to their right, which keeps neighbouring
        // badges apart.
        params.setMargins(0, (int) (2 * density), (int) (4 * density), (int) (2 * density));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setClickable(false);
        return new BadgeHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BadgeHolder holder, int position) {
        // Each bind loads the URL at this position into the recycled view.
        Glide.with(mContext).load(mList.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class BadgeHolder extends RecyclerView.ViewHolder {
        BadgeHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
