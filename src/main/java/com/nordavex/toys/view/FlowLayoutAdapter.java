/*
 * Supplies a FlowLayoutScrollView with its items. The list gives the count and the data, and
 * subclasses choose each item's layout, fill it through a ViewHolder and handle its click. The
 * package-private getters are read by the scroll view when setAdapter builds the item views.
 */
package com.nordavex.toys.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 流式布局的适配器：每项的布局、数据绑定和点击。
 */
public abstract class FlowLayoutAdapter<T> {
    private final List<T> list;

    public FlowLayoutAdapter(List<T> list) {
        // The list reference is stored rather than copied, and the scroll view reads it only
        // inside setAdapter, so later changes to the list appear only after another setAdapter
        // call.
        this.list = list;
    }

    int getCount() {
        return list.size();
    }

    T getItem(int position) {
        return list.get(position);
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T data);

    public abstract void onItemClick(int position, T data);

    public abstract int getItemLayoutID(int position, T data);

    public static class ViewHolder {
        private final View itemView;
        /**
         * Caches child views by id, so each id is found with findViewById once per item and then
         * reused.
         */
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * viewId must name a TextView inside this item's layout, because the view is cast to
         * TextView.
         */
        public void setText(int viewId, String text) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            ((TextView) view).setText(text);
        }
    }
}
