/*
 * The view wraps a three-column grid RecyclerView whose adapter gets this view's own model list.
 * updateData rebuilds that list in place and notifies the adapter. getValue scans the same list
 * for a checked model. Because the list object is shared, both sides always see the same models.
 */
package com.prirovia.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prirovia.app.ui.reycclerAdapter.RadioButtonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of amount options of which exactly one is checked (the first, after updateData).
 * getValue() returns the checked option's text, or "" when there are no options.
 */
public class RadioGroupSelectorLayout extends FrameLayout {

    /**
     * This list is handed to the adapter once, so it must only be changed in place. Replacing it
     * would leave the adapter showing the old list.
     */
    private final List<StateModel> mModels = new ArrayList<>();
    private final RadioButtonAdapter mAdapter;

    public RadioGroupSelectorLayout(Context context) {
        this(context, null);
    }

    public RadioGroupSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // With nested scrolling off, the grid does not fling on its own inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new RadioButtonAdapter(context, mModels);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the options; the first one becomes the checked one.
     */
    public void updateData(List<String> prices) {
        // Clearing first drops the old options and their checks. A null or empty list leaves no
        // options, and getValue then returns "".
        mModels.clear();
        if (prices != null) {
            for (String price : prices) {
                mModels.add(new StateModel(price));
            }
        }
        // For ["50", "100", "200"], the model for "50" starts checked.
        if (!mModels.isEmpty()) {
            mModels.get(0).setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public String getValue() {
        // The earliest checked model wins if more than one is flagged.
        for (StateModel model : mModels) {
            if (model.isCheck()) {
                return model.getContent();
            }
        }
        return "";
    }

    public static class StateModel {
        private final String content;
        private boolean check;

        public StateModel(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
