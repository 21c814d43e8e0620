package com.taltelin.mobile.itemcache.sql;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.taltelin.mobile.commons.sql.EnrichedProductCursorReader;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.provider.util.CursorHelper;

/**
 * Cursor reader for cached items.
 */
public class ItemCursorReader extends EnrichedProductCursorReader {

	private static ItemCursorReader INSTANCE = new ItemCursorReader();

	private ItemCursorReader() {
	}

	public static ItemCursorReader getInstance() {
		return INSTANCE;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.commons.sql.EnrichedProductCursorReader#readFromCursor(Cursor)
	 */
	@Override
	public Item readFromCursor(final Cursor c) {
		// The parent reader fills the shared product fields first; the item-specific columns are
		// layered on afterward.
		Item item = new Item(super.readFromCursor(c));
		item.setSource(CursorHelper.getString(c, "itemSource"));
		item.setDivision(CursorHelper.getString(c, "itemDivisionNumber"));
		// getColumnIndex returns -1 when the query did not select this column, so missing list
		// quantity falls back to 0.
		if (c.getColumnIndex("qtyOnList") >= 0) {
			item.setListQuantity(CursorHelper.getInt(c, "qtyOnList"));
		} else {
			item.setListQuantity(0);
		}
		// Same guard for cart quantity: a projection without qtyOnCart yields 0.
		if (c.getColumnIndex("qtyOnCart") >= 0) {
			item.setCartQuantity(CursorHelper.getInt(c, "qtyOnCart"));
		} else {
			item.setCartQuantity(0);
		}
		item.setItemRank(CursorHelper.getInt(c, "itemRank"));
		item.setMonetizationDetails(getMonetizationDetails(c));
		return item;
	}

	@Nullable
	private MonetizationDetails getMonetizationDetails(Cursor cursor) {
		String impressionId = CursorHelper.getString(cursor, "impressionId");
		String monetizationPayload = CursorHelper.getString(cursor, "monetizationPayload");
		// Both values are required together; if either column is null the item carries no
		// monetization details at all.
		if (impressionId != null && monetizationPayload != null) {
			return new MonetizationDetails(monetizationPayload, impressionId);
		}
		return null;
	}
}
