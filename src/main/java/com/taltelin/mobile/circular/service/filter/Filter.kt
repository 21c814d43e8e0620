package com.taltelin.mobile.circular.service.filter

import com.taltelin.mobile.circular.model.WeeklyAdAdapterSection

/**
 * A filter of the weekly ad's sections (by title, by category): it keeps its last parameter and
 * its last result, and can be applied again to new sections with the same parameter.
 */
interface Filter {

    /** The parameter last set, or null when the filter is off. */
    val param: Any?

    /** The sections the filter last gave. */
    val filtered: List<WeeklyAdAdapterSection>

    /** Applies the filter with its current parameter to the given sections. */
    suspend fun reapply(unfiltered: List<WeeklyAdAdapterSection>): List<WeeklyAdAdapterSection>

    /** Sets the parameter and applies the filter to the given sections. */
    suspend fun setParam(unfiltered: List<WeeklyAdAdapterSection>, filterParam: Any?): List<WeeklyAdAdapterSection>
}
