package com.nordavex.toys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像控件
 */
public class CircleImageview extends ImageView {

    public CircleImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
