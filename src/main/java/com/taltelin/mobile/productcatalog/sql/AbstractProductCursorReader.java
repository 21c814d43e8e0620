package com.taltelin.mobile.productcatalog.sql;

import android.database.Cursor;

import com.taltelin.mobile.productcatalog.domain.FulfillmentDetail;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This is a implementation of a CursorReader that will read from
 * a cursor to generate a Product instance or a sub type of Product.
 * 
 */
public abstract class AbstractProductCursorReader<T extends Product> implements
        CursorReader<T>
{
	/**
	 * Grabs a new instance of the Product type to be returned.
	 * 
	 * @return Product to be returned.
	 */
	public abstract T getProduct();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T readFromCursor(Cursor cursor)
	{
		// The subclass decides the concrete type, so every column below is read into whatever
		// instance getProduct returns.
		T product = getProduct();

		product.setUpc(CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_UPC));
		product.setTitle(CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_TITLE));
		product.setSellOnClickList(CursorHelper.getBoolean(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_SELL_ON_CLICKLIST));
		product.setCountryOfOrigin(CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_COUNTRY_OF_ORIGIN));
		product.setDisplaySize(CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_SIZE_DISPLAY));
		product.setUnitSize(CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_SIZE_UNIT));
		// The cache table holds only one category per product, so the list always has exactly one
		// entry built from the stored id and name.
		product.setCategoryList(new ArrayList<Product.Category>(Collections
		        .singletonList(new Product.Category(CursorHelper.getInt(cursor,
		                ProductCatalogCacheSQLSchema.COLUMN_CATEGORY_ID),
		                CursorHelper.getString(cursor,
		                        ProductCatalogCacheSQLSchema.COLUMN_CATEGORY_NAME)))));
		// The stored text is mapped back through fromString, the counterpart of toValue used when
		// the row was written.
		product.setSoldBy(Product.PricingMethod.fromString(CursorHelper
		        .getString(cursor,
		                ProductCatalogCacheSQLSchema.COLUMN_SOLD_BY)));
		product.setRequiresUnitSizing(CursorHelper.getBoolean(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_REQUIRES_UNIT_SIZING));
		product.setBelowMinimumAdvertisedPrice(CursorHelper.getBoolean(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_BELOW_MIN_ADV_PRICE));
		product.setAgeRestricted(CursorHelper.getBoolean(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_AGE_RESTRICTED));
		product.setAlcoholFlag(CursorHelper.getBoolean(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_ALCOHOL_FLAG));
		product.setTaxGroupCode(CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_TAX_GROUP_CODE));
		// These helpers run after the UPC is set, because setImages copies product.getUpc() into
		// the image it builds.
		setImages(cursor, product);
		setLocation(cursor, product);
		setFulfillment(cursor, product);
		setFulfillmentDetails(cursor, product);

		return product;
	}

	/**
	 * The fulfillment join column exists only in some queries; without it, or when it is empty,
	 * the product gets an empty list rather than null.
	 */
	private void setFulfillment(Cursor cursor, Product product)
	{
		List<String> fulfillments = new ArrayList<String>();

		if (cursor.getColumnIndex("fulfillmentJoin") != -1)
		{
			String fulfillmentJoin = CursorHelper
			        .getString(
			                cursor,
			                "fulfillmentJoin");

			if (!StringUtils.isEmpty(fulfillmentJoin))
			{
				// Arrays.asList returns a fixed-size list, so callers cannot add to or remove from
				// it. For example, "PICKUP,DELIVERY" yields two entries.
				fulfillments = Arrays.asList(fulfillmentJoin.split(","));
			}
		}

		product.setFulfillmentOptions(fulfillments);
	}

	/**
	 * Null URLs become empty strings so the single image never carries null URLs; its rank is
	 * always 0.
	 */
	private void setImages(Cursor cursor, Product product)
	{
		String imageUrl = CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_IMAGE_URL);
		String thumbnailUrl = CursorHelper.getString(cursor,
		        ProductCatalogCacheSQLSchema.COLUMN_THUMBNAIL_URL);

		imageUrl = imageUrl == null ? "" : imageUrl;
		thumbnailUrl = thumbnailUrl == null ? "" : thumbnailUrl;

		ProductImage img = new ProductImage(imageUrl, thumbnailUrl,
		        product.getUpc(), 0);

		product.setImageList(new ArrayList<ProductImage>(Collections
		        .singletonList(img)));
	}

	/**
	 * The aisle columns are present only in joined queries; if they are missing, the location
	 * holds empty strings.
	 */
	private void setLocation(Cursor cursor, Product product)
	{
		String aisleNumber = "";
		String aisleDesc = "";

		if (cursor.getColumnIndex("aisleNumber") != -1)
		{
			aisleNumber = CursorHelper.getString(cursor,
			        "aisleNumber");
		}

		if (cursor.getColumnIndex("aisleDesc") != -1)
		{
			aisleDesc = CursorHelper.getString(cursor,
			        "aisleDesc");
		}

		ProductLocation loc = new ProductLocation(aisleNumber, aisleDesc);

		product.setLocationList(new ArrayList<ProductLocation>(Collections
		        .singletonList(loc)));
	}

	/**
	 * Each fulfillment column holds JSON and is read only when the query selects it; the detail
	 * list keeps the order store, pick-up, delivery, ship.
	 */
	private void setFulfillmentDetails(Cursor cursor, Product product)
	{
		ArrayList<FulfillmentDetail> fulfillmentDetails = new ArrayList<FulfillmentDetail>();

		if (cursor.getColumnIndex("storeFulfillment") != -1)
		{
			setFulfillmentDetail(cursor,
			        "storeFulfillment",
			        fulfillmentDetails);
		}

		if (cursor.getColumnIndex("pickUpFulfillment") != -1)
		{
			setFulfillmentDetail(cursor,
			        "pickUpFulfillment",
			        fulfillmentDetails);
		}

		if (cursor.getColumnIndex("deliveryFulfillment") != -1)
		{
			setFulfillmentDetail(cursor,
			        "deliveryFulfillment",
			        fulfillmentDetails);
		}

		if (cursor.getColumnIndex("shipFulfillment") != -1)
		{
			setFulfillmentDetail(cursor,
			        "shipFulfillment",
			        fulfillmentDetails);
		}

		product.setFulfillmentDetails(fulfillmentDetails);

		// The availability flags are left untouched when the column is missing, so the product
		// keeps its default values.
		if (cursor.getColumnIndex("isAvailableOnClickList") != -1)
		{
			product.setAvailableOnClickList(
			        CursorHelper.getBoolean(cursor,
			                "isAvailableOnClickList"));
		}

		if (cursor.getColumnIndex("soldInStore") != -1)
		{
			product.setSoldInStore(
			        CursorHelper.getBoolean(cursor,
			                "soldInStore"));
		}
	}

	/**
	 * A detail is added only when its JSON parses to a non-null object; rows that fail to parse
	 * are skipped without error.
	 */
	private void setFulfillmentDetail(Cursor cursor,
	        String fulfillmentDetailColumn,
	        List<FulfillmentDetail> fulfillmentDetails)
	{
		FulfillmentDetail fulfillmentDetail = FulfillmentDetail
		        .fromJsonString(CursorHelper.getString(cursor,
		                fulfillmentDetailColumn));
		if (fulfillmentDetail != null)
		{
			fulfillmentDetails.add(fulfillmentDetail);
		}
	}

}
