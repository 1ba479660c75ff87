/*
 * Binds the user's address list to rows that show a default-address check, an optional tag, the
 * address and a number. The delete icon opens a confirm dialog. Confirming runs an async delete
 * request, which removes the row only when the server answers code 1. Taps on the row, the edit
 * icon and the check icon go to two optional callbacks with the holder's position, and these
 * callbacks must be set before rows are bound. The adapter works on the list it is given, and
 * getDataList returns that same list.
 */
package com.prirovia.app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.util.ConvertUtils;

import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.utils.DialogFactory;

import java.util.ArrayList;

public class AddressManagerAdapter extends RecyclerView.Adapter<AddressManagerAdapter.ViewHolder> {
    private ArrayList<UserAddressResponse.Data> dataList;
    private Context context;

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes show up in the rows
     * once the adapter is notified.
     */
    public ArrayList<UserAddressResponse.Data> getDataList() {
        return dataList;
    }

    public AddressManagerAdapter(Context context, ArrayList<UserAddressResponse.Data> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.address_item_1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserAddressResponse.Data data = dataList.get(position);
        // Only the string "1" marks the default; any other value shows the gray check.
        if (data.getIs_default().equals("1")) {
            holder.moRen.setImageResource(R.drawable.icon_check_yellow_full);
        } else {
            holder.moRen.setImageResource(R.drawable.icon_check_gray_normal);
        }
        // Rows flagged by isIs_im get the tag, drawn on a main_color background with 5 dp corners,
        // and lose the delete icon.
        if (data.isIs_im()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(context.getResources().getColor(R.color.main_color));
            gradientDrawable.setCornerRadius(ConvertUtils.toPx(context, 5));
            holder.tvTag.setBackground(gradientDrawable);
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.addressSub.setText(data.getAddress());
        holder.addressName.setText(data.getNumber());
        holder.ivDelete.setVisibility(data.isIs_im() ? View.GONE : View.VISIBLE);
        holder.ivDelete.setOnClickListener(v -> {
            // Repeats the flag check so that a flagged row can never be deleted from this
            // listener.
            if (data.isIs_im()) {
                return;
            }
            DialogFactory.createTwoBtnDialog(context, "是否删除当前地址", "取消", "删除").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                        @Override
                        public void callback(int index) {
                            // Index 1 is the delete choice; index 0 and any other index do
                            // nothing.
                            switch (index) {
                                case 0:
                                    break;
                                case 1:
                                    // the bound position goes stale once earlier items are removed
                                    int pos = holder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION) {
                                        deleteAddress(pos);
                                    }
                                    break;
                            }
                        }
                    }
            ).show();
        });
        // Row and edit listeners are attached only if a callback was registered before this bind.
        // Both report getLayoutPosition, the position as currently laid out.
        if (mOnItemClickLitener != null) {
            holder.choseAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.OnItemClick(holder.itemView, pos);
                }
            });
            // The edit icon forwards to the row tap, so both reach the same callback.
            holder.ivEdit.setOnClickListener(v -> holder.choseAddress.performClick());
        }
        // Taps on the check icon go to the second callback, again with the layout position.
        if (mOnItemClickLitener1 != null) {
            holder.moRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener1.OnItemClick1(holder.itemView, pos);
                }
            });
        }

    }

    //删除选中地址
    final void deleteAddress(int position) {
        // The entry is read before the request starts, so doInBackground sends the id of that
        // entry.
        UserAddressResponse.Data data = dataList.get(position);
        AsyncTaskManager.getInstance(context).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                SharedPreferences sp;
                // The user id comes from the "config" preferences under loginid, or is an empty
                // string when absent.
                sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                String userid = sp.getString("loginid", "");
                return new SealAction(context).delAddress(userid, data.getId());
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                // Only code 1 removes the entry. Removing at the same position and then calling
                // notifyItemRemoved makes only that row animate out. The server message is shown
                // as a toast in both cases.
                if (response.getCode() == 1) {
                    dataList.remove(position);
                    notifyItemRemoved(position);
                }
                NToast.shortToast(context, response.getMsg());
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(context, result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches each inflated row's views once; moRen is the check icon found at ivSelected.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView addressName;
        private TextView addressSub;
        private LinearLayout choseAddress;
        private final ImageView moRen;
        private final TextView tvTag;
        private final View ivDelete;
        private final View ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            addressName = itemView.findViewById(R.id.address_name);
            addressSub = itemView.findViewById(R.id.address_sub);
            moRen = itemView.findViewById(R.id.ivSelected);
            tvTag = itemView.findViewById(R.id.tvTag);
            choseAddress = itemView.findViewById(R.id.chose_address);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }

    /**
     * Both callbacks are optional; when one is null, this adapter attaches no click handler to the
     * matching views.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemClickLitener1 mOnItemClickLitener1;

    public interface OnItemClickLitener {
        void OnItemClick(View view, int pos);
    }

    public interface OnItemClickLitener1 {
        void OnItemClick1(View view, int pos);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemClickLitener1(OnItemClickLitener1 mOnItemClickLitener1) {
        this.mOnItemClickLitener1 = mOnItemClickLitener1;
    }
}
