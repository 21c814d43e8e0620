package com.taltelin.mobile.home.search.filter.contract;

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;
import com.taltelin.mobile.productcatalog.service.Department;

import java.util.ArrayList;

/**
 * The contract of the older search filter screen's presenter (departments only).
 */
public interface FilterSearchItemsOldContract {

    /**
     * Builds the department tree of the older filter screen.
     */
    interface Presenter {
        FilterCategoryCollection getViewModel(ArrayList<Department> departments, String searchQuery,
                int allDepartmentsCount, String allDepartments);

        /** @return the selected path, or the "all departments" path when none is selected */
        ArrayList<ItemHierarchy> getFilterToBeRetained(ArrayList<ItemHierarchy> selectedFilter);

        /** Expands the categories on the selected path. */
        void expandSelectedFilter(FilterCategoryCollection filterCategoryOldCollection,
                ArrayList<ItemHierarchy> selectedFilter);
    }
}
