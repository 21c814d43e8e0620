package com.taltelin.mobile.productcatalog.sql;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.provider.ProductImageUpcUriDelegate;
import com.taltelin.mobile.productcatalog.provider.ProductImageUriDelegate;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.SQLSchema;

import java.util.Objects;

/**
 * The schema for the Product Image cache.
 * 
 */
public class ProductImageSQLSchema extends SQLSchema
{
	/**
	 * Root external path for this content provider.
	 */
	public static final String CONTENT_ROOT_PRODUCT_IMAGE = "productimage";

	/**
	 * Path for all Product Images.
	 */
	public static final String CONTENT_PATH_PRODUCT_IMAGE = ApplicationContentProvider
	        .buildPath(CONTENT_ROOT_PRODUCT_IMAGE, "");

	/**
	 * Constant for upc subpath.
	 */
	public static final String QUERY_PRODUCT_IMAGE_BY_UPC = "upcs";
	
	/**
	 * Path for all Product Images by UPC.
	 */
	public static final String CONTENT_PATH_PRODUCT_IMAGE_BY_UPC = ApplicationContentProvider
	        .buildPath(CONTENT_ROOT_PRODUCT_IMAGE, "/upc");

	/**
	 * @return Uri representing all Product Images.
	 */
	public static Uri buildUriForProductImage()
	{
		return ApplicationContentProvider.buildUri(CONTENT_PATH_PRODUCT_IMAGE);
	}
	
	/**
	 * @return Uri routing to all Product Images by UPC.
	 */
	public static Uri buildUriForProductImageByUpc()
	{
		return ApplicationContentProvider.buildUri(CONTENT_PATH_PRODUCT_IMAGE_BY_UPC);
	}

	/**
	 * The root name is mapped to the all-images delegate and the UPC path to the per-UPC delegate.
	 */
	@Override
	protected void registerDelegates()
	{
		addDelegate(CONTENT_ROOT_PRODUCT_IMAGE, 
				new ProductImageUriDelegate());
		addDelegate(CONTENT_PATH_PRODUCT_IMAGE_BY_UPC, 
				new ProductImageUpcUriDelegate());
	}

	/**
	 * The column containing the UPC.
	 * 
	 */
	public static final String COLUMN_UPC = "upc";

	/**
	 * The column containing the image rank.
	 * 
	 */
	public static final String COLUMN_IMAGE_RANK = "imageRank";

	/**
	 * The column containing the image URL.
	 * 
	 */
	public static final String COLUMN_IMAGE_URL = "imageUrl";

	/**
	 * The column containing the thumbnail URL.
	 * 
	 */
	public static final String COLUMN_THUMBNAIL_URL = "thumbnailUrl";

	/**
	 * Primary table name.
	 */
	public static final String TABLE = "productImageCache";

	/**
	 * Converts a Product object into {@link ContentValues}.
	 * 
	 * @param product
	 *            product
	 * @return {@link ContentValues} for the product, null if there are no
	 *         product images associated
	 */
	public static ContentValues[] convertToContentValues(Product product)
	{
		// Returns null when the list is null or empty, so callers must check before inserting.
		ContentValues[] contentValues = null;
		if ((product.getImageList() != null)
		        && !product.getImageList().isEmpty())
		{
			contentValues = new ContentValues[product.getImageList().size()];

			for (int i = 0; i < product.getImageList().size(); i++)
			{
				contentValues[i] = new ContentValues();
				contentValues[i].put(COLUMN_UPC, product.getUpc());
				// The rank is the list index, so it starts at 0 and preserves the original image
				// order on reading.
				contentValues[i].put(COLUMN_IMAGE_RANK, i);
				// Null URLs are stored as empty strings, matching the catalog cache table.
				contentValues[i]
				        .put(COLUMN_IMAGE_URL, Objects.toString(product.getImageList()
				                .get(i).getImageUrl(),
				                ""));
				contentValues[i].put(COLUMN_THUMBNAIL_URL, Objects.toString(product
				        .getImageList().get(i)
				        .getThumbnailUrl(), ""));
			}
		}
		return contentValues;
	}

	@Override
	public String getCreateSQL()
	{
		return CREATE_PRODUCT_IMAGE_TABLE;
	}

	/**
	 * What to use for the creation statement.
	 */
	private static final String CREATE_PRODUCT_IMAGE_TABLE =
	        "CREATE TABLE " + TABLE + " (" + BaseColumns._ID +
	                " INTEGER PRIMARY KEY AUTOINCREMENT," +
	                COLUMN_UPC + " text not null, "
	                + COLUMN_IMAGE_RANK + " integer, "
	                + COLUMN_IMAGE_URL + " text, " + COLUMN_THUMBNAIL_URL
	                + " text);";

	/**
	 * What to use for the dropping table.
	 */
	private static final String DROP_PRODUCT_IMAGE_TABLE =
	        "DROP TABLE IF EXISTS " + TABLE;

	@Override
	public String getDropSQL()
	{
		return DROP_PRODUCT_IMAGE_TABLE;
	}

	/**
	 * This is the schema version for the image table; changing it changes what the base class
	 * compares against.
	 */
	@Override
	protected int getLastUpdate()
	{
		return 2017012001;
	}
}
