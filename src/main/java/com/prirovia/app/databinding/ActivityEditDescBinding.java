package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Binding of the layout activity_edit_desc, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityEditDescBinding extends ViewDataBinding {

    /**
     * Set once by the constructor; null if the id is not in the layout.
     */
    public final TextView text;

    public final EditText editValue;

    public final Button btn;

    /**
     * The Impl subclass passes text, edit_value and btn in this order.
     */
    protected ActivityEditDescBinding(DataBindingComponent bindingComponent, View root,
            TextView text,
            EditText editValue,
            Button btn) {
        super(bindingComponent, root);
        this.text = text;
        this.editValue = editValue;
        this.btn = btn;
    }
}
