package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the layout activity_customer_service_detail, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityCustomerServiceDetailBinding extends ViewDataBinding {

    /**
     * Each field is final, set once by the constructor, and null if its id is absent from the
     * layout.
     */
    public final ImageView backBtn;

    public final TextView text;

    public final TextView ivMore;

    public final RecyclerView rvMsg;

    public final EditText etMsg;

    public final TextView tvSendMsg;

    /**
     * Called through ActivityCustomerServiceDetailBindingImpl, which passes views found by id in
     * this order.
     */
    protected ActivityCustomerServiceDetailBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            TextView text,
            TextView ivMore,
            RecyclerView rvMsg,
            EditText etMsg,
            TextView tvSendMsg) {
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.text = text;
        this.ivMore = ivMore;
        this.rvMsg = rvMsg;
        this.etMsg = etMsg;
        this.tvSendMsg = tvSendMsg;
    }
}
