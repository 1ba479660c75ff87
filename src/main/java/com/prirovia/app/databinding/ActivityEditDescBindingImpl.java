package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_edit_desc layout;
 * finds the views of ActivityEditDescBinding.
 */
public class ActivityEditDescBindingImpl extends ActivityEditDescBinding {

    public ActivityEditDescBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Order must match the base parameters text, editValue and btn, or views land in the wrong
        // fields.
        super(bindingComponent, root,
                root.findViewById(R.id.text),
                root.findViewById(R.id.edit_value),
                root.findViewById(R.id.btn));
    }
}
