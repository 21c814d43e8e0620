package com.taltelin.mobile.productcatalog.sql;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.productcatalog.provider.ProductLocationUriDelegate;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.SQLSchema;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class for managing the SQL of the {@link ProductLocationUriDelegate}.
 *
 */
public class ProductLocationSQLSchema extends SQLSchema {
	/**
	 * Root segment of the product locations uri.
	 */
	public static final String CONTENT_ROOT_PRODUCT_LOCATION = "productlocation";
	/**
	 * Sort value given to rows with no usable aisle so they order after ones with a real aisle
	 * under an ascending text sort.
	 */
	public static final String SORT_STRING_LAST = "ZZZZ";


	/**
	 * The path for the product locations uri.
	 */
	public static final String CONTENT_PATH_PRODUCT_LOCATIONS = ApplicationContentProvider.buildPath(
			CONTENT_ROOT_PRODUCT_LOCATION, StringUtils.EMPTY);

	public static final String AISLE_SORT_QUERY_NAME = "aisleSort";
	/**
	 * The product aisle number column.
	 */
	public final static String PRODUCT_AISLE_NUMBER = "aisleNumber";
	/**
	 * The product aisle description column.
	 */
	public final static String PRODUCT_AISLE_DESC = "aisleDesc";
	/**
	 * The product aisle sort value column.
	 */
	public final static String PRODUCT_AISLE_SORT_VALUE = "aisleSortValue";
	/**
	 * The product store number column.
	 */
	public final static String PRODUCT_STORE_NUMBER = "storeNumber";
	/**
	 * <P>
	 * Database Table Name.
	 * </P>
	 */
	public static final String TABLE = "productLocationCache";
	/**
	 * The product upc column.
	 */
	public final static String PRODUCT_UPC = "upc";
	/**
	 * The product division column
	 */
	public static final String PRODUCT_DIVISION = "division";
	/**
	 * The product rank column.
	 */
	public final static String PRODUCT_RANK = "rank";

	/**
	 * The product timestamp column.
	 */
	public final static String PRODUCT_TIMESTAMP = "timestamp";

	/**
	 * Constructor.
	 */
	public ProductLocationSQLSchema() {
		super();
	}

	@Override
	protected void registerDelegates() {
		// Routes requests on the product location path to its URI delegate. The path must match
		// the one used by buildUriForProductLocation.
		addDelegate(CONTENT_PATH_PRODUCT_LOCATIONS, new ProductLocationUriDelegate());
	}

	/**
	 * Creates a URI for ProductLocations
	 * 
	 * @return uri
	 */
	public static Uri buildUriForProductLocation() {
		return ApplicationContentProvider.buildUri(CONTENT_PATH_PRODUCT_LOCATIONS);
	}

	/**
	 * Converts a ProductLocation to ContentValues
	 * @param upc - The UPC of the product the product location corresponds to
	 * @param productLocation - The location of the product.
	 * @return The ContentValues representation of a ProductLocation.
	 */
	public static ContentValues convertToContentValues(String division,
			String storeNumber, String upc,
			ProductLocation productLocation, int rank) {
		ContentValues values = new ContentValues();
		values.put(PRODUCT_UPC, upc);
		values.put(PRODUCT_AISLE_NUMBER,
				productLocation.getAisleNumber());
		values.put(PRODUCT_AISLE_DESC,
				productLocation.getAisleDescription());
		// The sort value is derived from the same aisle number and description stored just above,
		// so the three columns always agree.
		values.put(PRODUCT_AISLE_SORT_VALUE, buildSortValue(
				productLocation.getAisleNumber(),
				productLocation.getAisleDescription()));
		values.put(PRODUCT_DIVISION, division);
		values.put(PRODUCT_STORE_NUMBER, storeNumber);
		values.put(PRODUCT_RANK, rank);
		// Wall-clock time of conversion, stored so cached rows can be aged by when they were
		// written.
		values.put(PRODUCT_TIMESTAMP, System.currentTimeMillis());
		return values;
	}

	private static String buildSortValue(String aisleNumber,
			String aisleDescription) {
		// A missing number or description puts the row last. The later empty-description check can
		// never be true once this returns.
		if(StringUtils.isEmpty(aisleDescription) || StringUtils.isEmpty(aisleNumber)) {
			return ProductLocationSQLSchema.SORT_STRING_LAST;
		}
		// One-character aisle numbers are zero-padded so text sorting keeps them before two-digit
		// aisles, e.g. "7" becomes "Aisle 07", which sorts before "Aisle 12".
		if(aisleNumber.length() == 1) {
			return "Aisle 0" + aisleNumber;
		}
		else if(StringUtils.isEmpty(aisleDescription)) {
			return ProductLocationSQLSchema.SORT_STRING_LAST;
		}
		// Multi-character aisle numbers sort by their description, so the description text decides
		// their order.
		return aisleDescription;
	}

	/**
	 * Create command for the ProductLocation database table.
	 */
	private static final String CREATE_PRODUCT_LOCATION_TABLE = "CREATE TABLE "
			+ TABLE
			+ " ("
			+ BaseColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PRODUCT_UPC
			+ " text not null, "
			+ PRODUCT_AISLE_NUMBER
			+ " text, "
			+ PRODUCT_AISLE_DESC
			+ " text, "
			+ PRODUCT_AISLE_SORT_VALUE
			+ " text, "
			+ PRODUCT_STORE_NUMBER
			+ " text, "
			+ PRODUCT_DIVISION
			+ " text, "
			+ PRODUCT_RANK + " integer default 0, "
			+ PRODUCT_TIMESTAMP + " long"
			+ "); ";

	/**
	 * Drop command for the ProductLocation database table.
	 */
	private static final String DROP_PRODUCT_LOCATION_TABLE = "DROP TABLE IF EXISTS "
			+ TABLE;

	/**
	 * Return the create command.
	 * 
	 * @return The database create command.
	 */
	@Override
	public String getCreateSQL() {
		return CREATE_PRODUCT_LOCATION_TABLE;
	}


	@Override
	public int getLastUpdate() {
		// Schema version stamp. The base schema presumably compares it to decide when to drop and
		// recreate the table, so raise it whenever the create SQL changes.
		return 2019050801;
	}

	/**
	 * Return the SQL Drop command.
	 * 
	 * @return The database drop command.
	 */
	@Override
	public String getDropSQL() {
		return DROP_PRODUCT_LOCATION_TABLE;
	}
}
