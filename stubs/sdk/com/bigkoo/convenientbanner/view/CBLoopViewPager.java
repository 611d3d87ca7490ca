// Stand-in for ConvenientBanner's CBLoopViewPager (com.bigkoo.convenientbanner.view): a ViewPager over a
// LoopPagerAdapter that starts on the first page of the second round, so it can be swiped both ways, and reports
// page changes and clicks with the real (looped-back) position.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.adapter.LoopPagerAdapter;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class CBLoopViewPager extends ViewPager {
    private LoopPagerAdapter<?> loopAdapter;
    private OnPageChangeListener outer;
    private OnItemClickListener onItemClick;
    private float downX;

    public CBLoopViewPager(Context context) {
        this(context, null);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (outer != null) {
                    outer.onPageScrolled(realPosition(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (outer != null) {
                    outer.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outer != null) {
                    outer.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int realPosition(int position) {
        return loopAdapter == null ? position : loopAdapter.getRealPosition(position);
    }

    public void setAdapter(LoopPagerAdapter<?> adapter) {
        loopAdapter = adapter;
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        setCurrentItem(getFristItem(), false);
    }

    public int getFristItem() {
        return loopAdapter != null && loopAdapter.getCount() > loopAdapter.getRealCount() ? loopAdapter.getRealCount() : 0;
    }

    public int getLastItem() {
        return loopAdapter == null ? 0 : loopAdapter.getRealCount() - 1;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        outer = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClick = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onItemClick != null && loopAdapter != null && loopAdapter.getRealCount() > 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) < 10) {
                onItemClick.onItemClick(realPosition(getCurrentItem()));
            }
        }
        return super.onTouchEvent(ev);
    }
}
