package com.taltelin.mobile.shoppinglist.domain;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.settings.domain.ConfigMessage;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.db.CursorReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base class for an item that can be added to a ShoppingList.
 */

public abstract class Item {

	/**
	 * path to the item
	 */
	public static final String CONTENT_PATH_ITEM = ApplicationContentProvider.buildPath(
			"item", "/#");

	/**
	 * path to the items
	 */
	public static final String CONTENT_PATH_ITEMS = ApplicationContentProvider.buildPath(
			"item", "");

	/**
	 * path to the item with qty
	 */
	public static final String CONTENT_PATH_ITEM_W_QTY = ApplicationContentProvider.buildPath(
			"item", "/*/#");

	/**
	 * path to the items with qty
	 */
	public static final String CONTENT_PATH_ITEMS_W_QTY = ApplicationContentProvider.buildPath(
			"item", "/*");

	/**
	 * The log tag
	 */
	private static String LOG_TAG = Item.class.getSimpleName();

	/**
	 * The unique identifier for the item. Note that this refers to the ID of
	 * the item. It is NOT the ID of the database version
	 */
	public final String itemId;

	/**
	 * The category ID the item belongs to.
	 */
	public final String categoryId;

	/**
	 * The category name. Note that this value is dependent upon {@code
	 * categoryId}. If {@code categoryId} is not retrieved or set, then this
	 * value should be ignored. If this value is set but {@code categoryId} is
	 * not set, then the application should log the issue and query using only
	 * {@code categoryId} and not {@code categoryName}
	 * 
	 */
	public final String categoryName;

	/**
	 * The name of the item
	 */
	public final String itemName;

	/**
	 * The url of the small image of the item.
	 * 
	 */
	public final String smallImageFileUrl;

	/**
	 * The url of the image of the item.
	 */
	public final String imageFileUrl;

	/**
	 * The size of an item.
	 */
	public final String size;

	/**
	 * The source associated with the item. This is the retrieval mechanism used
	 * to pull the item.
	 */
	public final String source;

	/**
	 * The source id of the item.
	 */
	public final String sourceId;

	/**
	 * The rowId of the Item in the database.
	 */
	public final long rowId;

	/**
	 * The quantity on the shopping list associated with item if the item is on
	 * a shopping list, else the value is zero.
	 */
	public final int qtyOnList;

	/**
	 * Reads and creates an {@link Item} from the given cursor.
	 */
	public static final CursorReader<? extends Item> READER = new CursorReader<Item>() {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Item readFromCursor(Cursor cursor) {
			Item retItem = null;
			// Column names here must match the provider's projection; a renamed column breaks
			// every reader.
			long rowId = CursorHelper.getLong(cursor, "_id");
			String itemId = CursorHelper.getString(cursor, "itemId");
			String categoryId = CursorHelper.getString(cursor, "categoryId");
			String categoryName = CursorHelper.getString(cursor,
					"categoryName");
			String itemName = CursorHelper.getString(cursor, "itemName");
			String imageFileUrl = CursorHelper.getString(cursor,
					"imageFileUrl");
			String smallImageFileUrl = CursorHelper.getString(cursor,
					"smallImageFileUrl");
			String size = CursorHelper.getString(cursor, "size");
			String source = CursorHelper.getString(cursor, "source");
			String sourceId = CursorHelper.getString(cursor, "sourceId");
			// A plain item query returns 10 columns and the shopping list join adds qtyOnList; any
			// column added to the item table changes this count and sends rows down the wrong
			// branch.
			if (cursor.getColumnCount() == 10) { // no quantity column
				// The concrete subclass is chosen from the source column, so an unknown source
				// throws UnsupportedOperationException here.
				retItem = getConcreteItemInstance(rowId, itemId, categoryId, categoryName, itemName,
						imageFileUrl, smallImageFileUrl, size, source, sourceId);
			} else {
				int qtyOnList = CursorHelper.getInt(cursor,
						"qtyOnList");
				retItem = getConcreteItemInstance(rowId, itemId, categoryId, categoryName, itemName,
						imageFileUrl, smallImageFileUrl, size, source, sourceId, qtyOnList);
			}
			return retItem;
		}
	};

