package com.taltelin.mobile.digitalcoupons.service.json;

import com.taltelin.mobile.util.json.AbstractJsonParser;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Parses Coupon json.
 * 
 */
public class CouponJsonParser extends AbstractJsonParser {
	private final CouponParsedEventHandler handler;

	private static final String FIELD_COUPON_ID = "CouponId";

	private static final String FIELD_DESCRIPTION = "ShortDescription";

	private static final String FIELD_DESCRIPTION_DETAIL = "RequirementDescription";

	private static final String FIELD_CATEGORY = "Category";

	private static final String FIELD_IMAGE = "ImageUrl";

	private static final String FIELD_EXPIRATION_DATE = "ExpirationDate";

	private static final String FIELD_ADDED_TO_CARD = "AddedToCard";

	private static final String FIELD_CAN_BE_ADDED_TO_CARD = "CanBeAddedToCard";

	private static final String FIELD_BRAND_NAME = "BrandName";

	private static final String FIELD_POPULARITY = "OfferPriority";

	private static final String FIELD_VALUE = "Value";

	private static final String FIELD_START_DATE = "DisplayStartDate";

	private static final String FIELD_CAN_BE_REMOVED = "CanBeRemoved";

	/**
	 * 
	 * @param handler
	 *            receives notification when a coupon has been received
	 */
	public CouponJsonParser(CouponParsedEventHandler handler) {
		this.handler = handler;
	}

	/**
	 * Parses the json array of coupons fed to the json parser.
	 * 
	 * @param jp
	 *            json parser
	 * @throws JsonParseException
	 *             if can't parse
	 * @throws IOException
	 *             if there is an error reading json
	 */
	@Override
	protected void parse(JsonParser jp) throws IOException,
			JsonParseException {

		// Holds the fields of the coupon being read; each is reset at every START_OBJECT.
		String couponId = null;
		String couponTitle = null;
		String couponDescription = null;
		String couponCategory = null;
		String couponImageLocation = null;
		String couponExpirationDate = null;
		String couponBrandName = null;
		boolean couponAddedToCard = false;
		boolean couponCanBeAddedToCard = true;
		// Starts at 100 but is set to 1000 at the first START_OBJECT, so every coupon begins with
		// a popularity of 1000.
		int couponPopularity = 100;
		double couponValue = 0.0;
		String couponStartDate = null;
		boolean couponCanBeRemoved = true;

		// Reads tokens until the END_ARRAY of the coupon list; the loop assumes the input is a
		// flat array of flat objects, because a nested array's END_ARRAY would also end it.
		for (JsonToken jt = jp.nextToken(); JsonToken.END_ARRAY != jt; jt = jp
				.nextToken()) {

			if (JsonToken.START_ARRAY == jt) {
				continue;
			}

			if (JsonToken.START_OBJECT == jt) {
				// Reset everything like we are a new coupon

				couponId = null;
				couponTitle = null;
				couponDescription = null;
				couponCategory = null;
				couponImageLocation = null;
				couponExpirationDate = null;
				couponBrandName = null;
				couponAddedToCard = false;
				couponCanBeAddedToCard = true;

				// 1000 is the same value used when OfferPriority is null or blank, so a missing
				// priority and an empty one give the same result.
				couponPopularity = 1000;
				couponValue = 0.0;
				couponStartDate = null;
				couponCanBeRemoved = true;

				continue;
			}

			// Every END_OBJECT fires the handler, even when no CouponId was seen, so the handler
			// can receive a null id.
			if (JsonToken.END_OBJECT == jt) {
				// We are now at a spot that lets us notify back whether
				// we have a complete coupon object.
				this.handler.couponParsed(couponId, couponTitle,
						couponDescription, couponCategory, couponImageLocation,
						couponExpirationDate, couponAddedToCard,
						couponCanBeAddedToCard, couponBrandName,
						couponPopularity, couponValue, couponStartDate,
						couponCanBeRemoved);
				// Let outer loop continue from here
				continue;
			}

			// Zoom into the attribute that we want to be.
			// The next token is the value we want.
			// So we will go ahead and consume that token as well

			String name = jp.getCurrentName();
			// Moves onto the value token so that getText or get*Value read the value rather than
			// the field name; unknown names fall through with their value already consumed.
			jp.nextToken(); // ready for getText()

			// The name indicates what property matches the value

			if (FIELD_COUPON_ID.equals(name)) {
				couponId = jp.getText();
				continue;
			}

			if (FIELD_DESCRIPTION.equals(name)) {
				couponTitle = jp.getText();
				continue;
			}

			if (FIELD_DESCRIPTION_DETAIL.equals(name)) {
				couponDescription = jp.getText();
				continue;
			}

			if (FIELD_CATEGORY.equals(name)) {
				couponCategory = jp.getText();
				continue;
			}

			if (FIELD_IMAGE.equals(name)) {
				couponImageLocation = jp.getText();
				continue;
			}

			if (FIELD_EXPIRATION_DATE.equals(name)) {
				couponExpirationDate = jp.getText();
				continue;
			}

			if (FIELD_ADDED_TO_CARD.equals(name)) {
				couponAddedToCard = jp.getBooleanValue();
				continue;
			}

			if (FIELD_CAN_BE_ADDED_TO_CARD.equals(name)) {
				couponCanBeAddedToCard = jp.getBooleanValue();
				continue;
			}

			if (FIELD_BRAND_NAME.equals(name)) {
				couponBrandName = jp.getText();
				continue;
			}

			if (FIELD_POPULARITY.equals(name)) {
				// The priority is read as text so that null and "" can be handled; any other
				// non-numeric text makes Integer.valueOf throw NumberFormatException.
				String popularity = jp.getText();
				// nulls and blanks can show up for certain coupons
				if (popularity == null || popularity.length() == 0) {
					couponPopularity = 1000;
				} else {
					couponPopularity = Integer.valueOf(popularity);
				}
				continue;
			}

			if (FIELD_VALUE.equals(name)) {
				// Takes the numeric value straight from the token; a value of 0.0 is kept when the
				// field is absent.
				couponValue = jp.getDoubleValue();
				continue;
			}

			if (FIELD_START_DATE.equals(name)) {
				couponStartDate = jp.getText();
				continue;
			}

			if (FIELD_CAN_BE_REMOVED.equals(name)) {
				couponCanBeRemoved = jp.getBooleanValue();
				continue;
			}

		}
	}

