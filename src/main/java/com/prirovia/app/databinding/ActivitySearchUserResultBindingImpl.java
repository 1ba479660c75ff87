package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Made by DataBinderMapperImpl for an inflated activity_search_user_result layout;
 * finds the views of ActivitySearchUserResultBinding.
 */
public class ActivitySearchUserResultBindingImpl extends ActivitySearchUserResultBinding {

    /**
     * The base takes only the component and root, so this binding looks up no views.
     */
    public ActivitySearchUserResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
