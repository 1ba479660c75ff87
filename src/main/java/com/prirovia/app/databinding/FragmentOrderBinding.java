package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirovia.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding of the layout fragment_order, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class FragmentOrderBinding extends ViewDataBinding {

    /**
     * All three fields are final and set only by the constructor below.
     */
    public final TabLayout myOrderTabs;

    public final SmartRefreshLayout srl;

    public final RecyclerView myOrderRecycler;

    protected FragmentOrderBinding(DataBindingComponent bindingComponent, View root,
            TabLayout myOrderTabs,
            SmartRefreshLayout srl,
            RecyclerView myOrderRecycler) {
        super(bindingComponent, root);
        this.myOrderTabs = myOrderTabs;
        this.srl = srl;
        this.myOrderRecycler = myOrderRecycler;
    }

    /**
     * DataBindingUtil reuses a binding already tied to this root, or makes one. A root of another
     * layout makes the cast on return throw ClassCastException.
     */
    public static FragmentOrderBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
