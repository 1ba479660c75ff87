package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_id_card layout;
 * finds the views of ActivityIdCardBinding.
 */
public class ActivityIdCardBindingImpl extends ActivityIdCardBinding {

    public ActivityIdCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An id whose view has a different type than its parameter throws ClassCastException here.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.title_head),
                root.findViewById(R.id.fl_container));
    }
}
