/*
 * Each URL becomes one ImageView built in code, and Glide fills it when the row is bound. The row
 * count follows the caller's list, and a null list shows no rows.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A vertical list of full-width images, one per URL, each as tall as its picture.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageHolder> {
    private final Context mContext;
    private final List<String> mList;

    public ImagesAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With full width and wrap_content height, adjustViewBounds makes the view take the
        // image's aspect ratio. An image twice as wide as tall on a 1080 px wide list becomes 540
        // px high.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Every bind starts a load for its own URL into the recycled view, so the view does not go
        // on showing another row's picture.
        Glide.with(mContext).load(mList.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
