/*
 * Shows one form field per row, with its name in tvName and, in tvContent, either the text already
 * entered or a prompt built from the field name.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;

import com.prirovia.app.R;
import com.prirovia.app.server.response.CompleteAddGroupInfoResponse;
import com.prirovia.app.utils.StringUtil;

import java.util.List;

public class CompleteAddGroupInfoAdapter extends AbsBaseRecycleAdapter<CompleteAddGroupInfoResponse.DataBean> {


    public CompleteAddGroupInfoAdapter(Context mContext, List<CompleteAddGroupInfoResponse.DataBean> dataBeans ) {
        super(mContext, dataBeans);
    }

    @Override
    public int getLayout() {
        return R.layout.item_submit_msg_lay;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, CompleteAddGroupInfoResponse.DataBean objectData, int position) {
        String text = objectData.getText();
        String name = objectData.getName();
        // A field with no option list prompts with "请输入" and one with options prompts with "请选择".
        // For example, empty text, null option and name "Age" show "请输入Age". A null name adds
        // nothing to the prompt.
        String hint= objectData.getOption() == null ? "请输入" : "请选择";
        holder.setTextView(R.id.tvName, objectData.getName())
                .setTextView(R.id.tvContent, StringUtil.isEmpty(text) ? (hint+(name ==null ?"":name)) : text);

    }
}
