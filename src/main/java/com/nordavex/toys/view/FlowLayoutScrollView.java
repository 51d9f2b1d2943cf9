/*
 * Shows tag views left to right, starting a new line when the next tag would not fit, inside a
 * vertical ScrollView. setAdapter inflates one view per adapter item, lets the adapter bind it,
 * routes its click back to the adapter and adds it to the private FlowLayout. FlowLayout measures
 * its children line by line to get its total height. onLayout repeats the same line breaking to
 * place them, so the two passes must break lines identically.
 */
package com.nordavex.toys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 标签的流式布局：一行放不下就换行，内容多时可以上下滚动。
 */
public class FlowLayoutScrollView extends ScrollView {
    /**
     * This is the scroll view's single child, since a ScrollView hosts only one, and every tag is
     * added here.
     */
    private final FlowLayout flowLayout;

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flowLayout = new FlowLayout(context);
        // A parent-wide child makes the wrap width match the scroll view, and a wrap-content
        // height lets the scroll view scroll once the tags grow taller than it.
        addView(flowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public <T> void setAdapter(final FlowLayoutAdapter<T> adapter) {
        // Clearing first means a repeated setAdapter call replaces the tags instead of appending
        // to them.
        flowLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final T data = adapter.getItem(i);
            // The item is inflated with flowLayout as its parent but not attached, so its XML
            // layout parameters are built by generateLayoutParams as MarginLayoutParams.
            View item = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutID(i, data), flowLayout, false);
            adapter.bindDataToView(new FlowLayoutAdapter.ViewHolder(item), i, data);
            // position and data are final per iteration, so each click reports its own item rather
            // than the last one.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(position, data);
                }
            });
            flowLayout.addView(item);
        }
    }

    private static class FlowLayout extends ViewGroup {

        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // This is the width left for tags inside the horizontal padding.
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int x = 0, y = 0, lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // measureChildWithMargins reads MarginLayoutParams, which checkLayoutParams and
                // the generate methods guarantee every child has.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // A line wraps when this item would pass the right edge. The x > 0 test keeps an
                // item wider than the whole line alone on its own line instead of leaving an empty
                // line before it. For example, with maxWidth 300 and items 120 and 200 wide, 120 +
                // 200 > 300, so the second item starts line two at x 0.
                if (x + w > maxWidth && x > 0) {
                    x = 0;
                    // The finished line's tallest item sets where the next line starts.
                    y += lineHeight;
                    lineHeight = 0;
                }
                x += w;
                lineHeight = Math.max(lineHeight, h);
            }
            // The height covers every finished line, the last line's height and the vertical
            // padding; with no children it is just the padding.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + lineHeight + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // This width must equal the one used in onMeasure, or the line breaks, and with them
            // the positions, would disagree with the measured height.
            int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
            int x = 0, y = 0, lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (x + w > maxWidth && x > 0) {
                    x = 0;
                    y += lineHeight;
                    lineHeight = 0;
                }
                // Margins offset the child but stay outside its laid-out bounds.
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += w;
                lineHeight = Math.max(lineHeight, h);
            }
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }
}
