package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of the layout activity_search_user, as a data-binding build generates it:
 * no view of it is used by id.
 */
public abstract class ActivitySearchUserBinding extends ViewDataBinding {

    /**
     * Takes only the root; no view of this layout is read by id.
     */
    protected ActivitySearchUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
