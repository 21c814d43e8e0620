package com.taltelin.mobile.home.search.util;

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.productcatalog.domain.SearchFilter;
import com.taltelin.mobile.productcatalog.service.Brand;
import com.taltelin.mobile.productcatalog.service.Nutrition;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the selected hierarchy path and search filter into flat string lists for analytics.
 */
public class AnalyticsUtil {

    private static final String DEFAULT_DEPARTMENT_VALUE = "All Departments";
    private static final String DEFAULT_DEPARTMENT_LEVEL = "Department";
    private static final String SAVINGS_MEGA_EVENT = "mega";

    private static final String SAVINGS_OPTION = "savings";
    private static final String BRAND_OPTION = "brands";
    private static final String NUTRITION_OPTION = "nutrition";

    /**
     * Only the last, deepest hierarchy entry counts; a null or empty list falls back to
     * "Department".
     */
    public static String getFilterLevel(List<ItemHierarchy> selectedItemHierarchies) {
        return selectedItemHierarchies == null || selectedItemHierarchies.isEmpty() ? DEFAULT_DEPARTMENT_LEVEL :
                selectedItemHierarchies.get(selectedItemHierarchies.size() - 1).getLevel().toString();
    }

    /**
     * Uses the same last entry as getFilterLevel, lowercased; a null or empty list gives "All
     * Departments" with its case kept.
     */
    public static String getFilterValue(List<ItemHierarchy> selectedItemHierarchies) {
        return selectedItemHierarchies == null || selectedItemHierarchies.isEmpty() ? DEFAULT_DEPARTMENT_VALUE :
                selectedItemHierarchies.get(selectedItemHierarchies.size() - 1).getDisplayName().toLowerCase();
    }

    public static List<String> getFilterOptionsList(List<ItemHierarchy> selectedItemHierarchies,
                                                    SearchFilter searchFilter) {
        // The first element is always the level title, so the list is never empty even when
        // searchFilter is null.
        final List<String> filterOptions = new ArrayList<>();

        // Commas are stripped, likely because the values are joined with commas downstream; a
        // level such as "Dept, Aisle" becomes "Dept Aisle".
        final String filterLevelTitle = getFilterLevel(selectedItemHierarchies).replace(",", "");
        filterOptions.add(filterLevelTitle);

        if (searchFilter != null) {
            if (searchFilter.isOnlyMegaEventItems()) {
                filterOptions.add(SAVINGS_OPTION);
            }
            if (searchFilter.hasBrands()) {
                filterOptions.add(BRAND_OPTION);
            }
            if (searchFilter.hasNutritions()) {
                filterOptions.add(NUTRITION_OPTION);
            }
        }

        return filterOptions;
    }

    /**
     * Parallel to getFilterOptionsList, but it lists the chosen values: one entry per brand and
     * per nutrition rather than one per category.
     */
    public static List<String> getFilterChoicesList(List<ItemHierarchy> selectedTagsList,
                                                    SearchFilter searchFilter) {
        final List<String> filterOptions = new ArrayList<>();

        final String filterValueText = getFilterValue(selectedTagsList).replace(",", "");
        filterOptions.add(filterValueText);

        if (searchFilter != null) {
            if (searchFilter.isOnlyMegaEventItems()) {
                filterOptions.add(SAVINGS_MEGA_EVENT);
            }
            if (searchFilter.hasBrands()) {
                for (Brand brand : searchFilter.getBrands()) {
                    // Commas are removed from each name to keep the same comma-free rule as the
                    // level value.
                    filterOptions.add(brand.getName().replace(",", ""));
                }
            }
            if (searchFilter.hasNutritions()) {
                for (Nutrition nutrition : searchFilter.getNutritions()) {
                    filterOptions.add(nutrition.getName().replace(",", ""));
                }
            }
        }

        return filterOptions;
    }
}
