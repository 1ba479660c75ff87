package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated fragment_id_card_photo layout;
 * finds the views of FragmentIdCardPhotoBinding.
 */
public class FragmentIdCardPhotoBindingImpl extends FragmentIdCardPhotoBinding {

    public FragmentIdCardPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Order must match the base: flPhoto, then ivPhotoFront. A swap fails the
        // FrameLayout/ImageView cast.
        super(bindingComponent, root,
                root.findViewById(R.id.flPhoto),
                root.findViewById(R.id.ivPhotoFront));
    }
}
