package com.taltelin.mobile.storelocator.service.ws;

import androidx.annotation.Nullable;

/**
 * Parameters we can pass to different endpoints to search for stores near location.
 */
class StoresNearLocationEndpointHelper {

	private String filter;
	private String bannerFilter;
	private String maxResults;
	private String open24Hours;
	private String storeType;
	private String departments;

	/**
	 * Values sent as bannerFilter, choosing which store set the search covers. A banner key can
	 * take the place of these for banner-only searches.
	 */
	private static final String MARKETS_ONLY = "AllSuperMarkets";
	private static final String MARKETS_AND_C_STORES = "AllSupermarketsAndCStores";
	private static final String FUEL_CENTERS = "SearchForFuelLocationsOnly";

	/**
	 * Click-and-collect becomes open24Hours="true", and the C-store flag becomes storeType "M"; a
	 * false flag leaves the field null.
	 */
	public static StoresNearLocationEndpointHelper forMarketsOnly(String departments, String maxResults, boolean clickAndCollectFallBack, boolean appendMToStoreType) {
		return new StoresNearLocationEndpointHelper("", MARKETS_ONLY, maxResults,
				departments, clickAndCollectFallBack ? "true" : null, appendMToStoreType ? "M" : null);
	}

	public static StoresNearLocationEndpointHelper forBannerMarketsOnly(String departments, String maxResults,
			boolean clickAndCollectFallBack, boolean appendMToStoreType, String bannerKey) {

		return new StoresNearLocationEndpointHelper("", bannerKey, maxResults, departments,
				clickAndCollectFallBack ? "true" : null, appendMToStoreType ? "M" : null);
	}

	public static StoresNearLocationEndpointHelper forMarketsAndCStores(String departments, String maxResults, boolean clickAndCollectFallBack, boolean appendMToStoreType) {
		return new StoresNearLocationEndpointHelper("", MARKETS_AND_C_STORES, maxResults,
				departments, clickAndCollectFallBack ? "true" : null, appendMToStoreType ? "M" : null);
	}

	/**
	 * Fuel searches go through filter with an empty bannerFilter and no departments, open24Hours
	 * or storeType.
	 */
	public static StoresNearLocationEndpointHelper forFuelCenters(String maxResults) {
		return new StoresNearLocationEndpointHelper(FUEL_CENTERS, "", maxResults, null, null, null);
	}

	private  StoresNearLocationEndpointHelper(
			final String filter, final String bannerFilter, final String maxResults,
			@Nullable final String departments, @Nullable final String open24Hours, final String storeType) {

		this.filter = filter;
		this.bannerFilter = bannerFilter;
		this.maxResults = maxResults;
		this.storeType = storeType;

		// Null arguments leave the field at its default null, so the getters can return null and
		// the service call receives null for those parameters.
		if (open24Hours != null) {
			this.open24Hours = open24Hours;
		}
		if (departments != null) {
			this.departments = departments;
		}
	}

	public String getFilter() {
		return filter;
	}

	public String getBannerFilter() {
		return bannerFilter;
	}

	public String getMaxResults() {
		return maxResults;
	}

	public String getOpen24Hours() {
		return open24Hours;
	}

	public String getStoreType() {
		return storeType;
	}

	public String getDepartments() {
		return departments;
	}
}
