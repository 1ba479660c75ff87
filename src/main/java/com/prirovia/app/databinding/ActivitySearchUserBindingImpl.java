package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Made by DataBinderMapperImpl for an inflated activity_search_user layout;
 * finds the views of ActivitySearchUserBinding.
 */
public class ActivitySearchUserBindingImpl extends ActivitySearchUserBinding {

    /**
     * No view lookups; the root alone is passed to the base binding.
     */
    public ActivitySearchUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
