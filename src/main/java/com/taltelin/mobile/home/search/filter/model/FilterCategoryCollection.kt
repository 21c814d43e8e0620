package com.taltelin.mobile.home.search.filter.model

import com.taltelin.mobile.digitalcoupons.refinement.view.CouponFilterAndSortListener
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy

data class FilterCategoryCollection(val filterCategories: MutableList<FilterCategory>) {

    fun add(item: FilterCategory) = filterCategories.add(item)

    fun size() = filterCategories.size

    operator fun get(position: Int): FilterCategory = filterCategories[position]

    fun flatten(): FilterCategoryCollection {
        val flatList = FilterCategoryCollection()

        return flatten(flatList)
    }

    /**
     * Depth-first pre-order: each parent is added before its subcategories, so the result for A(B,
     * C) is A, B, C.
     */
    private fun flatten(flatList: FilterCategoryCollection): FilterCategoryCollection {
        filterCategories.forEach {
            flatList.add(it)
            it.subCategories?.flatten(flatList)
        }

        return flatList
    }

    fun getItem(position: Int) : FilterCategory? {
        // Positions count only visible items and departments, not the raw list.
        if (position < 0) return null

        //only visible items and departments
        val list = filterCategories.filter(FilterCategory::isVisibleOrDepartment)

        if (position < list.size) {
            return list[position]
        }

        return null
    }

    fun addVisibleItems(dataFlat: FilterCategoryCollection, selectionText: String, clearSelectionText: String) : Int {
        // Rebuilds the list first so the select-all label reflects the new visible items.
        val result = addVisibleItems(dataFlat)

        val item = filterCategories.firstOrNull(FilterCategory::isSelectAll)
        item?.let {
            it.name = if (hasNoSelections()) selectionText else clearSelectionText
        }

        return result
    }

    fun hasNoSelections() = filterCategories.none { it.isVisible && it.checked }

    fun addVisibleItems(dataFlat: FilterCategoryCollection): Int {
        // Replaces the contents with copies, so later edits here do not change dataFlat's
        // categories.
        filterCategories.clear()
        val list = dataFlat.filterCategories.filter(FilterCategory::isVisibleOrDepartment)
        filterCategories.addAll(list.map { FilterCategory(it) })

        return filterCategories.size
    }

    fun makeChildInvisibleRecursively() {
        filterCategories.forEach {

            it.isVisible = false

            // Only categories with subcategories are collapsed; leaves keep their expanded flag.
            it.subCategories?.let { subCategories ->
                it.isExpanded = false
                subCategories.makeChildInvisibleRecursively()
            }
        }
    }

    fun getFilterCategoryForHierarchy(targetItemHierarchy: List<ItemHierarchy>?) : FilterCategory {
        // Throws when the collection is empty; otherwise the first category is the fallback when
        // no hierarchy matches or none is given.
        val filterCategory = filterCategories[0]

        return targetItemHierarchy?.let {
            filterCategories.firstOrNull {
                targetItemHierarchy == it.hierarchy
            } ?: filterCategory
        } ?: filterCategory
    }

    fun getFilterCategoryForTaxNumber(taxNumber: String?) : FilterCategory? {
        return taxNumber?.let {
            filterCategories.firstOrNull { it.id == taxNumber }
        }
    }

    fun sortByAscendingPrecededByAllDepartments() {
        // Relies on FilterCategory's natural ordering to put all-departments ahead of the rest.
        filterCategories.sort()
    }

    fun setLastChild() {
        filterCategories.lastOrNull()?.lastChild = true
    }

    fun getPosition(category: FilterCategory?) = filterCategories.indexOf(category)

    fun getById(categoryId: String?) = filterCategories.firstOrNull { it.id == categoryId }

    fun isDepartment(position: Int) = getItem(position)?.isDepartment ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterCategoryCollection

        if (filterCategories != other.filterCategories) return false

        return true
    }

    override fun hashCode(): Int {
        return filterCategories.hashCode()
    }

    private fun getParent(position: Int): FilterCategory? {
        val item = getItem(position)
        // The first hierarchy entry's tax number is used as the parent id.
        val taxNumber = item?.hierarchy?.firstOrNull()?.taxNumber

        return getById(taxNumber)
    }

    fun getSelectedSiblingsFor(position: Int): List<FilterCategory> {
        return getSiblings(position)?.filter { it.checked } ?: emptyList()
    }

    fun isOnlySelectedFilter(position: Int): Boolean {
        val list = getSelectedSiblingsFor(position)

        // True only when this item is the sole checked sibling, e.g. one checked among three
        // siblings that is the item at position.
        return list.size == 1 && list[0] == getItem(position)
    }

    fun getSelectedCategories(): HashMap<String, ArrayList<String>> {
        val result: HashMap<String, ArrayList<String>> = HashMap()

        filterCategories.filter { it.checked }
            .forEach {
                // Checked categories without a parent id are left out; others are grouped by
                // parent, e.g. two checked under "P" give P -> [id1, id2].
                it.categoryParentId?.let { parentId ->
                    result[parentId]?.add(it.id!!) ?: run {
                        result[parentId] = arrayListOf(it.id!!)
                    }
                }
            }

        return result
    }

    fun getSelectedSubcategories(): List<FilterCategory> = if (filterCategories.any { it.checked }) {
        filterCategories.filter { it.checked }
    } else {
        ArrayList()
    }

    fun getAllDepartmentNames() = getAllDepartments().map { it.name }

    fun getAllDepartments() = filterCategories.filter(FilterCategory::isDepartment)

    constructor() : this(ArrayList())

    private fun getSiblings(position: Int): List<FilterCategory>? {
        val parent = getParent(position)
        return parent?.subCategories?.filterCategories
    }

    /**
     * Change the checked state of all visible categories belonging to a specific group
     * and notify the listener of each change.
     * @param forGroup the parent category id of the categories to change
     */
    fun changeCheckedStateTo(
        to: Boolean,
        forGroup: String,
        filterAndSortListener: CouponFilterAndSortListener
    ) {
        filterCategories.forEach {
            // Only visible categories in the group are changed, and the listener is called once
            // per change, even if the state was already the target value.
            if (it.isVisible && it.categoryParentId == forGroup && it.isCategory()){
                it.checked = to
                filterAndSortListener.onSelect(it, to)
            }
        }
    }

    override fun toString(): String {
        return "FilterCategoryCollection(filterCategories=$filterCategories)"
    }
}
