// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), with the members MainFragment calls: setPages,
// setPageIndicator, setPageIndicatorAlign, setOnItemClickListener, setOnPageChangeListener, startTurning and
// stopTurning. A looping pager with a row of indicator dots at the bottom; turning advances one page per interval
// on the main thread.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.adapter.LoopPagerAdapter;
import com.bigkoo.convenientbanner.holder.HolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoopPagerAdapter<?> adapter;
    private int[] indicatorIds;
    private ViewPager.OnPageChangeListener pageListener;
    private long turningTime;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning || adapter == null || adapter.getRealCount() < 2) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicator, lp);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDot(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public <T> ConvenientBanner setPages(HolderCreator creator, List<T> data) {
        adapter = new LoopPagerAdapter<>(creator, data);
        viewPager.setAdapter(adapter);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        dots.clear();
        int count = adapter == null ? 0 : adapter.getRealCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            dots.add(dot);
            indicator.addView(dot);
        }
        showDot(adapter == null ? 0 : adapter.getRealPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        viewPager.setOnItemClickListener(listener);
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
        return this;
    }

    /**
     * In this stub, turning goes on while the banner is touched; the library's ConvenientBanner
     * stops turning on a touch down and starts it again on release.
     */
    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        turning = true;
        turningTime = interval;
        handler.postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }
}
