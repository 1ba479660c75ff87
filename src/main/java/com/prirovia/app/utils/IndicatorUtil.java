/*
 * Narrows each TabLayout tab to the width of its label and spaces the tabs with equal side
 * margins. The real tab views are reached through the first child of the TabLayout and a reflected
 * text field.
 */
package com.prirovia.app.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * The same routine as MyOrderFragment's private setTabWidth, without the click listener that
 * fragment adds to each tab (tab clicks are left to TabLayout, so OnTabSelectedListener keeps
 * working).
 */
public class IndicatorUtil {

    // 设置TabLayout标签的左右间距：每个 tab 宽度等于文字宽度，左右外边距为 padding
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        // Posting delays the work until the tabs have been laid out, so getWidth can already
        // report the label widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性（support library 28 的字段名，与 MyOrderFragment 相同）
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A measure spec of 0 means UNSPECIFIED. The label then measures to
                            // its natural width when it hasn't been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为padding
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // The padding argument goes straight into layout margins, so it is in
                        // pixels, not dp.
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        // Setting the layout params already requests a new layout. The invalidate
                        // call only forces a redraw as well.
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
