/*
 * A LinearLayout with only the inflation constructor, plus a nested Adapter class that has no
 * members.
 */
package com.nordavex.toys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标签布局。
 */
public class LaybelLayout extends LinearLayout {

    public LaybelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 标签的数据 */
    public static class Adapter {
    }
}
