package com.taltelin.mobile.circular.service.filter

import com.taltelin.mobile.circular.model.WeeklyAdAdapterSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Filter over weekly ad sections that runs [filter] on the IO dispatcher
 * whenever the parameter is set and accepted by [applyIf].
 */
open class WeeklyAdItemFilter<FilterType>(
    private val applyIf: (FilterType) -> Boolean,
    private val filter: suspend (List<WeeklyAdAdapterSection>, FilterType) -> List<WeeklyAdAdapterSection>
) : Filter {
    final override var param: FilterType? = null
        private set

    final override var filtered: List<WeeklyAdAdapterSection> = emptyList()
        private set

    override suspend fun reapply(unfiltered: List<WeeklyAdAdapterSection>) = setParam(unfiltered, param)

    @Suppress("UNCHECKED_CAST")
    override suspend fun setParam(unfiltered: List<WeeklyAdAdapterSection>, filterParam: Any?) =
        filterParam.also {
            // A parameter of the wrong type becomes null here, which clears the filter rather than
            // failing.
            param = it as? FilterType
        }.let {
            when {
                // With no parameter, or one applyIf rejects, the input passes through unchanged.
                param == null || !applyIf(param as FilterType) -> unfiltered
                else -> withContext(Dispatchers.IO) {
                    filter(unfiltered, param as FilterType)
                }
            }
        }.also {
            // Cached so callers can read the last result; reapply reruns with the stored param on
            // fresh input.
            filtered = it
        }
}
