package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_match_setting layout;
 * finds the views of ActivityMatchSettingBinding.
 */
public class ActivityMatchSettingBindingImpl extends ActivityMatchSettingBinding {

    public ActivityMatchSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Order must match the base constructor. Swapping btnRefound and btnEnter compiles and
        // runs, but wires the two buttons the other way round.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.llContent),
                root.findViewById(R.id.btnRefound),
                root.findViewById(R.id.btnEnter));
    }
}
