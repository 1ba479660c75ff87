/*
 * Renders a list of strings as tags, each with an optional delete icon, and gives one matching tag
 * a highlight color. The values set through setDelFlag, setEditAble and setEditKey are read only
 * while binding. None of these setters refreshes the list, so the caller must notify the adapter
 * afterward for visible rows to change. Click and delete listeners are attached at bind time and
 * report the holder's current layout position.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.myHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemDelClickLitener mOnItemDelClickLitener;
    private boolean delFlag = false;
    private boolean editAble = false;
    private String editKey = "";

    /**
     * Held by reference, not copied, so changes the caller makes to this list show after a notify
     * call.
     */
    private List<String> list_data;

    public TagAdapter(Context mContext, List<String> list_data) {
        this.mContext = mContext;
        this.list_data = list_data;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tag_item_1, parent, false);
        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(final myHolder holder, int position) {
        // Only the first tag gets the 岁 suffix, so a list starting with "18" shows "18岁" in row 0
        // and the later tags unchanged.
        if (position==0)
            holder.tv_title.setText(list_data.get(position)+"岁");
        else
            holder.tv_title.setText(list_data.get(position));
        // The delete icon follows delFlag on every bind, so clearing it hides the icons again.
        holder.del_tag.setVisibility(delFlag ? View.VISIBLE : View.GONE);
        // The highlight applies only while editing is enabled and the tag equals editKey exactly.
        // Every other case falls back to main_color, which also resets the color on recycled rows.
        if(editAble && list_data.get(position).equals(editKey))
            holder.tv_title.setTextColor(Color.parseColor("#D0B296"));
        else
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.main_color));
        // A listener is attached only if one was set before this row was bound; setting it later
        // affects only rows bound afterward.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time, instead of using the bind-time argument,
                    // keeps it correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(holder.itemView, pos);
                }
            });
        }

        if (mOnItemDelClickLitener != null) {
            holder.del_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemDelClickLitener.OnItemDelClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Takes effect on the next bind only.
     */
    public void setDelFlag(final boolean delFlag) {
        this.delFlag = delFlag;
    }
    public void setEditAble(final boolean editAble) {
        this.editAble = editAble;
    }
    public void setEditKey(final String editKey) {
        this.editKey = editKey;
    }
    class myHolder extends RecyclerView.ViewHolder {
        ImageView del_tag;
        TextView tv_title;

        public myHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            del_tag = itemView.findViewById(R.id.del_tag);
        }
    }

    //define interface
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    public interface OnItemDelClickLitener {
        void OnItemDelClick(View view, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemDelClickLitener(OnItemDelClickLitener mOnItemDelClickLitener) {
        this.mOnItemDelClickLitener = mOnItemDelClickLitener;
    }
}
