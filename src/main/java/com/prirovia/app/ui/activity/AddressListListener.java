package com.prirovia.app.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.AddressManagerAdapter;
import com.prirovia.app.utils.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the address list and wires up the list clicks and the confirm button of
 * AddressManagerAcivity.
 */
class AddressListListener implements OnDataListener {
    /**
     * Loads the address list of the logged-in user.
     *
     * @param requestCode the request identifier
     * @param id          unused
     * @return the server response
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        String loginid = activity.sp.getString("loginid", "");
        return new SealAction(activity).getUserAddress(loginid, activity.mImId, activity.mProjectId);
    }

    /**
     * Shows the loaded addresses. An address flagged as IM address becomes the only
     * default one; click listeners for the items and the confirm button are attached.
     *
     * @param requestCode the request identifier
     * @param result the result data from the request
     */
    @Override
    public void onSuccess(int requestCode, Object result) {

        UserAddressResponse userAddressResponse = (UserAddressResponse) result;
        if (userAddressResponse.getCode() == 1) {
            List<UserAddressResponse.Data> addressList = userAddressResponse.getData();
            UserAddressResponse.Data defaultAddress = null;
            // Only the first address flagged as IM counts; it is forced to default.
            for (UserAddressResponse.Data address : addressList) {
                if (address.isIs_im()) {
                    defaultAddress = address;
                    address.setIs_default("1");
                    break;
                }
            }
            // When an IM address exists, every other address loses its default flag. With none,
            // the server's flags stay as they are.
            if (defaultAddress != null) {
                for (int i = 0; i < addressList.size(); i++) {
                    UserAddressResponse.Data address = addressList.get(i);
                    if (address != defaultAddress) {
                        address.setIs_default("0");
                    }
                }
            }

            final AddressManagerAdapter adapter = new AddressManagerAdapter(activity, (ArrayList) addressList);
            activity.addressRecycler.setAdapter(adapter);
            adapter.setOnItemClickLitener(new ItemClickListener(this, adapter));
            adapter.setOnItemClickLitener1(new DefaultClickListener(this, adapter));
            activity.llEnter.setOnClickListener((v) -> {

                String defAddressId = "";
                for (UserAddressResponse.Data item : adapter.getDataList()) {

                    // Throws NullPointerException if the server sends an item whose default flag
                    // is null.
                    if (item.getIs_default().equals("1")) {

                        defAddressId = item.getId();
                        break;
                    }
                }

                // Checked after the loop; on an empty list the loop does nothing, so the order has
                // no effect here.
                if (adapter.getDataList().size() == 0) {
                    activity.showToast("请先添加地址");
                    // Opens the add screen as if the add button had been tapped.
                    activity.mTvAddAddress.performClick();
                    return;
                }
                if (TextUtils.isEmpty(defAddressId)) {
                    activity.showToast("请先选择地址");
                    return;
                }

                final String finalDefAddressId = defAddressId;
                DialogFactory.createTwoBtnDialog(activity, activity.isUpdate ? "确定修改地址？" : "确定设置地址？", "取消", "确定").
                        setClickContentCallback(new SelectConfirmCallback(this, finalDefAddressId)).show();
            });
        }

    }

    /**
     * Shows the error of a failed request.
     * @param requestCode the code of the request that failed
     * @param state additional state information, if available
     * @param result the error details
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        NToast.showToast(activity, result.toString(), Toast.LENGTH_SHORT);

    }

    final AddressManagerAcivity activity;

    AddressListListener(AddressManagerAcivity activity) {
        this.activity = activity;
    }
}
