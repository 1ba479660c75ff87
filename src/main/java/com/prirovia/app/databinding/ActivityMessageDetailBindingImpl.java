/*
 * Finds eleven views by id on the inflated root and passes them to the parent constructor in its
 * declared order.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_message_detail layout;
 * finds the views of ActivityMessageDetailBinding.
 */
public class ActivityMessageDetailBindingImpl extends ActivityMessageDetailBinding {

    public ActivityMessageDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each generic lookup takes the parameter type at its position, so a class mismatch throws
        // ClassCastException and an absent id passes null; the three LinearLayout ids swap without
        // a compile error.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.ivMore),
                root.findViewById(R.id.llSetTime),
                root.findViewById(R.id.llAddress),
                root.findViewById(R.id.llChangeWeChat),
                root.findViewById(R.id.tvWeChat),
                root.findViewById(R.id.rvMsg),
                root.findViewById(R.id.etMsg),
                root.findViewById(R.id.ivExt),
                root.findViewById(R.id.tvSendMsg),
                root.findViewById(R.id.rvExt));
    }
}
