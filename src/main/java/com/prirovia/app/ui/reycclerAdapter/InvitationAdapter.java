/*
 * Binds one invitation detail row. Order id, price, phone and time are copied as given, while the
 * vip code is turned into a label before display, as bindHolder describes.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.server.response.InvitationResponse;

import java.util.List;

public class InvitationAdapter extends AbsBaseRecycleAdapter<InvitationResponse.DataBean.DetailBean> {
    public InvitationAdapter(Context mContext, List<InvitationResponse.DataBean.DetailBean> dataBeans) {
        super(mContext, dataBeans);
    }

    /**
     * Status "1" shows "在路上", "2" shows "成功", and anything else, a missing one too, leaves the
     * field blank.
     */
    @Override
    public void bindHolder(CommonRecycleHolder holder, InvitationResponse.DataBean.DetailBean objectData, int position) {
        // Starts empty so that an unknown code overwrites, with a blank, a label left in a
        // recycled row.
        String vip = "";
        // The literal comes first, so a null vip compares false here instead of throwing.
        if ("1".equals(objectData.getVip())) {
            vip = "在路上";
        } else if ("2".equals(objectData.getVip())) {
            vip = "成功";
        }
        holder.setTextView(R.id.orderid, objectData.getOrderid())
                .setTextView(R.id.price, objectData.getPrice())
                .setTextView(R.id.phone, objectData.getPhone())
                .setTextView(R.id.time, objectData.getTime())
                .setTextView(R.id.vip, vip);
    }

    @Override
    public int getLayout() {
        return R.layout.item_invitation_lay;
    }
}
