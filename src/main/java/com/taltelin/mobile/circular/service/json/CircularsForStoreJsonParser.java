package com.taltelin.mobile.circular.service.json;

import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.util.app.DateTimeUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * The parser for responses from the CircularsForStore web service
 */
public class CircularsForStoreJsonParser {

    /**
     * Parses the CircularsForStore json response.
     * 
     * @param inputStream
     *            {@link InputStream}
     * @return List of {@link Circular}
     */
    public static List<Circular> parseCircularsForStore(final InputStream inputStream) {
        // these will get reset to null when each circular is recreated
        String c_circularId = null;
        String c_circularName = null;
        String c_thumbNailUrl = null;
        String c_storeNumber = null;
        String c_divisionNumber = null;
        Date c_startDate = null;
        Date c_endDate = null;
        boolean c_primaryCircular = false;

        // A null return means the stream could not be parsed or read; an empty list means the
        // response held no circulars.
        List<Circular> circularsToReturn = new ArrayList<Circular>();

        try {
            final JsonParser jp = new JsonFactory().createJsonParser(inputStream);

            JsonToken jt;

            // stop at the end of the list or at the end of the input
            while ((jt = jp.nextToken()) != null && JsonToken.END_ARRAY != jt) {
                // The opening bracket of the top-level list carries no data; the END_ARRAY check
                // in the loop stops at its close.
                if (JsonToken.START_ARRAY == jt) {
                    continue;// ignore the list start
                }
                else if (JsonToken.START_OBJECT == jt) {
                    // reach the start of a circular
                    // reset the fields to their default value every time the parser switches to
                    // another circular.
                    c_circularId = null;
                    c_circularName = null;
                    c_thumbNailUrl = null;
                    c_storeNumber = null;
                    c_divisionNumber = null;
                    c_startDate = null;
                    c_endDate = null;
                    // Each circular starts from these defaults, so a field missing from one object
                    // never inherits the value of the previous one.
                    c_primaryCircular = false;
                }
                else if (JsonToken.END_OBJECT == jt) {
                    // reach the end of a circular
                    Circular circular = new Circular(c_circularId,
                            c_circularName,
                            c_thumbNailUrl,
                            c_divisionNumber,
                            c_storeNumber,
                            c_startDate,
                            c_endDate,
                            new Date(0),
                            false,
                            c_primaryCircular);
                    circularsToReturn.add(circular);
                }
                else {
                    // Any other token is taken as a field name; the next token is its value, read
                    // by whichever branch matches the name.
                    final String ccn = jp.getCurrentName();
                    jp.nextToken();

                    if ("CircularId".equals(ccn)) {
                        c_circularId = jp.getText();
                    }
                    else if ("Title".equals(ccn)) {
                        c_circularName = jp.getText();
                    }
                    else if ("ThumbnailUrl".equals(ccn)) {
                        c_thumbNailUrl = jp.getText();
                    }
                    else if ("StoreNumber".equals(ccn)) {
                        c_storeNumber = jp.getText();
                    }
                    else if ("DivisionNumber".equals(ccn)) {
                        c_divisionNumber = jp.getText();
                    }
                    else if ("StartDate".equals(ccn)) {
                        String dateString = jp.getText();
                        // The parsed display date is passed straight to the Date constructor,
                        // which takes milliseconds since the epoch.
                        c_startDate = new Date(GeneralUtil.convertDisplayDateToEpochDays(dateString));
                    }
                    else if ("EndDate".equals(ccn)) {
                        String dateString = jp.getText();
                        // End dates are pushed to the end of their day, so a circular ending on a
                        // given date still counts for that whole day.
                        c_endDate =
                                DateTimeUtil.adjustToEndOfDay((new Date(
                                        GeneralUtil
                                                .convertDisplayDateToEpochDays(dateString))));
                    }
                    else if ("PrimaryCircular".equals(ccn)) {
                        c_primaryCircular = jp.getBooleanValue();
                    }
                }
            }

            // Closing happens only on success; after an exception neither the parser nor the
            // stream is closed here.
            jp.close();
            inputStream.close();

        }
        catch (final JsonParseException jsonParseException) {
            Log.e("CircularsForStoreJsonParser", "unexpected JsonParseException occurred",
                    jsonParseException);
            // Callers must treat null as a failed parse rather than an empty result.
            circularsToReturn = null;
        }
        catch (final IOException ioException) {
            Log.e("CircularsForStoreJsonParser", "unexpected IOException occurred", ioException);
            circularsToReturn = null;
        }

        return circularsToReturn;
    }

}
