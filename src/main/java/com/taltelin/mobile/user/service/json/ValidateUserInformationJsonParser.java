package com.taltelin.mobile.user.service.json;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Reads a validation-style response and keeps only its "Reason" text.
 */
public class ValidateUserInformationJsonParser {

    /**
     * @param inputStream
     *            An input stream that should contain Json information
     * @return the "Reason" value of the response, or null if there is none
     */
    public static String parseJsonInputStream(final InputStream inputStream) {
        // Null is returned when there is no Reason, when Reason is reset by a nested object, or
        // when parsing fails.
        String reason = null;
        try {

            JsonFactory jfactory = new JsonFactory();
            JsonParser jp = jfactory.createJsonParser(inputStream);

            while (true) {
                // Stops at the first END_OBJECT; fields after a nested object closes are ignored.
                JsonToken token = jp.nextToken();
                if (JsonToken.END_OBJECT == token || token == null) {
                    jp.close();
                    // The caller's stream is closed here, at END_OBJECT or end of input,
                    // but not when an exception is thrown.
                    inputStream.close();
                    break;
                }

                // when the parser hits a new object opening, you
                // need to reset all the iteration variables to their defaults
                // so previous items are thrown away
                else if (JsonToken.START_OBJECT == token) {
                    reason = null;
                }

                else {
                    String field = jp.getCurrentName();
                    token = jp.nextToken();
                    if ("Valid".equals(field)) {
                        // The value is read but discarded; validity is shown only through Reason.
                        jp.getBooleanValue();
                    } else if ("Reason".equals(field)) {
                        reason = jp.getText();
                    }
                }
            }
        } catch (JsonParseException e) {
            // Parse errors are printed and swallowed, and any Reason read so far is still
            // returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return reason;
    }
}
