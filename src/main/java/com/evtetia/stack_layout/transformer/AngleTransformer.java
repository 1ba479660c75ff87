/*
 * Tilts a page about the bottom centre of its parent's measured area, turning it linearly from the
 * maximum angle toward the minimum as its position in (-1, 0] nears -1; other positions get the
 * maximum angle.
 */
package com.evtetia.stack_layout.transformer;

import android.view.View;

import com.evtetia.stack_layout.StackLayout;

/**
 * 角度变换
 */
public final class AngleTransformer extends StackLayout.PageTransformer {
    private float mMinAngle = -30;
    private float mMaxAngle = 0;

    public AngleTransformer(float minAngle, float maxAngle) {
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
    }

    /**
     * 默认：折门
     */
    public AngleTransformer() {
        this(-30, 0);
    }

    @Override
    public void transformPage(View child, float position, boolean isHorizontal) {
        View parent = (View) child.getParent();
        int W = parent.getMeasuredWidth();
        int H = parent.getMeasuredHeight();
        child.setPivotX(W / 2);
        child.setPivotY(H);

        if (position > -1f && position <= 0) { // (-1, 0]
            child.setVisibility(View.VISIBLE);
            float angle = mMaxAngle - (mMaxAngle - mMinAngle) * Math.abs(position);
            // With the defaults -30 and 0, position -0.5 gives -15 degrees, which becomes 15 when
            // the stack is not horizontal.
            child.setRotation(angle * (isHorizontal ? 1 : -1));
        } else {
            child.setRotation(mMaxAngle);
        }
    }
}
