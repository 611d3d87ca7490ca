// Stand-in for a quick-adapter library's RecyclerView adapter, under the obfuscated names SchoolListAdapter and
// SchoolListActivity use (com.a.a.a.a.a_2): rows inflated from one layout over a list; b(holder, item) binds a row,
// a(a_3) sets the row-click listener, c() refreshes after the list changed.
package com.a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class a_2 extends RecyclerView.Adapter<b_2> {
    public interface a_3 {
        void a(View view, int position);
    }

    private final int layoutResId;
    protected List<?> data;
    private a_3 onItemClick;

    public a_2(int layoutResId, List<?> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void b(b_2 helper, Object item);

    public void a(a_3 listener) {
        onItemClick = listener;
    }

    public void c() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public b_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        final b_2 holder = new b_2(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClick != null && position != RecyclerView.NO_POSITION) {
                    onItemClick.a(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(b_2 holder, int position) {
        b(holder, data.get(position));
    }
}
