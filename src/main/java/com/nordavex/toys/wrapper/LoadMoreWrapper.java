/*
 * Wraps another RecyclerView adapter and appends one footer row that shows the load state. Every
 * position except the last goes unchanged to the wrapped adapter; the last is the footer, with its
 * own view type and holder. Callers change the footer through setLoadState, which rebinds the
 * whole list.
 */
package com.nordavex.toys.wrapper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordavex.toys.R;

/**
 * 给列表加上加载更多的底栏。setLoadState：1 正在加载，2 加载完成，3 没有更多了。
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter must not use -1 as a view type, or its rows would be created as footers.
     */
    private static final int TYPE_FOOTER = -1;
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    private final RecyclerView.Adapter adapter;
    /**
     * The initial state is LOADING_COMPLETE, so the footer starts out blank.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 wrapped items getItemCount is 6, so position 5 is the footer and positions 0 to 4
        // go to the wrapped adapter.
        return position + 1 == getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Every other view type is created by the wrapped adapter, so only footers get a
        // FootViewHolder.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class, and the footer's holder is the only
        // FootViewHolder.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // LOADING shows the progress bar and "正在加载...". LOADING_COMPLETE hides both views,
            // leaving an empty footer. LOADING_END, or any other value, shows only "没有更多了".
            footViewHolder.pbLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footViewHolder.tvLoading.setVisibility(loadState == LOADING_COMPLETE ? View.GONE : View.VISIBLE);
            footViewHolder.tvLoading.setText(loadState == LOADING ? "正在加载..." : "没有更多了");
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the wrapped adapter's, so an empty wrapped adapter still
        // yields the single footer row.
        return adapter.getItemCount() + 1;
    }

    /** 底栏在瀑布流中占满一行 */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only in a staggered grid is the footer stretched across all columns; other layout
        // managers leave it as is.
        if (holder instanceof FootViewHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, not just the footer.
        notifyDataSetChanged();
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;

        FootViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain both pb_loading and tv_loading.
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
        }
    }
}
