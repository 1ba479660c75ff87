package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_message_detail_more layout;
 * finds the views of ActivityMessageDetailMoreBinding.
 */
public class ActivityMessageDetailMoreBindingImpl extends ActivityMessageDetailMoreBinding {

    public ActivityMessageDetailMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An id whose view type differs from its parameter throws ClassCastException when the
        // binding is created.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.llComplain));
    }
}
