package com.prirovia.app.ui.activity;

import android.view.View;

import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.ui.adapter.AddressManagerAdapter;

/**
 * Makes the tapped row the only default. The change stays in the list in memory and is sent to no
 * server.
 */
class DefaultClickListener implements AddressManagerAdapter.OnItemClickLitener1 {
    /**
     * Updates a selected address to be the default option in the manager interface.
     *
     * The method iterates through the list of user addresses, clearing the default flag for all of them.
     * It then finds the address at the provided position and sets it as the default.
     * Finally, it notifies the underlying adapter to refresh the displayed data.
     *
     * @param view the clicked view
     * @param position the position of the clicked item
     */
    @Override
    public void OnItemClick1(View view, int position) {
        // Every flag is cleared first, so after the loop exactly one row is "1".
        for (UserAddressResponse.Data item : adapter.getDataList()) {
            item.setIs_default("0");
        }

        adapter.getDataList().get(position).setIs_default("1");
        adapter.notifyDataSetChanged();

    }

    final AddressListListener outer;
    final AddressManagerAdapter adapter;

    DefaultClickListener(AddressListListener outer, AddressManagerAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }
}
