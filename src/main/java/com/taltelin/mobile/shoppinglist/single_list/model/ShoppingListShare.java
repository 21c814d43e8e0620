package com.taltelin.mobile.shoppinglist.single_list.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;

import java.util.List;
import java.util.Locale;

/**
 * Representation of a shopping list to be shared. The HTML form of the share contains only
 * the unchecked items.
 */
public class ShoppingListShare {

    /**
     * The caller's list is kept as given, not copied; equality and hashing use it.
     */
    private final List<ShoppingListItem> items;
    private boolean aisleLocationToggleOn;
    private final TaltelinContext taltelinContext;
    private final String shoppingListName;

    /**
     * Lazily built and cached by toHtml; items are not re-read after the first call.
     */
    @Nullable private Spanned html;

    /**
     * Factory method to create an object from a list of list items and whether the aisle location
     * toggle is on or not.
     * @param taltelinContext Contains context information for the current app
     * @param items The items that will go into the share
     * @param aisleLocationToggleOn Whether or not aisle locations are shown for these items
     * @param shoppingListName The name of the shopping list
     */
    @NonNull
    public static ShoppingListShare fromListItems(@NonNull TaltelinContext taltelinContext,
                                                  @NonNull List<ShoppingListItem> items,
                                                  boolean aisleLocationToggleOn,
                                                  String shoppingListName) {
        // Throws IllegalArgumentException when items is null or empty.
        return new ShoppingListShare(taltelinContext, items, aisleLocationToggleOn, shoppingListName);
    }

    public String getShoppingListName() {
        return shoppingListName;
    }

    private ShoppingListShare(TaltelinContext taltelinContext,
                              List<ShoppingListItem> items,
                              boolean aisleLocationToggleOn,
                              String shoppingListName) {
        // An empty share is rejected up front, so toHtml always has items to iterate.
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("Items list must not be null or empty");
        }

        this.items = items;
        this.aisleLocationToggleOn = aisleLocationToggleOn;
        this.taltelinContext = taltelinContext;
        this.shoppingListName = shoppingListName;
    }

    /**
     * Formats the unchecked items of the list as HTML, grouped by category or aisle
     *
     * @return a spanned string built from the HTML of the list
     */
    @NonNull
    public Spanned toHtml() {
        // The cache is never reset, so later changes to items or the selected sort are not
        // reflected.
        if (html == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<html><body>");
            stringBuilder.append("<p><b>");
            stringBuilder.append(shoppingListName);
            stringBuilder.append("</b></p>");
            // Empty start values make the first non-empty category or aisle always open a new
            // heading.
            String aisleDescription = "";
            String categoryName = "";
            for (ShoppingListItem item : items) {
                if (!item.isChecked()) {
                    // The selected sort is looked up on every unchecked item; it decides grouping
                    // by category or by aisle.
                    ShoppingListSort sort = ShoppingListSort.getSelectedSort(taltelinContext);

                    if (sort == ShoppingListSort.CATEGORY_ASC ||
                            sort == ShoppingListSort.CATEGORY_DESC) {
                        // Headings are emitted only when the name changes, so grouping relies on
                        // items being pre-sorted; a null category name throws here.
                        if (!item.getCategoryName().equals(categoryName)) {
                            categoryName = item.getCategoryName();
                            stringBuilder.append("<p><b>");
                            stringBuilder.append(item.getCategoryName());
                            stringBuilder.append("</b></p>");
                            stringBuilder.append("<ul>");
                        }
                        stringBuilder.append("<li>");
                        stringBuilder.append(getItemLine(item));
                        stringBuilder.append("<br/></li>");
                    } else {
                        // With the aisle toggle off, no aisle headings are written and all items
                        // follow the title.
                        if (!item.getAisleDescription().equals(aisleDescription) && aisleLocationToggleOn) {
                            aisleDescription = item.getAisleDescription();
                            stringBuilder.append("<p><b>");
                            stringBuilder.append(item.getAisleDescription());
                            stringBuilder.append("</b></p>");
                            stringBuilder.append("<ul>");
                        }
                        stringBuilder.append("<li>");
                        stringBuilder.append(getItemLine(item));
                        stringBuilder.append("<br/></li>");
                    }
                }
            }
            // A single closing tag is written, however many lists were opened above.
            stringBuilder.append("</ul>");
            stringBuilder.append(getFooter(taltelinContext.getApplicationContext()));
            stringBuilder.append("</body></html>");
            html = Html.fromHtml(stringBuilder.toString());
            return html;
        }
        return html;
    }

    /**
     * Returns the items of the share
     *
     * @return the list items
     */
    public List<ShoppingListItem> getItems() {
        return items;
    }

    private String getItemLine(ShoppingListItem item) {
        // Example: quantity 2, name Milk, no instructions gives "□ (2) Milk " with a trailing
        // space. Names and instructions are inserted as raw HTML.
        return String.format(
            Locale.getDefault(),
            "\u25a1 (%d) %s %s",
            item.getQuantity(),
            item.getName(),
            item.getSpecialInstructions() != null && !item.getSpecialInstructions().isEmpty() ?
                "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + item.getSpecialInstructions() : "");
    }

    /**
     * Returns a footer string with banner technology applied
     *
     * @param context such as activity
     * @return a formatted string used as the footer with banner context applied
     */
    private String getFooter(Context context) {
        // Resolves the footer string resource with the current banner applied.
        return BannerizeHelper
            .bannerize(context, R.string.shopping_list_email_footer, taltelinContext);
    }

    @Override
    public boolean equals(Object otherInstance) {
        if (this == otherInstance) {
            return true;
        } else if (otherInstance == null || getClass() != otherInstance.getClass()) {
            return false;
        }

        ShoppingListShare otherShare = (ShoppingListShare) otherInstance;
        // Only the items take part in equality; name, toggle and context are ignored, matching
        // hashCode.
        return items.equals(otherShare.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

}
