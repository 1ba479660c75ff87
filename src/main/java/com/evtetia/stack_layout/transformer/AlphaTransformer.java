/*
 * Fades a page by its stack position: positions in (-1, 0] are shown, with alpha falling linearly
 * from the maximum toward the minimum as the position nears -1; other positions get the maximum.
 */
package com.evtetia.stack_layout.transformer;

import android.view.View;

import com.evtetia.stack_layout.StackLayout;

/**
 * 透明度渐变变换
 *
 */
public final class AlphaTransformer extends StackLayout.PageTransformer {
    private float mMinAlpha = 0f;
    private float mMaxAlpha = 1f;

    public AlphaTransformer(float minAlpha, float maxAlpha) {
        mMinAlpha = minAlpha;
        mMaxAlpha = maxAlpha;
    }

    /**
     * 默认，完全遮盖
     */
    public AlphaTransformer() {
        this(0f, 1f);
    }

    @Override
    public void transformPage(View child, float position, boolean isHorizontal) {
        if (position > -1f && position <= 0) { // (-1, 0]
            child.setVisibility(View.VISIBLE);
            // With the defaults 0 and 1, position -0.5 gives alpha 0.5.
            child.setAlpha(mMaxAlpha - (mMaxAlpha - mMinAlpha) * Math.abs(position));
        } else {
            child.setAlpha(mMaxAlpha);
        }
    }
}
