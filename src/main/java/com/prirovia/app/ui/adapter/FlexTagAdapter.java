package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.app.R;

import java.util.List;

/**
 * Plain text tags for a Flexbox-managed list (search keywords, hot cities). The click listener is
 * read at click time, so it may be set after the adapter is attached; position indexes the list
 * given to the constructor.
 */
public class FlexTagAdapter extends RecyclerView.Adapter<FlexTagAdapter.TagHolder> {
    private final Context mContext;
    private final List<String> list_data;
    private OnItemClickLitener mOnItemClickLitener;

    public FlexTagAdapter(Context context, List<String> list_data) {
        this.mContext = context;
        this.list_data = list_data;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params; RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item_1, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        holder.tv_title.setText(list_data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the bound position goes stale once
                // rows are inserted or removed before this one.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the data changed without a new
                // layout; such taps are dropped.
                if (mOnItemClickLitener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.OnItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list_data == null ? 0 : list_data.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        TagHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // tag_item_1 is shared with TagAdapter; these tags are never deletable.
            itemView.findViewById(R.id.del_tag).setVisibility(View.GONE);
        }
    }
}
