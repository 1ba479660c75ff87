package com.prirovia.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose RecyclerView, when its size is wrap_content, is measured to hold all
 * of its rows (inside a scroll view or a wrap_content dialog) rather than a fixed viewport.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // True makes RecyclerView lay out its rows during measuring and, when wrap_content, size
        // itself from them.
        return true;
    }
}
