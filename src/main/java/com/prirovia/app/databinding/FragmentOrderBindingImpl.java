package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated fragment_order layout;
 * finds the views of FragmentOrderBinding.
 */
public class FragmentOrderBindingImpl extends FragmentOrderBinding {

    public FragmentOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Layout ids are snake_case (my_order_tabs) while fields are camelCase (myOrderTabs).
        // Order must match the base parameters.
        super(bindingComponent, root,
                root.findViewById(R.id.my_order_tabs),
                root.findViewById(R.id.srl),
                root.findViewById(R.id.my_order_recycler));
    }
}
