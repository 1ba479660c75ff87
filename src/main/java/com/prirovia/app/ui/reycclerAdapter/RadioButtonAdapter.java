/*
 * Shows amount options as radio buttons with "元" appended to each label. A tap clears the flag on
 * every model in mList, marks the tapped one and redraws the whole list, so one option stays
 * checked after any tap. An optional listener then receives the tapped position.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.view.View;

import com.prirovia.app.R;
import com.prirovia.app.ui.widget.RadioGroupSelectorLayout;

import java.util.List;

public class RadioButtonAdapter extends AbsBaseRecycleAdapter<RadioGroupSelectorLayout.StateModel> {
    private OnCheckItemInterface onCheckItemInterface;

    public RadioButtonAdapter(Context mContext, List<RadioGroupSelectorLayout.StateModel> dataBeans) {
        super(mContext, dataBeans);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, RadioGroupSelectorLayout.StateModel stateModel, final int position) {
        try {
            // A RadioButton is a TextView, so the same id takes both the checked state and the
            // label; for example, content "10" shows "10元". Any exception is printed and the row
            // is still bound.
            holder.setRadioButton(R.id.rd, stateModel.isCheck()).setTextView(R.id.rd,stateModel.getContent()+"元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The checked state lives in the models, not the views. Each bind resets the button from
        // isCheck, so notifyDataSetChanged is what clears the other buttons on screen.
        holder.getView(R.id.rd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (RadioGroupSelectorLayout.StateModel model:mList){
                    model.setCheck(false);
                }
                stateModel.setCheck(true);
                notifyDataSetChanged();
                if (onCheckItemInterface != null) {
                    // Passes the index this row had when it was bound, which the final parameter
                    // captures.
                    onCheckItemInterface.clickItem(position);
                }
            }
        });

    }
    public void setOnCheckItemInterface(OnCheckItemInterface onCheckItemInterface){
        this.onCheckItemInterface = onCheckItemInterface;
    }

    @Override
    public int getLayout() {
        return R.layout.item_radiobutton_lay;
    }
    public interface OnCheckItemInterface{
        void clickItem(int position);
    }
}
