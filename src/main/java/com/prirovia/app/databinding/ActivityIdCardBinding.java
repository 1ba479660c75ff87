package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the layout activity_id_card, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityIdCardBinding extends ViewDataBinding {

    /**
     * Final fields set once by the constructor; each is null if its id is missing.
     */
    public final ImageView backBtn;

    public final TextView titleHead;

    public final FrameLayout flContainer;

    /**
     * The Impl subclass supplies back_btn, title_head and fl_container in that order.
     */
    protected ActivityIdCardBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            TextView titleHead,
            FrameLayout flContainer) {
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.titleHead = titleHead;
        this.flContainer = flContainer;
    }
}
