package com.taltelin.mobile.promotion.domain;

import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Class to memory map data returned by web services for the promotion
 * content fetch.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionWrapper {

	/**
	 * All the promotions for the current category.
	 */
	public final List<Promotion> promotions;

	/**
	 * 
	 * @param promotions
	 *            All the promotions for the current category.
	 */
	@JsonCreator
	public PromotionWrapper(
			@JsonProperty("promotions") List<Promotion> promotions) {
		// Stored as given; if the JSON has no "promotions" field this is null, not an empty list.
		this.promotions = promotions;
	}
}
