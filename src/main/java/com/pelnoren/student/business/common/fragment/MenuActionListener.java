package com.pelnoren.student.business.common.fragment;

/**
 * Receives the action number of a side-menu item.
 */
public interface MenuActionListener {
    /**
     * Each implementation decides what a given action number does.
     */
    void onAction(int action);
}
