package com.prirovia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.prirovia.app.ui.dialog.TwoButtonDialog;

/**
 * Returns the chosen address id to the caller when the dialog's second button is pressed.
 */
class SelectConfirmCallback implements TwoButtonDialog.ClickContentCallback {
    /**
     * Handles the confirmation action for a selected address within the address manager screen.
     *
     * This method responds to a dialog callback by identifying the clicked button. If the user
     * confirms the selection, the activity sets the result with the selected address
     * identifier and finishes the activity.
     *
     * @param which the clicked button
     */
    @Override
    public void callback(int which) {
        switch (which) {
            // 0 is taken as cancel; it does nothing, so the dialog just closes and the screen
            // stays.
            case 0:
                break;
            case 1:
                // The id was captured when the dialog opened, so later changes to the default do
                // not reach this result.
                outer.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("addressId", addressId));
                outer.activity.finish();
                break;
        }
    }

    final AddressListListener outer;
    final String addressId;

    SelectConfirmCallback(AddressListListener outer, String addressId) {
        this.outer = outer;
        this.addressId = addressId;
    }
}
