package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.taltelin.mobile.R
import com.taltelin.mobile.circular.view.adapter.WeeklyAdCircularsAdapter
import com.taltelin.mobile.components.animation.ZoomOutPageTransformer
import com.taltelin.mobile.util.app.GUIUtil

/**
 * View holder for rendering weekly ad pager view. This is a viewpager which supports paged
 * scrolling and using an ad pager adapter to create child pages.
 */
class WeeklyAdPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val carouselView = view.findViewById<ViewPager>(R.id.weekly_ads_carousel)

    /**
     * Binds weekly ads.
     *
     * @param carouselAdapter
     */
    fun bind(carouselAdapter: WeeklyAdCircularsAdapter) {
        // Page margin, transformer and offscreen limit are set only on the first bind; later binds
        // just swap the adapter, so the pager keeps its setup when the holder is recycled.
        if (carouselView.adapter == null) {
            carouselView.adapter = carouselAdapter
            // The adapter's pageMargin is in dp and is converted to pixels for the pager's
            // context.
            carouselView.pageMargin = GUIUtil.dpToPx(carouselView.context, carouselAdapter.pageMargin)
            carouselView.setPageTransformer(true, ZoomOutPageTransformer())
            // Keeps up to four pages on each side of the current one alive, so nearby ads are not
            // rebuilt while swiping.
            carouselView.offscreenPageLimit = 4
        } else {
            carouselView.adapter = carouselAdapter
        }
    }
}
