package com.taltelin.mobile.analytics.events.shoppinglist;

import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.util.StringUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility methods for list analytics
 */
public class ShoppingListAnalyticUtil {


    /**
     *
     * build Shopping List Info
     */
    public static String buildShoppingListInfo(List<ShoppingListItem> items){
        // Builds one ";upc;;;;evar49=name|evar50=category" entry per item, joined by commas. An
        // empty list gives "".
        String product = "";
        for(int i = 0 ; i < items.size() ; i++){
            ShoppingListItem item = items.get(i);
            // An empty or null UPC is written as an empty field so the positions of the ";" fields
            // stay fixed.
            product += AnalyticStringFormatter.removeCommas(";" + (StringUtils.isEmpty(item.getUpc())? "" :item.getUpc())
                    + ";;;;"
                    +"evar49="+item.getName()
                    +"|evar50="+item.getCategoryName())
                    + (i < items.size() - 1 ? "," : "");
        }
        // Commas inside names and categories are removed from each entry before the separator
        // between items is added.
        return product;
    }


    /**
     *
     * build Shopping List Remove Info
     */
    public static String buildShoppingListRemoveInfo(List<ShoppingListItem> items, String searchTerm, String index){
        String product = "";

        // index must not be null: isEmpty is called on it for every item.
        for(int i = 0 ; i < items.size() ; i++){
            ShoppingListItem item = items.get(i);
            //[product];[quantity];;;[event];[eVars]
            String entry = ";" + (StringUtils.isEmpty(item.getUpc())? "" :item.getUpc())
                    + ";;;"
                    +"event16=1"
                    +(item.isChecked() ? "|event24=1" : "")
                    +"|event41="+ Integer.toString(item.getQuantity())
                    + ";evar38=" + searchTerm;

            // add the 'item index' if we have one.  Else, leave it blank.
            if (!index.isEmpty()){
                // For example, search term "milk" and index "2" give ";evar38=milk_2".
                entry += "_" + index;
            }

            entry+="|evar49="+item.getName() + "|eVar50="+item.getCategoryName();
            //remove commas from each entry, keeping the separators between items
            product += AnalyticStringFormatter.removeCommas(entry)
                    + (i < items.size() - 1 ? "," : "");
        }

        return product;

    }

    public static String buildShoppingListAddInfo(ShoppingListItem item, String featureName,
            String index, String
            searchTerm, Boolean isWeeklyAd, boolean isZeroEvenedPrice, String selectedCategory,
            @Nullable String falloutStatus, @Nullable String falloutReferenceUpc) {
        //[product];[quantity];;;[event];[eVars]
        String product =
                ";" + getUPC(item)
                        + ";;;"
                        + "event17=1|event40=" + Integer.toString(item.getQuantity())
                        + ";eVar45=" + isZeroEvenedPrice
                        + "|eVar49=" + item.getName() + "|eVar50=" + item.getCategoryName()
                        + "|eVar36=" + featureName;
        // index must be non-null. The suffix is appended to the eVar36 feature name, for example
        // "predictive search_3".
        if (!index.isEmpty()) {
            product += "_" + index;
        }
        if (StringUtil.isNotEmpty(selectedCategory)) {
            product += "|evar186=" + selectedCategory;
        }
        // The search term is left out when empty. The weekly-ad flag is always written, and a null
        // Boolean prints "null".
        product += (StringUtils.isEmpty(searchTerm) ? "" : "|eVar101=" + searchTerm);
        product += "|eVar98=" + String.valueOf(isWeeklyAd);

        if (!StringUtil.isNullOrBlank(falloutReferenceUpc)) {
            product += "|eVar110=" + falloutReferenceUpc;
        }

        if (!StringUtil.isNullOrBlank(falloutStatus)) {
            product += "|evar37=" + falloutStatus;
        }

        //remove commas from productstring
        return AnalyticStringFormatter.removeCommas((product));
    }

    private static String getUPC(ShoppingListItem item) {
        if (item.getItemType() == ShoppingListItemType.PRODUCT) {
            return ((ProductShoppingListItem) item).getUpc();
        }

        return "";
    }

    /**
     * The sign of quantityChange picks the event, and the absolute value is the amount. For
     * example, -2 gives "event41=2" and 3 gives "event40=3". Zero counts as an increase:
     * "event40=0".
     */
    public static String buildShoppingListUpdateInfo(ShoppingListItem item, int quantityChange,
            @Nullable String falloutStatus, @Nullable String falloutReferenceUpc) {
        String product = ""
                + ";" + (StringUtils.isEmpty(item.getUpc()) ? "" : item.getUpc())
                + ";;;"
                + (quantityChange < 0 ? "event41=" : "event40=") + Integer
                .toString(
                        Math.abs(quantityChange))
                + ";eVar49=" + item.getName() + "|eVar50=" + item.getCategoryName();

        if (!StringUtil.isNullOrBlank(falloutReferenceUpc)) {
            product += "|eVar110=" + falloutReferenceUpc;
        }

        if (!StringUtil.isNullOrBlank(falloutStatus)) {
            product += "|evar37=" + falloutStatus;
        }

        return AnalyticStringFormatter.removeCommas(product);

    }

}
