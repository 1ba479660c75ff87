/*
 * Finds five views by id on the inflated root and passes them to the parent constructor, which
 * stores them as final fields.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_evaluate_order layout;
 * finds the views of ActivityEvaluateOrderBinding.
 */
public class ActivityEvaluateOrderBindingImpl extends ActivityEvaluateOrderBinding {

    public ActivityEvaluateOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id yields null in that field; a view of the wrong class throws
        // ClassCastException.
        super(bindingComponent, root,
                root.findViewById(R.id.ivAvatar),
                root.findViewById(R.id.tvName),
                root.findViewById(R.id.ratingBar),
                root.findViewById(R.id.etContent),
                root.findViewById(R.id.llCommit));
    }
}
