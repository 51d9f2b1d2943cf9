/*
 * A HorizontalScrollView with no behaviour of its own, offering only the constructor that layout
 * inflation uses.
 */
package com.nordavex.toys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 频道栏的横向滚动条。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
