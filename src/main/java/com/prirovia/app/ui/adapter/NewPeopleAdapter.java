/*
 * Shows people cards, each with a head image, name, description, a wrapping row of tags and a
 * four-column grid of auth images, built with nested adapters. The ViewHolder sets up the two
 * inner layout managers once per inflated card, and every bind creates new TagAdapter and
 * NewImageAdapter instances for that card's lists. Touches on the inner lists are passed on to the
 * card, so taps and long presses there reach the card's own handlers.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lqm.roundview.RoundImageView;
import com.prirovia.app.R;
import com.prirovia.app.server.response.IndexResponse;

import java.util.ArrayList;
import java.util.List;

public class NewPeopleAdapter extends RecyclerView.Adapter<NewPeopleAdapter.ViewHolder> {
    /**
     * Uses the click callback type, and receives the card that was long-pressed.
     */
    private OnItemClickLitener mOnItemLongClickListener;

    private final Context context;
    private List<IndexResponse.Data> data;
    private OnItemClickLitener mOnItemClickLitener;


    /**
     * Returns the same list the adapter reads, not a copy, so changes made through it alter what
     * the next bind shows.
     */
    public List<IndexResponse.Data> getData() {
        return data;
    }

    public void setOnItemLongClickListener(OnItemClickLitener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public NewPeopleAdapter(Context context, List<IndexResponse.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public NewPeopleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_people_list, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(final NewPeopleAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getHead_face()).into(holder.icon);
        holder.name.setText(data.get(position).getName());
        holder.desc.setText(data.get(position).getDesc());
        // Collects only non-empty tags, so tips of ["a", "", null] give ["a"].
        List<String> list = new ArrayList<>();
        // A null auth list clears the adapter of the previous binding, so a recycled card shows
        // no other person's images.
        if (data.get(position).getAuthList() != null) {
            NewImageAdapter imageAdapter = new NewImageAdapter(context, data.get(position).getAuthList());
            holder.authRecycler.setAdapter(imageAdapter);
        } else {
            holder.authRecycler.setAdapter(null);
        }

        // getTips must not return null, because the enhanced for loop throws NullPointerException
        // on a null list.
        for (String tag : data.get(position).getTips()) {
            if (!TextUtils.isEmpty(tag)) {
                list.add(tag);
            }
        }
        // Passes each touch on the inner lists to the card's onTouchEvent and returns its result,
        // so a tap on a tag or auth image acts as a card click or long press.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return holder.itemView.onTouchEvent(event);
            }
        };
        holder.authRecycler.setOnTouchListener(onTouchListener);
        holder.tag.setOnTouchListener(onTouchListener);
        TagAdapter tagAdapter = new TagAdapter(context, list);
        holder.tag.setAdapter(tagAdapter);
        // This long-press listener is set on every bind even with no callback; a long press that
        // reached a callback is consumed, so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time, so it stays right after rows move without
                // being bound again.
                int pos = holder.getLayoutPosition();

                //这里调用长按事件实际效果的方法，并且方法参数设置pos
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.OnItemClick(v, pos);
                    return true;
                }
                return false;
            }
        });
        // Unlike the long-press listener, this listener is attached only when a callback is
        // already set at bind time, so a later setOnItemClickLitener affects only cards bound
        // after that call.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView icon;
        private TextView name;
        private TextView desc;
        private RecyclerView tag;
        private RecyclerView authRecycler;

        /**
         * The layout managers are set here rather than in onBindViewHolder, so a recycled card
         * keeps them and each bind only swaps the adapters.
         */
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            icon = itemView.findViewById(R.id.people_icon);
            name = itemView.findViewById(R.id.people_name);
            desc = itemView.findViewById(R.id.people_desc);
            tag = itemView.findViewById(R.id.tag_recycler);
            // FLEX_START packs tags from the start of each line and wraps them onto new lines as
            // the width runs out.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            tag.setLayoutManager(layoutManager);

            authRecycler = itemView.findViewById(R.id.auth_recycler);
            authRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
