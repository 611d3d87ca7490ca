/*
 * Detects a pull down from the top of the list. Each touch is passed on to the normal ListView
 * handling. A press that lands while the first row is fully in view arms a pull. Releasing it far
 * enough lower, with the list still at its top, calls the pull listener once.
 */
package com.pelnoren.lib.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that reports a pull down from its top (refresh) and, when load-more is enabled,
 * reaching its last row (next page), to its ListHelper.
 */
public class PullListView extends ListView {
    /** Told when a load of the list ends. */
    public interface Callbacks {
        void onLoadFinished();

        void onLoadFailed();
    }

    interface OnPullListener {
        void onPullDown();
    }

    /**
     * The distance is in dp and is scaled by the screen density when checked. At density 2 it
     * means 120 px.
     */
    private static final float PULL_DISTANCE_DP = 60;
    private boolean loadMoreEnable = true;
    private OnPullListener pullListener;
    /**
     * A value of -1 means no pull is armed. Any value of 0 or more is the y of a press made at the
     * top.
     */
    private float downY = -1;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    void setOnPullListener(OnPullListener listener) {
        pullListener = listener;
    }

    /**
     * The list counts as at its top when its first item is shown and the first child's top has not
     * scrolled above the padding. An empty list also counts.
     */
    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // For example, at density 2 a press at y=100 and a release at y=250 move 150 px,
                // which is more than 120, so onPullDown fires.
                if (downY >= 0 && atTop() && ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                        && pullListener != null) {
                    pullListener.onPullDown();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // Touches are always handed on, so scrolling and clicks keep working while a pull is
        // tracked.
        return super.onTouchEvent(ev);
    }
}
