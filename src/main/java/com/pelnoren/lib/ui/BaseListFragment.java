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
    private ListHelper<R, E> listHelper;

    @Override
    public abstract A onCreateAdapter();

    /** A list whose rows swipe open a menu (the layout then holds a SwipeMenuListView). */
    public boolean isSwipeMenuList() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(isSwipeMenuList() ? com.sde.mdsstudent.R.layout.layout_delete_pullrefresh : com.sde.mdsstudent.R.layout.layout_common_pullrefresh, container, false);
    }

    public ListHelper<R, E> getListHelper() {
        if (listHelper == null) {
            listHelper = new ListHelper<R, E>(this, getActivity(), ListHelper.<R>respondClassOf(getClass(), BaseListFragment.class),
                    (PullListView) getView().findViewById(com.sde.mdsstudent.R.id.pull_refresh_view));
        }
        return listHelper;
    }

    /** The next view gets a list helper of its own. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listHelper = null;
    }

    public boolean isInitialized() {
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
