package com.taltelin.mobile.shoppinglist.domain;

public enum ItemSource {
    Circular,
    Usuals,
    ItemCatalog,
    History,
    Recipes,
    CustomerDefined,
    PopularItems,
    PredictiveText,
    ScannedItem,
    Catalog,
    YellowTag,
    CouponRelatedItem,
    ClickListItemCatalog;

    /**
     * The match ignores case against the constant names, so "usuals" and "USUALS" both give
     * Usuals. Input that matches no constant, null included, throws IllegalArgumentException.
     */
    public static ItemSource getValueOf(String browsePath) {
        for(ItemSource itemSource: ItemSource.values()) {
            if(itemSource.toString().equalsIgnoreCase(browsePath)) {
                return itemSource;
            }
        }
        throw new IllegalArgumentException(String.format("Could not find ItemSource of %s", browsePath));
    }
}
