/*
 * Grid view forced to two columns; the count is set after super applies the inflated attributes,
 * so it wins over XML.
 */
package com.nordavex.toys.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 两列的网格。
 */
public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
    }
}
