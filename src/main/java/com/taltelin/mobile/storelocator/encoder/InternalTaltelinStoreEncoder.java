package com.taltelin.mobile.storelocator.encoder;

import com.taltelin.mobile.domain.Address;
import com.taltelin.mobile.storelocator.domain.Hours;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.domain.StoreFeatures;
import com.taltelin.mobile.storelocator.domain.StoreType;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.json.AbstractJsonEncoder;
import com.taltelin.mobile.util.json.AbstractJsonParser;
import com.taltelin.mobile.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Encodes Taltelin data using internal, uniform abstraction.
 * 
 */
public class InternalTaltelinStoreEncoder {

    /**
     * Encodes the given Taltelin Store into JSON.
     * 
     * @param store the Taltelin Store object
     * @return the JSON string
     */
    public static String encodeStoreToJson(TaltelinStore store) {
        // Each call wraps the store in a new encoder. The result is the version 1 layout that
        // decodeJsonIntoStore reads back.
        return new TaltelinStoreJsonEncoder(store).encode();
    }

    /**
     * Decodes the given JSON into a uniform Taltelin Store format.
     * 
     * @param json the JSON string encoding a store
     * @return the store
     */
    public static TaltelinStore decodeJsonIntoStore(String json) {
        // read bytes
        byte[] bytes = json.getBytes();

        // read input stream
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);

