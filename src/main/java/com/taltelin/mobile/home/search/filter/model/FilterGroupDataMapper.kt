package com.taltelin.mobile.home.search.filter.model

import com.taltelin.mobile.digitalcoupons.domain.FilterGroup
import com.taltelin.mobile.digitalcoupons.domain.FilterSubGroup
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import javax.inject.Inject

/**
 * This class is used to map [FilterGroup]s to a [FilterCategoryCollection]
 */
class FilterGroupDataMapper @Inject constructor() {

    /**
     * Converts [FilterGroup] to [FilterCategoryCollection]
     *
     * @param groups : List of [FilterGroup]
     * @param selectedIds : List of selected sub category ids
     * @param expandedCategoryId : Expanded category id for the filter category collection
     * @return [FilterCategoryCollection] to show category from
     */
    fun convertFromFilterGroup(
        groups: List<FilterGroup>,
        selectedIds: List<String>?,
        expandedCategoryId: String?
    ): FilterCategoryCollection {
        val categories = mutableListOf<FilterCategory>()
        // Output order follows the input groups one for one, with no filtering or de-duplication.
        groups.forEach { filterGroup ->
            val categoryList = arrayListOf(
                ItemHierarchy(
                    CategoryLevel.DEPARTMENT,
                    filterGroup.id,
                    filterGroup.name
                )
            )
            // Each department row has couponCount 0 and is not selected. Its children are built
            // from its own subgroups, and it counts as expanded only when its id matches
            // expandedCategoryId, so a null expandedCategoryId leaves every group collapsed.
            val category = FilterCategory(
                filterGroup.name,
                CategoryLevel.DEPARTMENT,
                0,
                convertFromFilterSubCategory(
                    filterGroup,
                    filterGroup.subCategories,
                    selectedIds,
                    expandedCategoryId
                ),
                filterGroup.id,
                false,
                categoryList,
                true,
                filterGroup.id == expandedCategoryId,
                false,
                "",
                false
            )
            categories.add(category)
        }
        return FilterCategoryCollection(categories)
    }

    /**
     * Converts [FilterSubGroup] to [FilterCategoryCollection] to show subcategory
     *
     * @param subGroups : List of [FilterSubGroup]
     * @param selectedIds : List of selected sub category ids
     * @param expandedCategoryId : Expanded category id for the filter category collection
     * @return [FilterCategoryCollection] that contains subcategories
     */
    private fun convertFromFilterSubCategory(
        filterGroup: FilterGroup,
        subGroups: List<FilterSubGroup>,
        selectedIds: List<String>?,
        expandedCategoryId: String?
    ): FilterCategoryCollection {
        // The last sub group
        val lastItem: FilterSubGroup? = subGroups.lastOrNull()

        val subcategories = mutableListOf<FilterCategory>()
        subGroups.forEach { filterSubGroup ->
            val subcategoryList = arrayListOf(
                ItemHierarchy(
                    CategoryLevel.DEPARTMENT,
                    filterGroup.id,
                    filterGroup.name
                ),
                ItemHierarchy(
                    CategoryLevel.CATEGORY,
                    filterSubGroup.id,
                    filterSubGroup.name
                )
            )
            // filterSubGroup == lastItem is true for the final subgroup, and also for any earlier
            // one equal to it if FilterSubGroup has value equality. With an empty list lastItem is
            // null and the loop never runs.
            val subCategory = FilterCategory(
                filterSubGroup.name,
                CategoryLevel.CATEGORY,
                filterSubGroup.couponCount,
                null,
                filterSubGroup.id,
                isSelected(selectedIds, filterSubGroup),
                subcategoryList,
                filterGroup.id == expandedCategoryId,
                false,
                filterSubGroup == lastItem,
                filterSubGroup.color,
                false
            )
            subcategories.add(subCategory)
        }

        // Add "Select All" category in front of the sub categories
        val clipAllCategoryList = arrayListOf(
            ItemHierarchy(
                CategoryLevel.DEPARTMENT,
                filterGroup.id,
                filterGroup.name
            ),
            ItemHierarchy(
                CategoryLevel.CATEGORY,
                filterGroup.id.plus("-select-all"),
                "Select All"
            )
        )
        val clipAllCategory = FilterCategory(
            SELECT_ALL,
            CategoryLevel.CATEGORY,
            0,
            FilterCategoryCollection(),
            filterGroup.id.plus("-select-all"),
            false,
            clipAllCategoryList,
            filterGroup.id == expandedCategoryId,
            false,
            false,
            "",
            true
        )

        // "Select All" is always first, so a group with no subgroups still yields a one-item
        // collection holding only "Select All".
        val collection: MutableList<FilterCategory> = ArrayList()
        collection.add(clipAllCategory)
        collection.addAll(subcategories)

        return FilterCategoryCollection(collection)
    }


    private fun isSelected(
        selectedIds: List<String>?,
        subGroup: FilterSubGroup
    ): Boolean {
        // A null selectedIds means nothing is selected. An empty list gives the same result.
        return selectedIds?.contains(subGroup.id) ?: false
    }

    companion object {
        private const val SELECT_ALL = "Select All"
    }
}
