package com.taltelin.mobile.yellowtag.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.sql.CartSQLSchema;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemDelegate;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This class provides an easy to query yellow tag list for the shopping list, along with all the
 * display data.
 *
 */
public class YellowTagShoppingListItemsUriDelegate extends BaseContentProviderUriDatabaseDelegate {

	/**
	 * Followed by a subquery that limits yellow tag UPCs to those offered with the requested
	 * fulfillment types.
	 */
	private static final String FILTER_AIS_ONLY = " AND yt.upc IN ";

	private static final String DEFAULT_ORDER = "ORDER BY yt.rank_order ";

	private static final String ORDER_FROM_USER = "ORDER BY %s ";

	private static final String DEFAULT_WHERE = "WHERE yt.division=? AND yt.store_number=? ";

	private static final String SELECTION_FOR_ITEM = "AND pcc.productUpc=? ";

	/**
	 * The first %s is the projection, so ? marks in the projection columns bind before every ?
	 * here. The last two %s are the where clause and the order by.
	 */
	private static final String SQL =
			"SELECT %s FROM yellowTag AS yt "
					+ "LEFT JOIN ( SELECT * FROM productCatalogCache GROUP BY productUpc ) AS pcc ON yt.upc = pcc.productUpc "
					+ "LEFT JOIN ( SELECT upc as pfdupc, storeFulfillment, pickUpFulfillment, deliveryFulfillment, soldInStore, shipFulfillment FROM productFulfillmentDetailCache WHERE division=? AND store=? GROUP BY upc) AS pfd on yt.upc = pfd.pfdupc "
					+ "LEFT JOIN ( SELECT upc as plupc, aisleDesc AS aisleDesc, aisleNumber as aisleNumber, aisleSortValue as aisleSortValue FROM productLocationCache WHERE division= ? AND storeNumber= ? GROUP BY upc ) AS pl ON pl.plupc = yt.upc "
					+ " LEFT OUTER JOIN productCoupon AS pc ON pcc.productUpc = pc.upc LEFT OUTER JOIN coupon AS c ON pc.mostRelevantCouponId = c.couponId "
					+ "LEFT OUTER JOIN productMonetization AS pm ON pm.productUPC = yt.upc AND pm.feature = 'YELLOW_TAG' "
					+ "LEFT JOIN (SELECT productFulfillment.upc, group_concat(productFulfillment.fulfillment) AS fulfillmentJoin FROM productFulfillment WHERE productFulfillment.division =? AND productFulfillment.store =? GROUP BY upc) AS pfa on pfa.upc = yt.upc "
					+ "%s %s ";

	private static final String YELLOWTAGALIAS = "yt";

	private static final String PRODUCT_MONETIZATION_ALIAS = "pm";

	// productFulfillment is for availableFulfillments
	private static final String PRODUCT_FULFILLMENT_ALIAS = "pfa";

	//productFulfillmentDetail is for isSoldInStore
	private static final String PRODUCT_FULFILLMENT_DETAIL_ALIAS = "pfd";

	public static final String QUERY_ITEM_FULFILLMENT_TYPES_TO_FILTER="fulfillment_types_to_filter";

	private static final String SELECTION_FROM_USER = "AND (%s) ";
	/**
	 * Indexes into getPathSegments() counted after the root path "yellowtag/shoppinglist/items"
	 * (segments 0 to 2).
	 */
	private static final int PATH_SEGMENT_UPC = 5;
	private static final int PATH_SEGMENT_STORE = 4;
	private static final int PATH_SEGMENT_DIVISION = 3;
	/** Root path of this content provider. */
    public static final String YELLOWTAG_SHOPPINGLIST_MATCH_PATH =
            "yellowtag/shoppinglist/items";

    public static final String YELLOWTAG_SHOPPINGLIST_DIV_STORE_MATCH_PATH =
            "yellowtag/shoppinglist/items/*/*";
    
    public static final String YELLOWTAG_SHOPPINGLIST_DIV_STORE_ITEM_MATCH_PATH =
            "yellowtag/shoppinglist/items/*/*/*";

    /**
     * Content provider Uri.
     */
    public static final Uri YELLOW_TAG_SHOPPING_LIST_ITEMS_URI =
            ApplicationContentProvider.buildUri(YELLOWTAG_SHOPPINGLIST_MATCH_PATH);

    /**
     * String representing if the query should only return the yellow tagged items
     * that are offered with the requested fulfillment types.
     */
    public static final String QUERY_YELLOWTAG_INSTORE = "yellow tag in store";

    /**
     * Important join clause which is used to join the qtyInCart column.
     * This requires the cartid to be filled in to return the quantity for this cart.
     * And it will return 0 if no value exists
     */
    private static final String CART_QTY_JOIN_CLAUSE =
    		" IFNULL((SELECT cartitem.quantity FROM cartitem WHERE yt.upc = cartitem.upcNumber AND cartitem.cartId=? AND cartitem.itemSyncStatus <> 3 ), 0) AS qtyInCart";

