package com.taltelin.mobile.home.search.filter.model

/**
 * The level of a filter category in the department tree; [id] is also the row's view type.
 */
enum class CategoryLevel(val id: Int) {
    DEPARTMENT(1),
    CATEGORY(2),
    SUB_CATEGORY(3);

    /**
     * The level one below this one; the lowest level stays the lowest.
     */
    fun plus(): CategoryLevel = values().getOrNull(ordinal + 1) ?: this
}
