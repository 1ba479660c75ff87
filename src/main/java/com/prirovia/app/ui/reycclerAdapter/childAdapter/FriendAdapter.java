/*
 * Binds one list that can mix nearby people and nearby groups into one shared row layout, picking
 * the binding by each entity's runtime type. A person row shows avatar, nickname, a formatted
 * distance, space-joined roles and a gender icon left of the roles text. A group row fills the
 * same views with avatar, group name, category name and the raw distance. Items of any other type
 * leave the recycled row unchanged.
 */
package com.prirovia.app.ui.reycclerAdapter.childAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.response.NearFriendRespon;
import com.prirovia.app.server.response.NearGroupRespon;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.utils.StringUtil;

import java.util.List;

/**
 * Uses the raw adapter type so one list can hold both response bean types, which is why bindHolder
 * receives Object and tests its type.
 */
public class FriendAdapter extends AbsBaseRecycleAdapter{
    public FriendAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, Object entity, int position) {
        if(entity instanceof NearFriendRespon.DataBean){
            NearFriendRespon.DataBean bean= (NearFriendRespon.DataBean) entity;
            StringBuilder builder=new StringBuilder();
            if(bean.getRole()!=null){
                // Roles are joined with a trailing space, so ["a","b"] becomes "a b "; a null role
                // list shows empty text instead.
                for(String role:bean.getRole()){
                    builder.append(role+" ");
                }
            }
            // Distance is read as kilometres; an empty value stays 0.0 and so renders as "0.0m".
            double distance=0.0;
            if(!StringUtil.isEmpty(bean.getDistance())){
                distance=Double.parseDouble(bean.getDistance());
            }
            String dis_str="";
            // Values of at least 1 keep km and smaller ones are scaled to metres, e.g. "2.5" gives
            // "2.5km" and "0.5" gives "500.0m".
            if(distance>=1){
                dis_str=distance+"km";
            }else{
                dis_str=distance*1000.0+"m";
            }
            holder.loadImage(R.id.mine_header,bean.getImage())
                    .setTextView(R.id.tvNickName,bean.getNickname())
                    .setTextView(R.id.tvDist,dis_str)
            .setTextView(R.id.tvContent,bean.getRole()==null?"":builder.toString());
            TextView tv_content=holder.getView(R.id.tvContent);
            Drawable drawable;
            // Sex code "1" and any unmatched code get the nansheng icon, "2" gets nvsheng. Bounds
            // are set to the icon's minimum size first because setCompoundDrawables draws at the
            // drawable's own bounds.
            switch (bean.getSex()) {
                case "1":
                    drawable= mContext.getResources().getDrawable(R.drawable.nansheng);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_content.setCompoundDrawables(drawable, null, null, null);
                    break;
                case "2":
                    drawable= mContext.getResources().getDrawable(R.drawable.nvsheng);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_content.setCompoundDrawables(drawable, null, null, null);
                    break;
                default:
                    drawable= mContext.getResources().getDrawable(R.drawable.nansheng);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_content.setCompoundDrawables(drawable, null, null, null);
                    break;
            }
        }else if(entity instanceof NearGroupRespon.DataBean){
            // Group distance is shown as returned with "Km" appended, with no metre conversion.
            NearGroupRespon.DataBean bean=(NearGroupRespon.DataBean)entity;
            holder.loadImage(R.id.mine_header,bean.getImage())
                    .setTextView(R.id.tvDist,bean.getDistance()+"Km")
                    .setTextView(R.id.tvNickName,bean.getGroup_name())
                    .setTextView(R.id.tvContent,bean.getCate_name());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_friend_list_lay;
    }
}
