/*
 * ImageView subclass with only the one-argument constructor and no drawing changes, so it is
 * created in code; layout inflation needs a constructor that takes attributes.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }
}
