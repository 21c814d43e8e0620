package com.taltelin.mobile.home.search.filter.contract;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Department;
import com.taltelin.mobile.productcatalog.service.Nutrition;
import com.taltelin.mobile.productcatalog.service.Offer;

import java.util.ArrayList;

/**
 * The contract between the search filter screen (sort, departments, brands, offers, nutrition)
 * and its presenter.
 */
public interface FilterSearchItemsContract {

    /**
     * The search filter screen.
     */
    interface View {
        /** Shows the filter's choices and the selected department's name. */
        void setFilterState(SearchFilter searchFilter, String departmentFilterText);

        /** Selects the sort item with the given id. */
        void setSelectedSortItem(int sortItemId);

        void setHeaderContentDescription(String contentDescription);
    }

    /**
     * The search filter presenter: it holds what the search found to filter by and what is chosen.
     */
    abstract class Presenter extends AbstractPresenter<View> {
        public abstract ArrayList<Department> getAvailableDepartments();

        public abstract ArrayList<Brand> getAvailableBrands();

        public abstract ArrayList<Offer> getAvailableOffers();

        public abstract ArrayList<Nutrition> getAvailableNutritions();

        public abstract ArrayList<ItemHierarchy> getDepartmentFilter();

        public abstract SearchFilter getFilter();

        public abstract void setFilter(SearchFilter searchFilter);

        public abstract void setDepartmentFilter(ArrayList<ItemHierarchy> departmentFilter);

        public abstract void setSelectedSort(SortItem sortItem);

        public abstract void setMegaEventItemsInFilter(boolean checked);

        public abstract String getCurrentSearchQuery();

        /** Resets the filter and the sort and shows them. */
        public abstract void refreshViewAndPostAnalytics();

        public abstract ArrayList<ItemHierarchy> getAllDepartmentsItemHierarchy();

        public abstract String getDepartmentFilterText();

        public abstract SortItem getSortItem();
    }
}
