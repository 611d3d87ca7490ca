package com.lib.ext.widget.swipemenulistview;

/** Fills the swipe menu of a row. */
public interface SwipeMenuCreator {
    /**
     * Called with an empty menu once for each new row view; recycled rows keep the menu they were
     * given.
     */
    void create(SwipeMenu menu);
}
