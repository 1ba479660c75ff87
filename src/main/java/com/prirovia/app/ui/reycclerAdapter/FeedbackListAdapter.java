/*
 * Binds each feedback choice to a row holding one checkbox, which carries both the label and the
 * checked state.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.server.response.ReporcontentResponse;

import java.util.List;

public class FeedbackListAdapter extends AbsBaseRecycleAdapter<ReporcontentResponse.DataBean> {


    public FeedbackListAdapter(Context mContext, List<ReporcontentResponse.DataBean> dataBeans ) {
        super(mContext, dataBeans);
    }



    @Override
    public void bindHolder(CommonRecycleHolder holder, ReporcontentResponse.DataBean objectData, int position) {
        // A CheckBox is a TextView, so the same id takes the text here and the checked state
        // below. Both are set from the bean on every bind, so a recycled row never keeps an
        // earlier item's tick.
        holder.setTextView(R.id.cb,objectData.getContent());
        holder.setCheckBox(R.id.cb,objectData.isChecked());
    }

    @Override
    public int getLayout() {
        return R.layout.item_feedback_lay;
    }
}