        // parse
        TaltelinStoreJsonParser parser = new TaltelinStoreJsonParser();
        // The parser sets result as a side effect. It stays null when the version is not 1 or the
        // banner is not accepted, so callers must handle a null store.
        parser.parse(is);
        return parser.result;
    }

    /**
     * JSON Encoder that converts the given Taltelin Store into JSON according to stated version.
     * 
     */
    private static final class TaltelinStoreJsonEncoder extends AbstractJsonEncoder {

        /**
         * The Taltelin Store to encode.
         */
        private final TaltelinStore store;

        /**
         * Creates a new JSON Encoder with the given data to encode.
         * 
         * @param store the Taltelin Store to encode
         */
        public TaltelinStoreJsonEncoder(TaltelinStore store) {
            this.store = store;
        }

        @Override
        protected final void buildJson(JsonGenerator jsonGenerator) throws IOException {
            jsonGenerator.writeStartObject();

            // The decoder builds a store only when this value is 1. A layout change needs a new
            // number here and a matching branch in the parser.
            jsonGenerator.writeNumberField("VERSION", 1);

            jsonGenerator.writeObjectFieldStart("STORE");
            // The banner is stored by its enum constant name so the decoder can look it up with
            // Banners.valueOf. Renaming a constant breaks decoding of JSON saved earlier.
            jsonGenerator.writeStringField("BANNER", store.banner.name());
            jsonGenerator.writeBooleanField("COMMUNITY_REWARDS", store.communityRewardsEnabled);
            jsonGenerator.writeStringField("DIVISION_NUMBER", store.divisionNumber);
            jsonGenerator.writeStringField("STORE_NUMBER", store.storeNumber);
            jsonGenerator.writeNumberField("LATITUDE", store.location.latitude);
            jsonGenerator.writeNumberField("LONGITUDE", store.location.longitude);
            jsonGenerator.writeStringField("LOCAL_NAME", store.localName);
            jsonGenerator.writeStringField("STORE_PHONE", store.storePhoneNumber);
            jsonGenerator.writeStringField("PHARMACY_PHONE", store.pharmacyPhoneNumber);
            jsonGenerator.writeStringField("ADDRESS_1", store.address.getAddress1());
            // A null second address line is written as an empty string. The decoder turns an empty
            // value back into null, so null survives a round trip.
            if (null == store.address.getAddress2()) {
                jsonGenerator.writeStringField("ADDRESS_2", "");
            } else {
                jsonGenerator.writeStringField("ADDRESS_2", store.address.getAddress2());
            }
            jsonGenerator.writeStringField("CITY", store.address.getCity());
            jsonGenerator.writeStringField("STATE", store.address.getState());
            jsonGenerator.writeStringField("ZIP", store.address.getZipCode());
            encodeHours(jsonGenerator, "STORE_HOURS", store.storeHours);
            encodeHours(jsonGenerator, "PHARMACY_HOURS", store.pharmacyHours);
            // This key is mixed case, unlike the others, and the parser matches "StoreType"
            // exactly. The number is turned back into a type with StoreType.fromValue.
            jsonGenerator.writeNumberField("StoreType", store.storeType.getValue());

            jsonGenerator.writeArrayFieldStart("SERVICES");
            // Null entries are skipped. The decoder passes each string to StoreFeatures.fromKey
            // and logs and drops any name it rejects.
            for (StoreFeatures service : store.storeServices) {
                if (service != null) {
                    jsonGenerator.writeString(service.serviceNameText);
                }
            }
            jsonGenerator.writeEndArray();

            // This closes the STORE object. The next call closes the root object that holds
            // VERSION.
            jsonGenerator.writeEndObject();

            jsonGenerator.writeEndObject();
        }

        /**
         * Encodes the given list of Hours with the given key.
         * 
         * @param jsonGenerator the json generator to update
         * @param key the key of the array to encode
         * @param hours the list of Hours
         * @throws IOException when generating data fails
         */
        private static void encodeHours(JsonGenerator jsonGenerator, String key, List<Hours> hours)
                throws IOException {

            jsonGenerator.writeArrayFieldStart(key);

            // Each entry becomes an object with the two string fields HOUR_LABEL and HOUR_VALUE,
            // in list order. An empty list is written as [].
            for (Hours h : hours) {
                jsonGenerator.writeStartObject();
                jsonGenerator.writeStringField("HOUR_LABEL", h.label);
                jsonGenerator.writeStringField("HOUR_VALUE", h.openHours);
                jsonGenerator.writeEndObject();
            }

            jsonGenerator.writeEndArray();
        }
    }

    /**
     * JSON Parser that parses JSON according to stated version.
     * 
     * 
     */
    private static final class TaltelinStoreJsonParser extends AbstractJsonParser {

        // result

        /**
         * the Taltelin store.
         */
        public TaltelinStore result = null;

        // store info

        /**
         * Object being parsed.
         */
        private CurrentlyParsingObject cpo = CurrentlyParsingObject.MAIN;

        /**
         * The version being parsed.
         */
        private int version = 0;

        /**
         * the banner key.
         */
        private String bannerKey = null;

        /**
         * the division number.
         */
        private String divisionNumber = null;

        /**
         * the store number.
         */
        private String storeNumber = null;

        /**
         * Community Rewards enabled flag.
         */
        private boolean communityRewardsEnabled = false;

        /**
         * the store latitude.
         */
        private double latitude = 0;

        /**
         * the store longitude.
         */
        private double longitude = 0;

        /**
         * distance between the store and a search location.
         */
        @SuppressWarnings("unused")
        private double distance = 0;

        /**
         * the local name of the store.
         */
        private String localName = null;

        /**
         * the store phone number.
         */
        private String storePhoneNumber = null;

        /**
         * the store pharmacy phone number.
         */
        private String pharmacyPhoneNumber = null;

        /**
         * the first line of the store's address.
         */
        private String address1 = null;

        /**
         * the second line of the store's address.
         */
        private String address2 = null;

        /**
         * the city of the store.
         */
        private String city = null;

        /**
         * the state of the store.
         */
        private String state = null;

        /**
         * the zip code of the store.
         */
        private String zipCode = null;

        /**
         * the store hours.
         */
        private List<Hours> storeHours = new ArrayList<Hours>();

        /**
         * the pharmacy hours.
         */
        private List<Hours> pharmacyHours = new ArrayList<Hours>();

        /**
         * the store services.
         */
        private List<StoreFeatures> storeServices = new ArrayList<StoreFeatures>();

        /**
         * the current hour being parsed.
         */
        private String hourLabel = null;

        /**
         * the current hours being parsed.
         */
        private String hourOpenHours = null;
        
        /**
         * The type of store the parsed object reflects.
         */
        private int storeType = 0;
        

        /**
         * Identifies the object type currently being parsed.
         * 
         * 
         */
        private static enum CurrentlyParsingObject {
            /**
             * the main store object.
             */
            MAIN,
            /**
             * the STORE object.
             */
            STORE,
            /**
             * hours related objects.
             */
            STORE_HOURS,
            /**
             * pharmacy hours related objects.
             */
            PHARMACY_HOURS,
            /**
             * store service related objects.
             */
            STORE_SERVICES
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final void parse(JsonParser parser) throws IOException {
            JsonToken jt;
            // This is a flat token scan with one state value, cpo, instead of nested parsing.
            // Field names are matched whatever their depth, so a key reused in another object
            // overwrites the earlier value.
            while ((jt = parser.nextToken()) != null) {
                // Starts of objects need no handling. STORE and the arrays are entered by their
                // field names below, and hour objects are only closed at END_OBJECT.
                if (JsonToken.START_OBJECT.equals(jt)) {
                    // skip
                } else if (JsonToken.END_OBJECT.equals(jt)) {
                    // end of current object
                    if (CurrentlyParsingObject.MAIN.equals(cpo)) {
                        // main object
                        break;
                    } else if (CurrentlyParsingObject.STORE.equals(cpo)) {
                        // returning to main
                        cpo = CurrentlyParsingObject.MAIN;
                    } else if (CurrentlyParsingObject.STORE_HOURS.equals(cpo)) {
                        // At the end of an hour object, an entry is built from the last label and
                        // value seen. These are never reset, so an object missing a key repeats
                        // the previous entry's value.
                        Hours hour = new Hours(hourLabel, hourOpenHours);
                        storeHours.add(hour);
                    } else if (CurrentlyParsingObject.PHARMACY_HOURS.equals(cpo)) {
                        Hours hour = new Hours(hourLabel, hourOpenHours);
                        pharmacyHours.add(hour);
                    }
                } else if (JsonToken.START_ARRAY.equals(jt)) {
                    // arrays
                } else if (JsonToken.END_ARRAY.equals(jt)) {
                    // Closing any of the three arrays returns the state to STORE. Arrays only
                    // occur inside STORE.
                    if (CurrentlyParsingObject.STORE_HOURS.equals(cpo)
                            || CurrentlyParsingObject.PHARMACY_HOURS.equals(cpo)
                            || CurrentlyParsingObject.STORE_SERVICES.equals(cpo)) {
                        cpo = CurrentlyParsingObject.STORE;
                    }
                } else if (JsonToken.VALUE_STRING.equals(jt)) {
                    // A bare string value only occurs as an array element. Only the services array
                    // uses these values; strings anywhere else are ignored.
                    if (CurrentlyParsingObject.STORE_SERVICES.equals(cpo)) {
                        String value = parser.getText();
                        // read in the service
                        try {
                            StoreFeatures ss = StoreFeatures.fromKey(value);
                            storeServices.add(ss);
                        } catch (IllegalArgumentException e) {
                            Log.w("InternalTaltelinStoreEncoder", "Unknown store service: " + value);
                        }
                    }
                } else {
                    // Any other token is treated as a field name, and the following token as its
                    // value. For STORE and the arrays, that value token is the START_OBJECT or
                    // START_ARRAY, consumed here.
                    String name = parser.getCurrentName();
                    // move to start of value
                    parser.nextToken();

                    if ("VERSION".equals(name)) {
                        version = parser.getIntValue();
                    } else if ("STORE".equals(name)) {
                        cpo = CurrentlyParsingObject.STORE;
                    } else if ("BANNER".equals(name)) {
                        bannerKey = parser.getText();
                    } else if ("COMMUNITY_REWARDS".equals(name)) {
                        communityRewardsEnabled = parser.getBooleanValue();
                    } else if ("DIVISION_NUMBER".equals(name)) {
                        divisionNumber = parser.getText();
                    } else if ("STORE_NUMBER".equals(name)) {
                        storeNumber = parser.getText();
                    } else if ("LATITUDE".equals(name)) {
                        latitude = parser.getDoubleValue();
                    } else if ("LONGITUDE".equals(name)) {
                        longitude = parser.getDoubleValue();
                    } else if ("LOCAL_NAME".equals(name)) {
                        localName = parser.getText();
                    } else if ("STORE_PHONE".equals(name)) {
                        storePhoneNumber = parser.getText();
                    } else if ("PHARMACY_PHONE".equals(name)) {
                        pharmacyPhoneNumber = parser.getText();
                    } else if ("ADDRESS_1".equals(name)) {
                        address1 = parser.getText();
                    } else if ("ADDRESS_2".equals(name)) {
                        address2 = parser.getText();
                        // An empty value is turned back into null, matching the encoder, which
                        // writes a null second line as "".
                        if (StringUtil.isEmpty(address2)) {
                            address2 = null;
                        }
                    } else if ("CITY".equals(name)) {
                        city = parser.getText();
                    } else if ("STATE".equals(name)) {
                        state = parser.getText();
                    } else if ("ZIP".equals(name)) {
                        zipCode = parser.getText();
                    } else if ("STORE_HOURS".equals(name)) {
                        cpo = CurrentlyParsingObject.STORE_HOURS;
                    } else if ("PHARMACY_HOURS".equals(name)) {
                        cpo = CurrentlyParsingObject.PHARMACY_HOURS;
                    } else if ("SERVICES".equals(name)) {
                        cpo = CurrentlyParsingObject.STORE_SERVICES;
                    } else if ("HOUR_LABEL".equals(name)) {
                        hourLabel = parser.getText();
                    } else if ("HOUR_VALUE".equals(name)) {
                        hourOpenHours = parser.getText();
                    } else if ("StoreType".equals(name)) {
                        storeType = parser.getIntValue();
                    }
                }
            }

            // check versions
            if (1 == version) {

                // translate banner
                Banners banner = null;
                if (null != bannerKey) {
                    try {
                        banner = Banners.valueOf(bannerKey);
                    } catch (IllegalArgumentException e) {
                        banner = null;
                    }
                }
                if (null == banner) {
                    Log.v("InternalTaltelinStoreEncoder", "Unexpected banner encountered: "
                            + bannerKey);
                    result = null;
                } else {
                    // Coordinates default to 0 when absent. Distance is never read from JSON, so
                    // decoded stores always carry 0.
                    SimpleLocation location = new SimpleLocation(latitude, longitude);
                    Address address = new Address(address1, address2, city, state, zipCode);
                    result =
                            new TaltelinStore(banner, divisionNumber, storeNumber, location, distance,
                                    localName, storePhoneNumber, pharmacyPhoneNumber, address,
                                    storeHours, pharmacyHours, storeServices, StoreType.fromValue(storeType), communityRewardsEnabled);
                }
            } else {
                // Any version other than 1 gives a null result. This includes JSON without
                // VERSION, because the field then stays 0.
                Log.v("InternalTaltelinStoreEncoder", "Unexpected version encountered: " + version);
                result = null;
            }
        }
    }
}
