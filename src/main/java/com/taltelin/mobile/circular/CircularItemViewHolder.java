package com.taltelin.mobile.circular;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;

/**
 * A ViewHolder to cache references to the row views of a circular item.
 * 
 */
final class CircularItemViewHolder {
    /**
     * The thumbnail image.
     */
    public final ImageView thumbnail;

    /**
     * Title of the item.
     */
    public final TextView title;

    /**
     * Price of the item.
     */
    public final TextView price;

    /**
     * Image view of the icon to add/remove item from shopping-list.
     */
    public final ImageView itemAddRemoveIfAuthenticated;

    /**
     * Indicator shown when the item is on the shopping-list.
     */
    public final ImageView itemIsOnShoppingListIndicator;

    /**
     * All five views are looked up from the given row. An id that is missing from the layout
     * leaves the matching field null.
     */
    public CircularItemViewHolder(View view) {
        thumbnail = (ImageView) view.findViewById(R.id.weekly_ad_thumbnail);
        title = (TextView) view.findViewById(R.id.weekly_ad_item_title);
        price = (TextView) view.findViewById(R.id.weekly_ad_item_price);
        // This indicator and the add/remove icon are separate views, so the row can show on-list
        // state apart from the authenticated action.
        itemIsOnShoppingListIndicator = (ImageView)view.findViewById(R.id.weekly_ad_list_item_on_shopping_list);
        itemAddRemoveIfAuthenticated = (ImageView) view
                .findViewById(R.id.weekly_ad_item_add_remove_if_authenticated);
    }
}
