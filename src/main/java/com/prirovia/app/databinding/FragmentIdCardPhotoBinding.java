package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirovia.app.R;

/**
 * Binding of the layout fragment_id_card_photo, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class FragmentIdCardPhotoBinding extends ViewDataBinding {

    public final FrameLayout flPhoto;

    public final ImageView ivPhotoFront;

    protected FragmentIdCardPhotoBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout flPhoto,
            ImageView ivPhotoFront) {
        super(bindingComponent, root);
        this.flPhoto = flPhoto;
        this.ivPhotoFront = ivPhotoFront;
    }

    /**
     * DataBindingUtil reuses a binding already tied to this root, or makes one. A root of another
     * layout makes the cast on return throw ClassCastException.
     */
    public static FragmentIdCardPhotoBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
