/*
 * Looks up seven views by id on the inflated root and passes them to the parent constructor.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_phone_code_login layout;
 * finds the views of ActivityPhoneCodeLoginBinding.
 */
public class ActivityPhoneCodeLoginBindingImpl extends ActivityPhoneCodeLoginBinding {

    public ActivityPhoneCodeLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The id order must follow the parameter list; a view of another class under an id throws
        // ClassCastException, and a missing id passes null.
        super(bindingComponent, root,
                root.findViewById(R.id.etInput),
                root.findViewById(R.id.tvSendCode),
                root.findViewById(R.id.llXieYi),
                root.findViewById(R.id.cbIsAgree),
                root.findViewById(R.id.tvXieYiDesc),
                root.findViewById(R.id.groupOtherLogin),
                root.findViewById(R.id.ivOtherLoginIcon));
    }
}
