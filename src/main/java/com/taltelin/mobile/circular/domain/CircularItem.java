package com.taltelin.mobile.circular.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.db.CursorReader;

/**
 * Immutable row of the circular items table. The same column names appear in both readers and in
 * toInsertContentValues, so renaming a column means changing all three.
 */
public class CircularItem {

	public static final String CONTENT_PATH_ITEMS_ROOT = ApplicationContentProvider
			.buildPath("circularitems", "");

	public static final Uri CONTENT_URI_ITEMS_ROOT = ApplicationContentProvider
			.buildUri(CONTENT_PATH_ITEMS_ROOT);

	/**
	 * Three wildcard segments after circularitems, matching the division, store and circular
	 * segments that buildUri appends.
	 */
	public static final String CONTENT_PATH_ITEMS_FOR_CIRCULARID = ApplicationContentProvider
			.buildPath("circularitems", "/*/*/*");

	public static final Uri CONTENT_URI_ITEMS_FOR_CIRCULARID = ApplicationContentProvider
			.buildUri(CONTENT_PATH_ITEMS_FOR_CIRCULARID);

	/**
	 * Four segments, with categoryId as the fourth, matching buildItemsInCategoryUri.
	 */
	public static final String CONTENT_PATH_ITEMS_FOR_CATEGORY = ApplicationContentProvider
			.buildPath("circularitems", "/*/*/*/*");

	public static final Uri CONTENT_URI_ITEMS_FOR_CATEGORY = ApplicationContentProvider
			.buildUri(CONTENT_PATH_ITEMS_FOR_CATEGORY);

	/**
	 * Built under the circulars root rather than under circularitems, so it does not collide with
	 * the item patterns.
	 */
	public static final String CONTENT_PATH_ITEMS_FOR_HOME = ApplicationContentProvider
			.buildPath(Circular.CONTENT_PATH_CIRCULARS_ROOT, "/homepage");

	public static final Uri CONTENT_URI_ITEMS_FOR_HOME = ApplicationContentProvider
			.buildUri(CONTENT_PATH_ITEMS_FOR_HOME);

	/**
	 * Five segments, with itemId as the fifth, matching buildItemInCategoryUri. The segment count
	 * alone tells these patterns apart.
	 */
	public static final String CONTENT_PATH_ITEM_FOR_CIRCULARID = ApplicationContentProvider
			.buildPath("circularitems", "/*/*/*/*/*");

	public static final Uri CONTENT_URI_ITEM_FOR_CIRCULARID = ApplicationContentProvider
			.buildUri(CONTENT_PATH_ITEM_FOR_CIRCULARID);
	
	/**
	 * Labels and ORDER BY clauses are paired by index, so both arrays must keep the same length
	 * and order.
	 */
	public static final String[] CIRCULAR_ITEM_SORT_OPTION_LABEL = new String[]{"Relevance","Alphabetical"};	
	/**
	 * Index 0 gives "circularItemRankOrder  asc , circularItemTitle  asc ", which sorts by rank
	 * and breaks ties by title. The extra spaces come from the padded " asc " and are harmless in
	 * SQL.
	 */
	public static final String[] CIRCULAR_ITEM_SORT_ORDER_BY = new String[]{
		String.format("%s %s, %s %s", "circularItemRankOrder", " asc ", "circularItemTitle", " asc "),
		String.format("%s %s", "circularItemTitle", " asc "),					
	};
		

	/**
	 * Reads the same columns as the static readFromCursor below, for callers that take a
	 * CursorReader. Keep the two in step.
	 */
	public static final CursorReader<CircularItem> READER = new CursorReader<CircularItem>() {

		public CircularItem readFromCursor(Cursor cursor) {

			String itemId = CursorHelper.getString(cursor, "circularItemItemId");
			String divisionNumber = CursorHelper.getString(cursor,
					"circularItemDivisionNumber");
			String storeNumber = CursorHelper.getString(cursor, "circularItemStoreNumber");
			String circularId = CursorHelper.getString(cursor, "circularItemCircularId");
			String categoryName = CursorHelper.getString(cursor, "circularItemCategoryName");

			String title = CursorHelper.getString(cursor, "circularItemTitle");
			String description = CursorHelper.getString(cursor, "circularItemDescription");
			String categoryId = CursorHelper.getString(cursor, "circularItemCategoryId");
			String imageUrl = CursorHelper.getString(cursor, "circularItemImageUrl");
			String thumbnailUrl = CursorHelper.getString(cursor, "circularItemThumbnailUrl");
			String price = CursorHelper.getString(cursor, "circularItemPrice");
			boolean canAddToList = CursorHelper.getBoolean(cursor,
					"circularItemCanAddToList");
			boolean featuredItem = CursorHelper.getBoolean(cursor,
					"circularItemFeaturedItem");
			// The constructor takes categoryName eighth and rankOrder last, which differs from the
			// order of the reads, so match the arguments by name.
			int rankOrder = CursorHelper.getInt(cursor, "circularItemRankOrder");

			return new CircularItem(itemId, divisionNumber, storeNumber, circularId, title,
					description, categoryId, categoryName, imageUrl, thumbnailUrl, price,
					canAddToList, featuredItem, rankOrder);

		}
	};

