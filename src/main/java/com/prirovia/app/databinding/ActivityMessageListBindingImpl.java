package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_message_list layout;
 * finds the views of ActivityMessageListBinding.
 */
public class ActivityMessageListBindingImpl extends ActivityMessageListBinding {

    public ActivityMessageListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // rvMsg is null if activity_message_list has no view with that id; nothing here checks for
        // it.
        super(bindingComponent, root,
                root.findViewById(R.id.rvMsg));
    }
}
