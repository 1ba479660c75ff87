package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.prirovia.app.R;

/**
 * Binding of the layout activity_message_list, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityMessageListBinding extends ViewDataBinding {

    public final RecyclerView rvMsg;

    protected ActivityMessageListBinding(DataBindingComponent bindingComponent, View root,
            RecyclerView rvMsg) {
        super(bindingComponent, root);
        this.rvMsg = rvMsg;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root. The root's
     * layout params from the XML are not applied.
     */
    public static ActivityMessageListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_message_list, null, false);
    }
}
