package com.taltelin.mobile.productcatalog.sql;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.provider.ProductCatalogCacheItemUriDelegate;
import com.taltelin.mobile.productcatalog.provider.ProductCatalogCacheItemWithFulfillmentDetailsUriDelegate;
import com.taltelin.mobile.productcatalog.provider.ProductCatalogCacheUriDelegate;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.SQLSchema;

import java.util.List;
import java.util.Objects;

/**
 * Product Catalog Cache SQLite Schema.
 * 
 */
public class ProductCatalogCacheSQLSchema extends SQLSchema
{
	/**
	 * Root external path for this content provider.
	 */
	public static final String CONTENT_ROOT_PRODUCT_CATALOG_CACHE = "productcatalogcache";

	/**
	 * Path for all All Catalog Cache Products.
	 */
	public static final String CONTENT_PATH_PRODUCT_CATALOG_CACHE = ApplicationContentProvider
	        .buildPath(CONTENT_ROOT_PRODUCT_CATALOG_CACHE, "");

	/**
	 * Constant for upc subpath.
	 */
	public static final String QUERY_PRODUCT_CATALOG_CACHE_BY_UPC = "upcs";

	/**
	 * Path for all Catalog Cache Products by UPC.
	 */
	public static final String CONTENT_PATH_PRODUCT_CATALOG_CACHE_BY_UPC = ApplicationContentProvider
	        .buildPath(CONTENT_ROOT_PRODUCT_CATALOG_CACHE, "/upc");

	/**
	 * Constant for storeId subpath.
	 */
	public static final String QUERY_PRODUCT_CATALOG_CACHE_STORE_PARAM = "store";

	/**
	 * Constant for divisionId subpath.
	 */
	public static final String QUERY_PRODUCT_CATALOG_CACHE_DIVISION_PARAM = "division";

	/**
	 * Path for getting all Catalog Cache Products with both Fulfillment Details
	 * and Product Fulfillment.
	 */
	public static final String CONTENT_PATH_PRODUCT_CATALOG_CACHE_ITEM_WITH_FULFILLMENT_DETAILS = ApplicationContentProvider.
	        buildPath(CONTENT_ROOT_PRODUCT_CATALOG_CACHE, "/fulfillmentDetails");

	/**
	 * @return Uri representing all Catalog Cache Products.
	 */
	public static Uri buildUriForCachedItem()
	{
		return ApplicationContentProvider
		        .buildUri(CONTENT_PATH_PRODUCT_CATALOG_CACHE);
	}

	/**
	 * @return Uri routing to all Catalog Cache Products by UPC.
	 */
	public static Uri buildUriForCachedItemByUpc()
	{
		return ApplicationContentProvider
		        .buildUri(CONTENT_PATH_PRODUCT_CATALOG_CACHE_BY_UPC);
	}

	/**
	 * @return Uri Routing Path to all Catalog Cache Products with both
	 *         Fulfillment Details and Product Fulfillment.
	 */
	static Uri buildUriForCachedItemWithProductFulfillmentDetails()
	{
		return ApplicationContentProvider
		        .buildUri(CONTENT_PATH_PRODUCT_CATALOG_CACHE_ITEM_WITH_FULFILLMENT_DETAILS);
	}

	/**
	 * Constructs a routing path to all Catalog Cache products with both
	 * Fulfillment Details and Product Fulfillment for the specified store,
	 * division, and upcs.
	 * 
	 * @param division
	 *            - the division id to which the request Product Fulfillment
	 * @param store
	 *            - the store id to which the request Product Fulfillment
	 * @param upcs
	 *            - the upcs
	 * @return routing path
	 */
	public static Uri buildUriForCachedItemWithProductFulfillmentDetails(
	        String division, String store, List<String> upcs)
	{
		// The store and division parameters come first; each UPC is then added under the same
		// "upcs" key, so the query repeats that key once per UPC.
		Uri.Builder builder = buildUriForCachedItemWithProductFulfillmentDetails()
		        .buildUpon().appendQueryParameter(
		                QUERY_PRODUCT_CATALOG_CACHE_STORE_PARAM, store)
		        .appendQueryParameter(
		                QUERY_PRODUCT_CATALOG_CACHE_DIVISION_PARAM, division);

		// An empty list gives a URI carrying only store and division; a null list throws
		// NullPointerException.
		for (String upc : upcs)
		{
			builder.appendQueryParameter(QUERY_PRODUCT_CATALOG_CACHE_BY_UPC,
			        upc);
		}

		return builder.build();
	}

