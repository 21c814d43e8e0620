package com.taltelin.mobile.promotion.view;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.promotion.domain.PromotionImage;

import java.util.List;

/**
 * Used to determine if we've rotated to the next page of the viewPager.
 */

public class InfiniteScrollListener extends ViewPager.SimpleOnPageChangeListener {
    private final List<PromotionImage> items;
    private final ViewPager pager;
    private final PagerAdapter adapter;
    private int previousPosition;
    private int position;

    /**
     * Constructor.
     * @param items A list of PromotionImage items to be displayed
     */
    public InfiniteScrollListener(ViewPager pager, PagerAdapter adapter, List<PromotionImage> items) {
        this.items = items;
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only acts once the pager has settled, so the jump is not seen mid-swipe; the jumps pass
        // false so they do not animate.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With 3 items, settling on page 0, 3 or 9 jumps back to page 6. Page 6 itself is left
            // alone so it does not jump to itself.
            if (position != items.size() * 2 &&
                    position % items.size() == 0) {
                pager.setCurrentItem(items.size() * 2, false);
            } else if (position == adapter.getCount() - 1) {
                // The last adapter page that is not a multiple of the item count jumps to
                // items.size() * 2 - 1.
                pager.setCurrentItem(items.size() * 2 - 1, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Saves the old value before the field takes the new page.
        previousPosition = this.position;
        this.position = position;
    }
}
