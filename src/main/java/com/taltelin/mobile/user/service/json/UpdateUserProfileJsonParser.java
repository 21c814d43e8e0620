package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse;
import com.taltelin.mobile.util.json.AbstractJsonParser;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Parses a JSON response from the UpdateUserProfileService response.
 */
public class UpdateUserProfileJsonParser extends AbstractJsonParser implements
        AbstractJsonParser.WithResults<UpdateUserProfileServiceResponse> {

    /** The parsed update user profile response. */
    private UpdateUserProfileServiceResponse userProfileResponse = null;
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected final void parse(final JsonParser jp) throws IOException {

        // Defaults apply when a field is absent, for example reasonCode stays 0 and cardNumber
        // stays "".
        String reason = null;
        boolean valid = false;
        int reasonCode = 0;
        boolean success = false;
        String cardNumber = "";

        // Reads tokens until the first END_OBJECT, so any fields after a nested object closes are
        // never read.
        while (true) {
            JsonToken token = jp.nextToken();

            if (token == null) {
                throw new IOException("Unexpected end of JSON input");
            }

            if (JsonToken.END_OBJECT == token) {
                jp.close();
                // The second close repeats the first.
                jp.close();

                // A successful response without "Valid" set is reported through "Success".
                if (success && ! valid) 
                    userProfileResponse = new UpdateUserProfileServiceResponse(reason, success, reasonCode, cardNumber);
                else
                    userProfileResponse = new UpdateUserProfileServiceResponse(reason, valid, reasonCode, cardNumber);
                
                // Leaving at END_OBJECT is the only normal exit; if the stream ends first, an
                // IOException is thrown.
                break;
            }
            // when the parser hits a new object opening, you need to reset all
            // the iteration variables to their defaults so previous items are
            // thrown away
            else if (JsonToken.START_OBJECT == token) {
                // A nested object resets only reason and valid; reasonCode, success and cardNumber
                // keep values read earlier.
                reason = null;
                valid = false;
            } else {
                String field = jp.getCurrentName();
                // Moves to the value token so the getters below read the value and not the field
                // name.
                token = jp.nextToken();

                if ("Reason".equals(field)) {
                    reason = jp.getText();
                } else if ("Valid".equals(field)) {
                    valid = jp.getBooleanValue();
                } else if ("ReasonCode".equals(field)) {
                    // getIntValue requires a numeric token; a quoted number raises an exception
                    // out of parse.
                    reasonCode = jp.getIntValue();
                } else if ("Success".equals(field)) {
                    success = jp.getBooleanValue();
                } else if ("CardNumber".equals(field)) {
                    cardNumber = jp.getText();
                }
            }
        }
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public UpdateUserProfileServiceResponse getResults() {
        // Null until parse has reached END_OBJECT.
        return this.userProfileResponse;
    }
}
