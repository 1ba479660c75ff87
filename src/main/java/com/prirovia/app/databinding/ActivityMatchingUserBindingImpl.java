/*
 * Looks up all fourteen views by id on the inflated root and passes them to the parent
 * constructor, which keeps them.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_matching_user layout;
 * finds the views of ActivityMatchingUserBinding.
 */
public class ActivityMatchingUserBindingImpl extends ActivityMatchingUserBinding {

    public ActivityMatchingUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The id list must match the parameter order: flAvatar1 through flAvatar6 are all
        // FrameLayout, so a reordered line compiles yet fills the wrong field, while a class
        // mismatch throws ClassCastException.
        super(bindingComponent, root,
                root.findViewById(R.id.ivBack),
                root.findViewById(R.id.ivStop),
                root.findViewById(R.id.flAvatar1),
                root.findViewById(R.id.flAvatar2),
                root.findViewById(R.id.flAvatar3),
                root.findViewById(R.id.flAvatar4),
                root.findViewById(R.id.flAvatar5),
                root.findViewById(R.id.flAvatar6),
                root.findViewById(R.id.ivMyAvatar),
                root.findViewById(R.id.tvMsg),
                root.findViewById(R.id.llBtn),
                root.findViewById(R.id.tvBtnText),
                root.findViewById(R.id.llBtn1),
                root.findViewById(R.id.tvBtnText1));
    }
}
