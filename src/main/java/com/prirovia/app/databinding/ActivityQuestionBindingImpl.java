/*
 * Finds six views by id on the inflated root and passes them to the parent constructor in its
 * parameter order.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.prirovia.app.R;

/**
 * Made by DataBinderMapperImpl for an inflated activity_question layout;
 * finds the views of ActivityQuestionBinding.
 */
public class ActivityQuestionBindingImpl extends ActivityQuestionBinding {

    public ActivityQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A view of the wrong class under an id throws ClassCastException; an id absent from the
        // layout passes null.
        super(bindingComponent, root,
                root.findViewById(R.id.back_btn),
                root.findViewById(R.id.next_btn),
                root.findViewById(R.id.question_title),
                root.findViewById(R.id.question_tip),
                root.findViewById(R.id.scroll),
                root.findViewById(R.id.list));
    }
}
