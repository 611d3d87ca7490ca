package com.pelnoren.lib.ui;

import android.widget.AdapterView;
import android.view.View;

/** Listeners of the paged list screens. */
public class ListListeners {
    /** Told when the user pulls the list down (onRefresh) or scrolls to its end (onLoadMore). */
    public interface PullRefreshListener {
        void onRefresh();

        /**
         * Called only while load-more is enabled on the list.
         */
        void onLoadMore();
    }

    public interface OnItemClickListener<E> {
        /**
         * Gives the row's entry directly, so listeners need not read the adapter.
         */
        void onItemClick(AdapterView<?> parent, View view, E item, int position);
    }
}
