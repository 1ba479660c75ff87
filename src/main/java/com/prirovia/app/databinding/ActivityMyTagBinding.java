package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of the layout activity_my_tag, as a data-binding build generates it:
 * no view of it is used by id.
 */
public abstract class ActivityMyTagBinding extends ViewDataBinding {

    /**
     * Only the root is kept; the layout gives the code no view by id.
     */
    protected ActivityMyTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
