/*
 * Shows a list of strings as check boxes where at most one is checked at a time, and reports the
 * tapped string to a listener. setData copies the strings and builds a parallel list of false
 * flags of the same length. Row count and binding both read these two lists, so rows appear only
 * after setData, not from the list passed to the constructor. A tap clears every flag, sets the
 * tapped one and redraws all rows.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.prirovia.app.R;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends AbsBaseRecycleAdapter<String> {

    private List<String> stringList = new ArrayList<>();  //数据源

    /**
     * One flag per entry of stringList, index for index; setData keeps both lists the same length.
     */
    private List<Boolean> booleanList = new ArrayList<>(); //存放boolean型

    private SubmitListener submitListener;

    public SelectAdapter(Context context,List<String> list) {
        super(context,list);
    }

    public void setData(List<String> stringList) {
        this.stringList.clear();
        this.booleanList.clear();

        this.stringList.addAll(stringList);
        for (int i = 0; i < this.stringList.size(); i++) {
            booleanList.add(false); // 给booleanList添加boolean型
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return booleanList.size();
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, String s, final int position) {
        // Reads from stringList and booleanList by position; getItemCount keeps to their size.
        holder.setCheckBox(R.id.cb, booleanList.get(position)).setTextView(R.id.cb, stringList.get(position));

        CheckBox checkBox = holder.getView(R.id.cb);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps a single selection: with three rows and a tap on
                // index 1, the flags become false, true, false.
                for (int i = 0; i < booleanList.size(); i++) {
                    booleanList.set(i, false); // 全部取消选中
                }
                booleanList.set(position, true); // 更改数组选中布尔值
                if (submitListener != null) {
                    submitListener.callback(stringList.get(position));
                }
                // Redraws every row so the previously checked box unchecks too.
                SelectAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_select;
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    public interface SubmitListener {
        void callback(String data);
    }

}
