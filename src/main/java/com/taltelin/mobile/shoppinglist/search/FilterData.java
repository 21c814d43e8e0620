package com.taltelin.mobile.shoppinglist.search;

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Department;
import com.taltelin.mobile.productcatalog.service.Nutrition;
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * There are a lot of pieces of data that we can use to determine if we should show
 * the filter button, or if the user should be able to edit the filter button. This class
 * aggregates a lot of those pieces of data and just provides a simple API that describes
 * what attributes the user could currently set on the filter, and what facets we could
 * provide.
 */
public class FilterData {

    private final String searchQuery;
    private final List<ItemHierarchy> itemHierarchy;
    private final ProductJsonWrapper.MetaData metaData;
    private final SortItem sortItem;
    private final SearchFilter searchFilter;

    /**
     * A filter data object wraps up the elements of data that are needed to make decisions
     * about the filter layer being shown in the product search view.
     *
     * @param metaData The aggregated information from the search response.
     * @param itemHierarchy The current filter for itemhierarchy used on the filter
     * @param sortItem The current sort value used on the filter
     * @param searchFilter The current filter for an item
     */
    public FilterData(ProductJsonWrapper.MetaData metaData,
                      String searchQuery,
                      List<ItemHierarchy> itemHierarchy,
                      SortItem sortItem,
                      SearchFilter searchFilter) {
        this.metaData = metaData;
        this.searchQuery = searchQuery;
        this.itemHierarchy = itemHierarchy;
        this.sortItem = sortItem;
        this.searchFilter = searchFilter;
    }

    /**
     * If the user currently has any filters applied they can edit and modify the search filter.
     *
     * @return <code>true</code> if a filter has already been applied
     */
    public boolean isFiltered() {
        // Only the first hierarchy entry is checked. A non-null tax number there means a category
        // filter is active even when the search filter is at its default.
        return (searchFilter != null && !searchFilter.isDefault())
                || (!CollectionUtil.isNullOrEmpty(itemHierarchy)
                   && itemHierarchy.get(0).getTaxNumber() != null);
    }

    /**
     * Whether or not the users are able to create a filter for results. If there is at least
     * some facet data that we can use to drive a filter then we will give the user the ability
     * to modify the filter.
     *
     * @return <code>true</code> If there is metadata we can use to will in the filter.
     */
    public boolean canEditFilter() {
        // Unlike isFiltered, the item hierarchy is ignored here. Either a non-default filter or
        // any facet data lets the user edit.
        return (searchFilter != null && !searchFilter.isDefault()) || hasFacets();
    }

    /**
     * If the user is able to filter by departments, then we want to provide them with the list
     * of departments included in the search results. If there are no departments in the metadata
     * then we return an empty arraylist.
     *
     * @return The departments included in the search result, if any.
     */
    public ArrayList<Department> getDepartments() {
        // hasFacets runs first so that a null metaData is never dereferenced. Each call without
        // departments returns a new list, so changes to it go nowhere.
        return hasFacets() && metaData.facets.hasDept()
                ? metaData.facets.departments : new ArrayList<Department>();
    }

    /**
     * If the user is able to filter by brand, then we want to provide them with the list
     * of brands included in the search results. If there are no brands in the metadata
     * then we return an empty arraylist.
     *
     * @return The brands included in the search result, if any.
     */
    public ArrayList<Brand> getBrands() {
        return hasFacets() && metaData.facets.hasBrand()
                ? metaData.facets.brands : new ArrayList<Brand>();
    }

    /**
     * If the user is able to filter by nutrition, then we want to provide them with the list
     * of nutritions included in the search results. If there are no nutritions in the metadata
     * then we return an empty arraylist.
     *
     * @return The nutritions included in the search result, if any.
     */
    public ArrayList<Nutrition> getNutritions() {
        return hasFacets() && metaData.facets.hasNutrition()
                ? metaData.facets.nutritions : new ArrayList<Nutrition>();
    }

    /**
     * If there is any facet information included in the metadata then we can offer
     * users the ability to filter those facets.
     * @return <code>true</code> If at least one facet is included in the MetaData
     */
    public boolean hasFacets() {
        // Every facet getter depends on this null check before reading metaData.facets.
        return metaData != null && metaData.hasFacets();
    }

    public ProductJsonWrapper.MetaData getMetaData() {
        return metaData;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public List<ItemHierarchy> getItemHierarchy() {
        return itemHierarchy;
    }

    public SortItem getSortItem() {
        return sortItem;
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }
}