	/**
	 * instantiates an {@link Item} with the provided values
	 * 
	 * @param rowId
	 *            the row id of the item
	 * @param itemId
	 *            The unique identifier for the item. Note that this refers to
	 *            the ID of the item. It is NOT the ID of the database version.
	 * @param categoryId
	 *            The category ID the item belongs to.
	 * @param categoryName
	 *            The category name. Note that this value is dependent upon
	 *            {@code categoryId}. If {@code categoryId} is not retrieved or
	 *            set, then this value should be ignored. If this value is set
	 *            but {@code categoryId} is not set, then the application should
	 *            log the issue and query using only {@code categoryId} and not
	 *            {@code categoryName}.
	 * @param itemName
	 *            The name of the item
	 * @param imageFileUrl
	 *            The url of the image of the item
	 * @param smallImageFileUrl
	 *            The url of the small image of the item
	 * @param size
	 *            The size of an item.
	 * @param source
	 *            The source associated with the item. This is the retrieval
	 *            mechanism used to pull the item.
	 * @param sourceId
	 *            The source id associated with the item.
	 * @param qtyOnList
	 *            The quantity on the shopping list associated with item if the
	 *            item is on a shopping list, else the value is zero.
	 */
	public Item(long rowId, String itemId, String categoryId, String categoryName, String itemName,
			String imageFileUrl, String smallImageFileUrl, String size, String source,
			String sourceId, int qtyOnList) {
		super();
		this.rowId = rowId;
		this.itemId = itemId;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.itemName = itemName;
		this.smallImageFileUrl = smallImageFileUrl;
		this.imageFileUrl = imageFileUrl;
		this.size = size;
		this.source = source;
		this.sourceId = sourceId;
		this.qtyOnList = qtyOnList;
	}

	/**
	 * Generates the URI to retrieve items
	 * 
	 * @return the URI for requesting items
	 */
	public static Uri buildUriForItems() {
		return ApplicationContentProvider.buildUri("item");
	}

	/**
	 * Generates the URI to retrieve items
	 * 
	 * @param shoppingListId
	 *            the id of the shoppinglist currently being viewed
	 * @return the URI for requesting items
	 */
	public static Uri buildUriForItemsWithShoppingListQty(String shoppingListId) {
		Uri itemUri = ApplicationContentProvider.buildUri("item");
		// The extra path segment selects the item-with-quantity query; a null or empty
		// shoppingListId produces a URI that may not match that pattern.
		itemUri = itemUri.buildUpon().appendPath(shoppingListId).build();
		return itemUri;
	}

	/**
	 * Generates the URI to retrieve a specific item
	 * 
	 * @param rowId
	 *            the rowId of the item to retrieve
	 * @return the URI for requesting the item
	 */
	public static Uri buildUriForItem(long rowId) {
		String rowIdAsStr = Long.toString(rowId);
		Uri itemUri = ApplicationContentProvider.buildUri("item");
		itemUri = itemUri.buildUpon().appendPath(rowIdAsStr).build();
		return itemUri;
	}

	/**
	 * Generates the URI to retrieve a specific item
	 * 
	 * @param rowId
	 *            the rowId of the item to retrieve
	 * @param shoppingListId
	 *            the id of the shoppinglist currently being viewed
	 * @return the URI for requesting the item
	 */
	public static Uri buildUriForItemWithShoppingListQty(long rowId, String shoppingListId) {
		Uri itemUri = ApplicationContentProvider.buildUri("item");
		itemUri = itemUri.buildUpon().appendPath(shoppingListId).appendPath(Long.toString(rowId))
				.build();
		return itemUri;
	}

	/**
	 * Inserts the given items into the local database
	 * 
	 * @param cr
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @param items
	 *            the list of items to insert
	 * @return the number of rows inserted into the database
	 */
	public static int insertItems(ContentResolver cr, List<? extends Item> items) {
		// An empty list gives an empty array and bulkInsert reports zero rows.
		ContentValues[] values = new ContentValues[items.size()];
		// Build content values
		for (int i = 0; i < items.size(); i++) {
			values[i] = items.get(i).toInsertContentValues();
		}

		// Insert rows
		Uri itemUri = buildUriForItems();
		return cr.bulkInsert(itemUri, values);
	}

	/**
	 * Deletes all items from the database
	 * 
	 * @param cr
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @return the number of rows deleted from the database
	 */
	public static int deleteAllItems(ContentResolver cr) {
		Uri uri = Item.buildUriForItems();

		// A null selection deletes every row in the item table, whatever its source.
		return cr.delete(uri, null, null);
	}

