package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the layout activity_match_setting, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityMatchSettingBinding extends ViewDataBinding {

    /**
     * Final fields set once; each is null if its id is absent from the layout.
     */
    public final ImageView backBtn;

    public final LinearLayout llContent;

    public final TextView btnRefound;

    public final TextView btnEnter;

    /**
     * btnRefound and btnEnter are both TextViews, so their order here must match the Impl's
     * lookups.
     */
    protected ActivityMatchSettingBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            LinearLayout llContent,
            TextView btnRefound,
            TextView btnEnter) {
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.llContent = llContent;
        this.btnRefound = btnRefound;
        this.btnEnter = btnEnter;
    }
}
