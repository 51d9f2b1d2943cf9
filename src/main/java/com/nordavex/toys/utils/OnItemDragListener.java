package com.nordavex.toys.utils;

/**
 * 拖动列表项时回调：从 start 移到 end。
 */
public interface OnItemDragListener {
    void onItemMove(int start, int end);
}
