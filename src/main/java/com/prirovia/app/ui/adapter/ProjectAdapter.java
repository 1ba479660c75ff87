/*
 * Shows Project items as rows, each with an icon loaded by Glide from getIcon() and the title. Row
 * taps go to one optional listener together with the row's layout position at tap time.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.model.Project;

import java.util.ArrayList;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    private final Context context;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Kept by reference; the caller must notify the adapter after changing the list.
     */
    private final ArrayList<Project> projects;

    public ProjectAdapter(Context context, ArrayList<Project> projects ){
        this.context = context;
        this.projects = projects;
    }


    @Override
    public ProjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.project_item,parent,false);
        return new ProjectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectAdapter.ViewHolder holder, int position) {
        // Glide loads the icon asynchronously. On a recycled holder it replaces the earlier
        // request for the same ImageView, so the previous project's icon is not loaded into this
        // row afterwards.
        Glide.with(context).load(projects.get(position).getIcon()).into(holder.projectIcon);
        holder.projectTitle.setText(projects.get(position).getTitle());
        // The click handler is attached only if a listener was set before this bind. A recycled
        // row keeps any handler an earlier bind attached.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped rather than at bind time, so it
                    // reflects moves since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(holder.itemView, pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    //define interface
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView projectIcon;
        private final TextView projectTitle;


        public ViewHolder(View itemView) {
            super(itemView);
            projectIcon = itemView.findViewById(R.id.project_icon);
            projectTitle = itemView.findViewById(R.id.project_title);
        }

    }

}
