/*
 * List view that grows to the full height of all its rows, for use inside a scrolling parent.
 */
package com.nordavex.toys.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索历史列表，放在 ScrollView 里时展开全部高度。
 */
public class SearchListView extends ListView {

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two so it fits the spec's size bits beside the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
