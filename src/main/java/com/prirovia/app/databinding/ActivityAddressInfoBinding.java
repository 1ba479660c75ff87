/*
 * Keeps typed references to six views of an inflated layout, passed in by the subclass that looks
 * them up; the constructor only stores them, so each final field keeps its view for the binding's
 * life.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

/**
 * Binding of the layout activity_address_info, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityAddressInfoBinding extends ViewDataBinding {

    public final ImageView backBtn;

    public final TextView titleHead;

    public final TextView tvSave;

    public final EditText addressEdit;

    /**
     * Typed as the Baidu map view, so that class must sit under the matching id.
     */
    public final MapView mapView;

    public final RecyclerView rvList;

    /**
     * Arguments arrive in field order; any may be null when the layout lacks that id.
     */
    protected ActivityAddressInfoBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            TextView titleHead,
            TextView tvSave,
            EditText addressEdit,
            MapView mapView,
            RecyclerView rvList) {
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.titleHead = titleHead;
        this.tvSave = tvSave;
        this.addressEdit = addressEdit;
        this.mapView = mapView;
        this.rvList = rvList;
    }
}
