/*
 * Shows a group's image and name, with a scrolling banner of address lines fetched from the server
 * below them. Each bind starts a background request through AsyncTaskManager. On success the reply
 * is stored on the row's bean together with a random scroll interval, and an UpView built from it
 * replaces whatever ll_group_show holds. Failures are ignored, which leaves the banner area as it
 * was.
 */
package com.prirovia.app.ui.reycclerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.GetaddressResponse;
import com.prirovia.app.server.response.RadarSearchGroupResultResponse;
import com.prirovia.app.ui.widget.UpView;

import java.util.ArrayList;
import java.util.List;

public class RadarGroupListAdapter extends AbsBaseRecycleAdapter<RadarSearchGroupResultResponse.DataBean> {


    public RadarGroupListAdapter(Context mContext, List<RadarSearchGroupResultResponse.DataBean> dataBeans ) {
        super(mContext, dataBeans);
    }



    @Override
    public int getLayout() {
        return R.layout.item_radar_group_lay;
    }

    @Override
    public void bindHolder(CommonRecycleHolder holder, RadarSearchGroupResultResponse.DataBean objectData, int position) {
        holder.loadImage(R.id.img_my_portrait,objectData.getImage());
        holder.setTextView(R.id.tvName,objectData.getName());

        LinearLayout ll_group_show = holder.getView(R.id.ll_group_show);
        // A fresh request runs on every bind, including rebinds of the same item, and the banner
        // is put into the layout passed here once the reply arrives.
        getBanner(objectData,ll_group_show);
    }

    private void getBanner(RadarSearchGroupResultResponse.DataBean dataBean, LinearLayout ll_group_show) {
        AsyncTaskManager.getInstance(mContext).request(200, new OnDataListener() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                GetaddressResponse getaddressResponse = (GetaddressResponse) result;
                List<GetaddressResponse.GetAddressBean> msg = getaddressResponse.getMsg();
                // A null msg skips everything, so neither the bean nor the banner changes.
                if (msg!=null){
                    dataBean.setRadar_roll(msg);
                    // random scroll interval between rand and randend seconds
                    int radar_time = (int) (Math.random() * (getaddressResponse.getRandend() - getaddressResponse.getRand()) + getaddressResponse.getRand());
                    // With rand 3 and randend 8 the expression lies in [3, 8) and the int cast
                    // truncates it, giving 3 to 7; randend itself is never reached.
                    dataBean.setRadarTime(radar_time);
                    addBannerShow(mContext, dataBean.getRadar_roll(), dataBean.getRadarTime(), ll_group_show);
                }
            }

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                // The SealAction call does the network request, and its return value reaches
                // onSuccess as result, where it is cast to GetaddressResponse.
                return new SealAction(mContext).getAddress();
            }

            @Override
            public void onFailure(int requestCode, int state, Object e) {

            }
        });
    }

    /**
     * Builds one viewflter_lay row per address entry, showing its content in gray, and hands the
     * rows to an UpView whose constructor gets time multiplied by 1000; for example, 5 becomes
     * 5000. An empty list gives an UpView with no rows.
     */
    private void addBannerShow(Context context, List<GetaddressResponse.GetAddressBean> addressBeans, int time, LinearLayout ll_group_show) {
        UpView mainUpView = new UpView(context, time*1000);
        int count = addressBeans.size();
        List<View> viewList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            View row = View.inflate(context, R.layout.viewflter_lay, null);
            TextView tv1 = row.findViewById(R.id.tv1);
            tv1.setText(addressBeans.get(i).getContent());
            tv1.setTextColor(context.getResources().getColor(R.color.group_list_gray));

            viewList.add(row);
        }
        mainUpView.setViewsUnClick(viewList);
        // Clearing first makes repeated binds swap the banner instead of stacking a new one under
        // the old.
        ll_group_show.removeAllViews();
        ll_group_show.addView(mainUpView);
    }

}
