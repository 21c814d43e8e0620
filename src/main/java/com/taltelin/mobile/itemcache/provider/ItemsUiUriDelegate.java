package com.taltelin.mobile.itemcache.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemDelegate;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * The cached items of a division for display: each joined with the product details cached for the
 * store (title, size, images, category, flags, aisle, fulfillment), its sponsored product details
 * (the item cache's "START_MY_CART" feature), the quantity in the basket (qtyOnCart) and on the
 * active shopping list (qtyOnList). The URI is
 * itemsUi/division/store/basketType/filterAvailableInStore[/fulfillmentTypesToFilter]; when
 * filterAvailableInStore is true only the items offered with one of the fulfillment types (joined
 * by "','", as StoreUtil gives them) are kept, as the yellow tag list filters them.
 */
public class ItemsUiUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    private static final int SEGMENT_DIVISION = 1;
    private static final int SEGMENT_STORE = 2;
    private static final int SEGMENT_BASKET_TYPE = 3;
    private static final int SEGMENT_FILTER_AVAILABLE_IN_STORE = 4;
    private static final int SEGMENT_FULFILLMENT_TYPES = 5;

    /** The feature the item cache's products are fetched for (ItemCacheModule). */
    private static final String MONETIZATION_FEATURE = "START_MY_CART";

    /**
     * The ? marks in order: basket type, list item type, then division and store for the
     * location, fulfillment detail and fulfillment joins, then the monetization feature.
     */
    private static final String SELECT = "SELECT itemCache._id, itemCache.itemUPC,"
            + " itemCache.itemSource, itemCache.itemDivisionNumber, itemCache.itemRank,"
            + " itemCache.itemUPC AS productUpc, pcc.title, pcc.sizeAmount, pcc.sizeDisplay,"
            + " pcc.sizeUnit, pcc.imageUrl, pcc.thumbnailUrl, IFNULL(pcc.categoryId, 1) AS categoryId,"
            + " pcc.categoryName, pcc.sellOnClickList, pcc.countryOfOrigin, pcc.soldBy,"
            + " pcc.requiresUnitSizing, pcc.belowMinAdvPrice, pcc.ageRestricted, pcc.alcoholFlag,"
            + " pcc.taxGroupCode, pl.aisleNumber, pl.aisleDesc, pfd.isAvailableOnClickList,"
            + " pfd.soldInStore, pfd.storeFulfillment, pfd.pickUpFulfillment,"
            + " pfd.deliveryFulfillment, pfd.shipFulfillment, pf.fulfillmentJoin,"
            + " pm.impressionId, pm.monetizationPayload,"
            + " IFNULL((SELECT SUM(cartitem.quantity) FROM cartitem"
            + " WHERE cartitem.upcNumber = itemCache.itemUPC AND cartitem.basketType = ?"
            + " AND cartitem.itemSyncStatus <> 3), 0) AS qtyOnCart,"
            + " IFNULL((SELECT SUM(shoppinglistitem.quantity) FROM shoppinglistitem"
            + " WHERE shoppinglistitem.itemReferenceId = itemCache.itemUPC"
            + " AND " + ShoppingListItemDelegate.Companion.getNON_DELETED_CRITERIA()
            + " AND shoppinglistitem.itemType = ?"
            + " AND shoppinglistitem.listId = (SELECT _id FROM shoppinglist"
            + " ORDER BY shoppinglistActiveList DESC, _id LIMIT 1)), 0) AS qtyOnList"
            + " FROM itemCache"
            + " LEFT JOIN (SELECT * FROM productCatalogCache GROUP BY productUpc) AS pcc"
            + " ON pcc.productUpc = itemCache.itemUPC"
            + " LEFT JOIN (SELECT upc, aisleNumber, aisleDesc FROM productLocationCache"
            + " WHERE division = ? AND storeNumber = ? GROUP BY upc) AS pl"
            + " ON pl.upc = itemCache.itemUPC"
            + " LEFT JOIN (SELECT * FROM productFulfillmentDetailCache"
            + " WHERE division = ? AND store = ? GROUP BY upc) AS pfd"
            + " ON pfd.upc = itemCache.itemUPC"
            + " LEFT JOIN (SELECT upc, GROUP_CONCAT(fulfillment) AS fulfillmentJoin"
            + " FROM productFulfillment WHERE division = ? AND store = ? GROUP BY upc) AS pf"
            + " ON pf.upc = itemCache.itemUPC"
            + " LEFT JOIN (SELECT * FROM productMonetization WHERE feature = ?"
            + " GROUP BY productUPC) AS pm ON pm.productUPC = itemCache.itemUPC"
            + " WHERE itemCache.itemDivisionNumber = ?";

    @Override
    public Cursor query(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String division = segments.get(SEGMENT_DIVISION);
        String store = segments.get(SEGMENT_STORE);
        String[] args = {segments.get(SEGMENT_BASKET_TYPE), ShoppingListItemType.PRODUCT.getValue(),
                division, store, division, store, division, store, MONETIZATION_FEATURE, division};

        StringBuilder sql = new StringBuilder(SELECT);
        if (selection != null) {
            sql.append(" AND (").append(selection).append(")");
            args = ArrayUtils.addAll(args, selectionArgs);
        }
        if (Boolean.parseBoolean(segments.get(SEGMENT_FILTER_AVAILABLE_IN_STORE))) {
            String types = segments.size() > SEGMENT_FULFILLMENT_TYPES
                    ? segments.get(SEGMENT_FULFILLMENT_TYPES) : "";
            String[] fulfillmentTypes = types.split("','", -1);
            sql.append(" AND itemCache.itemUPC IN (SELECT DISTINCT upc FROM productFulfillment")
                    .append(" WHERE division = ? AND store = ? AND fulfillment IN (")
                    .append(StringUtils.repeat("?", ", ", fulfillmentTypes.length)).append("))");
            args = ArrayUtils.addAll(args, division, store);
            args = ArrayUtils.addAll(args, fulfillmentTypes);
        }
        if (sortOrder != null) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        Cursor cursor = db.rawQuery(sql.toString(), args);
        cursor.setNotificationUri(contentProvider.getContext().getContentResolver(),
                Item.buildUriForItems());
        return cursor;
    }
}