	/**
	 * This is a callback for when a coupon json value has been parsed.
	 * 
	 * 
	 */
	public interface CouponParsedEventHandler {
		/**
		 * Fires when a coupon has been parsed.
		 * 
		 * @param couponId
		 *            coupon Id
		 * @param couponTitle
		 *            coupon title
		 * @param couponDescription
		 *            coupon requirement description
		 * @param couponCategory
		 *            coupon category
		 * @param couponImageLocation
		 *            url to detail image
		 * @param couponExpirationDate
		 *            coupon expiration date
		 * @param couponAddedToCard
		 *            flag indicating if coupon is already added to card
		 * @param couponCanBeAddedToCard
		 *            whether or not the coupon can be added to the card
		 * @param couponBrandName
		 *            optional brand name
		 * @param couponPopularity
		 *            the popularity of the coupon based on its priority
		 * @param couponValue
		 *            the value of the coupon
		 * @param couponStartDate
		 *            the date the coupon starts
		 * @param couponCanBeRemoved
		 *            Whether or not this coupon can be removed from the user's
		 *            coupon list
		 */
		public void couponParsed(String couponId, String couponTitle,
				String couponDescription, String couponCategory,
				String couponImageLocation, String couponExpirationDate,
				boolean couponAddedToCard, boolean couponCanBeAddedToCard,
				String couponBrandName, int couponPopularity,
				double couponValue, String couponStartDate,
				boolean couponCanBeRemoved);
	}

	/**
	 * Returns the JSON needed to modify a user's coupons on the server.
	 * 
	 * @param addOrRemove
	 *            The boolean flag value to tell if add or remove.
	 * @param couponsToModify
	 *            The list of couponIDs to add or remove.
	 * @return the JSON needed to add or remove coupons to/from the server
	 */
	public static String createModifyCouponsOnCardRequest(boolean addOrRemove,
			List<String> couponsToModify) {
		// Builds a body such as {"couponAction": {"AddedCoupons":["a","b"]}}; an empty list gives
		// an empty array.
		String dataToSend = "{\"couponAction\": {";
		if (addOrRemove) {
			dataToSend = dataToSend + "\"AddedCoupons";
		} else {
			dataToSend = dataToSend + "\"DeletedCoupons";
		}

		dataToSend = dataToSend + "\":[";

		// Writes a comma before every id except the first, so the array has no trailing comma.
		boolean thisIsTheFirst = true;
		for (String couponId : couponsToModify) {

			if (thisIsTheFirst == false) {
				dataToSend = dataToSend + ",";
			}
			thisIsTheFirst = false;

			// Ids are wrapped in quotes without escaping, so an id containing a quote or backslash
			// produces invalid JSON.
			dataToSend = dataToSend + "\"" + couponId + "\"";

		}
		dataToSend = dataToSend + "]}}";

		return dataToSend;
	}
}
