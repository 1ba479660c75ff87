/*
 * Each row of item_service_info is filled from the Data item at its position. A tap asks the
 * holder for its current position, then hands the row view and that position to the listener. The
 * listener can be set or replaced at any time, because it is read only when the tap happens.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.response.ServiceListInfoResponse;

import java.util.ArrayList;

/**
 * The user's own services, one row each with title and price. The list is the caller's, kept by
 * reference; a tap reports the row's position.
 */
public class ServiceInfoAdapter extends RecyclerView.Adapter<ServiceInfoAdapter.ServiceHolder> {
    private final Context mContext;
    /**
     * The adapter keeps this list by reference. After the caller adds, removes or edits items, it
     * must call a notify method, or the rows will be stale.
     */
    private final ArrayList<ServiceListInfoResponse.Data> mList;
    private OnItemClickListener mOnItemClickListener;

    public ServiceInfoAdapter(Context context, ArrayList<ServiceListInfoResponse.Data> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_service_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final ServiceHolder holder, int position) {
        // The bind position is only valid during this bind. The click handler below therefore does
        // not capture it.
        ServiceListInfoResponse.Data item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The price gets the 元 suffix, so 99 reads "99元".
        holder.tvPrice.setText(item.getPrice() + "元");
        // Each bind sets a new listener on the recycled row, replacing the one left by an earlier
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows may have moved since they were
                // bound. NO_POSITION means the row is being removed or the data changed before
                // layout, and such taps are dropped.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.OnItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Passing null turns taps off. A listener set later still applies to rows bound earlier.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvPrice;

        ServiceHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }
}
