package com.taltelin.mobile.home.search.filter.model

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy

/**
 * A row of the filter's department tree: a department, category or sub-category (or, in the
 * coupon filter, a group and its sub-groups), with its place in the tree ([hierarchy]), its
 * children and its state in the list (checked, visible, expanded).
 */
class FilterCategory(
    var name: String?,
    val level: CategoryLevel,
    val couponCount: Int,
    val subCategories: FilterCategoryCollection?,
    val id: String?,
    var checked: Boolean,
    val hierarchy: ArrayList<ItemHierarchy>?,
    var isVisible: Boolean,
    var isExpanded: Boolean,
    @get:JvmName("isLastChild")
    var lastChild: Boolean,
    val color: String?,
    val isSelectAll: Boolean
) : Comparable<FilterCategory> {

    /**
     * A copy with the same children (shared) and state.
     */
    constructor(other: FilterCategory) : this(
        other.name,
        other.level,
        other.couponCount,
        other.subCategories,
        other.id,
        other.checked,
        other.hierarchy,
        other.isVisible,
        other.isExpanded,
        other.lastChild,
        other.color,
        other.isSelectAll
    )

    val displayName: String?
        get() = name

    val isDepartment: Boolean
        get() = level == CategoryLevel.DEPARTMENT

    /** The "all departments" row: a department with no id. */
    val isAllDepartments: Boolean
        get() = isDepartment && id == null

    val isVisibleOrDepartment: Boolean
        get() = isVisible || isDepartment

    /** The id of the category one level up, from the hierarchy. */
    val categoryParentId: String?
        get() = hierarchy?.getOrNull(hierarchy.size - 2)?.taxNumber

    fun isCategory(): Boolean = level == CategoryLevel.CATEGORY

    /**
     * Expands this row: its direct children become visible.
     */
    fun makeChildVisible() {
        isExpanded = true
        subCategories?.filterCategories?.forEach { it.isVisible = true }
    }

    /**
     * Expands a collapsed row, collapses an expanded one (and hides all rows below it).
     */
    fun toggleExpandCollapse() {
        if (isExpanded) {
            isExpanded = false
            subCategories?.makeChildInvisibleRecursively()
        } else {
            makeChildVisible()
        }
    }

    /**
     * The "all departments" row first, then by name, ignoring case.
     */
    override fun compareTo(other: FilterCategory): Int = when {
        isAllDepartments && !other.isAllDepartments -> -1
        !isAllDepartments && other.isAllDepartments -> 1
        else -> (name ?: "").compareTo(other.name ?: "", ignoreCase = true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterCategory) return false
        return name == other.name && level == other.level && id == other.id && hierarchy == other.hierarchy
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + level.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (hierarchy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "FilterCategory(name=$name, level=$level, id=$id)"
}
