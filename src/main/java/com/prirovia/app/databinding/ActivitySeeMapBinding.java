package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

/**
 * Binding of the layout activity_see_map, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivitySeeMapBinding extends ViewDataBinding {

    public final ImageView backBtn;

    public final TextView titleHead;

    public final MapView mapView;

    public final TextView tvAddressTitle;

    public final TextView tvAddressDesc;

    /**
     * Each field is set only here, from the lookups the subclass makes. An id missing from the
     * inflated layout arrives as null, not as an error.
     */
    protected ActivitySeeMapBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            TextView titleHead,
            MapView mapView,
            TextView tvAddressTitle,
            TextView tvAddressDesc) {
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.titleHead = titleHead;
        this.mapView = mapView;
        this.tvAddressTitle = tvAddressTitle;
        this.tvAddressDesc = tvAddressDesc;
    }
}
