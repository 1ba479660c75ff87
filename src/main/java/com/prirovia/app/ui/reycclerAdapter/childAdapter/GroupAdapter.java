/*
 * Binds group rows whose visible parts are switched by six int flags set on the adapter before
 * binding, plus a shared-preferences setting that can blank the member count. Each row also hosts
 * a scrolling banner: banner text carried on the entity is shown at once at the mrand speed;
 * otherwise, when rolling is on, the row's container is cleared and banner lines are fetched by an
 * async request, then shown only if the row still holds the same entity. Any exception during
 * binding is printed and the row stays as far as it got.
 */
package com.prirovia.app.ui.reycclerAdapter.childAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.GetGroupListResponse;
import com.prirovia.app.server.response.GroupBannerResponse;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.ui.widget.UpView;
import com.prirovia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupAdapter extends AbsBaseRecycleAdapter<GetGroupListResponse.DataBean> {
    /**
     * Non-zero shows the member-count view tv_num.
     */
    private int show;
    /**
     * Zero shows the member count bare; non-zero appends 人 to it.
     */
    private int showr;
    /**
     * Zero shows the mine_header image, non-zero the mine_header_two image; both are loaded with
     * the same URL.
     */
    private int shape;
    /**
     * Non-zero shows both the message count and the time-of-day label.
     */
    private int message;
    /**
     * Non-zero shows the banner container and allows the banner request when the entity has no
     * banner text.
     */
    private int roll;
    /**
     * Speed given to the banner built from the entity's own banner text.
     */
    private int mrand;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getShowr() {
        return showr;
    }

    public void setShowr(int showr) {
        this.showr = showr;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }
    public GroupAdapter(Context context, List<GetGroupListResponse.DataBean> data) {
        super(context, data);
        // Kept for preference lookups, view inflation and the banner request.
        this.context=context;
    }

    private Context context;

    public int getMrand() {
        return mrand;
    }

    public void setMrand(int mrand) {
        this.mrand = mrand;
    }
    @Override
    public void bindHolder(CommonRecycleHolder holder, GetGroupListResponse.DataBean entity, int position) {
        SharedPreferences sp;
         // Preferences are read on every bind, so a changed setting shows on the next rebind.
         sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        try {
            holder.setVisibity(R.id.mine_header,getShape()==0);
            holder.setVisibity(R.id.mine_header_two,getShape()!=0);
            holder.setVisibity(R.id.tv_msg_num,getMessage()!=0);
            holder.setVisibity(R.id.tv_time,getMessage()!=0);
            holder.setVisibity(R.id.ll_group_show,getRoll()!=0);
            holder.setVisibity(R.id.tv_num,getShow()!=0);
            String show_str=getShowr()==0?entity.getShow_number():entity.getShow_number()+"人";
            // The count text is blanked unless preference needgroupMemberShow is 1, which is also
            // the default when unset; message counts of 999 or more read "999+".
            holder.loadImage(R.id.mine_header,entity.getImage())
                    .loadImage(R.id.mine_header_two,entity.getImage())
                    .setTextView(R.id.group_name,entity.getGroup_name())
                    .setTextView(R.id.tv_time, UIUtil.getCurrentDayPeriod())
                    .setTextView(R.id.tv_num,sp.getInt("needgroupMemberShow", 1) != 1 ? "" : show_str)
                    .setTextView(R.id.tvActTotal,entity.getA_name()+":"+entity.getB_name()+" "+entity.getNewRole())
                    .setTextView(R.id.tv_msg_num, entity.getMessage_number() >= 999 ? "999+" : String.valueOf(entity.getMessage_number()));

            final LinearLayout ll_group_show = holder.getView(R.id.ll_group_show);
            // Marks whose banner the container is for, so a late reply for an earlier group of a
            // recycled row is dropped.
            ll_group_show.setTag(entity);
            // A non-empty banner on the entity is shown as a single line without any request.
            if (!TextUtils.isEmpty(entity.getRoll_banner())) {
                List<String> texts = new ArrayList<>();
                texts.clear();
                texts.add(entity.getRoll_banner());
                addBannerShow(context, texts, ll_group_show,getMrand());
            } else {
                // With rolling off, binding ends here; the container is hidden and keeps whatever
                // views an earlier bind left.
                if (getRoll()==0) return;
                // Cleared before the request so a recycled row does not show the previous group's
                // banner while waiting or after a failed request.
                ll_group_show.removeAllViews();
                getGroupBanner(context, sp.getString("loginid", ""), sp.getString("city", "北京"), entity.getId(), new GroupBannerListener() {
                    @Override
                    public void onGroupBanner(final GroupBannerResponse result) {
                        if (ll_group_show.getTag() != entity) return;
                        List<String> texts = new ArrayList<>();
                        texts.clear();
                        // The message is split on commas and double quotes and '[' are removed
                        // from each piece. The speed is a whole number from rand up to randend
                        // minus one: rand 3 and randend 6 give 3, 4 or 5.
                        for (String msg : Arrays.asList(result.getMsg().split(","))) {
                            texts.add(msg.replace("\"", "").replace("[", ""));
                        }
                        // scroll speed is picked at random between rand and randend
                        addBannerShow(context, texts, ll_group_show, (int) ((Math.random() * (result.getRandend() - result.getRand())) + result.getRand()));
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds one non-clickable view per text, hiding each item's image and greying its text, then
     * replaces the container's content with a new UpView whose speed argument is speed times 1000,
     * so 4 becomes 4000.
     */
    private void addBannerShow(Context context, List<String> contents, LinearLayout group_show, int speed) {
        UpView upView = new UpView(context, speed * 1000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            View view = View.inflate(context, R.layout.viewflter_lay, null);
            ImageView img = view.findViewById(R.id.mine_header);
            TextView textView = view.findViewById(R.id.tv1);
            img.setVisibility(View.GONE);
            textView.setText(contents.get(i));
            textView.setTextColor(context.getResources().getColor(R.color.group_list_gray));
            views.add(view);
        }
        upView.setViewsUnClick(views);
        group_show.removeAllViews();
        group_show.addView(upView);
    }

    /**
     * Callback through which getGroupBanner hands a successful banner response back to bindHolder.
     */
    interface GroupBannerListener {
        void onGroupBanner(GroupBannerResponse groupBannerResponse);
    }

    private void getGroupBanner(Context context, String userid, String city, String groupId, final GroupBannerListener listener) {
        // Request code 200 is used for every banner call. The listener runs only for a non-null
        // response whose code is 1; other codes, null results and failures are ignored, leaving
        // the container empty.
        AsyncTaskManager.getInstance(context).request(
                200, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String parameter)
                            throws HttpException {
                        SealAction action = new SealAction(context);
                        return action.getGroupBanner(city,userid, groupId);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        if (result != null) {
                            GroupBannerResponse response = ((GroupBannerResponse) result);
                            if (response.getCode() == 1) {
                                listener.onGroupBanner(response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                    }
                });
    }

    @Override
    public int getLayout() {
        // Shares item_group_list_lay with SearchGroupAdapter.
        return R.layout.item_group_list_lay;
    }
}
