/*
 * Drives a paged list screen. The constructor takes the adapter from the host and registers itself
 * as the list's scroll, item-click and pull listener. refresh, resume and pull-down load page 1,
 * and scrolling to the last row loads pageNo + 1. Each load is an HttpTask without a loading
 * dialog; its success replaces or appends rows and records the page. The loading flag keeps the
 * pull, resume and scroll paths from starting a load while one is running, and hasMore stops
 * paging after an empty page.
 */
package com.pelnoren.lib.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.http.RequestParams;
import com.lib.base.util.ToastUtils;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.ui.ListListeners;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads a paged list into a list view: page 1 on refresh (or a pull down), the next page when the
 * last row shows. Each page is requested from the host's URL with its page params; the reply is
 * mapped into the host's respond class and turned into rows by the host.
 */
public class ListHelper<R, E> implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullListView.OnPullListener {

    /** What a list screen supplies. */
    public interface Host<R, E> {
        String getUrl();

        /**
         * pageNo starts at 1 and is the page being requested, not the last one loaded.
         */
        RequestParams getRequestParams(int pageNo);

        /**
         * May return null, which is treated as an empty page.
         */
        ArrayList<E> parseList(R respond);

        BaseListAdapter<E> onCreateAdapter();
    }

    private final Host<R, E> host;
    private final Context context;
    private final Class<R> respondClass;
    private final PullListView listView;
    private final BaseListAdapter<E> adapter;
    /**
     * The last page that loaded successfully. A failed load leaves it unchanged, so the next
     * scroll retries the same page.
     */
    private int pageNo;
    private boolean loading;
    /**
     * Starts false, so scrolling pages in nothing until a load has returned rows.
     */
    private boolean hasMore;
    private ListListeners.PullRefreshListener pullRefreshListener;
    private ListListeners.OnItemClickListener<E> itemClickListener;
    private PullListView.Callbacks callbacks;

    public ListHelper(Host<R, E> host, Context context, Class<R> respondClass, PullListView listView) {
        this.host = host;
        this.context = context;
        this.respondClass = respondClass;
        this.listView = listView;
        // Registering here replaces any scroll, click or pull listener set on the list view
        // earlier.
        adapter = host.onCreateAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnPullListener(this);
    }

    /** The respond class: the first type argument given to base (BaseListFragment / BaseListActivity). */
    @SuppressWarnings("unchecked")
    public static <R> Class<R> respondClassOf(Class<?> screen, Class<?> base) {
        // Example: NewsActivity extends BaseListActivity<NewsRespond, News> yields NewsRespond.
        // Intermediate classes are climbed until one names base directly; a parameterized argument
        // is not a Class and ends in the exception.
        for (Class<?> c = screen; c != null && c != base; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<R>) arg;
                }
            }
        }
        throw new IllegalStateException(screen + " must give the respond class as the first type argument of " + base.getSimpleName());
    }

    public PullListView getListView() {
        return listView;
    }

    public BaseListAdapter<E> getAdapter() {
        return adapter;
    }

    public View getContentView() {
        return listView;
    }

    public void setPullRefreshListener(ListListeners.PullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnItemClickListener(ListListeners.OnItemClickListener<E> listener) {
        itemClickListener = listener;
    }

    public void setCallbacks(PullListView.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Loads page 1 again, replacing the rows. */
    public void refresh() {
        // Starts even while another load is running; resume and a pull check the loading flag
        // first.
        load(1);
    }

    /** Loads page 1, again when it was loaded before, unless a load is under way. */
    public void resume() {
        if (!loading) {
            refresh();
        }
    }

    private void load(final int page) {
        loading = true;
        new HttpTask<R>(context).setUrl(host.getUrl()).setParams(host.getRequestParams(page))
                .setResponseClass(respondClass).setShowLoading(false)
                .setResponseCallback(new ResponseCallback<R>() {
                    @Override
                    public void onSuccess(R result) {
                        loading = false;
                        ArrayList<E> rows = host.parseList(result);
                        if (rows == null) {
                            rows = new ArrayList<E>();
                        }
                        // Page 1 replaces the rows, so a refresh after paging drops the later
                        // pages until they are scrolled in again.
                        if (page == 1) {
                            adapter.setData(rows);
                        } else {
                            adapter.addData(rows);
                        }
                        adapter.notifyDataSetChanged();
                        pageNo = page;
                        // An empty page ends paging; the next successful load that returns rows
                        // turns it back on.
                        hasMore = !rows.isEmpty();
                        if (callbacks != null) {
                            callbacks.onLoadFinished();
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        loading = false;
                        ToastUtils.show(message);
                        if (callbacks != null) {
                            callbacks.onLoadFailed();
                        }
                    }
                }).execute();
    }

    @Override
    public void onPullDown() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
        }
        // The listener hears about every pull, but a pull during a load does not start a second
        // load.
        if (!loading) {
            refresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        boolean closing = context instanceof Activity && ((Activity) context).isFinishing();
        // Example: rows 10 to 14 visible out of 15 give 10 + 5 >= 15, so page pageNo + 1 loads.
        // The loading flag blocks the repeated scroll events that follow until the reply arrives.
        if (totalCount > 0 && firstVisible + visibleCount >= totalCount && hasMore && !loading && !closing && listView.isLoadMoreEnable()) {
            if (pullRefreshListener != null) {
                pullRefreshListener.onLoadMore();
            }
            load(pageNo + 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header views first: with one header, position 3 is row 2. Headers give a
        // negative row and footers give a row at or past the data count, and both are ignored.
        int row = position - listView.getHeaderViewsCount();
        if (itemClickListener != null && row >= 0 && row < adapter.getCount()) {
            itemClickListener.onItemClick(parent, view, adapter.getItem(row), row);
        }
    }
}