	/**
	 * Each path is mapped to its own delegate, and the whole-table delegate is registered under
	 * the bare root name rather than the built path.
	 */
	@Override
	protected void registerDelegates()
	{
		addDelegate(CONTENT_ROOT_PRODUCT_CATALOG_CACHE,
		        new ProductCatalogCacheUriDelegate());
		addDelegate(CONTENT_PATH_PRODUCT_CATALOG_CACHE_BY_UPC,
		        new ProductCatalogCacheItemUriDelegate());
		addDelegate(CONTENT_PATH_PRODUCT_CATALOG_CACHE_ITEM_WITH_FULFILLMENT_DETAILS,
		        new ProductCatalogCacheItemWithFulfillmentDetailsUriDelegate());
	}

	/**
	 * Converts a Product or its subclass into {@link ContentValues}.
	 * 
	 * @param product
	 *            product from which data should be pulled
	 * @return {@link ContentValues} for the provided product
	 */
	public static ContentValues convertToContentValues(Product product)
	{
		ContentValues values = new ContentValues();

		// UPC and title are declared not null in the table, so a product missing either will fail
		// on insert.
		values.put(COLUMN_UPC, product.getUpc());
		values.put(COLUMN_TITLE, product.getTitle());
		values.put(COLUMN_SELL_ON_CLICKLIST,
		        product.isSellOnClickList() ? 1 : 0);
		values.put(COLUMN_COUNTRY_OF_ORIGIN, product.getCountryOfOrigin());
		// Assumes getSoldByMethod is non-null, otherwise toValue throws.
		values.put(COLUMN_SOLD_BY, product.getSoldByMethod().toValue());
		values.put(COLUMN_REQUIRES_UNIT_SIZING,
		        product.requiresUnitSizing() ? 1 : 0);
		values.put(COLUMN_BELOW_MIN_ADV_PRICE,
		        product.isBelowMinimumAdvertisedPrice() ? 1 : 0);
		values.put(COLUMN_AGE_RESTRICTED, product.isAgeRestricted() ? 1 : 0);
		values.put(COLUMN_ALCOHOL_FLAG, product.isAlcohol() ? 1 : 0);
		values.put(COLUMN_TAX_GROUP_CODE, product.getTaxGroupCode());

		// Only the first category is stored. When the list is null or empty, the id falls back to
		// 1 and the name is left unset, so it is stored as null.
		int categoryId = 1; // Without a valid category id, a null object
		                    // pattern is used instead

		if (product.getCategoryList() != null
		        && !product.getCategoryList().isEmpty())
		{
			categoryId = product.getCategoryList().get(0).getCategoryId();

			values.put(COLUMN_CATEGORY_NAME, product.getCategoryList().get(0)
			        .getCategoryName());
		}

		values.put(COLUMN_CATEGORY_ID, categoryId);
		values.put(COLUMN_SIZE_UNIT, product.getUnitSize());
		values.put(COLUMN_SIZE_DISPLAY, product.getDisplaySize());

		// Only the first image is cached in this table; the image table keeps the full ranked
		// list. Null URLs are written as empty strings, and a null image list throws here.
		if (!product.getImageList().isEmpty())
		{
			values.put(
			        COLUMN_THUMBNAIL_URL,
			        Objects.toString(product.getImageList().get(0).getThumbnailUrl(),
			                ""));

			values.put(COLUMN_IMAGE_URL,
			        Objects.toString(product.getImageList().get(0).getImageUrl(),
			                ""));
		}
		else
		{
			values.put(COLUMN_THUMBNAIL_URL, "");
			values.put(COLUMN_IMAGE_URL, "");
		}

		return values;
	}

	/**
	 * Primary table name.
	 */
	public static final String TABLE = "productCatalogCache";

	/**
	 * Cache Prefix.
	 */
	public static final String PRODUCT_CATALOG_CACHE_PREFIX = "productCatalog";

	@Override
	public String getCreateSQL()
	{
		return CREATE_PRODUCT_CATALOG_CACHE_TABLE;
	}

	@Override
	public String getDropSQL()
	{
		return DROP_PRODUCT_CATALOG_CACHE_TABLE;
	}

	/**
	 * Changing this value changes the schema version the base class compares against, which is how
	 * a table rebuild is triggered.
	 */
	@Override
	protected int getLastUpdate()
	{
		return 2019061202;
	}

	/**
	 * The max age of the cache before a service call is made.
	 */
	public static final long CACHE_DURATION = 1000L * 60L * 60L;

	/**
	 * The column whether the product is below the minimum advertized price.
	 * 
	 */
	public static final String COLUMN_BELOW_MIN_ADV_PRICE = "belowMinAdvPrice";

