package com.taltelin.mobile.search.category.ui

/**
 * Called when a search category is clicked: its id, its name and its level/position.
 */
interface CategoryClickListener {
    fun onCategoryClick(categoryId: String, categoryName: String, index: Int)
}
