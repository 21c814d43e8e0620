package com.taltelin.mobile.circular.service.filter

import com.taltelin.mobile.circular.model.WeeklyAdAdapterSection

/**
 * Service that filters on title, categoryName, and price.
 */
class WeeklyAdItemTitleFilter : WeeklyAdItemFilter<String>(
    applyIf = String::isNotBlank,
    filter = Companion::filterTitles
) {
    companion object {
        private suspend fun filterTitles(
            unfiltered: List<WeeklyAdAdapterSection>,
            term: String
        ): List<WeeklyAdAdapterSection> =
            unfiltered.map { seq ->
                val sectionGroupedByCategoryName = seq.items.filter { (weeklyAdItem) ->
                    with(term.toLowerCase()) {
                        // Case-insensitive substring match on title, category name or price; a
                        // null price never matches.
                        weeklyAdItem.title.toLowerCase().contains(this) ||
                            weeklyAdItem.categoryName.toLowerCase().contains(this) ||
                            weeklyAdItem.priceString?.toLowerCase()?.contains(this) == true
                    }
                }
                // Every section is kept, even when none of its items match, so empty sections can
                // appear in the result.
                seq.copy(items = sectionGroupedByCategoryName)
            }
    }
}
