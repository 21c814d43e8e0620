package com.taltelin.mobile.rx.service.json;

import com.taltelin.mobile.rx.domain.PharmacySummary;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Utility for processing json data to domain objects.
 */
public class PharmacyJsonParser {

    /**
     * Gets a {@link PharmacySummary} instance from the given {@link InputStream}.
     * 
     * @param inputStream
     *            The {@link InputStream} to process.
     * @return a {@link PharmacySummary} instance that contains data from the json.
     *         Can return null to indicate failure
     */
    public static PharmacySummary parseJsonPharmacySummary(InputStream inputStream)  {
        // Stays null when reading fails, which is how callers learn the parse did not succeed.
        PharmacySummary summary = null;

        try {
            // Goes through PharmacySummary.fromJson, the JsonCreator; unknown fields are ignored,
            // and a missing Success reads as false.
            summary = new ObjectMapper().readValue(inputStream, PharmacySummary.class);
        } catch (IOException e) {
            Log.e("PharmacyJsonParser", "Error while deserializeing a pharmacy summary", e);
        }

        return summary;
    }
}
