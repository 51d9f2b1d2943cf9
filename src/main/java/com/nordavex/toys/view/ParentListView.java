/*
 * A plain ListView with only the code constructor, so it cannot be inflated from XML.
 */
package com.nordavex.toys.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 评论列表
 */
public class ParentListView extends ListView {

    public ParentListView(Context context) {
        super(context);
    }
}
