package com.taltelin.mobile.circular.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.substitutions.extensions.loadImage
import com.taltelin.mobile.util.time.DateTimeUtil

/**
 * PagerAdapter implementation for displaying weekly ads in the carousel.
 */
class WeeklyAdCircularsAdapter(
    var listener: WeeklyAdCarouselItemListener,
    val pageMargin: Int
) : PagerAdapter() {
    /**
     * Replacing this list does not notify the pager; resetPosition (or another
     * notifyDataSetChanged) must follow so getCount and getItemPosition are re-read.
     */
    var circulars: List<WeeklyAd> = listOf()
    private var currentCircular: WeeklyAd? = null

    /**
     * The pager is notified before currentCircular is reset, so the first page can be reported
     * through PageChangeListener as a newly selected circular.
     */
    fun resetPosition() {
        notifyDataSetChanged()
        // Null when circulars is empty, so any circular selected afterwards counts as a change.
        currentCircular = circulars.firstOrNull()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)

        val adView = inflater.inflate(
            R.layout.weekly_ad_carousel_image,
            container,
            false
        )

        val adIndicator = adView.findViewById<TextView>(R.id.weekly_ad_new_indicator)
        val imageView = adView.findViewById<ImageView>(R.id.weekly_ad_ginormous_image)

        // Out-of-range positions give null, and the page is then added with no image, indicator or
        // click handler.
        val weeklyAd = getItemAtPosition(position)

        weeklyAd?.apply {
            // The "new" indicator shows only for ads whose start date is still in the future.
            adIndicator.visibleIf(startDate.after(DateTimeUtil.getCurrentDate()))
            imageView.loadImage(imageUrl)
            adView.contentDescription = "$title. ${DateTimeUtil.formatDateRange(startDate, endDate)}"

            imageView.setOnClickListener {
                listener.onCarouselItemClicked(this)
            }
        }

        container.addView(adView)

        return adView
    }

    /**
     * Each page's key object is its own root view, as returned from instantiateItem.
     */
    override fun isViewFromObject(view: View, extra: Any): Boolean {
        return view == extra
    }

    override fun getCount(): Int {
        return circulars.size
    }

    /**
     * Items still present in [circulars] keep their position; any other item is
     * reported as [PagerAdapter.POSITION_NONE] so the pager recreates it.
     */
    override fun getItemPosition(item: Any): Int {
        // Compares by identity against the stored ads, while the pager's keys are views, so a view
        // key never matches and its page is rebuilt on every notifyDataSetChanged.
        return if (circulars.any { it === item }) {
            PagerAdapter.POSITION_UNCHANGED
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    private fun getItemAtPosition(position: Int): WeeklyAd? {
        return circulars.getOrNull(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as? View)
    }

    interface WeeklyAdCarouselItemListener {

        /**
         * @param weeklyAd the [WeeklyAd] that has been selected.
         */
        fun onCarouselItemSelected(weeklyAd: WeeklyAd)

        /**
         * Called when a user clicks the weekly ad circular image.
         * @param weeklyAd the [WeeklyAd] that was clicked.
         */
        fun onCarouselItemClicked(weeklyAd: WeeklyAd) {}
    }

    /**
     * [ViewPager.SimpleOnPageChangeListener] that simply allows a callback
     * when the page change takes place.
     */
    inner class PageChangeListener(
        private val extraListener: ((position: Int) -> Unit)? = null
    ) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            circulars.getOrNull(position)?.apply {
                when {
                    // Compares by circularId, not identity, so reselecting the same circular, even
                    // a rebuilt object, does not call the listener again.
                    circularId != currentCircular?.circularId -> {
                        currentCircular = this
                        listener.onCarouselItemSelected(this)
                    }
                    else -> {
                        // should not do anything
                    }
                }
            }

            // Runs on every page selection, whether or not the circular changed or the position
            // was in range.
            extraListener?.invoke(position)
        }
    }
}
