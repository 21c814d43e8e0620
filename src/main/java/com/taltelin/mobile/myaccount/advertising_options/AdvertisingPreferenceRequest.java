package com.taltelin.mobile.myaccount.advertising_options;

import com.google.gson.annotations.Expose;

/**
 * Request body sending a customer's relevant-ads choice for a division.
 */
public class AdvertisingPreferenceRequest {

	/**
	 * Division number of the customer's preferred store.
	 */
	@SuppressWarnings({"UnusedDeclaration", "MismatchedReadAndWriteOfArray"})
	@Expose
	private final String divisionNumber;
	/**
	 * Whether the customer opted in to relevant ads.
	 */
	@SuppressWarnings({"UnusedDeclaration", "MismatchedReadAndWriteOfArray"})
	@Expose
	private final boolean relevantAdsOptIn;

	/**
	 * Constructor.
	 * @param divisionNumber division number
	 * @param relevantAdsOptIn relevant ads opt in
	 */
	public AdvertisingPreferenceRequest(final String divisionNumber,
			final boolean relevantAdsOptIn) {
		// Both fields are final and marked @Expose, so they are serialized exactly as given at
		// construction.
		this.divisionNumber = divisionNumber;
		this.relevantAdsOptIn = relevantAdsOptIn;
	}

	/**
	 * Only the opt-in value can be read back; the division number has no getter.
	 */
	public boolean isOptedIn() {
		return relevantAdsOptIn;
	}
}
