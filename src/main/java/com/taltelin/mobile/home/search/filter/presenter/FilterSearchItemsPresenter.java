package com.taltelin.mobile.home.search.filter.presenter;

import androidx.annotation.NonNull;

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsContract;
import com.taltelin.mobile.home.search.filter.model.CategoryLevel;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Department;
import com.taltelin.mobile.productcatalog.service.Nutrition;
import com.taltelin.mobile.productcatalog.service.Offer;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Presenter for Filter Search Items screen.
 *
 * @see FilterSearchItemsPresenter.Factory to create instances of this presenter
 */
public class FilterSearchItemsPresenter extends FilterSearchItemsContract.Presenter {

    public static final String HEADING = "HEADING";

    private String filterText;
    private String currentSearchQuery;
    private ArrayList<Department> availableDepartments;
    private ArrayList<Brand> availableBrands;
    private ArrayList<Nutrition> availableNutritions;
    private SearchFilter searchFilter;
    /**
     * Single "All" department path; departmentFilter starts as this same list and is reset to it,
     * so it is shared by reference.
     */
    private final ArrayList<ItemHierarchy> allDepartmentsItemHierarchy;

    @NonNull
    private ArrayList<ItemHierarchy> departmentFilter;
    private SortItem sortItem;

    public FilterSearchItemsPresenter(String filterText,
                                      String currentSearchQuery,
                                      ArrayList<Department> availableDepartments,
                                      ArrayList<Brand> availableBrands,
                                      ArrayList<Nutrition> availableNutritions,
                                      SearchFilter searchFilter) {
        this.filterText = filterText;
        this.currentSearchQuery = currentSearchQuery;
        this.availableDepartments = availableDepartments;
        // Brands and nutritions default to empty lists, but availableDepartments is stored as
        // given and may be null.
        this.availableBrands = (null != availableBrands) ? availableBrands : new ArrayList<>();
        this.availableNutritions = (null != availableNutritions) ? availableNutritions : new ArrayList<>();
        this.searchFilter = (null == searchFilter) ? SearchFilter.getDefault() : searchFilter;

        this.allDepartmentsItemHierarchy = new ArrayList<>();
        this.allDepartmentsItemHierarchy.add(new ItemHierarchy(CategoryLevel.DEPARTMENT, null, "All"));
        this.departmentFilter = this.allDepartmentsItemHierarchy;
        this.sortItem = SortItem.getRelevance();
    }

    @Override
    public ArrayList<Department> getAvailableDepartments() {
        return availableDepartments;
    }

    @Override
    public ArrayList<Brand> getAvailableBrands() {
        return availableBrands;
    }

    @Override
    public ArrayList<Offer> getAvailableOffers() {
        return Offer.particpatingItemsOfferList;
    }

    @Override
    public ArrayList<Nutrition> getAvailableNutritions() {
        return availableNutritions;
    }

    @Override
    public ArrayList<ItemHierarchy> getDepartmentFilter() {
        return this.departmentFilter;
    }

    @Override
    public SearchFilter getFilter() {
        return this.searchFilter;
    }

    @Override
    public void setFilter(SearchFilter searchFilter) {
        this.searchFilter = (null == searchFilter) ? SearchFilter.getDefault() : searchFilter;
    }

    @Override
    public void setDepartmentFilter(ArrayList<ItemHierarchy> departmentFilter) {
        // Null or empty input is ignored so the current filter, and the last item read by
        // getDepartmentFilterText, stay in place.
        if (CollectionUtil.isNullOrEmpty(departmentFilter)) {
            return;
        }
        this.departmentFilter = departmentFilter;
    }

    @Override
    public void setSelectedSort(SortItem sortItem) {
        // A null sort is ignored, keeping the current one.
        if (sortItem == null) {
            return;
        }
        this.sortItem = sortItem;
    }

    @Override
    public void setMegaEventItemsInFilter(boolean checked) {
        // Changes the current SearchFilter object in place rather than replacing it.
        searchFilter.setOnlyMegaEventItems(checked);
    }

    @Override
    public String getCurrentSearchQuery() {
        return currentSearchQuery;
    }

    @Override
    public void refreshViewAndPostAnalytics() {

        // Resets the department path, sort and filter together before the view is redrawn.
        departmentFilter = allDepartmentsItemHierarchy;
        sortItem = SortItem.getBy(0);
        searchFilter = SearchFilter.getDefault();

        refreshView();
    }

    private void refreshView() {
        // Always passes a new default filter to the view, not the searchFilter field.
        getViewOrThrow().setFilterState(SearchFilter.getDefault(), getDepartmentFilterText());
        getViewOrThrow().setSelectedSortItem(sortItem.getId());
    }

    @Override
    public ArrayList<ItemHierarchy> getAllDepartmentsItemHierarchy() {
        return this.allDepartmentsItemHierarchy;
    }

    @Override
    public String getDepartmentFilterText() {

        // The label is the display name of the deepest level selected; for the initial path the
        // value is "All".
        return departmentFilter.get(departmentFilter.size() - 1).getDisplayName();
    }

    @Override
    protected void onViewAttached() {

        // Example: filterText "Filter" and query "milk" give "Filter milk ,HEADING".
        getViewOrThrow().setHeaderContentDescription(filterText + " " +
                currentSearchQuery + " ," + HEADING);
        getViewOrThrow().setFilterState(searchFilter, getDepartmentFilterText());
    }

    @Override
    public SortItem getSortItem() {
        return sortItem;
    }

    /**
     * Builds presenters with per-screen arguments.
     */
    public static class Factory {
        @Inject
        public Factory() {
        }

        public FilterSearchItemsPresenter get(String filterText,
                String currentSearchQuery,
                ArrayList<Department> availableDepartments,
                ArrayList<Brand> availableBrands,
                ArrayList<Nutrition> availableNutritions,
                SearchFilter searchFilter) {
            return new FilterSearchItemsPresenter(
                    filterText,
                    currentSearchQuery,
                    availableDepartments,
                    availableBrands,
                    availableNutritions,
                    searchFilter
            );
        }
    }
}
