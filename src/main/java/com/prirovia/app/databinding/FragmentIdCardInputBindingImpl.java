package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated fragment_id_card_input layout;
 * finds the views of FragmentIdCardInputBinding.
 */
public class FragmentIdCardInputBindingImpl extends FragmentIdCardInputBinding {

    public FragmentIdCardInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Order must match the base: etName, etIdNum, btnNext. Each id names its field one to one.
        super(bindingComponent, root,
                root.findViewById(R.id.etName),
                root.findViewById(R.id.etIdNum),
                root.findViewById(R.id.btnNext));
    }
}
