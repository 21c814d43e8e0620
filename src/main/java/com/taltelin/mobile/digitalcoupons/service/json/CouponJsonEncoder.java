package com.taltelin.mobile.digitalcoupons.service.json;

import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

/**
 * Generate a JSON string from a Java data structure
 */
public class CouponJsonEncoder {

	/**
	 * Formats and encodes data to be sent for adding or deleting coupons. In
	 * all cases, the data sent is the same except whether the coupons are
	 * being added/are in one field or deleted/are in the other field.
	 *
	 * @param isThisAnAdd
	 *             to determine the name of the array field
	 * @param couponsToModify
	 *             the list of coupon ids that will have their status changed
	 * @return data encoded in a true JSON format, or null on an I/O error.
	 */
	public static String formatJsonDataToSendForCouponAddAndDelete(
			boolean isThisAnAdd, List<String> couponsToModify) {
		// Stays null if the generator throws an IOException, so callers receive null instead of
		// partial JSON.
		String resultAsString = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			JsonFactory jsonFactory = new JsonFactory();
			JsonGenerator json = jsonFactory.createJsonGenerator(out,
					JsonEncoding.UTF8);
			// this first "{" and the one at the end of the structure
			json.writeStartObject();
			// For an add of ids "123" and "456" the output is
			// {"couponAction":{"AddedCoupons":["123","456"]}}. A delete differs only in the field
			// name "DeletedCoupons".
			json.writeObjectFieldStart("couponAction");
			if(isThisAnAdd) {
				json.writeFieldName("AddedCoupons");
			} else {
				// delete
				json.writeFieldName("DeletedCoupons");
			}
			// the first character of a JSON array is "["
			json.writeStartArray();
			// An empty list yields an empty array. A null list throws a NullPointerException,
			// which the IOException handler does not catch.
			for (String couponNumber : couponsToModify) {
				json.writeString(couponNumber);
			}
			json.writeEndArray();
			// closing the generator also flushes it
			json.writeEndObject();
			json.close();

			// Read only after close(), so the generator has written everything into the buffer.
			resultAsString = out.toString();
		} catch (IOException ex) {
			Log.e("CouponJsonEncoder",
					"unexpected IOException occurred", ex);
		}
		return resultAsString;
	}
}
