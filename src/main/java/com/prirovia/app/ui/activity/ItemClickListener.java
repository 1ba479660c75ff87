package com.prirovia.app.ui.activity;

import android.view.View;

import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.ui.adapter.AddressManagerAdapter;

/**
 * Routes a tapped row by its IM flag: IM addresses open read-only on the map, all others open in
 * the edit screen.
 */
class ItemClickListener implements AddressManagerAdapter.OnItemClickLitener {
    /**
     * Opens the clicked address: an IM address is shown on the map,
     * any other address is opened for editing.
     *
     * @param view the clicked view
     * @param position the position of the clicked item
     */
    @Override
    public void OnItemClick(View view, int position) {
        // Uses the adapter's current list, which DefaultClickListener may have changed since
        // loading.
        UserAddressResponse.Data item = adapter.getDataList().get(position);
        if (item.isIs_im()) {
            SeeMapActivity.start(outer.activity, item);
        } else {
            AddressInfoActivity.start(outer.activity, item);
        }

    }

    final AddressListListener outer;
    final AddressManagerAdapter adapter;

    ItemClickListener(AddressListListener outer, AddressManagerAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }
}
