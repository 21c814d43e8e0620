package com.taltelin.mobile.productcatalog.sql;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.provider.ProductFulfillmentUriDelegate;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.SQLSchema;

/**
 * This is the schema for the ProductFulfillment store.
 *
 */
public class ProductFulfillmentSQLSchema extends SQLSchema
{
	/**
	 * The Root path for the ProductFulfillment Content Provider.
	 */
	private static final String CONTENT_ROOT_PRODUCT_FULFILLMENT = "productFulfillment";

	/**
	 * The path to query for a list of ProductFulfillment.
	 */
	private static final String CONTENT_PATH_PRODUCT_FULFILLMENT = ApplicationContentProvider
	        .buildPath(CONTENT_ROOT_PRODUCT_FULFILLMENT, "");

	public static final String COLUMN_UPC = "upc";

	public static final String COLUMN_DIVISION = "division";

	public static final String COLUMN_STORE = "store";

	public static final String COLUMN_FULFILLMENT = "fulfillment";

	/**
	 * Primary table name.
	 */
	public static final String TABLE = "productFulfillment";

	/**
	 * @return provide the Content URI for ProductFulfillment.
	 */
	public static Uri buildUriForProductFulfillment()
	{
		return ApplicationContentProvider
		        .buildUri(CONTENT_PATH_PRODUCT_FULFILLMENT);
	}

	@Override
	protected void registerDelegates()
	{
		addDelegate(CONTENT_PATH_PRODUCT_FULFILLMENT,
		        new ProductFulfillmentUriDelegate());
	}

	/**
	 * Create {@link ContentValues} objects for the product fulfillment cache
	 * table.
	 * 
	 * @param product
	 *            - product with the fulfillment options to be converted.
	 * @param division
	 *            - division id to save fulfillment options for.
	 * @param store
	 *            - store id to save fulfillment options for.
	 * @return {@link ContentValues} for each fulfillment option of product
	 */
	public static ContentValues[] convertToContentValues(Product product,
	        String division,
	        String store)
	{
		// Returns null, not an empty array, when the product has no fulfillment options; callers
		// must check for that before bulk-inserting.
		ContentValues[] contentValues = null;

		if ((product.getFulfillmentOptions() != null)
		        && !product.getFulfillmentOptions().isEmpty())
		{
			contentValues = new ContentValues[product.getFulfillmentOptions()
			        .size()];
			// Produces one row per option, each repeating the same UPC, division and store;
			// division and store are not-null columns.
			for (int i = 0; i < product.getFulfillmentOptions().size(); i++)
			{
				contentValues[i] = new ContentValues();

				contentValues[i].put(COLUMN_UPC, product.getUpc());
				contentValues[i].put(COLUMN_UPC, product.getUpc());
				contentValues[i].put(COLUMN_DIVISION, division);
				contentValues[i].put(COLUMN_STORE, store);
				contentValues[i].put(COLUMN_FULFILLMENT,
				        product.getFulfillmentOptions().get(i));
			}
		}

		return contentValues;
	}

	/**
	 * The table has no unique constraint, so inserting the same options twice creates duplicate
	 * rows.
	 */
	private static final String CREATE_PRODUCT_FULFILLMENT_CACHE_TABLE =
	        "CREATE TABLE " + TABLE + " (" + BaseColumns._ID
	                + " INTEGER PRIMARY KEY AUTOINCREMENT," +
	                COLUMN_UPC + " text not null, "
	                + COLUMN_DIVISION + " text not null, "
	                + COLUMN_STORE +
	                " text not null, " + COLUMN_FULFILLMENT + " text not null);";
	private static final String DROP_PRODUCT_FULFILLMENT_CACHE_TABLE =
	        "DROP TABLE IF EXISTS " + TABLE;

	@Override
	public String getCreateSQL()
	{
		return CREATE_PRODUCT_FULFILLMENT_CACHE_TABLE;
	}

	@Override
	public String getDropSQL()
	{
		return DROP_PRODUCT_FULFILLMENT_CACHE_TABLE;
	}

	/**
	 * This is the schema version for this table; changing it changes what the base class compares
	 * against.
	 */
	@Override
	protected int getLastUpdate()
	{
		return 2017092100;
	}
}
