package com.taltelin.mobile.components.itemdetails;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

import java.math.BigDecimal;

/**
 * Builds price accessibility text and price-per-unit text from format strings that are loaded
 * once, at construction.
 */
public class PriceHelper {
    private final String regularPriceAndPromoPriceWithWeightFormatter;
    private final String regularPriceAndPromoPriceFormatter;
    private final String priceWithWeightFormatter;
    private final String priceFormatter;
    private final String displayPricePerUnitFormatter;

    public PriceHelper(Context context) {
        regularPriceAndPromoPriceWithWeightFormatter =
            context.getString(R.string.multiple_lists_item_by_weight_sale_price_accessibility);
        regularPriceAndPromoPriceFormatter =
            context.getString(R.string.multiple_lists_item_sale_price_accessibility);
        priceWithWeightFormatter = context.getString(R.string.multiple_lists_item_sold_by_weight_price_accessibility);
        priceFormatter = context.getString(R.string.multiple_lists_item_price_accessibility);
        displayPricePerUnitFormatter = context.getString(R.string.price_per_unit);
    }

    /**
     * Takes the format strings directly, so the class can be used without a Context.
     */
    protected PriceHelper(String regularPriceAndPromoPriceWithWeightFormatter,
                          String regularPriceAndPromoPriceFormatter,
                          String priceWithWeightFormatter,
                          String priceFormatter, String displayPricePerUnitFormatter) {
        this.regularPriceAndPromoPriceWithWeightFormatter = regularPriceAndPromoPriceWithWeightFormatter;
        this.regularPriceAndPromoPriceFormatter = regularPriceAndPromoPriceFormatter;
        this.priceWithWeightFormatter = priceWithWeightFormatter;
        this.priceFormatter = priceFormatter;
        this.displayPricePerUnitFormatter = displayPricePerUnitFormatter;
    }

    private static final String PRICE_MAY_VARY = "price may vary";

    /**
     * A promo price takes priority. If there is no promo and the price is the "price may vary"
     * text, the regular price is returned unformatted. The promo formats take the promo price
     * first, then the regular price.
     */
    public String getAccessibilityText(@NonNull String regularPrice, @Nullable String promoPrice,
                                        String displayPricePerUnit, String displayPromoPricePerUnit,
                                        boolean soldByWeight, boolean promoPriceValue) {
        String priceWithPreface = regularPrice;
        if (promoPriceValue) {
            // When promoPriceValue is true, promoPrice is passed unchecked; String.format prints a
            // null as "null".
            priceWithPreface = soldByWeight ? String.format(
                regularPriceAndPromoPriceWithWeightFormatter, promoPrice, regularPrice, displayPromoPricePerUnit)
                : String.format(regularPriceAndPromoPriceFormatter, promoPrice, regularPrice);
        } else if (!isPriceMayVary(regularPrice)) {
            priceWithPreface = soldByWeight
                ? String.format(priceWithWeightFormatter, regularPrice, displayPricePerUnit)
                : String.format(priceFormatter, regularPrice);
        }

        return priceWithPreface;
    }

    @NonNull
    public String getPricePerUnitDisplayText(BigDecimal pricePerUnit) {
        // This throws if pricePerUnit is null. The value is formatted with BigDecimal.toString, so
        // a number like 1E+1 can show in scientific notation.
        return String.format(displayPricePerUnitFormatter, pricePerUnit.toString());
    }

    public boolean isPriceMayVary(String regularPrice) {
        // The match ignores case and surrounding whitespace, and a null price never matches.
        return (regularPrice != null && regularPrice.trim().equalsIgnoreCase(PRICE_MAY_VARY));
    }
}
