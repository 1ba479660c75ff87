package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.R;

/**
 * Binding of the layout fragment_id_card_input, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class FragmentIdCardInputBinding extends ViewDataBinding {

    public final EditText etName;

    public final EditText etIdNum;

    public final TextView btnNext;

    /**
     * Fields are final and set only here; a view absent from the layout stays null.
     */
    protected FragmentIdCardInputBinding(DataBindingComponent bindingComponent, View root,
            EditText etName,
            EditText etIdNum,
            TextView btnNext) {
        super(bindingComponent, root);
        this.etName = etName;
        this.etIdNum = etIdNum;
        this.btnNext = btnNext;
    }

    /**
     * DataBindingUtil reuses a binding already tied to this root, or makes one. A root of another
     * layout makes the cast on return throw ClassCastException.
     */
    public static FragmentIdCardInputBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
