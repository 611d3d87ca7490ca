package com.pelnoren.lib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.app.view.BaseFragment;
import com.pelnoren.lib.list.ListHelper;
import com.pelnoren.lib.list.PullListView;

/**
 * A fragment showing a paged list (R: the respond class of a page, E: a row). The layout holds a
 * PullListView (or a subclass) with id pull_refresh_view.
 */
public abstract class BaseListFragment<R, E, A extends BaseListAdapter<E>> extends BaseFragment implements ListHelper.Host<R, E> {
    /**
     * Rebuilt when the fragment's view changes, so listeners set before that must be set again.
     */
    private ListHelper<R, E> listHelper;

    @Override
    public abstract A onCreateAdapter();

    /** A list whose rows swipe open a menu (the layout then holds a SwipeMenuListView). */
    public boolean isSwipeMenuList() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must hold a PullListView with id pull_refresh_view.
        return inflater.inflate(isSwipeMenuList() ? com.sde.mdsstudent.R.layout.layout_delete_pullrefresh : com.sde.mdsstudent.R.layout.layout_common_pullrefresh, container, false);
    }

    /** The list helper of the current view; a new view gets a helper of its own. */
    public ListHelper<R, E> getListHelper() {
        View view = getView();
        // Before the view exists, or after it is gone, this is null and the helper is built
        // without a list.
        PullListView listView = view == null ? null : (PullListView) view.findViewById(com.sde.mdsstudent.R.id.pull_refresh_view);
        // A helper bound to an older view is replaced, so it never serves a list that is no longer
        // shown.
        if (listHelper == null || (listView != null && listHelper.getListView() != listView)) {
            listHelper = new ListHelper<R, E>(this, getActivity(), ListHelper.<R>respondClassOf(getClass(), BaseListFragment.class), listView);
        }
        return listHelper;
    }

    public boolean isInitialized() {
        // True once getListHelper has run, even if no view existed then.
        return listHelper != null;
    }

    public void setOnItemClickListener(ListListeners.OnItemClickListener<E> listener) {
        getListHelper().setOnItemClickListener(listener);
    }

    public void setPullRefreshListener(ListListeners.PullRefreshListener listener) {
        getListHelper().setPullRefreshListener(listener);
    }

    public void setCallbacks(PullListView.Callbacks callbacks) {
        getListHelper().setCallbacks(callbacks);
    }
}
