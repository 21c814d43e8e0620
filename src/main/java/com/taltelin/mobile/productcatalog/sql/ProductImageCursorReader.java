package com.taltelin.mobile.productcatalog.sql;

import android.database.Cursor;

import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;

/**
 * This is a implementation of a CursorReader that will read from a cursor to
 * generate a ProductImage instance.
 * 
 */
public class ProductImageCursorReader implements CursorReader<ProductImage>
{

	@Override
	public ProductImage readFromCursor(Cursor cursor)
	{
		// The rank comes straight from the stored column, which records the image's position in
		// the product's list.
		return new ProductImage(CursorHelper.getString(cursor, ProductImageSQLSchema.COLUMN_IMAGE_URL),
				CursorHelper.getString(cursor, ProductImageSQLSchema.COLUMN_THUMBNAIL_URL),
				CursorHelper.getString(cursor, ProductImageSQLSchema.COLUMN_UPC),
				CursorHelper.getInt(cursor, ProductImageSQLSchema.COLUMN_IMAGE_RANK));
	}

}
