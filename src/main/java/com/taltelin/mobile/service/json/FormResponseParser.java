package com.taltelin.mobile.service.json;

import com.taltelin.mobile.domain.FormResponseResults;
import com.taltelin.mobile.util.json.AbstractJsonParser;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * The purpose of this class is to parse out a form responses into a
 * FormResponseResults object.
 */
public class FormResponseParser extends AbstractJsonParser implements
		AbstractJsonParser.WithResults<FormResponseResults> {

	/**
	 * Replaced on every parse, so getResults reflects only the most recent input.
	 */
	private FormResponseResults formResponse;

	@Override
	protected final void parse(final JsonParser jp) throws IOException {
		formResponse = new FormResponseResults(false, "");
		JsonToken token = jp.nextToken();
		String fieldName;
		// Input that does not start with an object leaves formResponse empty rather than failing.
		if (token == JsonToken.START_OBJECT) {
			token = jp.nextToken();
			while (token != JsonToken.END_OBJECT) {
				if (token == JsonToken.FIELD_NAME) {
					fieldName = jp.getCurrentName();
					// Advances to the value so the getters below read the value, not the field
					// name.
					token = jp.nextToken();
					// Field names match without regard to case, so "Success" and "success" are
					// treated alike.
					fieldName = fieldName.toLowerCase();
					if (fieldName.equals("success")) {
						formResponse.success = jp.getBooleanValue();
					} else if (fieldName.equals("reason")) {
						formResponse.reason = jp.getText();
					} else {
						// Unknown fields are only logged. A nested object or array value is
						// skipped whole, so its inner tokens are not read as top-level
						// fields.
						Log.w("FormResponseParser", "Unrecognized profile field name: "
								+ fieldName);
						jp.skipChildren();
					}

				}
				token = jp.nextToken();
			}
		}
	}

	
	@Override
	public FormResponseResults getResults() {
		return formResponse;
	}

}
