/*
 * ListView that measures itself at the full height of all its items, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 或列表条目里的 ListView：按全部条目的高度展开，自己不滚动。
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets ListView measure every child and take their total
        // height. The shift keeps the value within the 30 bits that MeasureSpec reserves for the
        // size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
