/*
 * A RecyclerView whose height is measured from its content against a very large upper bound
 * instead of the parent's height limit.
 */
package com.prirovia.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自适应滑动ReCycleView
 *
 */

public class CostomRecycleView extends RecyclerView {
    public CostomRecycleView(Context context) {
        super(context);
    }

    public CostomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec.
        // Using AT_MOST with it lets the view grow to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
