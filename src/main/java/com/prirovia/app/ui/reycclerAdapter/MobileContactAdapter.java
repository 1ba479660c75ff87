/*
 * Lists phone contacts, each with an add button. The button's text, enabled state and background
 * all follow the contact's sendOk flag, and a tap on the button is handed to the listener set
 * through setClickAddListener.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.response.MobileFriends;

import java.util.List;

public class MobileContactAdapter extends AbsBaseRecycleAdapter<MobileFriends> {
    private ClickAddListener clickAddListener ;
    public MobileContactAdapter(Context mContext, List<MobileFriends> dataBeans) {
        super(mContext, dataBeans);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, MobileFriends friend, int position) {
        // Once sendOk is true the button reads "已发送" and is disabled, so it can't be tapped again;
        // otherwise it reads "添加".
        holder.setTextView(R.id.friendname,friend.getName()).setTextView(R.id.tvAdd,friend.isSendOk()?"已发送":"添加")
                .setEnable(R.id.tvAdd,!friend.isSendOk());
        TextView tvAdd = holder.getView(R.id.tvAdd);
        tvAdd.setBackgroundResource(friend.isSendOk()?R.drawable.bg_radius_gray:R.drawable.blue_radius_shape);
        // A new click handler is set on every bind, so it captures the contact now in this row
        // rather than the one a recycled row held before. The listener field is read at click
        // time, so a listener set after binding still receives taps.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickAddListener !=null)
                    clickAddListener.clickItem(friend);
            }
        });
    }
    public void setClickAddListener(ClickAddListener addListener){
        this.clickAddListener = addListener;
    }
    @Override
    public int getLayout() {
        return R.layout.mobile_contact_item;
    }
    /**
     * Declared generic but used raw in this adapter, so clickItem receives the MobileFriends as a
     * plain Object.
     */
    public interface ClickAddListener<T>{
        void clickItem(T friend);
    }
}
