package com.taltelin.mobile.analytics.events.circular

import android.os.Parcelable

import com.taltelin.mobile.home.search.SearchType

import kotlinx.android.parcel.Parcelize

/**
 * Where a weekly ad item was opened from, carried to its details for analytics.
 *
 * @property itemIndex position of the item in the list it was opened from
 * @property featureName the feature it was opened from, e.g. "Weekly Ad"
 * @property pageName the page or channel it was opened from
 * @property viewSource the weekly ad view it was opened from, e.g. "print view"
 * @property searchTerm the search that found it, if any
 * @property searchType the kind of that search, if any
 */
@Parcelize
data class WeeklyAdAnalytics(
    val itemIndex: Int,
    val featureName: String?,
    val pageName: String?,
    val viewSource: String?,
    val searchTerm: String?,
    val searchType: SearchType?
) : Parcelable
