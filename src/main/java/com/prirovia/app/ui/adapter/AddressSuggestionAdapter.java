/*
 * Lists place suggestions with their title and address and shows a check on the one selected
 * place; setSelectedPoi redraws every row.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.prirovia.app.R;
import com.prirovia.app.model.PoiInfo;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.List;

public class AddressSuggestionAdapter extends AbsBaseRecycleAdapter<PoiInfo> {
    PoiInfo mSelectedPoi;

    public void setSelectedPoi(PoiInfo poi) {
        this.mSelectedPoi = poi;
        notifyDataSetChanged();
    }

    public AddressSuggestionAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, PoiInfo item, int position) {
        // Compares by reference, so only the exact object passed to setSelectedPoi is marked; a
        // null selection marks no row.
        holder.getView(R.id.ivSelected).setVisibility(mSelectedPoi == item ? View.VISIBLE : View.GONE);
        holder.setTextView(R.id.tvAddressTitle, item.title).setTextView(R.id.tvAddressDesc, item.address);
    }

    @Override
    public int getLayout() {
        return R.layout.item_address_suggestion;
    }
}
