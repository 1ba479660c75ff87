/*
 * Shows a ranking that follows list order. The first three positions get medal images and every
 * later row shows its 1-based rank as a number. Every row also shows an avatar, nickname, revenue,
 * group count and today's figure.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.response.WorkResponse;

import java.util.List;

public class UndertakingAdapter extends AbsBaseRecycleAdapter<WorkResponse.DataBean> {
    private Context context;

    public UndertakingAdapter(Context mContext, List<WorkResponse.DataBean> dataBeans) {
        super(mContext, dataBeans);
        this.context = mContext;
    }

    @Override
    public int getLayout() {
        return R.layout.item_undertaking_list_lay;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, WorkResponse.DataBean objectData, int position) {
        ImageView rankImage = holder.getView(R.id.iv_no);
        TextView rankNumber=  holder.getView(R.id.tv_no);
        // Each branch sets the visibility of both views, so a recycled row that switches between
        // image and number never shows both. For example, position 3 hides the image and shows
        // "4".
        if (position==0){
            rankNumber.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.drawable.icon_sqyy_pm1);
        }else if (position==1){
            rankNumber.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.drawable.icon_sqyy_pm2);
        }else if (position==2){
            rankNumber.setVisibility(View.GONE);
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.drawable.icon_sqyy_pm3);
        }else {
            rankNumber.setVisibility(View.VISIBLE);
            rankImage.setVisibility(View.GONE);
            rankNumber.setText(String.valueOf(position + 1));
        }
        holder.loadImage(R.id.mine_header,objectData.getImage()).
               setTextView(R.id.tv_name,objectData.getNickname()).
               setTextView(R.id.tv_total_money,objectData.getRevenue()).
                setTextView(R.id.tv_yuning,"运营"+objectData.getGroup()+"个群").
                setTextView(R.id.tv_today_money,objectData.getToday());
    }
}