	/**
	 * The column whether the product has an age restriction.
	 * 
	 */
	public static final String COLUMN_AGE_RESTRICTED = "ageRestricted";

	/**
	 * The column whether the product has an alcohol restriction.
	 * 
	 */
	public static final String COLUMN_ALCOHOL_FLAG = "alcoholFlag";

	/**
	 * The column code for the associated tax group.
	 * 
	 */
	public static final String COLUMN_TAX_GROUP_CODE = "taxGroupCode";

	/**
	 * The column whether the product requires manual entry of a unit size.
	 * 
	 */
	public static final String COLUMN_REQUIRES_UNIT_SIZING =
	        "requiresUnitSizing";

	/**
	 * The column of the amount of the product.
	 * 
	 */
	public static final String COLUMN_SIZE_AMOUNT = "sizeAmount";

	/**
	 * The column measure for the product amount.
	 * 
	 */
	public static final String COLUMN_SIZE_UNIT = "sizeUnit";

	/**
	 * The column size in human readable format.
	 * 
	 */
	public static final String COLUMN_SIZE_DISPLAY = "sizeDisplay";

	/**
	 * The column URL for the main product image.
	 * 
	 */
	public static final String COLUMN_IMAGE_URL = "imageUrl";

	/**
	 * The column URL for the thumbnail image.
	 * 
	 */
	public static final String COLUMN_THUMBNAIL_URL = "thumbnailUrl";

	/**
	 * The column for the top category identifier.
	 * 
	 */
	public static final String COLUMN_CATEGORY_ID = "categoryId";

	/**
	 * The column for the top category name.
	 * 
	 */
	public static final String COLUMN_CATEGORY_NAME = "categoryName";

	/**
	 * The column for showing if the product is sold in the online
	 * clickList or not.
	 * 
	 */
	public static final String COLUMN_SELL_ON_CLICKLIST = "sellOnClickList";

	/**
	 * The column for the country where the product originated.
	 * 
	 */
	public static final String COLUMN_COUNTRY_OF_ORIGIN = "countryOfOrigin";

	/**
	 * The column for how the product is sold.
	 * 
	 */
	public static final String COLUMN_SOLD_BY = "soldBy";

	/**
	 * The column for the main product description.
	 * 
	 */
	public static final String COLUMN_TITLE = "title";

	/**
	 * The identifying UPC for the product.
	 * 
	 */
	public static final String COLUMN_UPC = "productUpc";

	/**
	 * Uniqueness covers UPC, title and display size together, so the same UPC can appear in more
	 * than one row if its title or size differs.
	 */
	private static final String CREATE_CATALOG_CACHE_CONSTRAINTS =
	        "constraint ucproduct Unique(" +
	                COLUMN_UPC + ", " + COLUMN_TITLE + ", "
	                + COLUMN_SIZE_DISPLAY + ")";

	/**
	 * The size amount column is created here but never written by convertToContentValues and never
	 * read by the cursor reader.
	 */
	private static final String CREATE_PRODUCT_CATALOG_CACHE_TABLE =
	        "CREATE TABLE " + TABLE + " (" + BaseColumns._ID
	                + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_UPC
	                + " text not null, " + COLUMN_TITLE + " text not null, "
	                + COLUMN_SIZE_AMOUNT + " float, " + COLUMN_SIZE_UNIT
	                + " text, " + COLUMN_SIZE_DISPLAY + " text, "
	                + COLUMN_IMAGE_URL + " text, " + COLUMN_THUMBNAIL_URL
	                + " text, " + COLUMN_CATEGORY_ID + " integer, "
	                + COLUMN_CATEGORY_NAME + " text, " + COLUMN_SELL_ON_CLICKLIST
	                + " integer, " + COLUMN_COUNTRY_OF_ORIGIN + " text, "
	                + COLUMN_SOLD_BY + " text, " + COLUMN_REQUIRES_UNIT_SIZING +
	                " boolean default 0, "
	                + COLUMN_BELOW_MIN_ADV_PRICE + " boolean default 0, "
	                + COLUMN_AGE_RESTRICTED + " boolean default 0, "
	                + COLUMN_ALCOHOL_FLAG + " boolean default 0, "
	                + COLUMN_TAX_GROUP_CODE + " text, "
	                + CREATE_CATALOG_CACHE_CONSTRAINTS
	                + ");";
	private static final String DROP_PRODUCT_CATALOG_CACHE_TABLE =
	        "DROP TABLE IF EXISTS " + TABLE;
}
