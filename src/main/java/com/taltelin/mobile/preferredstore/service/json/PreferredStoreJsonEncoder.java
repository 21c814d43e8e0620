package com.taltelin.mobile.preferredstore.service.json;

import com.taltelin.mobile.preferredstore.domain.PreferredStore;
import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

/**
 * Encode json data to be sent to the web service layer for preferred store on
 * an Id. The preferred store change is sent to the preference layer. When to
 * preference layer is consulted a serialization is relied upon to save the
 * information. This serialization is different from the output of the services.
 * Encoding and decoding of such a serialization is consolidated here.
 * 
 */
public class PreferredStoreJsonEncoder {
	/**
	 * 
	 * @param store
	 *            Preferred Store to change to/ with limited information.
	 * @return A JSON representation of this information to
	 *         be sent to a service layer.
	 */
	public static String formatJsonDataToSendForPrferredStoreChange(
			PreferredStore store) {
		String JSONStoreValue = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Writes straight to an in-memory buffer, so an IOException is not expected in
			// practice; if one occurs the method returns null.
			JsonGenerator jsonGenerator = new JsonFactory().createJsonGenerator(out, JsonEncoding.UTF8);
			jsonGenerator.writeStartObject();
			// Field names are capitalised as the service expects, unlike the stored preference
			// serialization.
			jsonGenerator.writeStringField("DivisionNumber", store.divisionNumber);
			jsonGenerator.writeStringField("StoreNumber", store.storeNumber);
			jsonGenerator.writeBooleanField("CommunityRewardsEnabled", store.communityRewardsEnabled);
			jsonGenerator.writeEndObject();
			// Closing flushes the generator; reading the buffer before this could return an
			// incomplete object.
			jsonGenerator.close();
			// Decodes with the platform default charset although the bytes were written as UTF-8;
			// this matters only for non-ASCII field values.
			JSONStoreValue = out.toString();
		} catch (IOException e) {
			//should never get an exception
			Log.e("PreferredStoreJsonEncoder", "unexpected IOException occurred", e);
		}
		return JSONStoreValue;
	}
}
