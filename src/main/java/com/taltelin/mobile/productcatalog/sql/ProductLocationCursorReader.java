package com.taltelin.mobile.productcatalog.sql;

import android.database.Cursor;
import android.util.Pair;

import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;

/**
 * The CursorReader for product locations.
 *
 */
public class ProductLocationCursorReader implements
        CursorReader<Pair<String, ProductLocation>>
{

	@Override
	public Pair<String, ProductLocation> readFromCursor(Cursor cursor)
	{
		// The column names are literal strings rather than schema constants, so the query must
		// alias the columns exactly as "aisleNumber", "aisleDesc" and "upc".
		ProductLocation location = new ProductLocation(CursorHelper.getString(
				cursor, "aisleNumber"),
				CursorHelper.getString(
						cursor, "aisleDesc"));

		// The pair is keyed by UPC so callers can match each location back to its product.
		return new Pair<String, ProductLocation>(CursorHelper.getString(cursor,
		        "upc"), location);
	}

}
