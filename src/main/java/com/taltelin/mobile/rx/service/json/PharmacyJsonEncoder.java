package com.taltelin.mobile.rx.service.json;

import com.taltelin.mobile.rx.domain.RxRefill;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Utility class for transforming a domain object into a JSON representation.
 */
public class PharmacyJsonEncoder {

    /**
     * Converts the RxRefill object into JSON text that can be sent to the
     * appropriate service.
     * 
     * @param refill
     *            the refill data to convert
     * @return the JSON text, or null if writing failed
     */
    public static String formatJsonDataToSend(RxRefill refill) {
        // Null is returned when serialization fails, so callers must check for it before sending.
        String query = null;
        try {
            // Jackson serializes through the annotated getters, giving keys such as
            // PrescriptionNumber and PickupTomorrowAcceptable.
            query = new ObjectMapper().writeValueAsString(refill);
        } catch (IOException e) {

            Log.e("PharmacyJsonEncoder", "Unexpected error while writing a pharmacy refill", e);
        }
        return query;
    }

}