	/**
	 * Deletes items from the database by source type
	 * 
	 * @param cr
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @param sourceName
	 *            the type of source to be removed
	 * @return the number of rows deleted from the database
	 */
	public static int deleteAllItemsBySource(ContentResolver cr, String sourceName) {
		Uri uri = Item.buildUriForItems();
		// Both sides are upper-cased, so callers may pass the source name in any case.
		String selection = "upper(source) = upper(?)";
		String[] selectionArgs = new String[]{
				sourceName
		};

		return cr.delete(uri, selection, selectionArgs);
	}

	/**
	 * Convert the item to insert values to be used by a content provider.
	 * 
	 * @return a {@link ContentValues} reprenstation of a item.
	 */
	public final ContentValues toInsertContentValues() {
		// categoryName, rowId and qtyOnList are not written: the row id comes from the database
		// and the other two are left out of the stored row.
		ContentValues cv = new ContentValues();
		cv.put("itemId", itemId);
		cv.put("categoryId", categoryId);
		cv.put("itemName", itemName);
		cv.put("imageFileUrl", imageFileUrl);
		cv.put("smallImageFileUrl", smallImageFileUrl);
		cv.put("size", size);
		cv.put("source", source);
		cv.put("sourceId", sourceId);
		return cv;
	}

	/**
	 * gets the actual product name from an item
	 * 
	 * @return actual product name
	 */
	public String getProductName() {
		String productName = itemName;
		// Compared without case because sources read back from the database may differ in case
		// from the enum names.
		if (ItemSource.PredictiveText.toString().equalsIgnoreCase(source)
				|| ItemSource.CustomerDefined.toString().equalsIgnoreCase(source)) {
			// PredictiveText and customer defined items have no product name
			productName = "";
		}
		return productName;
	}

	/**
	 * converts the {@link ItemSource} string into the actual {@link ItemSource}
	 * object and returns its corresponding item
	 * 
	 * @param rowId
	 *            the row id of the item
	 * @param itemId
	 *            The unique identifier for the item. Note that this refers to
	 *            the ID of the item. It is NOT the ID of the database version.
	 * @param categoryId
	 *            The category ID the item belongs to.
	 * @param categoryName
	 *            The category name. Note that this value is dependent upon
	 *            {@code categoryId}. If {@code categoryId} is not retrieved or
	 *            set, then this value should be ignored. If this value is set
	 *            but {@code categoryId} is not set, then the application should
	 *            log the issue and query using only {@code categoryId} and not
	 *            {@code categoryName}.
	 * @param itemName
	 *            The name of the item
	 * @param imageFileUrl
	 *            The url of the image of the item
	 * @param smallImageFileUrl
	 *            The url of the small image of the item
	 * @param size
	 *            The size of an item.
	 * @param source
	 *            The source associated with the item. This is the retrieval
	 *            mechanism used to pull the item.
	 * @param sourceId
	 *            The source id associated with the item.
	 * @return an {@link Item}
	 */
	public static Item getConcreteItemInstance(long rowId, String itemId, String categoryId,
			String categoryName, String itemName, String imageFileUrl, String smallImageFileUrl,
			String size, String source, String sourceId) {
		return getConcreteItemInstance(rowId, itemId, categoryId, categoryName, itemName,
				imageFileUrl, smallImageFileUrl, size, source, sourceId, 0);
	}

	/**
	 * converts the {@link ItemSource} string into the actual {@link ItemSource}
	 * object and returns its corresponding item
	 * 
	 * @param rowId
	 *            the row id of the item
	 * @param itemId
	 *            The unique identifier for the item. Note that this refers to
	 *            the ID of the item. It is NOT the ID of the database version.
	 * @param categoryId
	 *            The category ID the item belongs to.
	 * @param categoryName
	 *            The category name. Note that this value is dependent upon
	 *            {@code categoryId}. If {@code categoryId} is not retrieved or
	 *            set, then this value should be ignored. If this value is set
	 *            but {@code categoryId} is not set, then the application should
	 *            log the issue and query using only {@code categoryId} and not
	 *            {@code categoryName}.
	 * @param itemName
	 *            The name of the item
	 * @param imageFileUrl
	 *            The url of the image of the item
	 * @param smallImageFileUrl
	 *            The url of the small image of the item
	 * @param size
	 *            The size of an item.
	 * @param source
	 *            The source associated with the item. This is the retrieval
	 *            mechanism used to pull the item.
	 * @param sourceId
	 *            The source id associated with the item.
	 * @param qtyOnList
	 *            The quantity on the shopping list associated with item if the
	 *            item is on a shopping list, else the value is zero.
	 * @return an {@link Item}
	 */
	public static Item getConcreteItemInstance(long rowId, String itemId, String categoryId,
			String categoryName, String itemName, String imageFileUrl, String smallImageFileUrl,
			String size, String source, String sourceId, int qtyOnList) {

		Item item = null;

		// Cases below are the only sources that become items; any other source, including one
		// ItemSource knows but this switch does not list, throws.
		ItemSource itemSource = ItemSource.getValueOf(source);
		switch (itemSource) {
		case Usuals:
			item = new Usual(rowId, itemId, categoryId, categoryName, itemName, imageFileUrl,
					smallImageFileUrl, size, sourceId, qtyOnList);
			break;
		case PredictiveText:
			item = new PredictiveTextItem(rowId, itemId, categoryId, categoryName, itemName,
					imageFileUrl, smallImageFileUrl, size, sourceId, qtyOnList);
			break;
		case History:
			item = new History(rowId, itemId, categoryId, categoryName, itemName, imageFileUrl,
					smallImageFileUrl, size, sourceId, qtyOnList);
			break;
		default:
			throw new UnsupportedOperationException("Unknown item source type: " + source);
		}
		return item;
	}

