package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base adapter over a caller-owned list: the list is kept by reference, so a caller that changes
 * it only has to notify. Each row is inflated from getLayout() and filled by bindHolder; a tap on
 * the row reports its position and item to the OnItemClickListener, which may be set at any time.
 */
public abstract class AbsBaseRecycleAdapter<T> extends RecyclerView.Adapter<CommonRecycleHolder> {

    protected Context mContext;
    protected List<T> mList;
    private OnItemClickListener mOnItemClickListener;

    public AbsBaseRecycleAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract int getLayout();

    public abstract void bindHolder(CommonRecycleHolder holder, T item, int position);

    @Override
    public CommonRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonRecycleHolder.getInstance(mContext, parent, getLayout());
    }

    @Override
    public void onBindViewHolder(final CommonRecycleHolder holder, int position) {
        // Set on every bind; the position and item are looked up when the tap happens, not when
        // the row is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // Reads mList at click time, so the item reported is the one now at that
                    // position.
                    mOnItemClickListener.clickItem(pos, mList.get(pos));
                }
            }
        });
        // Runs after the row listener is set, so a subclass that sets its own listener on itemView
        // here replaces the one above.
        bindHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param data the row's item, mList.get(position)
         */
        void clickItem(int position, Object data);
    }
}
