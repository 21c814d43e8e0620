package com.taltelin.mobile.circular.view.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.util.time.DateTimeUtil

/**
 * View holder for rendering weekly ad pager info view.
 * This view displays the ad title and date range.
 */
class WeeklyAdPagerInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView = view.findViewById<TextView>(R.id.weekly_ad_title)
    private val dateRangeView = view.findViewById<TextView>(R.id.weekly_ad_date_range)

    /**
     * Binds WeeklyAd to the views.
     *
     * @param weeklyAd
     */
    fun bind(weeklyAd: WeeklyAd) {
        // Holder views are reused across items, so both texts are set on every bind.
        titleView.text = weeklyAd.title
        // The date range text is built from the ad's start and end dates together.
        dateRangeView.text = DateTimeUtil.formatDateRange(
            weeklyAd.startDate,
            weeklyAd.endDate
        )
    }
}
