/*
 * Fills a row of the income detail list from one DetailDTO by copying order id, price, status,
 * time and type into the matching TextViews. No formatting or conversion happens here, so each
 * field shows exactly the string its getter returns.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.model.FinancialInComeResponse;

import java.util.List;

public class FinancialAdapter extends AbsBaseRecycleAdapter<FinancialInComeResponse.DataDTO.DetailDTO> {

    public FinancialAdapter(Context mContext, List<FinancialInComeResponse.DataDTO.DetailDTO> dataBeans) {
        super(mContext, dataBeans);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, FinancialInComeResponse.DataDTO.DetailDTO objectData, int position) {
        holder.setTextView(R.id.orderid,objectData.getOrderid())
                .setTextView(R.id.price,objectData.getPrice())
                .setTextView(R.id.status,objectData.getStatus())
                .setTextView(R.id.time,objectData.getTime())
                .setTextView(R.id.type,objectData.getType());
    }

    @Override
    public int getLayout() {
        return R.layout.item_financial_lay;
    }
}
