/*
 * Stores fourteen typed view references given by the subclass that finds them, among them six
 * numbered FrameLayout slots and two LinearLayout-and-TextView pairs; each is final and set only
 * in the constructor.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the layout activity_matching_user, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityMatchingUserBinding extends ViewDataBinding {

    public final ImageView ivBack;

    public final ImageView ivStop;

    /**
     * The six avatar frames are separate fields, not an array, so code that walks them must name
     * each one.
     */
    public final FrameLayout flAvatar1;

    public final FrameLayout flAvatar2;

    public final FrameLayout flAvatar3;

    public final FrameLayout flAvatar4;

    public final FrameLayout flAvatar5;

    public final FrameLayout flAvatar6;

    /**
     * ivMyAvatar is an ImageView, unlike the six FrameLayout slots above.
     */
    public final ImageView ivMyAvatar;

    public final TextView tvMsg;

    public final LinearLayout llBtn;

    public final TextView tvBtnText;

    public final LinearLayout llBtn1;

    public final TextView tvBtnText1;

    /**
     * Parameters follow field order one to one; because several share a type, swapping two
     * FrameLayout or TextView arguments still compiles but binds the wrong views.
     */
    protected ActivityMatchingUserBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivBack,
            ImageView ivStop,
            FrameLayout flAvatar1,
            FrameLayout flAvatar2,
            FrameLayout flAvatar3,
            FrameLayout flAvatar4,
            FrameLayout flAvatar5,
            FrameLayout flAvatar6,
            ImageView ivMyAvatar,
            TextView tvMsg,
            LinearLayout llBtn,
            TextView tvBtnText,
            LinearLayout llBtn1,
            TextView tvBtnText1) {
        // Java requires the ViewDataBinding constructor to run before these fields are assigned.
        super(bindingComponent, root);
        this.ivBack = ivBack;
        this.ivStop = ivStop;
        this.flAvatar1 = flAvatar1;
        this.flAvatar2 = flAvatar2;
        this.flAvatar3 = flAvatar3;
        this.flAvatar4 = flAvatar4;
        this.flAvatar5 = flAvatar5;
        this.flAvatar6 = flAvatar6;
        this.ivMyAvatar = ivMyAvatar;
        this.tvMsg = tvMsg;
        this.llBtn = llBtn;
        this.tvBtnText = tvBtnText;
        this.llBtn1 = llBtn1;
        this.tvBtnText1 = tvBtnText1;
    }
}
