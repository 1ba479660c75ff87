/*
 * Stands alone as a RecyclerView adapter for a list of People and does not use the shared holder.
 * onCreateViewHolder inflates people_list_item, and the nested ViewHolder looks up its six child
 * views once. onBindViewHolder fills them from the item at that position and, if a click listener
 * is already set, attaches a row click that reports the row's current layout position. The list is
 * kept by reference, so changes made to it by callers show up only after the adapter is notified.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lqm.roundview.RoundImageView;
import com.prirovia.app.R;
import com.prirovia.app.model.People;

import java.util.ArrayList;

public class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<People> peoples;
    private OnItemClickLitener mOnItemClickLitener;

    public PeopleListAdapter(Context context, ArrayList<People> peoples) {
        this.context = context;
        this.peoples = peoples;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.people_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.peopleTag.setText(peoples.get(position).getTag());
        // Glide loads the icon into the round image view without blocking the bind.
        Glide.with(context).load(peoples.get(position).getIcon()).into(holder.peopleIcon);
        holder.peopleJob.setText(peoples.get(position).getJob());
        holder.peopleDescribe.setText(peoples.get(position).getDescribe());
        // Price gets a "¥" prefix and distance a "km" suffix; for example, price 50 shows "¥50"
        // and distance 1.2 shows "1.2km".
        holder.peoplePrice.setText("¥"+peoples.get(position).getPrice());
        holder.peopleDistance.setText(peoples.get(position).getDistance()+"km");
        // The listener is checked at bind time, so rows bound before setOnItemClickLitener get no
        // click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the
                    // bind-time parameter, so the reported index follows moves made after binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(holder.itemView,pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return peoples.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Looks up every child once when the holder is created, so binding only has to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView peopleTag;
        private final RoundImageView peopleIcon;
        private final TextView peopleJob;
        private final TextView peopleDescribe;
        private final TextView peoplePrice;
        private final TextView peopleDistance;
        public ViewHolder(View view) {
            super(view);
            peopleTag = view.findViewById(R.id.people_tag);
            peopleIcon = view.findViewById(R.id.people_icon);
            peopleJob = view.findViewById(R.id.people_job);
            peopleDescribe = view.findViewById(R.id.people_describe);
            peoplePrice = view.findViewById(R.id.people_price);
            peopleDistance = view.findViewById(R.id.people_distance);
        }
    }
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }
}
