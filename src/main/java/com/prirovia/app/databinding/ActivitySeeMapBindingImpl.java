/*
 * Fills the see-map binding's five view fields by looking up each id under the inflated root view.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_see_map layout;
 * finds the views of ActivitySeeMapBinding.
 */
public class ActivitySeeMapBindingImpl extends ActivitySeeMapBinding {

    public ActivitySeeMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The lookups must follow the parent constructor's parameter order, and an id absent from
        // the layout leaves its field null.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.title_head),
                root.findViewById(R.id.mapView),
                root.findViewById(R.id.tvAddressTitle),
                root.findViewById(R.id.tvAddressDesc));
    }
}
