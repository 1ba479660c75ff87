package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Made by DataBinderMapperImpl for an inflated activity_account_safe layout;
 * finds the views of ActivityAccountSafeBinding.
 */
public class ActivityAccountSafeBindingImpl extends ActivityAccountSafeBinding {

    /**
     * Nothing to look up here; the root alone goes to the base binding.
     */
    public ActivityAccountSafeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
