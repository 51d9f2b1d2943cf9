/*
 * A ViewPager that can have swiping turned off. It can also size its height to its tallest child.
 * While a drag is mostly horizontal, it tells an enclosing ScrollView or ListView to stop taking
 * the touch. The stretched flag comes from the layout attribute or the boolean constructor, and
 * onMeasure reads it. The gesture detector's callback toggles the parents' interception through
 * setParentScrollAble. setPagingEnabled gates both touch handlers.
 */
package com.calsalio.smarttab.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.calsalio.smarttab.R;

public class InnerViewPager extends ViewPager
{
    // ScrollView嵌套ViewPagerGridView的滑动判断
    private GestureDetector mGestureDetector;

    private boolean enabled;

    private ScrollView parentScrollView;

    private ListView parentListView;

    private boolean stretched = false;

    public InnerViewPager(Context context)
    {
        super(context);
        init(context, null);
    }

    public InnerViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * init runs first and sets stretched from the null attribute set to false, so the assignment
     * after it is what makes the constructor argument win.
     */
    public InnerViewPager(Context context, boolean stretched)
    {
        super(context);
        init(context, null);
        this.stretched = stretched;
    }

    private void init(Context context, AttributeSet attrs)
    {
        // With attrs null, the styled lookup returns defaults, so stretched falls back to false;
        // the finally block recycles the TypedArray even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.sliding_pager_stretched, 0, 0);
        try
        {
            stretched = a.getBoolean(R.styleable.sliding_pager_stretched_stretched, false);
        } finally
        {
            a.recycle();
        }
        mGestureDetector = new GestureDetector(new YScrollDetector());
        setFadingEdgeLength(0);
        enabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0)
    {
        // The three checks short-circuit in order, so the gesture detector only receives the event
        // when paging is enabled and ViewPager itself already wants to intercept.
        return enabled && super.onInterceptTouchEvent(arg0)
                && mGestureDetector.onTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (enabled)
        {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    /**
     * 设置嵌套的父类scrollview是否可滑动
     *
     * @param enable 是否可滑动
     */
    private void setParentScrollAble(boolean enable)
    {
        // Each parent is optional and is skipped when unset; passing false makes the parent
        // disallow interception, leaving the drag to this pager.
        if (parentScrollView != null)
        {
            parentScrollView.requestDisallowInterceptTouchEvent(!enable);
        }

        if (parentListView != null)
        {
            parentListView.requestDisallowInterceptTouchEvent(!enable);
        }
    }

    // Y轴滚动的判断
    private class YScrollDetector extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Ties count as horizontal: distanceX 12 and distanceY 5 keep parents out and report a
            // scroll, while 3 and 9 hand vertical motion back to the parents.
            if (Math.abs(distanceX) >= Math.abs(distanceY))
            {
                // 当X轴滚动大于Y轴的时候,让父类的ScrollView不处理ontouch事件
                setParentScrollAble(false);
                return true;
            } else
            {
                setParentScrollAble(true);
            }
            return false;
        }
    }

    /**
     * 设置View内的ScrollView
     *
     * @param scrollView
     */
    public void setParentScrollView(ScrollView scrollView)
    {
        parentScrollView = scrollView;
    }

    public void setParentListView(ListView parentListView)
    {
        this.parentListView = parentListView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (stretched)
        {
            // An UNSPECIFIED height spec lets each child report its natural height instead of
            // being clipped to the pager's own bounds.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            int maxHeight = 0;
            // Only currently attached children are measured, so off-screen pages not yet added do
            // not count; with no children maxHeight stays 0.
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);

                child.measure(widthMeasureSpec, measureSpec);

                int measuredHeight = child.getMeasuredHeight();

                if (measuredHeight > maxHeight)
                {
                    maxHeight = measuredHeight;
                }
            }

            // For children measuring 200 and 350 pixels, the pager is given an EXACTLY spec of 350
            // before ViewPager lays out its pages.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Passing false makes both touch handlers return false, so the pager neither intercepts nor
     * handles swipes until re-enabled.
     */
    public void setPagingEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
