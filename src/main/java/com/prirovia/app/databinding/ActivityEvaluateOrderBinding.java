package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Binding of the layout activity_evaluate_order, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityEvaluateOrderBinding extends ViewDataBinding {

    /**
     * Fields are final and set once; any of them is null if its id is absent from the layout.
     */
    public final ImageView ivAvatar;

    public final TextView tvName;

    public final RatingBar ratingBar;

    public final EditText etContent;

    public final LinearLayout llCommit;

    /**
     * Receives the views the Impl subclass found by id, in the order of the parameters below.
     */
    protected ActivityEvaluateOrderBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivAvatar,
            TextView tvName,
            RatingBar ratingBar,
            EditText etContent,
            LinearLayout llCommit) {
        super(bindingComponent, root);
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.ratingBar = ratingBar;
        this.etContent = etContent;
        this.llCommit = llCommit;
    }
}
