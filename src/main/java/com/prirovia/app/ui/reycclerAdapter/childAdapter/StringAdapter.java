/*
 * Binds each string of a list into the tv view of item_string_list_lay, one row per string.
 */
package com.prirovia.app.ui.reycclerAdapter.childAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.List;

public class StringAdapter extends AbsBaseRecycleAdapter<String> {
    public StringAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, String entity, int position) {
        // The string is shown exactly as given; no formatting is applied here.
        holder.setTextView(R.id.tv,entity);
    }

    @Override
    public int getLayout() {
        return R.layout.item_string_list_lay;
    }
}
