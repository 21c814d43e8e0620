package com.taltelin.mobile.circular.service.filter

import com.taltelin.mobile.circular.model.WeeklyAdAdapterSection

/**
 * Filter on category ids.
 */
class WeeklyAdItemCategoryFilter : WeeklyAdItemFilter<List<Long>>(
    applyIf = { categoryIds -> categoryIds.isNotEmpty() },
    filter = Companion::filterCategories
) {
    companion object {
        /**
         * Keeps only sections whose categoryId appears in categoryIds; an empty list never reaches
         * here because applyIf skips it.
         */
        private suspend fun filterCategories(
            unfiltered: List<WeeklyAdAdapterSection>,
            categoryIds: List<Long>
        ): List<WeeklyAdAdapterSection> =
            unfiltered.filter { categoryIds.contains(it.categoryId) }
    }
}
