package com.taltelin.mobile.storelocator.service.json;

import com.taltelin.mobile.storelocator.domain.TaltelinLocation;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.util.json.AbstractJsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Streams a JSON array of flat location objects into TaltelinLocation results; the first END_ARRAY
 * token ends parsing, so any nested array inside an object would stop it early.
 */
public class LocationJsonParser extends AbstractJsonParser implements
		AbstractJsonParser.WithResults<List<TaltelinLocation>> {

    private List<TaltelinLocation> results = new ArrayList<>();

    @Override
    public List<TaltelinLocation> getResults() {
        return results;
    }

    @Override
    protected final void parse(final JsonParser parser) throws IOException,
            JsonParseException {

        String addressPart = null;
        double latitude = 0.0;
        double longitude = 0.0;

        while (true) {
            final JsonToken jt = parser.nextToken();

            if (jt == null || JsonToken.END_ARRAY == jt) {
                break;
            } else if (JsonToken.START_ARRAY == jt) {
                continue;
            } else if (JsonToken.START_OBJECT == jt) {
                // Reset per object so a field missing from one location does not carry over from
                // the previous one; absent coordinates become 0.0.
                addressPart = null;
                latitude = 0.0;
                longitude = 0.0;
            } else if (JsonToken.END_OBJECT == jt) {
                final TaltelinLocation taltelinLocation = new TaltelinLocation(
                        addressPart, new SimpleLocation(latitude, longitude));
                results.add(taltelinLocation);
            } else {
                // Any other token is taken as a field name; advancing once moves onto its value,
                // and unknown fields are read past and ignored.
                final String name = parser.getCurrentName();
                parser.nextToken();

                if ("AddressPart".equals(name)) {
                    addressPart = parser.getText();
                } else if ("Latitude".equals(name)) {
                    latitude = parser.getDoubleValue();
                } else if ("Longitude".equals(name)) {
                    longitude = parser.getDoubleValue();
                }
            }
        }
    }

}
