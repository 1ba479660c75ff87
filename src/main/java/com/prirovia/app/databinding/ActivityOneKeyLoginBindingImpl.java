package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Made by DataBinderMapperImpl for an inflated activity_one_key_login layout;
 * finds the views of ActivityOneKeyLoginBinding.
 */
public class ActivityOneKeyLoginBindingImpl extends ActivityOneKeyLoginBinding {

    /**
     * Nothing to find by id; the root is handed straight to the base.
     */
    public ActivityOneKeyLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
