package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Binding of the layout activity_message_detail_more, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityMessageDetailMoreBinding extends ViewDataBinding {

    /**
     * Final fields set once by the constructor; null if the id is not in the layout.
     */
    public final ImageView backBtn;

    public final LinearLayout llComplain;

    /**
     * The Impl passes back_btn, then llComplain.
     */
    protected ActivityMessageDetailMoreBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            LinearLayout llComplain) {
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.llComplain = llComplain;
    }
}
