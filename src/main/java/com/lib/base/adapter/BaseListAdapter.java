package com.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List/grid adapter over one row layout: a subclass fills each row in convert. A list given to the
 * constructor or setData is used as is, so changes the caller makes show after notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutId;
    private List<T> data;

    public BaseListAdapter(Context context, int layoutId) {
        this(context, new ArrayList<T>(), layoutId);
    }

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        // A null list becomes a fresh empty list, so data is never null.
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /** Called after setData, addData or clear changed the rows. */
    public void onDataChanged(List<T> data) {
    }


    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        changed();
    }

    /**
     * addData and clear change the caller's list in place, so that list must be modifiable.
     */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        changed();
    }

    public void clear() {
        data.clear();
        changed();
    }

    private void changed() {
        // onDataChanged runs before notifyDataSetChanged, so a subclass can update state that its
        // rows read.
        onDataChanged(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder in its tag, put there by the ViewHolder
        // constructor. convertView must therefore be a row made by this adapter.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getRootView();
    }
}
