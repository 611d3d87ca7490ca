package com.pelnoren.lib.list;

import com.lib.base.app.view.BaseActivity;
import com.pelnoren.lib.ui.ListListeners;

/**
 * An activity showing a paged list (R: the respond class of a page, E: a row). Its content view
 * holds a PullListView with id pull_refresh_view.
 */
public abstract class BaseListActivity<R, E> extends BaseActivity implements ListHelper.Host<R, E> {
    private ListHelper<R, E> listHelper;

    /**
     * Created on first use, which must come after setContentView; otherwise pull_refresh_view is
     * not found.
     */
    public ListHelper<R, E> getListHelper() {
        if (listHelper == null) {
            // Throws unless the subclass names the respond class directly, for example extends
            // BaseListActivity<Foo, Bar>.
            listHelper = new ListHelper<R, E>(this, this, ListHelper.<R>respondClassOf(getClass(), BaseListActivity.class),
                    (PullListView) findViewById(com.sde.mdsstudent.R.id.pull_refresh_view));
        }
        return listHelper;
    }

    public void setOnItemClickListener(ListListeners.OnItemClickListener<E> listener) {
        getListHelper().setOnItemClickListener(listener);
    }

    public void setCallbacks(PullListView.Callbacks callbacks) {
        getListHelper().setCallbacks(callbacks);
    }
}
