package com.taltelin.mobile.digitalcoupons.ui;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

import java.util.List;

/**
 * Header holding the coupon filter categories and sort order.
 */
public class FilterAndSortHeader {

	/**
	 * A flag that is set to true if this is the search header rather than the filter and sort
	 * header. The filter and sort header shows a Header where the categories can be filtered and
	 * the sorting can be set.
	 */
	private boolean searchHeader;

	/**
	 * {@code List} of categories.
	 */
	private List<String> categories;

	/**
	 * Current sort order.
	 */
	private int sortOrder;

	/**
	 * @param categories
	 *            the categories that will be listed as selected filters.
	 * @param sortOrder
	 *            the current sort order.
	 */
	public FilterAndSortHeader(final List<String> categories, final int sortOrder) {
		this.categories = categories;
		this.sortOrder = sortOrder;
	}

	/**
	 * This is an overloaded constructor to specifically create the FilterAndSort as the search
	 * header.
	 * 
	 * @param sortOrder
	 *            the current sort order.
	 */
	public FilterAndSortHeader(final int sortOrder) {
		// The search header has no categories, so getCategories returns null for it.
		searchHeader = true;
		this.sortOrder = sortOrder;
	}

	/**
	 * @return the categories
	 */
	public List<String> getCategories() {
		return categories;
	}

	/**
	 * @return the sortOrderString
	 */
	public String getSortOrderString() {
		// sortOrder is used as an index into the sort labels and must be within that list's range.
		return Coupon.COUPON_SORT_OPTIONS_LABEL.get(sortOrder);
	}

	/**
	 * @return the searchHeader
	 */
	public boolean isSearchHeader() {
		return searchHeader;
	}

}
