package com.taltelin.mobile.productcatalog.sql;

import android.database.Cursor;

import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;

/**
 * This is a implementation of a CursorReader that will read from a cursor to
 * generate a pair of UPC and fulfillment option.
 *
 */
public class ProductFulfillmentCursorReader implements CursorReader<String[]>
{

	/**
	 * Reads the UPC and the fulfillment option of the current row.
	 */
	@Override
	public String[] readFromCursor(Cursor cursor)
	{
		// Index 0 holds the UPC and index 1 holds one fulfillment option, so a product with
		// several options yields several arrays.
		return new String[] {
		        CursorHelper.getString(cursor,
		                ProductFulfillmentSQLSchema.COLUMN_UPC),
		        CursorHelper.getString(cursor,
		                ProductFulfillmentSQLSchema.COLUMN_FULFILLMENT) };
	}
}
