/*
 * Rows come from AbsBaseRecycleAdapter, which inflates item_gold_bond for each row and hands the
 * row's item to bindHolder. The selection is a single shared reference, and each bind compares the
 * row's item against it by identity.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.model.GoldBondResponse;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.List;

/**
 * Gold bond price options in a grid; the selected option is highlighted. Selecting does not
 * notify: the caller refreshes after setSelectedGoldBond.
 */
public class GoldBondAdapter extends AbsBaseRecycleAdapter<GoldBondResponse.DataDTO> {

    private GoldBondResponse.DataDTO selectedGoldBond;

    public GoldBondAdapter(Context context, List<GoldBondResponse.DataDTO> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_gold_bond;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, GoldBondResponse.DataDTO item, int position) {
        // Identity rather than equals: an equal but different DataDTO object (for example from a
        // fresh response) does not highlight.
        boolean selected = item == selectedGoldBond;
        TextView tvPrice = holder.getView(R.id.tvPrice);
        // The price gets the 元 suffix, so a price of 30 reads "30元".
        tvPrice.setText(item.getPrice() + "元");
        // Rows are recycled, so both colors are set on every bind. Otherwise a reused view would
        // keep the previous row's highlight.
        tvPrice.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        tvPrice.setBackgroundColor(selected ? Color.parseColor("#D0B296") : Color.parseColor("#F2F2F2"));
    }

    public void setSelectedGoldBond(GoldBondResponse.DataDTO selectedGoldBond) {
        this.selectedGoldBond = selectedGoldBond;
    }

    /**
     * null until an option is selected.
     */
    public GoldBondResponse.DataDTO getSelectedGoldBond() {
        return selectedGoldBond;
    }
}
