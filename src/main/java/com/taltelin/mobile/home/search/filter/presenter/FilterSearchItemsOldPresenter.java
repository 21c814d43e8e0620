package com.taltelin.mobile.home.search.filter.presenter;

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsOldContract;
import com.taltelin.mobile.home.search.filter.model.CategoryLevel;
import com.taltelin.mobile.home.search.filter.model.FilterCategory;
import com.taltelin.mobile.home.search.filter.model.FilterCategoryCollection;
import com.taltelin.mobile.productcatalog.service.Commodity;
import com.taltelin.mobile.productcatalog.service.Department;
import com.taltelin.mobile.productcatalog.service.SubCommodity;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Old presenter for Filter Search Items screen.
 */
public class FilterSearchItemsOldPresenter implements FilterSearchItemsOldContract.Presenter {

	/**
	 * Builds an "all departments" root entry with the given count and a null hierarchy, then one
	 * entry per department with commodities and sub-commodities nested beneath it. Unlike the
	 * department-filter presenter, the root's hierarchy is null here.
	 */
	@Override
	public FilterCategoryCollection getViewModel(
			ArrayList<Department> departments, String searchQuery,
			int allDepartmentsCount, String allDepartments) {
		FilterCategoryCollection filterCategoriesCollection = 
        		new FilterCategoryCollection();

		filterCategoriesCollection.add(new FilterCategory(
        		allDepartments,
        		CategoryLevel.DEPARTMENT, 
                allDepartmentsCount,
                new FilterCategoryCollection(), 
                null,
                true,
				null,
				false,
				false,
				false,
                "",
                false));
        for (Department department : departments) {

            // Each department starts a one-item path; deeper levels clone it and append, giving at
            // most three items.
            ArrayList<ItemHierarchy> departmentHierarchy = new ArrayList<>();
            departmentHierarchy.add(new ItemHierarchy(
            		CategoryLevel.DEPARTMENT, 
            		department.id, 
            		department.name));
            filterCategoriesCollection.add(
            		new FilterCategory(
            		department.name,
            		CategoryLevel.DEPARTMENT, 
            		department.count,
            		constructCategoryFromDepartment(
            				department, 
            				0, 
            				new FilterCategoryCollection(),
            				CategoryLevel.DEPARTMENT,
							departmentHierarchy),
                    department.id,
                    false,
                    departmentHierarchy,
					false,
					false,
					false,
                    "",
                    false)
            		);
		}
        filterCategoriesCollection.sortByAscendingPrecededByAllDepartments();
        // setLastChild is only called here when the list is null or empty; the root entry normally
        // keeps it non-empty.
        if(CollectionUtil.isNullOrEmpty(filterCategoriesCollection.getFilterCategories())) {
            filterCategoriesCollection.setLastChild();
        }
        return filterCategoriesCollection;
	}

	@Override
	public ArrayList<ItemHierarchy> getFilterToBeRetained(
			ArrayList<ItemHierarchy> selectedFilter) {

		// With no filter selected yet, start from the department level.
		if(selectedFilter == null) {
			// A null selection is replaced with a single department-level item with a null id, so
			// callers always get a non-null list back. A non-null but empty list is returned as it
			// is.
			selectedFilter = new ArrayList<>();
			selectedFilter.add(new ItemHierarchy(CategoryLevel.DEPARTMENT, 
					null, CategoryLevel.DEPARTMENT.name()));
		}
		
		return selectedFilter;
	}

    /**
     * Expands the selected filter items.
     * eg: expand Produce > Fruits & Vegetables till Produce > Fruits & Vegetables > Fruits
     */
	@Override
	public void expandSelectedFilter(
			FilterCategoryCollection filterCategoryOldCollection, 
			ArrayList<ItemHierarchy> selectedFilter) {
		// Expands every entry on the selected path that is found by tax number; unmatched items
		// are skipped.
		for(ItemHierarchy filterItem : selectedFilter) {
			FilterCategory filterCategory = 
					filterCategoryOldCollection.getFilterCategoryForTaxNumber(
							filterItem.getTaxNumber());
			if(filterCategory != null) {
				filterCategory.makeChildVisible();
			}
		}
		
	}

    /**
     * Recursive walk over the department's commodities from index onward. An empty or null list
     * still gets sorted and its last child marked.
     */
    private FilterCategoryCollection constructCategoryFromDepartment(
    		Department department,
            int index, FilterCategoryCollection collection,
            CategoryLevel level, ArrayList<ItemHierarchy> hierarchy) {
        List<Commodity> subCategories = department.subCategories;
        if (subCategories == null ||
                subCategories.size() <= index) {
            collection.sortByAscendingPrecededByAllDepartments();
            collection.setLastChild();
            return collection;
        } else {
            Commodity commodity = department.subCategories.get(index);
            // Cloned per commodity so siblings do not share or extend each other's path list.
            ArrayList<ItemHierarchy> commodityHierarchy =
                    (ArrayList<ItemHierarchy>) hierarchy.clone();
            commodityHierarchy.add(new ItemHierarchy(
                    level.plus(),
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
                                    (ArrayList<ItemHierarchy>) commodityHierarchy.clone()
                            ),
                            commodity.getId(),
                            false,
                            commodityHierarchy,
							false,
							false,
							false,
                            "",
                            false
                    )
            );

            // The parent hierarchy is passed on unchanged so each sibling starts from the
            // department path.
            return constructCategoryFromDepartment(department, index + 1, collection, level,hierarchy);
        }
    }

    /**
     * Leaf level: each sub-commodity gets an empty child collection and a path one item longer
     * than its commodity's.
     */
    private FilterCategoryCollection constructSubCategoryFromCommodity(
    		Commodity commodity,
    		int index, 
    		FilterCategoryCollection collection,
            CategoryLevel level, ArrayList<ItemHierarchy> hierarchy) {
		if (commodity.getSubCommodities() == null ||
				commodity.getSubCommodities().size() <= index) {
			collection.sortByAscendingPrecededByAllDepartments();
			collection.setLastChild();
			return collection;
		} else {
			SubCommodity subcommodity = commodity.getSubCommodities().get(index);
			ArrayList<ItemHierarchy> subCommodityHierarchy = 
					(ArrayList<ItemHierarchy>) hierarchy.clone();
			subCommodityHierarchy.add(new ItemHierarchy(
                    level.plus(),
                    subcommodity.getId(),
                    subcommodity.getName()));
			collection.add(new FilterCategory(
					subcommodity.getName(), 
					level.plus(), 
					subcommodity.getCount(),
					new FilterCategoryCollection(),
					subcommodity.getId(), 
					false,
					subCommodityHierarchy,
					false,
					false,
					false,
                    "",
                    false
                    ));

			// Passes the parent hierarchy on, not the extended copy, to keep sibling paths
			// separate.
			return constructSubCategoryFromCommodity(commodity, index + 1, 
					collection,level, hierarchy);
		}
	}
}
