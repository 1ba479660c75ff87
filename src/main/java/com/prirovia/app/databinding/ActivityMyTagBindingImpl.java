package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Made by DataBinderMapperImpl for an inflated activity_my_tag layout;
 * finds the views of ActivityMyTagBinding.
 */
public class ActivityMyTagBindingImpl extends ActivityMyTagBinding {

    /**
     * No lookups: the root alone goes to the base binding.
     */
    public ActivityMyTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
