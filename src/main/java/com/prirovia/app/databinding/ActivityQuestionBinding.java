/*
 * Stores six typed view references passed by the subclass that finds them; each final field keeps
 * the view present when the binding was built.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Binding of the layout activity_question, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityQuestionBinding extends ViewDataBinding {

    public final ImageView backBtn;

    public final TextView nextBtn;

    public final TextView questionTitle;

    public final TextView questionTip;

    public final ScrollView scroll;

    public final LinearLayout list;

    /**
     * Parameters map onto fields in declared order; nextBtn, questionTitle and questionTip are all
     * TextView, so swapping them compiles but binds the wrong views.
     */
    protected ActivityQuestionBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            TextView nextBtn,
            TextView questionTitle,
            TextView questionTip,
            ScrollView scroll,
            LinearLayout list) {
        // Runs before the assignments, as Java requires of a superclass constructor call.
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.nextBtn = nextBtn;
        this.questionTitle = questionTitle;
        this.questionTip = questionTip;
        this.scroll = scroll;
        this.list = list;
    }
}
