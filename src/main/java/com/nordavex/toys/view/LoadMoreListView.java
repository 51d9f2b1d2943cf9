/*
 * A ListView with a hidden loading footer. When scrolling stops with the last position visible, it
 * shows the footer, sets loading and calls the OnLoadMore listener. The caller must call
 * onLoadComplete when its page arrives; until then, further scroll stops trigger nothing.
 */
package com.nordavex.toys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nordavex.toys.R;

/**
 * 滑到底部时显示“正在加载”并通知加载下一页，加载完调用 onLoadComplete。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private final View footer;
    private OnLoadMore onLoadMore;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, this, false);
        ((android.widget.TextView) footer.findViewById(R.id.tv_loading)).setText("正在加载...");
        footer.setVisibility(GONE);
        // The footer is added with no data and is not selectable, but it still counts in getCount,
        // so the last position belongs to the footer.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setLoadMoreListen(OnLoadMore onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    public void onLoadComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading fires only when scrolling is idle, nothing is loading yet, a listener is set,
        // the last position is visible, and at least one data row exists besides headers and
        // footers. An empty list therefore never asks for more.
        if (scrollState == SCROLL_STATE_IDLE && !loading && onLoadMore != null
                && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            // loading is set before the callback, so a listener that finishes at once and calls
            // onLoadComplete leaves it cleared.
            loading = true;
            footer.setVisibility(VISIBLE);
            onLoadMore.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadMore {
        void loadMore();
    }
}
