/*
 * Wraps the caller's adapter so each row view sits inside a Row that also carries the menu
 * buttons, and handles swiping in dispatchTouchEvent before the list sees the event. A horizontal
 * move on a row with a non-empty menu cancels the list's own handling and translates that row; on
 * release it snaps open or shut, and one open row is remembered. The next touch outside that row's
 * menu only closes it. getView resets recycled rows to closed and builds a row's menu once from
 * the creator.
 */
package com.lib.ext.widget.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.pelnoren.lib.list.PullListView;

/**
 * A pull-to-refresh list whose rows uncover a menu of buttons when swiped to the left. The menu comes from the
 * {@link SwipeMenuCreator}; a button click goes to the {@link OnMenuItemClickListener} with the
 * row's adapter position, and the row closes unless the listener returns true.
 */
public class SwipeMenuListView extends PullListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Row under the current touch-down, or null when the touch hit no Row.
     */
    private Row touchRow;
    /**
     * The row left open; closed by the next touch outside its menu, by a button click, or when its
     * view is rebound.
     */
    private Row openRow;
    private float downX;
    private float downY;
    /**
     * Offset of touchRow at touch-down; the swipe adds travel to it, so an open row can be dragged
     * shut.
     */
    private int startOffset;
    private boolean swiping;
    /**
     * Set when the DOWN only closed an open menu; the rest of that gesture is consumed and reaches
     * no child.
     */
    private boolean swallow;
    private final int slop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
        // Rebinds visible rows so existing ones pass through getView and get a menu if they lack
        // one.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so getView yields Rows; null is passed through as null.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = ev.getY();
                swiping = swallow = false;
                int pos = pointToPosition((int) x, (int) downY);
                View v = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
                // Only a Row child is kept; any other view leaves touchRow null and the gesture
                // unswipeable.
                touchRow = v instanceof Row ? (Row) v : null;
                // x is converted to the row's coordinates first; e.g. row width 1080 and offset
                // -300 make x from 780 count as inside the menu.
                if (openRow != null && (openRow != touchRow || !openRow.inMenu(x - openRow.getLeft()))) {
                    // a touch outside the open menu only closes it
                    openRow.smoothTo(0);
                    openRow = null;
                    swallow = true;
                    return true;
                }
                startOffset = touchRow == null ? 0 : touchRow.offset;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallow) {
                    return true;
                }
                float dx = x - downX;
                // A swipe starts on horizontal travel past slop that outweighs vertical travel, on
                // a row with buttons; a copy of the event turned into CANCEL makes the list and
                // its children drop the gesture they were tracking.
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0 && Math.abs(dx) > slop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Offset is start plus travel, clamped by setOffset to [-menuWidth, 0]; e.g.
                    // an open row at -300 dragged right 100 goes to -200.
                    touchRow.setOffset((int) (startOffset + dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallow) {
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    // Opens when more than half the menu shows; with menu width 300 the threshold
                    // is -150, so -160 opens to -300 and -140 closes to 0.
                    boolean open = touchRow.offset < -touchRow.menuWidth() / 2;
                    touchRow.smoothTo(open ? -touchRow.menuWidth() : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A list row: the adapter's view above the menu buttons, which sit at its right edge. */
    private class Row extends FrameLayout {
        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        /**
         * Adapter position from the last getView, passed to the click listener.
         */
        int position;
        /**
         * Row translation: 0 closed, -menuWidth fully open.
         */
        int offset;
        private ValueAnimator animator;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            setContent(content);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Index 0 keeps replaced content under the menu strip; the row takes the content's own
            // height, or wraps it when none was set.
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        }

        void setMenu(SwipeMenu m) {
            menu = m;
            // One TextView per item, each as wide as its item; a click closes the row unless the
            // listener returns true, clearing openRow when it was this row.
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < m.getMenuItems().size(); i++) {
                SwipeMenuItem item = m.getMenuItems().get(i);
                TextView b = new TextView(getContext());
                b.setGravity(Gravity.CENTER);
                b.setText(item.getTitle());
                b.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                b.setTextColor(item.getTitleColor());
                b.setBackgroundDrawable(item.getBackground());
                final int index = i;
                b.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keep = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keep) {
                            smoothTo(0);
                            if (openRow == Row.this) {
                                openRow = null;
                            }
                        }
                    }
                });
                menuView.addView(b, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // The strip is pinned to the right edge; setOffset then moves it out by its full width
            // while the row is closed.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            setOffset(offset);
        }

        int menuWidth() {
            // Sum of item widths in pixels; 0 with no menu, which disables swiping.
            int w = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    w += item.getWidth();
                }
            }
            return w;
        }

        boolean inMenu(float x) {
            // x is in row coordinates; the menu occupies from getWidth() + offset to the right
            // edge.
            return x >= getWidth() + offset;
        }

        void setOffset(int value) {
            // Content moves left by the offset while the strip's translation goes from menuWidth
            // to 0; e.g. width 300, offset -100: content at -100, menu at 200.
            offset = Math.max(-menuWidth(), Math.min(0, value));
            content.setTranslationX(offset);
            if (menuView != null) {
                menuView.setTranslationX(menuWidth() + offset);
            }
        }

        void smoothTo(int target) {
            // Any running animation stops first; the 200 ms animation goes through setOffset so
            // every frame is clamped.
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(offset, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    setOffset((Integer) a.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /** Wraps the caller's adapter and puts each of its row views into a {@link Row}. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a Row is reused; its inner content is offered to the wrapped adapter as
            // convertView.
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new Row(content);
            } else if (row.content != content) {
                // Replaced only when the adapter returned a different view.
                row.setContent(content);
            }
            // A reused Row may be mid-animation or open for an earlier position; it is stopped,
            // dropped as openRow and closed before rebinding.
            if (row.animator != null) {
                row.animator.cancel();
            }
            if (openRow == row) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(0);
            // The menu is created once per Row and kept across recycling, so the creator does not
            // run for every position.
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // This and the remaining methods delegate unchanged, so counts, ids and view types
            // follow the wrapped adapter.
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
