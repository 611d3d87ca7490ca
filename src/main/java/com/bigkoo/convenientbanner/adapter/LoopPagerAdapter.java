/*
 * Adapts a list of items to a ViewPager that appears endless. When looping is on, the page count
 * is the item count times 300, and each page position is mapped back to an item by modulo. Pages
 * are built by holders from the HolderCreator. After every update the adapter moves the linked
 * CBLoopViewPager off the outermost pages without animation. setViewPager must be called before
 * the pager's first update, since finishUpdate reads the pager.
 */
package com.bigkoo.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ResourceIds;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.HolderCreator;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

public class LoopPagerAdapter<T> extends PagerAdapter { // PagerAdapter whose pages loop
    protected HolderCreator holderCreator;
    protected List<T> items;
    private CBLoopViewPager viewPager;
    private final int loopMultiplier = 300;

    private boolean canLoop = true;

    public LoopPagerAdapter(HolderCreator creator, List<T> items) {
        this.holderCreator = creator;
        this.items = items;
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    public int getRealPosition(int position) {
        // Maps a virtual page to an item index by modulo; with 5 items, page 1499 gives 4. An
        // empty or null list gives 0.
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    public View getItemView(int position, View view, ViewGroup container) {
        Holder holder;
        if (view == null) {
            holder = (Holder) holderCreator.createHolder();
            view = holder.createView(container.getContext());
            // The holder is stored under a tag key so a reused view can find it again.
            // instantiateItem always passes null, so a new holder is built each time.
            view.setTag(ResourceIds.ViewIds.cb_item_tag, holder);
        } else {
            holder = (Holder) view.getTag(ResourceIds.ViewIds.cb_item_tag);
        }
        if (items != null && !items.isEmpty()) {
            holder.UpdateUI(container.getContext(), position, items.get(position));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setLoopEnabled(boolean canLoop) {
        this.canLoop = canLoop;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = this.viewPager.getCurrentItem();
        // Page 0 and the last virtual page are swapped for the positions the pager returns from
        // getFristItem and getLastItem; any other position is set again unchanged.
        if (position == 0) {
            position = this.viewPager.getFristItem();
        } else if (position == this.getCount() - 1) {
            position = this.viewPager.getLastItem();
        }
        try {
            this.viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public int getCount() {
        // With 5 items and looping on, the count is 1500; with looping off it is 5.
        return canLoop ? getRealCount() * loopMultiplier : getRealCount();// 设置成getRealCount()的loopMultiplier倍进行循环
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(getRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
