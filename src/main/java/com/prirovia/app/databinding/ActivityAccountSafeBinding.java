package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of the layout activity_account_safe, as a data-binding build generates it:
 * no view of it is used by id.
 */
public abstract class ActivityAccountSafeBinding extends ViewDataBinding {

    /**
     * Takes only the root, as the layout gives no view an id the code reads.
     */
    protected ActivityAccountSafeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