    /**
     * Important join clause block which is used to join the qtyOnList column used on general  scenario.
     * This requires the list id to be filled in to return the quantity for this list.
     * And it will return 0 if no value exists
     */
    private static final String LIST_QTY_JOIN_CLAUSE =
    			" IFNULL((SELECT shoppinglistitem.quantity FROM shoppinglistitem WHERE yt.upc = shoppinglistitem.itemReferenceId AND "+ShoppingListItemDelegate.Companion.getNON_DELETED_CRITERIA()+
    			" AND shoppinglistitem.itemType = '"+ShoppingListItemType.PRODUCT.getValue()+"' AND shoppinglistitem.listId = ? ), 0) AS qtyOnList";
/**
 * Builds a URI whose path segments after the root are division then store, so query() reads them
 * at indexes 3 and 4. The "type" parameter picks the cart whose quantities fill qtyInCart.
 */
public static Uri buildUri(final String divisionCode, final String storeCode, final BasketType type, final boolean inStore) {
        return ApplicationContentProvider.buildUri(YELLOWTAG_SHOPPINGLIST_MATCH_PATH).buildUpon()
                .appendPath(divisionCode)
                .appendPath(storeCode)
                .appendQueryParameter("type", type.toString())
                .appendQueryParameter(QUERY_YELLOWTAG_INSTORE, String.valueOf(inStore))
                .build();
    }

    /**
     *
     * @param divisionCode division code for the current store fetched from the current location
     * @param storeCode store code for the current store fetched from the current location
     * @param type FULFILLABLE or UNFULFILLABLE, which is used in the type query parameter
     * @param inStore is to filter based on the fulfillment types for this store
     * @param fulfillmentTypesToFilter are the list of fulfillment methods which are chosen by the user based on which,
     *                                 the items are filtered accordingly.
     * @return Uri to query with
     */
    public static Uri buildUri(final String divisionCode, final String storeCode, final BasketType type, final boolean inStore, String fulfillmentTypesToFilter) {
        // Same as the shorter overload, plus the fulfillment filter. query() splits this value on
        // the three characters ',' so several types must be joined that way, for example "A','B"
        // gives the two types A and B.
        return ApplicationContentProvider.buildUri(YELLOWTAG_SHOPPINGLIST_MATCH_PATH).buildUpon()
                .appendPath(divisionCode)
                .appendPath(storeCode)
                .appendQueryParameter("type", type.toString())
                .appendQueryParameter(QUERY_YELLOWTAG_INSTORE, String.valueOf(inStore))
                .appendQueryParameter(QUERY_ITEM_FULFILLMENT_TYPES_TO_FILTER,fulfillmentTypesToFilter)
                .build();
    }

    /**
     * The URI has no division and store segments, so query() takes both from the
     * current destination location.
     */
    public static Uri buildBasicUri() {
        return ApplicationContentProvider.buildUri(YELLOWTAG_SHOPPINGLIST_MATCH_PATH).buildUpon()
                .appendQueryParameter("type", BasketType.FULFILLABLE.toString())
                .appendQueryParameter(QUERY_YELLOWTAG_INSTORE, String.valueOf(false))
                .build();
    }

