/*
 * Lays every adapter item out side by side and scrolls the whole row with scrollTo. A data change
 * sets dataChanged and requests layout; the next onMeasure rebuilds all children from the adapter,
 * and onLayout places them left to right and works out maxScrollX. A GestureDetector gets all
 * touches: its scroll callback keeps the row within 0..maxScrollX, and its tap callback clicks the
 * child under the finger.
 */
package com.cyderel.boyphotoeditor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows its adapter's views in one horizontally scrollable row; a tap on an item calls the OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Set by the observer and by setAdapter, and cleared in onMeasure once the children are
     * rebuilt; without it, every measure would create all views again.
     */
    private boolean dataChanged;
    private int maxScrollX;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            HorizontalListView.this.dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so dragging left scrolls
                // toward later items. The result is clamped: with maxScrollX 200, scrollX 190 and
                // distanceX 30, it stops at 200.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, HorizontalListView.this.maxScrollX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch x into the children's layout coordinates.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Children are added in adapter order, so the child index is also the
                        // adapter position.
                        performItemClick(child, i, HorizontalListView.this.adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Forces a rebuild even for a null adapter, which leaves the row empty.
        dataObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Views are never recycled: getView always gets null, and every data change makes
                // each item's view anew.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Added without requesting another layout, since this runs during measuring.
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Width is unspecified, so each child takes its own width; the row's height is the
            // tallest child plus padding.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: children 600 wide in total, no padding, row 400 wide gives maxScrollX 200;
        // content that fits gives 0. The scroll is clamped again because the content may have
        // shrunk.
        maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        scrollTo(Math.min(getScrollX(), maxScrollX), 0);
    }

    /** The row takes every touch: drags scroll it, taps click the item under the finger. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children never see touch events; clicks reach only the item click listener.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
