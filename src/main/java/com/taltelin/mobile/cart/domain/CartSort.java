package com.taltelin.mobile.cart.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ways the cart can be grouped and ordered. The sort order is what the cart queries take as
 * their sort order: the cart UI query turns it into its ORDER BY, and the items are grouped by
 * category, aisle or fulfillment according to it.
 */
public enum CartSort {
    CATEGORY_ASC(R.string.cart_sort_category_asc, "Category Ascending", "categorySort",
            "categoryName ASC, title ASC"),
    CATEGORY_DESC(R.string.cart_sort_category_desc, "Category Descending", "categorySortDesc",
            "categoryName DESC, title ASC"),
    AISLE_ASC(R.string.cart_sort_aisle_asc, "Aisle Ascending", "aisleSort",
            "aisleDesc ASC, title ASC"),
    AISLE_DESC(R.string.cart_sort_aisle_desc, "Aisle Descending", "aisleSortDesc",
            "aisleDesc DESC, title ASC"),
    FULFILLMENT_ASC(R.string.cart_sort_fulfillment_asc, "Fulfillment Ascending", "fulfillmentSort",
            "itemFulfillument ASC, title ASC"),
    FULFILLMENT_DESC(R.string.cart_sort_fulfillment_desc, "Fulfillment Descending",
            "fulfillmentSortDesc", "itemFulfillument DESC, title ASC");

    private static final String PREF_SELECTED_CART_SORT = "selected_cart_sort_type";

    /**
     * The sort the shopper picked, or the default when none was picked or the one picked is no
     * longer offered.
     */
    public static @NonNull CartSort getSelectedSort(@NonNull TaltelinContext context) {
        String currentSortStr = context.getPreferencesManager().getString(PREF_SELECTED_CART_SORT);
        for (CartSort sort : getEnabledOptions(context)) {
            if (sort.name().equals(currentSortStr)) {
                return sort;
            }
        }
        return getDefault(context);
    }

    public static void setSelectedSort(@NonNull TaltelinContext context, @NonNull CartSort selectedSort) {
        context.getPreferencesManager().setString(PREF_SELECTED_CART_SORT, selectedSort.name());
    }

    /**
     * Aisle sorting is the default where aisle locations are on, category sorting otherwise.
     */
    public static @NonNull CartSort getDefault(@NonNull TaltelinContext context) {
        if (isAisleSortEnabled(context)) {
            return AISLE_ASC;
        }
        return CATEGORY_ASC;
    }

    /**
     * The sorts offered: the aisle sorts only where aisle locations are on, the fulfillment sorts
     * only where the cart's fulfillment headers name their groups (the cart's category header
     * would show a fulfillment's key).
     */
    public static @NonNull List<CartSort> getEnabledOptions(@NonNull TaltelinContext context) {
        final List<CartSort> enabledOptions = new ArrayList<>(Arrays.asList(values()));
        if (!isAisleSortEnabled(context)) {
            enabledOptions.remove(AISLE_ASC);
            enabledOptions.remove(AISLE_DESC);
        }
        if (!ConfigurationClient.isFeatureToggleEnabled(context,
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_CART_FULFILLMENT_HEADERS)) {
            enabledOptions.remove(FULFILLMENT_ASC);
            enabledOptions.remove(FULFILLMENT_DESC);
        }
        return enabledOptions;
    }

    /**
     * The ORDER BY of the cart UI query for a sort order; an unknown or missing sort order orders
     * by category.
     */
    public static @NonNull String orderByClause(@Nullable String sortOrder) {
        for (CartSort sort : values()) {
            if (sort.sortOrder.equalsIgnoreCase(sortOrder)) {
                return sort.orderBy;
            }
        }
        return CATEGORY_ASC.orderBy;
    }

    private static boolean isAisleSortEnabled(@NonNull TaltelinContext context) {
        return ConfigurationClient.isBootstrapFeatureEnabled(context,
                BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID);
    }

    @StringRes
    private final int descriptionResource;

    private final String analyticsName;

    private final String sortOrder;

    private final String orderBy;

    CartSort(@StringRes int descriptionResource, String analyticsName, String sortOrder,
            String orderBy) {
        this.descriptionResource = descriptionResource;
        this.analyticsName = analyticsName;
        this.sortOrder = sortOrder;
        this.orderBy = orderBy;
    }

    @StringRes
    public int getDescriptionResource() {
        return descriptionResource;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    /**
     * The sort order the cart queries take.
     */
    public String getSortOrder() {
        return sortOrder;
    }
}
