package com.taltelin.mobile.shoppinglist.service.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.model.ShoppingListItemRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * this is the shopping list format required by the api when making a sync request; this class allows Retrofit to
 * convert the sync request across the wire.
 */
public class ShoppingListItemsModification {

    @SerializedName("Adds")
    @Expose
    private List<ShoppingListItemRequest> adds;

    @SerializedName("Updates")
    @Expose
    private List<ShoppingListItemRequest> updates;

    @SerializedName("Deletes")
    @Expose
    private List<ShoppingListItemRequest> deletes;

    /**
     * convenience constructor for creating this object.
     *
     * @param paramAdds    adds to the shopping list.
     * @param paramUpdates updates to shopping list items.
     * @param paramDeletes deletes from shopping list.
     */
    public ShoppingListItemsModification(List<ShoppingListItemRequest> paramAdds,
                                         List<ShoppingListItemRequest> paramUpdates,
                                         List<ShoppingListItemRequest> paramDeletes) {
        // The lists are stored as given, so later changes to them by the caller show up in this
        // object.
        this.adds = paramAdds;
        this.updates = paramUpdates;
        this.deletes = paramDeletes;
    }


    /**
     * Create the shopping list JSON representation for the given list of items.
     */
    public static ShoppingListItemsModification create(List<ShoppingListItem> items) {

        // All three lists start empty rather than null, so each key is always sent even when there
        // is nothing of that kind.
        List<ShoppingListItemRequest> adds = new ArrayList<ShoppingListItemRequest>();
        List<ShoppingListItemRequest> updates = new ArrayList<ShoppingListItemRequest>();
        List<ShoppingListItemRequest> deletes = new ArrayList<ShoppingListItemRequest>();

        for (ShoppingListItem item : items) {
            // Item types outside the three mapped cases leave the api type null.
            String apiType = null;
            switch (item.getItemType()) {
                case FREEFORM:
                    apiType = "CustomerDefined";
                    break;
                case WEEKLY_AD:
                    apiType = "Circular";
                    break;
                case PRODUCT:
                    apiType = "ItemCatalog";
                    break;
                default:
                    // An unmatched type still produces a request; only the api type field is left
                    // null.
                    apiType = null;
                    break;
            }

            // The request is built before the sync action is checked, so an item with no matching
            // action is built and then dropped.
            ShoppingListItemRequest request =
                    new ShoppingListItemRequest(item.getId(),
                                                item.getCategoryId(),
                                                item.getUpc(),
                                                item.getListItemId(),
                                                item.getName(),
                                                item.getQuantity(),
                                                item.isChecked(),
                                                item.getSpecialInstructions(),
                                                item.getImageUrl(),
                                                item.getThumbnailImageUrl(),
                                                apiType);

            // Each item lands in at most one list; items whose sync action is none of ADD, UPDATE
            // or DELETE are left out of the request entirely.
            if (item.getSyncAction() == ShoppingListItemSyncAction.ADD) {
                adds.add(request);
            } else if (item.getSyncAction() == ShoppingListItemSyncAction.UPDATE) {
                updates.add(request);
            } else if (item.getSyncAction() == ShoppingListItemSyncAction.DELETE) {
                deletes.add(request);
            }
        }

        return new ShoppingListItemsModification(adds, updates, deletes);
    }

    @Override
    public String toString() {
        // This only gives Object's default text, not the field contents.
        return super.toString();
    }
}
