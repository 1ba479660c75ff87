/*
 * Stores seven typed view references from the subclass that finds them; the fields are final, so
 * they keep the views present when the binding was built.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the layout activity_phone_code_login, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityPhoneCodeLoginBinding extends ViewDataBinding {

    /**
     * Any field is null if the inflated layout has no view with the matching id.
     */
    public final EditText etInput;

    public final TextView tvSendCode;

    public final LinearLayout llXieYi;

    public final CheckBox cbIsAgree;

    public final TextView tvXieYiDesc;

    public final LinearLayout groupOtherLogin;

    public final ImageView ivOtherLoginIcon;

    /**
     * Parameters map one to one onto fields in declared order; llXieYi and groupOtherLogin are
     * both LinearLayout, so swapping them still compiles.
     */
    protected ActivityPhoneCodeLoginBinding(DataBindingComponent bindingComponent, View root,
            EditText etInput,
            TextView tvSendCode,
            LinearLayout llXieYi,
            CheckBox cbIsAgree,
            TextView tvXieYiDesc,
            LinearLayout groupOtherLogin,
            ImageView ivOtherLoginIcon) {
        // The ViewDataBinding constructor must run before the fields are assigned, as Java
        // requires.
        super(bindingComponent, root);
        this.etInput = etInput;
        this.tvSendCode = tvSendCode;
        this.llXieYi = llXieYi;
        this.cbIsAgree = cbIsAgree;
        this.tvXieYiDesc = tvXieYiDesc;
        this.groupOtherLogin = groupOtherLogin;
        this.ivOtherLoginIcon = ivOtherLoginIcon;
    }
}
