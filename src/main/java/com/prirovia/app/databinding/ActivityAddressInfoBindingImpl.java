/*
 * Looks up each view by id on the inflated root and passes the results up in the parent
 * constructor's order.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_address_info layout;
 * finds the views of ActivityAddressInfoBinding.
 */
public class ActivityAddressInfoBindingImpl extends ActivityAddressInfoBinding {

    public ActivityAddressInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each generic findViewById result takes the parameter type at its position, so a view of
        // another class under that id throws ClassCastException here.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.title_head),
                root.findViewById(R.id.tvSave),
                root.findViewById(R.id.address_edit),
                root.findViewById(R.id.mapView),
                root.findViewById(R.id.rvList));
    }
}
