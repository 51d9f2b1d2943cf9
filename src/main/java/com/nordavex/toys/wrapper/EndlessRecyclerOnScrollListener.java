/*
 * A RecyclerView scroll listener that calls onLoadMore when scrolling settles at the bottom after
 * content moved toward the end. onScrolled records the direction of the latest scroll step, and
 * onScrollStateChanged checks it once the list becomes idle.
 */
package com.nordavex.toys.wrapper;

import android.support.v7.widget.RecyclerView;

/**
 * 向上滑到列表底部并停下时加载更多。
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) returning false means there is no more content below.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the most recent step counts: a final step with dy of 0 or less suppresses loading
        // even after a long downward scroll.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
