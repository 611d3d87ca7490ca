/*
 * The constructor swaps the support pager's private scroller for a DurationScroller by reflection.
 * setCurrentItem gives that scroller a duration for one call only, then resets it to -1, so the
 * pager's own durations apply again.
 */
package com.lib.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** The support ViewPager plus setCurrentItem with a scroll duration (0 jumps to the page). */
public class ViewPager extends android.support.v4.view.ViewPager {
    private final DurationScroller scroller;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DurationScroller(context);
        try {
            Field f = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(this, scroller);
        } catch (Exception ignored) {
            // keeps the pager's own scroller and its default duration
        }
    }

    public void setCurrentItem(int item, int duration, boolean smoothScroll) {
        scroller.duration = duration;
        // A duration of 0 or less turns a smooth scroll into a jump.
        super.setCurrentItem(item, smoothScroll && duration > 0);
        // Reset so that later swipes and plain setCurrentItem calls keep the pager's own timing.
        scroller.duration = -1;
    }

    private static class DurationScroller extends Scroller {
        /**
         * -1 means the duration the pager passes in is used.
         */
        int duration = -1;

        DurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int d) {
            super.startScroll(startX, startY, dx, dy, duration >= 0 ? duration : d);
        }
    }
}