	/**
	 * Duplicate of READER.readFromCursor. Reads the current row only and does not move the cursor.
	 */
	public static CircularItem readFromCursor(Cursor cursor) {

		String itemId = CursorHelper.getString(cursor, "circularItemItemId");
		String divisionNumber = CursorHelper.getString(cursor, "circularItemDivisionNumber");
		String storeNumber = CursorHelper.getString(cursor, "circularItemStoreNumber");
		String circularId = CursorHelper.getString(cursor, "circularItemCircularId");
		String categoryName = CursorHelper.getString(cursor, "circularItemCategoryName");

		String title = CursorHelper.getString(cursor, "circularItemTitle");
		String description = CursorHelper.getString(cursor, "circularItemDescription");
		String categoryId = CursorHelper.getString(cursor, "circularItemCategoryId");
		String imageUrl = CursorHelper.getString(cursor, "circularItemImageUrl");
		String thumbnailUrl = CursorHelper.getString(cursor, "circularItemThumbnailUrl");
		String price = CursorHelper.getString(cursor, "circularItemPrice");
		boolean canAddToList = CursorHelper.getBoolean(cursor, "circularItemCanAddToList");
		boolean featuredItem = CursorHelper.getBoolean(cursor, "circularItemFeaturedItem");
		int rankOrder = CursorHelper.getInt(cursor, "circularItemRankOrder");

		return new CircularItem(itemId, divisionNumber, storeNumber, circularId, title,
				description, categoryId, categoryName, imageUrl, thumbnailUrl, price, canAddToList,
				featuredItem, rankOrder);

	}

	public final String itemId;
	public final String divisionNumber;
	public final String storeNumber;
	public final String circularId;
	public final String categoryName;

	public final String title;
	public final String description;
	public final String categoryId;
	public final String imageUrl;
	public final String thumbNailUrl;
	public final String price;
	public final boolean canAddToList;
	public final boolean featuredItem;
	public final int rankOrder;

	public CircularItem(String itemId, String divisionNumber, String storeNumber, String circularId,
			String title, String description, String categoryId, String categoryName,
			String imageUrl, String thumbNailUrl, String price, boolean canAddToList,
			boolean featuredItem, int rankOrder) {
		super();
		this.itemId = itemId;
		this.divisionNumber = divisionNumber;
		this.storeNumber = storeNumber;
		this.circularId = circularId;
		this.categoryName = categoryName;
		this.title = title;
		this.description = description;
		this.categoryId = categoryId;
		this.imageUrl = imageUrl;
		this.thumbNailUrl = thumbNailUrl;
		this.price = price;
		this.canAddToList = canAddToList;
		this.featuredItem = featuredItem;
		this.rankOrder = rankOrder;
	}

	public final ContentValues toInsertContentValues() {

		ContentValues cv = new ContentValues();

		cv.put("circularItemItemId", itemId);
		cv.put("circularItemDivisionNumber", divisionNumber);
		cv.put("circularItemStoreNumber", storeNumber);
		cv.put("circularItemCircularId", circularId);
		cv.put("circularItemTitle", title);
		cv.put("circularItemDescription", description);
		cv.put("circularItemCategoryId", categoryId);
		// Stores the hash of categoryId next to it. A null categoryId throws NullPointerException
		// here, even though equals and hashCode accept null for every field.
		cv.put("circularItemCategoryHash", categoryId.hashCode());
		cv.put("circularItemCategoryName", categoryName);
		cv.put("circularItemImageUrl", imageUrl);
		cv.put("circularItemThumbnailUrl", thumbNailUrl);
		cv.put("circularItemPrice", price);
		cv.put("circularItemCanAddToList", canAddToList);
		cv.put("circularItemFeaturedItem", featuredItem);
		cv.put("circularItemRankOrder", rankOrder);

		return cv;

	}

