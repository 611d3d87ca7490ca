package com.lib.ext.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons uncovered when a row is swiped to the left. */
public class SwipeMenu {

    /**
     * Buttons keep the order of addition; getMenuItems returns this same list.
     */
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
