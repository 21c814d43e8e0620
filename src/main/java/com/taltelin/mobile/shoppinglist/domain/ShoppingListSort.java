package com.taltelin.mobile.shoppinglist.domain;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first four sorts apply outside the store and the INSTORE/ALPHABETICAL ones apply inside it.
 * The two sets are kept apart by the enabled-option lists below. The analytics names repeat across
 * sets, for example "Aisle Ascending" for both AISLE_ASC and INSTORE_AISLE_ASC.
 */
public enum ShoppingListSort {
    AISLE_ASC(R.string.list_sort_aisle_asc, "Aisle Ascending"),
    AISLE_DESC(R.string.list_sort_aisle_desc, "Aisle Descending"),
    CATEGORY_ASC(R.string.list_sort_category_asc, "Category Ascending"),
    CATEGORY_DESC(R.string.list_sort_category_desc, "Category Descending"),

    ALPHABETICAL_ASC(R.string.in_store_list_sort_alpha_asc, "Alphabetic Ascending"),
    INSTORE_AISLE_ASC(R.string.in_store_list_sort_aisle_asc, "Aisle Ascending"),
    INSTORE_AISLE_DESC(R.string.in_store_list_sort_aisle_desc, "Aisle Descending"),
    INSTORE_CATEGORY_ASC(R.string.in_store_list_sort_category_asc, "Category Ascending");

    private static final String PREF_SELECTED_SORT = "selected_sort_type";
    private static final String PREF_SELECTED_SORT_INSTORE = "selected_sort_type_instore";

    public static @NonNull ShoppingListSort getSelectedSort(@NonNull TaltelinContext context) {
        String currentSortStr = context.getPreferencesManager().getString(PREF_SELECTED_SORT);

        // An empty stored string skips parsing and falls through to the default.
        if (!currentSortStr.isEmpty()) {
            try {
                // A stored name can still parse but no longer be offered, for example AISLE_ASC
                // after the aisle feature is turned off. It is checked against the enabled options
                // so that case also falls back to the default.
                final ShoppingListSort currentSort = ShoppingListSort.valueOf(currentSortStr);
                if (ShoppingListSort.getEnabledOptions(context).contains(currentSort)) {
                    return currentSort;
                }
            } catch (IllegalArgumentException e) {
                Log.w(ShoppingListSort.class.getSimpleName(), currentSortStr + " was not a valid sort; returning the default.");
            }
        }

        return getDefault(context);
    }

    /**
     * Works the same way as getSelectedSort but uses its own preference key, so the in-store
     * choice and the out-of-store choice are stored separately.
     */
    public static @NonNull ShoppingListSort getSelectedSortInStore(@NonNull TaltelinContext context) {
        String currentSortStr = context.getPreferencesManager().getString(PREF_SELECTED_SORT_INSTORE);

        if (!currentSortStr.isEmpty()) {
            try {
                final ShoppingListSort currentSort = ShoppingListSort.valueOf(currentSortStr);
                // A stored out-of-store value such as CATEGORY_ASC fails this check and gives
                // INSTORE_AISLE_ASC.
                if (ShoppingListSort.getEnabledOptionsInStore().contains(currentSort)) {
                    return currentSort;
                }
            } catch (IllegalArgumentException e) {
                Log.w(ShoppingListSort.class.getSimpleName(), currentSortStr + " was not a valid sort; returning the default.");
            }
        }

        //Default is INSTORE_AISLE_ASC for instore sort
        return INSTORE_AISLE_ASC;
    }

    /**
     * Must return a member of getEnabledOptions for the same context. The aisle sort is only the
     * default when the aisle feature is on, and CATEGORY_ASC is always enabled outside the store.
     */
    public static @NonNull ShoppingListSort getDefault(@NonNull TaltelinContext context) {
        if (ConfigurationClient.isBootstrapFeatureEnabled(context,
                BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)) {
            return AISLE_ASC;
        }
        return CATEGORY_ASC;
    }

    public static void setSelectedSort(@NonNull TaltelinContext context, ShoppingListSort selectedSort) {
        // The enum name is stored, not the ordinal or the analytics name, so renaming a constant
        // makes saved choices fall back to the default.
        context.getPreferencesManager().setString(PREF_SELECTED_SORT, selectedSort.name());
    }

    public static void setSelectedSortInStore(@NonNull TaltelinContext context, ShoppingListSort selectedSort) {
        context.getPreferencesManager().setString(PREF_SELECTED_SORT_INSTORE, selectedSort.name());
    }

    public static @NonNull List<ShoppingListSort> getEnabledOptions(@NonNull TaltelinContext context) {
        // A new mutable copy is made on each call, since Arrays.asList cannot have entries
        // removed.
        final List<ShoppingListSort> enabledOptions = new ArrayList<>(Arrays.asList(values()));

        // these sorts are only valid within the store, remove from the list of sorts
        enabledOptions.remove(ALPHABETICAL_ASC);
        enabledOptions.remove(INSTORE_AISLE_ASC);
        enabledOptions.remove(INSTORE_AISLE_DESC);
        enabledOptions.remove(INSTORE_CATEGORY_ASC);

        // Without the aisle feature, only CATEGORY_ASC and CATEGORY_DESC remain.
        if (!ConfigurationClient.isBootstrapFeatureEnabled(context,
                BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)) {
            enabledOptions.remove(AISLE_ASC);
            enabledOptions.remove(AISLE_DESC);
        }

        return enabledOptions;
    }

    public static @NonNull List<ShoppingListSort> getEnabledOptionsInStore() {
        final List<ShoppingListSort> enabledOptions = new ArrayList<>(Arrays.asList(values()));

        // these sorts are only valid out of the store, remove from the list of sorts
        enabledOptions.remove(AISLE_ASC);
        enabledOptions.remove(AISLE_DESC);
        enabledOptions.remove(CATEGORY_ASC);
        enabledOptions.remove(CATEGORY_DESC);

        // Always holds ALPHABETICAL_ASC, INSTORE_AISLE_ASC, INSTORE_AISLE_DESC and
        // INSTORE_CATEGORY_ASC, in declaration order.
        return enabledOptions;
    }

    @StringRes
    private final int descriptionResource;

    private final String analyticsName;

    ShoppingListSort(@StringRes int descriptionResource, String analyticsName) {
        this.descriptionResource = descriptionResource;
        this.analyticsName = analyticsName;
    }

    @StringRes
    public int getDescriptionResource() {
        return descriptionResource;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

}