	/**
	 * Returns URI to retrieve the items of a given circular.
	 */
	public static Uri buildUri(String divisionNumber, String storeNumber, String circularId) {

		Uri uri = ApplicationContentProvider.buildUri("circularitems");

		uri = Uri.withAppendedPath(uri, divisionNumber);
		uri = Uri.withAppendedPath(uri, storeNumber);
		uri = Uri.withAppendedPath(uri, circularId);

		return uri;
	}

	/**
	 * This returns an URI path to retrieve the items of a given category in a circular.
	 */
	public static Uri buildItemsInCategoryUri(String divisionNumber, String storeNumber,
			String circularId, String categoryId) {

		Uri uri = ApplicationContentProvider.buildUri("circularitems");

		uri = Uri.withAppendedPath(uri, divisionNumber);
		uri = Uri.withAppendedPath(uri, storeNumber);
		uri = Uri.withAppendedPath(uri, circularId);
		uri = Uri.withAppendedPath(uri, categoryId);

		return uri;
	}

	/**
	 * This returns an URI path to retrieve a specific item
	 */
	public static Uri buildItemInCategoryUri(String divisionNumber, String storeNumber,
			String circularId, String categoryId, String itemId) {

		Uri uri = ApplicationContentProvider.buildUri("circularitems");

		uri = Uri.withAppendedPath(uri, divisionNumber);
		uri = Uri.withAppendedPath(uri, storeNumber);
		uri = Uri.withAppendedPath(uri, circularId);
		uri = Uri.withAppendedPath(uri, categoryId);
		uri = Uri.withAppendedPath(uri, itemId);

		return uri;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (canAddToList ? 1231 : 1237);
		result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
		result = prime * result + ((categoryName == null) ? 0 : categoryName.hashCode());
		result = prime * result + ((circularId == null) ? 0 : circularId.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((divisionNumber == null) ? 0 : divisionNumber.hashCode());
		result = prime * result + (featuredItem ? 1231 : 1237);
		result = prime * result + ((imageUrl == null) ? 0 : imageUrl.hashCode());
		result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
		result = prime * result + ((price == null) ? 0 : price.hashCode());
		result = prime * result + ((storeNumber == null) ? 0 : storeNumber.hashCode());
		result = prime * result + ((thumbNailUrl == null) ? 0 : thumbNailUrl.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		// CHECKSTYLE:OFF
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// Compares getClass rather than using instanceof, so a subclass instance never equals a
		// CircularItem.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CircularItem other = (CircularItem) obj;
		if (canAddToList != other.canAddToList) {
			return false;
		}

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

		if (circularId == null) {
			if (other.circularId != null) {
				return false;
			}
		} else if (!circularId.equals(other.circularId)) {
			return false;
		}

		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}

		if (divisionNumber == null) {
			if (other.divisionNumber != null) {
				return false;
			}
		} else if (!divisionNumber.equals(other.divisionNumber)) {
			return false;
		}

		if (featuredItem != other.featuredItem) {
			return false;
		}

		if (imageUrl == null) {
			if (other.imageUrl != null) {
				return false;
			}
		} else if (!imageUrl.equals(other.imageUrl)) {
			return false;
		}
		if (itemId == null) {
			if (other.itemId != null) {
				return false;
			}
		} else if (!itemId.equals(other.itemId)) {
			return false;
		}
		if (price == null) {
			if (other.price != null) {
				return false;
			}
		} else if (!price.equals(other.price)) {
			return false;
		}
		if (storeNumber == null) {
			if (other.storeNumber != null) {
				return false;
			}
		} else if (!storeNumber.equals(other.storeNumber)) {
			return false;
		}
		if (thumbNailUrl == null) {
			if (other.thumbNailUrl != null) {
				return false;
			}
		} else if (!thumbNailUrl.equals(other.thumbNailUrl)) {
			return false;
		}
		if (title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!title.equals(other.title)) {
			return false;
		}
		return true;
		// CHECKSTYLE:ON
	}

}
