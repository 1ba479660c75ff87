/*
 * Declares one callback for styling a child view from its page offset and the layout's axis.
 */
package com.evtetia.stack_layout;

import android.view.View;

/**
 * 层叠布局
 */
public class StackLayout {

    /**
     * 页面变换：position 为页面相对当前页的位置，当前页为 0，左（上）一页为 -1
     */
    public static abstract class PageTransformer {
        public abstract void transformPage(View child, float position, boolean isHorizontal);
    }
}