	/**
	 * gets the most recent predictive text last-updated timestamp from the
	 * shopping list configuration
	 * 
	 * @param context
	 *            the current context
	 * @return The most recent timestamp or null if not available.
	 */
	public static Date getPredictiveTextLastUpdateTimestamp(Context context) {
		Date retDate = null;
		ConfigMessage configMessage = ShoppingListConfigCache.getInstance().getConfigMessage();
		if (configMessage != null && configMessage.configFlags != null) {
			// The value must look like "3/14/2013 2:05:09 PM"; the US locale keeps the AM/PM
			// marker parseable on devices in other languages.
			String timestamp = configMessage.configFlags.get("predictiveTextLastUpdatedTaltelinList");
			if (timestamp != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
				try {
					retDate = sdf.parse(timestamp);
				} catch (ParseException e) {
					// A bad timestamp is only logged and the method returns null, the same as when
					// no timestamp is configured.
					Log.v(LOG_TAG, String.format("Unable to parse timestamp: %s", timestamp), e);
				}
			}
		}
		return retDate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// rowId and qtyOnList are left out, matching equals, so the same item read from two rows
		// or with different quantities is equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
		result = prime * result + ((categoryName == null) ? 0 : categoryName.hashCode());
		result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
		result = prime * result + ((itemName == null) ? 0 : itemName.hashCode());
		result = prime * result + ((imageFileUrl == null) ? 0 : imageFileUrl.hashCode());
		result = prime * result + ((smallImageFileUrl == null) ? 0 : smallImageFileUrl.hashCode());
		result = prime * result + ((size == null) ? 0 : size.hashCode());
		result = prime * result + ((source == null) ? 0 : source.hashCode());
		result = prime * result + ((sourceId == null) ? 0 : sourceId.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class must match, so a History and a Usual with identical fields are not
		// equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Item other = (Item) obj;
		if (categoryId == null) {
			if (other.categoryId != null) {
				return false;
			}
		} else if (!categoryId.equals(other.categoryId)) {
			return false;
		}
		if (categoryName == null) {
			if (other.categoryName != null) {
				return false;
			}
		} else if (!categoryName.equals(other.categoryName)) {
			return false;
		}
		if (itemId == null) {
			if (other.itemId != null) {
				return false;
			}
		} else if (!itemId.equals(other.itemId)) {
			return false;
		}
		if (itemName == null) {
			if (other.itemName != null) {
				return false;
			}
		} else if (!itemName.equals(other.itemName)) {
			return false;
		}
		if (imageFileUrl == null) {
			if (other.imageFileUrl != null) {
				return false;
			}
		} else if (!imageFileUrl.equals(other.imageFileUrl)) {
			return false;
		}
		if (smallImageFileUrl == null) {
			if (other.smallImageFileUrl != null) {
				return false;
			}
		} else if (!smallImageFileUrl.equals(other.smallImageFileUrl)) {
			return false;
		}
		if (size == null) {
			if (other.size != null) {
				return false;
			}
		} else if (!size.equals(other.size)) {
			return false;
		}
		if (source == null) {
			if (other.source != null) {
				return false;
			}
		} else if (!source.equals(other.source)) {
			return false;
		}
		if (sourceId == null) {
			if (other.sourceId != null) {
				return false;
			}
		} else if (!sourceId.equals(other.sourceId)) {
			return false;
		}
		return true;
	}

}