    /**
     * Joins each yellow tag row for one division and store with catalog, fulfillment, aisle,
     * coupon and monetization data. It also adds the quantity on the active list (qtyOnList) and
     * in the cart (qtyInCart).
     */
    @Override
    public Cursor query(final TaltelinContext taltelinContext, final ContentProvider provider, final SQLiteDatabase database,
            final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
    	String[] newProjection = projection;
            // Only when this is true does the fulfillment filter below apply; it defaults to false
            // when the parameter is absent.
            boolean AIL_ONLY = uri.getBooleanQueryParameter(QUERY_YELLOWTAG_INSTORE, false);

            String fulfillmentFilterString=uri.getQueryParameter(QUERY_ITEM_FULFILLMENT_TYPES_TO_FILTER);

            final String divisionCode;
            final String storeCode;
			final String upc;
            // Fewer than 5 segments means the URI has no division and store, so they come from the
            // current destination location.
            if (uri.getPathSegments().size() < PATH_SEGMENT_STORE + 1) {
				StoreManagerComponent storeManager =
						taltelinContext.getComponent(StoreManagerComponent.class);

				ShoppingLocationDetails location = storeManager.getCurrentDestinationLocation();

				// With no location there is no division or store to bind, so no cursor is returned
				// at all.
				if (location == null) {
					return null;
				} else {
					divisionCode = location.getDivisionNumber();
	    			storeCode = location.getStoreNumber();
				}
    		} else {
				divisionCode = uri.getPathSegments().get(PATH_SEGMENT_DIVISION);
    			storeCode = uri.getPathSegments().get(PATH_SEGMENT_STORE);
    		}
            // A sixth segment (index 5) is the UPC, which narrows the result to one product.
            if (uri.getPathSegments().size() > PATH_SEGMENT_UPC) {
            	upc = uri.getPathSegments().get(PATH_SEGMENT_UPC);
            }
            else {
            	upc = null;
            }

    		// A null projection becomes "*" so the computed columns below are added to every
    		// column, not used on their own.
    		if (newProjection == null) {
    			newProjection = ArrayUtils.addAll(newProjection, new String[] { "*" });
    		}

    		final String matchupc = upc;

    		// Order matters: this column's ? (list id) and then the cart column's ? come before
    		// any ? in the FROM clause, so tempWhere must start with the list id and then the cart
    		// id.
    		newProjection = ArrayUtils.addAll(newProjection, new String[]{LIST_QTY_JOIN_CLAUSE});

    		/**
    		 * Initialize the shopping list repository to fetch the active list
    		 */
    		ShoppingListRepositoryImpl shoppingListRepository =
    				new ShoppingListRepositoryImpl(taltelinContext, new ShoppingListDAO(taltelinContext), new ShoppingListItemDAO(taltelinContext), null);

    		// qtyOnList always counts against the active list, whatever list the caller has in
    		// mind.
    		long currentActiveListId = shoppingListRepository.getActiveList().getRowId();

    		// An empty cart id still binds, so qtyInCart comes out as 0 through IFNULL.
    		String cartId = getCartId(provider, uri);

    		newProjection = ArrayUtils.addAll(newProjection, new String[]{CART_QTY_JOIN_CLAUSE});


            // Bind order follows the ? marks in the final SQL. First the list id and cart id from
            // the projection. Then division and store for pfd, pl and pfa. Then division and store
            // for DEFAULT_WHERE. That gives 2 + 3*2 + 2 = 10 values.
            String[] tempWhere =
            		new String[] { String.valueOf(currentActiveListId), cartId, divisionCode, storeCode, divisionCode, storeCode, divisionCode, storeCode, divisionCode, storeCode };

	    	// Clauses are appended in the same order their arguments are appended below: the UPC,
	    	// then the caller's selection, then the fulfillment types.
	    	String where = DEFAULT_WHERE;
	    	if (matchupc != null) {
		    	where += SELECTION_FOR_ITEM;
	    	}
    		if (selection != null) {
    			where += String.format(SELECTION_FROM_USER, selection);
    		}
	    	if (matchupc != null)
	    		tempWhere = ArrayUtils.addAll(tempWhere, new String[] { matchupc });

	    	if (selectionArgs != null)
	    		tempWhere = ArrayUtils.addAll(tempWhere, selectionArgs);

	    	//Append the fulfillment filter to the where query when requested
	    	if (AIL_ONLY && fulfillmentFilterString != null) {
	    		// The -1 limit keeps empty trailing pieces, so the count of ? marks always matches
	    		// the number of bound values.
	    		String[] fulfillmentTypes = String.valueOf(fulfillmentFilterString).split("','", -1);
	    		where += FILTER_AIS_ONLY + getFulfillmentWhereClause(fulfillmentTypes.length);
	    		tempWhere = ArrayUtils.addAll(tempWhere, new String[] { divisionCode, storeCode });
	    		tempWhere = ArrayUtils.addAll(tempWhere, fulfillmentTypes);
	    	}

	    	// A caller's sortOrder replaces the default rank order entirely.
	    	String orderBy = sortOrder != null ? String.format(ORDER_FROM_USER, sortOrder) : DEFAULT_ORDER;
	        Cursor cursor = database.rawQuery(
	          String.format(SQL,
	        		  StringUtils.join(newProjection, ", "), where, orderBy),
	          tempWhere);
	        // Watchers of this exact URI get notified, so a division or store in the path must
	        // match the one used to notify.
	        cursor.setNotificationUri(provider.getContext().getContentResolver(), uri);
	        return cursor;
    }

	/**
	 * Takes the division and store, then one ? per type, for example 3 gives "?, ?, ?". The count
	 * must equal the number of values bound.
	 */
	private String getFulfillmentWhereClause(int fulfillmentTypeCount){
		return "(SELECT DISTINCT upc FROM productFulfillment WHERE division=? AND store=? AND fulfillment IN ("+StringUtils.repeat("?", ", ", fulfillmentTypeCount)+") )";
	}

	/**
	 * This method is used to fetch the cart ID using the passed parameter which includes provider and uri.
	 * Based on the uri, the basket type is chosen and using a cursor, fetches the appropriate cart ID
	 * using the content resolver
	 *
	 * @param provider, content provider instance used to fetch the result of the query from the Cart table
	 * @param uri, uses the parameters chosen from the uri and performs the required selection from the cart table.
	 * @return a string which represents the cart ID, or an empty string if none was found
	 */
	private String getCartId(final ContentProvider provider, final Uri uri) {
		// The "type" query parameter set by buildUri chooses which basket's cart is read.
		BasketType type = BasketType.fromValue(uri.getQueryParameter("type"));
		String cartId = "";
		ContentResolver cr = provider.getContext().getContentResolver();
        Cursor cartCursor = cr.query(CartSQLSchema.Companion.buildBasketUriByType(type), new String[]{"cartId"}, null, null, null);

        // Only the first row's cartId is used. With no rows the method returns "".
        if (cartCursor != null && cartCursor.getCount() > 0) {
        	try {
	        	cartCursor.moveToFirst();

	        	cartId = cartCursor.getString(cartCursor.getColumnIndex("cartId"));

	        }
	        finally {
	    		cartCursor.close();
	    	}
        }
		return cartId;
	}
}
