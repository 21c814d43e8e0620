package com.taltelin.mobile.home.search.filter.presenter;

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.contract.DepartmentsFilterContract;
import com.taltelin.mobile.home.search.filter.model.CategoryLevel;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;
import com.taltelin.mobile.productcatalog.contract.FilterViewModelContract;
import com.taltelin.mobile.productcatalog.service.Commodity;
import com.taltelin.mobile.productcatalog.service.SubCommodity;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Presenter for Filter Search Items screen.
 *
 * @see DepartmentsFilterSearchItemsPresenter.Factory to create instances of this presenter
 */
public class DepartmentsFilterSearchItemsPresenter<T extends FilterViewModelContract>
        extends DepartmentsFilterContract.Presenter {

    private ArrayList<T> superCategories;
    private ArrayList<ItemHierarchy> rootFilterHierarchy;
    private String rootCategoryText;
    private ArrayList<ItemHierarchy> selectedFilter;

    public DepartmentsFilterSearchItemsPresenter(ArrayList<T> categories,
                                                 ArrayList<ItemHierarchy> rootFilterHierarchy,
                                                 String rootCategoryText,
                                                 ArrayList<ItemHierarchy> selectedFilter) {
        this.superCategories = categories;
        this.rootFilterHierarchy = rootFilterHierarchy;
        this.rootCategoryText = rootCategoryText;
        this.selectedFilter = selectedFilter;
    }

    @Override
    protected void onViewAttached() {

        // The collection is built and sorted before flattening, so the flat list keeps the order
        // set by the sort.
        FilterCategoryCollection filterCategoryCollection = getFilterCategoryCollection();
        Collections.sort(filterCategoryCollection.getFilterCategories());

        FilterCategoryCollection flattenedCategoryCollection = filterCategoryCollection.flatten();

        // Expansion runs on the flattened collection, so the lookup by tax number reaches nested
        // commodity and sub-commodity entries as well as departments.
        expandSelectedFilter(flattenedCategoryCollection);

        // The selected entry is looked up after expansion, so the view receives it with its
        // children already made visible.
        FilterCategory selectedFilterCategory = flattenedCategoryCollection.getFilterCategoryForHierarchy(selectedFilter);

        getViewOrThrow().showItems(
                flattenedCategoryCollection,
                selectedFilterCategory
        );
    }

    /**
     * Builds a root entry labelled rootCategoryText, then one entry per super category with its
     * commodities and sub-commodities nested beneath it. The root entry has count 0, an empty
     * child collection, a null id and true as its sixth argument.
     */
    public FilterCategoryCollection getFilterCategoryCollection() {

        FilterCategoryCollection filterCategoryCollection = new FilterCategoryCollection();

        filterCategoryCollection.add(new FilterCategory(
                rootCategoryText,
                CategoryLevel.DEPARTMENT,
                0,
                new FilterCategoryCollection(),
                null,
                true,
                rootFilterHierarchy,
                false,
                false,
                false,
                "",
                false));

        for (T superCategory : superCategories) {

            // Every department entry starts a fresh hierarchy list of length one; child levels
            // clone it and append, so a sub-commodity path has three items.
            ArrayList<ItemHierarchy> superCategoryHierarchy = new ArrayList<>();
            superCategoryHierarchy.add(new ItemHierarchy(
                    CategoryLevel.DEPARTMENT,
                    superCategory.getId(),
                    superCategory.getName()));
            filterCategoryCollection.add(new FilterCategory(
                    superCategory.getName(),
                    CategoryLevel.DEPARTMENT,
                    superCategory.getCount(),
                    constructCategoryFromDepartment(
                            superCategory,
                            0,
                            new FilterCategoryCollection(),
                            CategoryLevel.DEPARTMENT,
                            superCategoryHierarchy),
                    superCategory.getId(),
                    false,
                    superCategoryHierarchy,
                    false,
                    false,
                    false,
                    "",
                    false)
            );
        }
        filterCategoryCollection.sortByAscendingPrecededByAllDepartments();

        // setLastChild is only reached when the category list is null or empty; with at least the
        // root entry present it is not called at this level.
        if (CollectionUtil.isNullOrEmpty(filterCategoryCollection.getFilterCategories())) {

            filterCategoryCollection.setLastChild();
        }

        return filterCategoryCollection;
    }

    /**
     * Expands the selected filter items.
     * eg: expand Produce > Fruits & Vegetables till Produce > Fruits & Vegetables > Fruits
     */
    private void expandSelectedFilter(FilterCategoryCollection filterCategoryCollection) {

        // Selected items whose tax number matches no entry are skipped. Every matching entry on
        // the path is expanded, so a three-level selection opens each level down to the leaf.
        for (ItemHierarchy filterItem : selectedFilter) {

            FilterCategory filterCategory = filterCategoryCollection
                    .getFilterCategoryForTaxNumber(filterItem.getTaxNumber());
            if (filterCategory != null) {
                filterCategory.makeChildVisible();
            }
        }
    }

    /**
     * Recursive walk over the sub-categories, adding one commodity per call from index onward. A
     * null or exhausted list ends the walk, and the collection is then sorted and its last child
     * marked, including when it is empty. Recursion depth equals the number of sub-categories.
     */
    private FilterCategoryCollection constructCategoryFromDepartment(
            FilterViewModelContract superCategory,
            int index,
            FilterCategoryCollection collection,
            CategoryLevel level,
            ArrayList<ItemHierarchy> hierarchy) {

        if (superCategory.getSubCategories() == null || superCategory.getSubCategories().size()
                <= index) {

            collection.sortByAscendingPrecededByAllDepartments();
            collection.setLastChild();

            return collection;
        } else {

            Commodity commodity = superCategory.getSubCategories().get(index);
            // Cloned so each commodity appends to its own copy; appending to hierarchy directly
            // would leak one sibling's entry into the next sibling's path.
            ArrayList<ItemHierarchy> commodityHierarchy =
                    (ArrayList<ItemHierarchy>) hierarchy.clone();

            commodityHierarchy.add(new ItemHierarchy(level.plus(),
                    commodity.getId(),
                    commodity.getName()));
            collection.add(new FilterCategory(
                    commodity.getName(),
                    level.plus(),
                    commodity.getCount(),
                    constructSubCategoryFromCommodity(
                            commodity,
                            0,
                            new FilterCategoryCollection(),
                            level.plus(),
                            (ArrayList<ItemHierarchy>) commodityHierarchy.clone()),
                    commodity.getId(),
                    false,
                    commodityHierarchy,
                    false,
                    false,
                    false,
                    "",
                    false));

            // The original hierarchy, not commodityHierarchy, is passed on so the next sibling
            // starts from the parent path.
            return constructCategoryFromDepartment(superCategory, index + 1, collection, level,
                    hierarchy);
        }
    }

    /**
     * Same recursion as the department walk, one level deeper. Sub-commodity entries get empty
     * child collections, so the tree stops at three levels.
     */
    private FilterCategoryCollection constructSubCategoryFromCommodity(
            Commodity commodity,
            int index,
            FilterCategoryCollection collection,
            CategoryLevel level,
            ArrayList<ItemHierarchy> hierarchy) {

        if (commodity.getSubCommodities() == null || commodity.getSubCommodities().size()
                <= index) {

            collection.sortByAscendingPrecededByAllDepartments();
            collection.setLastChild();

            return collection;
        } else {

            SubCommodity subCommodity = commodity.getSubCommodities().get(index);
            ArrayList<ItemHierarchy> subCommodityHierarchy =
                    (ArrayList<ItemHierarchy>) hierarchy.clone();

            subCommodityHierarchy.add(new ItemHierarchy(level.plus(),
                    subCommodity.getId(),
                    subCommodity.getName()));
            collection.add(new FilterCategory(
                    subCommodity.getName(),
                    level.plus(),
                    subCommodity.getCount(),
                    new FilterCategoryCollection(),
                    subCommodity.getId(),
                    false,
                    subCommodityHierarchy,
                    false,
                    false,
                    false,
                    "",
                    false));

            // Passes the unmodified parent hierarchy so siblings do not accumulate each other's
            // entries.
            return constructSubCategoryFromCommodity(commodity, index + 1, collection, level,
                    hierarchy);
        }
    }


    @Override
    public ArrayList<ItemHierarchy> getFilters() {
        return selectedFilter;
    }

    @Override
    public void setFilters(ArrayList<ItemHierarchy> selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public static class Factory {
        @Inject
        public Factory() {
        }

        /**
         * Takes a raw list of FilterViewModelContract and returns the raw presenter type, so the
         * element type is not checked here.
         */
        public DepartmentsFilterSearchItemsPresenter get(
                ArrayList<FilterViewModelContract> categories,
                ArrayList<ItemHierarchy> rootFilterHierarchy,
                String rootCategoryText,
                ArrayList<ItemHierarchy> hierarchies
        ) {
            return new DepartmentsFilterSearchItemsPresenter<>(
                    categories,
                    rootFilterHierarchy,
                    rootCategoryText,
                    hierarchies
            );
        }
    }
}
