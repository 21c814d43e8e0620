package com.taltelin.mobile.home.search.filter.contract;

import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;

import java.util.ArrayList;

/**
 * The contract between the departments filter screen and its presenter.
 */
public interface DepartmentsFilterContract {

    /**
     * The departments filter screen.
     */
    interface View {
        /** Shows the department tree with the selected category marked. */
        void showItems(FilterCategoryCollection categoryCollection, FilterCategory selectedFilter);
    }

    /**
     * The departments filter presenter: it builds the tree and holds the selected path.
     */
    abstract class Presenter extends AbstractPresenter<View> {
        /** @return the path of the selected category, from its department down */
        public abstract ArrayList<ItemHierarchy> getFilters();

        public abstract void setFilters(ArrayList<ItemHierarchy> selectedFilter);
    }
}
