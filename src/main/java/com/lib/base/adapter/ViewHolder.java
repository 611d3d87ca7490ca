/*
 * Wraps one inflated row view and caches findViewById results by id, with chainable setters for
 * text, color, image and visibility. BaseListAdapter gets the holder back for a recycled row
 * through the row view's tag.
 */
package com.lib.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds one list row and caches the views looked up in it. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View root;

    public ViewHolder(View root) {
        this.root = root;
        // Storing itself as the tag lets BaseListAdapter.getView recover this holder from a
        // recycled convertView.
        root.setTag(this);
    }

    public View getRootView() {
        return root;
    }

    public View getView(int id) {
        View v = views.get(id);
        // An id that is missing from the row is looked up again on each call, because a stored
        // null reads as absent.
        if (v == null) {
            v = root.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take no room in the layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
