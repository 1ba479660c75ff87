/*
 * Stores eleven typed view references, two of them RecyclerViews, handed in by the subclass that
 * looks them up; every field is final and set once in the constructor.
 */
package com.prirovia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the layout activity_message_detail, as a data-binding build generates it:
 * one field for each view with an id that the code uses.
 */
public abstract class ActivityMessageDetailBinding extends ViewDataBinding {

    /**
     * Fields may be null when the inflated layout lacks the matching id, since lookup by id
     * returns null then.
     */
    public final ImageView backBtn;

    public final ImageView ivMore;

    public final LinearLayout llSetTime;

    public final LinearLayout llAddress;

    public final LinearLayout llChangeWeChat;

    public final TextView tvWeChat;

    /**
     * rvMsg and rvExt share a type, as do llSetTime, llAddress and llChangeWeChat, so only
     * argument position tells them apart.
     */
    public final RecyclerView rvMsg;

    public final EditText etMsg;

    public final ImageView ivExt;

    public final TextView tvSendMsg;

    public final RecyclerView rvExt;

    /**
     * Parameter order must match both the field assignments below and the lookup order in the
     * subclass.
     */
    protected ActivityMessageDetailBinding(DataBindingComponent bindingComponent, View root,
            ImageView backBtn,
            ImageView ivMore,
            LinearLayout llSetTime,
            LinearLayout llAddress,
            LinearLayout llChangeWeChat,
            TextView tvWeChat,
            RecyclerView rvMsg,
            EditText etMsg,
            ImageView ivExt,
            TextView tvSendMsg,
            RecyclerView rvExt) {
        // Runs first, as Java requires, before any field is set.
        super(bindingComponent, root);
        this.backBtn = backBtn;
        this.ivMore = ivMore;
        this.llSetTime = llSetTime;
        this.llAddress = llAddress;
        this.llChangeWeChat = llChangeWeChat;
        this.tvWeChat = tvWeChat;
        this.rvMsg = rvMsg;
        this.etMsg = etMsg;
        this.ivExt = ivExt;
        this.tvSendMsg = tvSendMsg;
        this.rvExt = rvExt;
    }
}
