/*
 * Shows a city list whose first row also carries a header: the chosen city, a local-city button
 * and a wrapping grid of hot cities. Every row shows its own name from the city list; row 0 shows
 * the header views and the other rows hide them. Three optional callbacks report a tap on a city
 * row with its list position, a tap on a hot city with its index in the hot list, and a tap on the
 * local-city button with position 0.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prirovia.app.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> cityArrayList;
    private final ArrayList<String> hotCityList;
    /**
     * Text for the chosen-city label on row 0. setCity does not notify the adapter, so a new value
     * shows only when row 0 is bound again.
     */
    private String city;

    public CityAdapter(Context context, ArrayList<String> cityArrayList, ArrayList<String> hotCityList) {
        this.context = context;
        this.cityArrayList = cityArrayList;
        this.hotCityList = hotCityList;
        city = "武汉";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Item 0 of the list is both a city name and the row that hosts the header.
        holder.cityName.setText(cityArrayList.get(position));
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.hotHeader.setVisibility(View.VISIBLE);
            holder.choseCity.setText(city);
            // Row 0 takes no item click, also when its holder last showed a later row.
            holder.itemView.setOnClickListener(null);
            // A new layout manager and FlexTagAdapter are built on every bind of row 0, so later
            // changes to hotCityList show once row 0 is bound again.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.hotRecycle.setLayoutManager(layoutManager);
            FlexTagAdapter flexTagAdapter = new FlexTagAdapter(context, hotCityList);
            holder.hotRecycle.setAdapter(flexTagAdapter);
            // The position passed on for a hot city is its index in hotCityList, not in
            // cityArrayList.
            if (mOnItemClickLitener1 != null) {
                flexTagAdapter.setOnItemClickLitener(new FlexTagAdapter.OnItemClickLitener() {
                    @Override
                    public void OnItemClick(View view, int pos) {
                        mOnItemClickLitener1.OnItemClick1(view, pos);
                    }
                });
            }
            if (mOnItemClickLitener2 != null) {
                holder.localCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here position is always 0.
                        mOnItemClickLitener2.OnItemClick2(v, position);
                    }
                });
            }
        } else {
            // Hides the header for a holder that earlier showed row 0.
            holder.header.setVisibility(View.GONE);
            holder.hotHeader.setVisibility(View.GONE);
            // getLayoutPosition is read at tap time, so the index matches the current layout
            // rather than the position at bind time.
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
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int getItemCount() {
        // Hot cities add no rows, so an empty city list shows no header either.
        return cityArrayList.size();
    }

    /**
     * Holds both the header views and the plain-row views, since any holder can be bound to row 0.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView choseCity;
        private final TextView cityName;
        private final LinearLayout header;
        private final LinearLayout hotHeader;
        private RecyclerView hotRecycle;
        private final LinearLayout localCity;

        public ViewHolder(View itemView) {
            super(itemView);
            choseCity = itemView.findViewById(R.id.chose_city);
            cityName = itemView.findViewById(R.id.city_name);
            header = itemView.findViewById(R.id.city_header);
            hotHeader = itemView.findViewById(R.id.hot_city_header);
            hotRecycle = itemView.findViewById(R.id.hot_recycle);
            localCity = itemView.findViewById(R.id.local_city);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;
    private OnItemClickLitener1 mOnItemClickLitener1;
    private OnItemClickLitener2 mOnItemClickLitener2;

    public interface OnItemClickLitener {
        void OnItemClick(View view, int pos);
    }

    public interface OnItemClickLitener1 {
        void OnItemClick1(View view, int pos);
    }

    public interface OnItemClickLitener2 {
        void OnItemClick2(View view, int pos);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemClickLitener1(OnItemClickLitener1 mOnItemClickLitener1) {
        this.mOnItemClickLitener1 = mOnItemClickLitener1;
    }

    public void setOnItemClickLitener2(OnItemClickLitener2 mOnItemClickLitener2) {
        this.mOnItemClickLitener2 = mOnItemClickLitener2;
    }
}
