/*
 * Finds six views by id on the inflated root and hands them, in the parent constructor's order, to
 * the binding that stores them.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_customer_service_detail layout;
 * finds the views of ActivityCustomerServiceDetailBinding.
 */
public class ActivityCustomerServiceDetailBindingImpl extends ActivityCustomerServiceDetailBinding {

    public ActivityCustomerServiceDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Order matters: the ivMore lookup lands in a TextView parameter, so that id must hold a
        // TextView or construction throws ClassCastException.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.text),
                root.findViewById(R.id.ivMore),
                root.findViewById(R.id.rvMsg),
                root.findViewById(R.id.etMsg),
                root.findViewById(R.id.tvSendMsg));
    }
}
