package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.domain.Address;
import com.taltelin.mobile.storelocator.domain.Hours;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.domain.StoreFeatures;
import com.taltelin.mobile.storelocator.domain.StoreType;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.json.AbstractJsonParser;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Parser responsible for taking a customer profile JSON string coming from the server and parsing
 * it into a <code>CustomerProfile</code> java bean.
 */
public class CustomerProfileParser extends AbstractJsonParser implements
        AbstractJsonParser.WithResults<CustomerProfile> {

    /** The profile returned by this parser. */
    CustomerProfile profile = null;

    @Override
    public CustomerProfile getResults() {
        return profile;
    }

    @Override
    protected final void parse(JsonParser jsonParser) throws IOException, JsonParseException {
        JsonToken token = jsonParser.nextToken();
        if (token != JsonToken.START_OBJECT) {
            throw (new IOException("Invalid data returned from server, expected a profile."));
        }

        // A new profile is made on each call, so fields absent from the input keep
        // CustomerProfile's defaults rather than values from an earlier parse.
        profile = new CustomerProfile();

        // Each pass starts on a token inside the object; for a field name the value token is read
        // next so that getText and getBooleanValue see the value, not the key.
        for (token = jsonParser.nextToken(); token != JsonToken.END_OBJECT; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.FIELD_NAME) {
                String fieldName = jsonParser.getCurrentName();
                token = jsonParser.nextToken();
                // Lower-casing makes key matching ignore case, e.g. "FirstName" and "firstname"
                // both set firstName.
                fieldName = fieldName.toLowerCase();
                if (fieldName.equals("city")) {
                    profile.city = jsonParser.getText();
                } else if (fieldName.equals("addresslineone")) {
                    profile.addressLineOne = jsonParser.getText();
                } else if (fieldName.equals("addresslinetwo")) {
                    profile.addressLineTwo = jsonParser.getText();
                } else if (fieldName.equals("addressname")) {
                    profile.addressName = jsonParser.getText();
                } else if (fieldName.equals("countrycode")) {
                    profile.countryCode = jsonParser.getText();
                } else if (fieldName.equals("emailaddress")) {
                    profile.emailAddress = jsonParser.getText();
                } else if (fieldName.equals("firstname")) {
                    profile.firstName = jsonParser.getText();
                } else if (fieldName.equals("lastname")) {
                    profile.lastName = jsonParser.getText();
                } else if (fieldName.equals("middleinitial")) {
                    profile.middleInitial = jsonParser.getText();
                } else if (fieldName.equals("state")) {
                    profile.state = jsonParser.getText();
                } else if (fieldName.equals("zip")) {
                    profile.zip = jsonParser.getText();
                } else if (fieldName.equals("shoppercardnumber")) {
                    profile.shopperCardNumber = jsonParser.getText();
                } else if (fieldName.equals("state")) {
                    profile.state = jsonParser.getText();
                } else if (fieldName.equals("id")) {
                    profile.id = jsonParser.getText();
                } else if (fieldName.equals("isactivated")) {
                    profile.activated = jsonParser.getBooleanValue();
                } else if (fieldName.equals("mbeenrolled")) {
                    profile.mBeEnrolled = jsonParser.getBooleanValue();
                } else if (fieldName.equals("phoneareacode")) {
                    profile.phoneAreaCode = jsonParser.getText();
                } else if (fieldName.equals("phoneexchangecode")) {
                    profile.phoneExchangeCode = jsonParser.getText();
                } else if (fieldName.equals("phonestationcode")) {
                    profile.phoneStationCode = jsonParser.getText();
                } else if (fieldName.equals("preferredstorenumber")) {
                    profile.preferredStoreNumber = jsonParser.getText();
                } else if (fieldName.equals("preferreddivisionnumber")) {
                    profile.preferredDivisionNumber = jsonParser.getText();
                } else if (fieldName.equals("cardbanner")) {
                    profile.cardBanner = jsonParser.getText();
                } else if (fieldName.equalsIgnoreCase("useremailpreferences")) {
                    EmailSubscriptionsParser parser = new EmailSubscriptionsParser();
                    parser.parse(jsonParser);
                    profile.userEmailPreferences = parser.getResults();
                } else if (fieldName.equalsIgnoreCase("preferredstores")) {
                    // A fresh list is passed, so preferredStores holds only the stores from this
                    // response.
                    profile.preferredStores = parseStores(jsonParser, new ArrayList<TaltelinStore>());
                } else {
                  Log.w("CustomerProfileParser", "Unrecognized profile field name: " + fieldName);
                  jsonParser.skipChildren();
                }
            }
        }

        this.profile = profile;
    }

    /**
     * Parse address returns a address.
     * 
     * @param jsonParser The parser to read from.
     * @return Address.
     * @throws JsonParseException can be thrown
     * @throws IOException can be thrown if there is a problem reading from the JsonParser
     */
    private static Address parseAddress(JsonParser jsonParser) throws IOException,
            JsonParseException {

        Address addr = new Address();

        // Starts from the current token rather than advancing, because the caller has already
        // moved onto the value; it ends on the address's closing brace.
        for (JsonToken token = jsonParser.getCurrentToken(); token != JsonToken.END_OBJECT; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.FIELD_NAME) {
                String fieldName = jsonParser.getCurrentName();
                token = jsonParser.nextToken();
                fieldName = fieldName.toLowerCase();
                if (fieldName.equals("addressline1")) {
                    addr.setAddress1(jsonParser.getText());
                } else if (fieldName.equals("addressline2")) {
                    addr.setAddress2(jsonParser.getText());
                } else if (fieldName.equals("city")) {
                    addr.setCity(jsonParser.getText());
                } else if (fieldName.equals("state")) {
                    addr.setState(jsonParser.getText());
                } else if (fieldName.equals("zipcode")) {
                    addr.setZipCode(jsonParser.getText());
                } else {
                    Log.w("CustomerProfileParser", "Unrecognized address field name: " + fieldName);
                }
            }
        }
        return addr;
    }

    /**
     * parseHours.
     * 
     * @param jsonParser The parser to read from.
     * @return the list of hours.
     * @throws JsonParseException can be thrown
     * @throws IOException can be thrown if there is a problem reading from the JsonParser
     */
    private static List<Hours> parseHours(JsonParser jsonParser) throws IOException,
            JsonParseException {

        ArrayList<Hours> hours = new ArrayList<Hours>();

        // Starts on the array's opening token already reached by the caller and ends on its
        // closing bracket; non-object tokens are passed over.
        for (JsonToken token = jsonParser.getCurrentToken(); token != JsonToken.END_ARRAY; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.START_OBJECT) {

                Hours hour;
                token = jsonParser.nextToken();

                // Each hours object yields one Hours, with label from "day" and openHours from
                // "openhours"; missing keys keep the Hours defaults.
                for (hour = new Hours(); token != JsonToken.END_OBJECT; token = jsonParser
                        .nextToken()) {
                    if (token == JsonToken.FIELD_NAME) {
                        String fieldName = jsonParser.getCurrentName();
                        token = jsonParser.nextToken();
                        fieldName = fieldName.toLowerCase();
                        if (fieldName.equals("day")) {
                            hour.label = jsonParser.getText();
                        } else if (fieldName.equals("openhours")) {
                            hour.openHours = jsonParser.getText();
                        } else {
                            Log.w("CustomerProfileParser", "Unrecognized hours field name: "
                                    + fieldName);
                        }
                    }
                }
                hours.add(hour);
            }
        }
        return hours;
    }

    /**
     * parseStoreServices.
     * 
     * @param jsonParser The parser to read from.
     * @return the list of enabled store services parsed from the json data.
     * @throws JsonParseException can be thrown
     * @throws IOException can be thrown if there is a problem reading from the JsonParser
     */
    private static List<StoreFeatures> parseStoreServices(JsonParser jsonParser)
            throws IOException, JsonParseException {

        List<StoreFeatures> storeServices = new ArrayList<StoreFeatures>();

        for (JsonToken token = jsonParser.getCurrentToken(); token != JsonToken.END_OBJECT; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.FIELD_NAME) {
                String fieldName = jsonParser.getCurrentName();

                token = jsonParser.nextToken();
                // Every service value is read as a boolean; only true ones add a feature. Example:
                // {"Pharmacy":true,"Deli":false} gives one entry. The key goes to
                // StoreFeatures.fromKey as received, without lower-casing.
                boolean value = jsonParser.getBooleanValue();

                if (value) {
                    // only if value is true, add the service to the list.
                    StoreFeatures services = StoreFeatures.fromKey(fieldName);
                    storeServices.add(services);
                }
            }
        }
        return storeServices;
    }

    /**
     * Parse the list of stores from the JSON returned by the server.
     * @param jsonParser reference to the json stream
     * @param addTo list of stores to add to
     * @return the supplied list with any new results added to it
     * @throws IOException
     * @throws JsonParseException
     */
    private List<TaltelinStore> parseStores(JsonParser jsonParser, List<TaltelinStore> addTo)
            throws IOException, JsonParseException {
        
        Banners bannerBlock = null;
        JsonToken token;

        String jStoreNo = null;
        String jDivisionNo = null;
        String jPharmPhn = null;
        String jStorePhn = null;
        String jName = null;
        double jDistance = 0;
        boolean isCommRew;
        // Defaults used for a store whose object lacks the matching field.
        StoreType jStoreType = StoreType.BANNER_STORE;
        Address address = null;
        List<Hours> storeHours = null;
        List<Hours> pharmHours = null;
        List<StoreFeatures> storeServices = null;

        SimpleLocation location = new SimpleLocation();

        for (token = jsonParser.getCurrentToken(); token != JsonToken.END_ARRAY; token = jsonParser
                .nextToken()) {
            if (token == JsonToken.START_OBJECT) {

                // All per-store values are reset here so nothing from the previous store carries
                // into the next one.
                token = jsonParser.nextToken();
                bannerBlock = null;
                jDivisionNo = null;
                jStoreNo = null;
                isCommRew = false;
                // A new location each time, because reusing one object would pass the same
                // instance to every store.
                location = new SimpleLocation();
                jName = null;
                jStorePhn = null;
                jPharmPhn = null;
                address = null;
                storeHours = null;
                pharmHours = null;
                storeServices = null;
                jDistance = 0;
                jStoreType = StoreType.BANNER_STORE;

                for (; token != JsonToken.END_OBJECT; token = jsonParser.nextToken()) {

                    if (token == JsonToken.FIELD_NAME) {
                        String fieldName = jsonParser.getCurrentName();

                        token = jsonParser.nextToken();
                        fieldName = fieldName.toLowerCase();
                        if (fieldName.equals("address")) {
                            address = token == JsonToken.VALUE_NULL ? null : parseAddress(jsonParser);
                        } else if (fieldName.equals("distance")) {
                            jDistance = jsonParser.getDoubleValue();
                        } else if (fieldName.equals("divisionnumber")) {
                            jDivisionNo = jsonParser.getText();
                        } else if (fieldName.equals("latitude")) {
                            location.latitude = jsonParser.getDoubleValue();
                        } else if (fieldName.equals("longitude")) {
                            location.longitude = jsonParser.getDoubleValue();
                        } else if (fieldName.equals("localname")) {
                            jName = jsonParser.getText();
                        } else if (fieldName.equals("pharmacyhours")) {
                            pharmHours = token == JsonToken.VALUE_NULL ? null : parseHours(jsonParser);
                        } else if (fieldName.equals("pharmacyphonenumber")) {
                            jPharmPhn = jsonParser.getText();
                        } else if (fieldName.equals("storebannername")) {
                            // The banner is looked up from its text key; a store without this
                            // field has a null banner.
                            bannerBlock = Banners.fromKey(jsonParser.getText());
                        } else if (fieldName.equals("communityrewardsenabled")) {
                            isCommRew = jsonParser.getBooleanValue();
                        } else if (fieldName.equals("storehours")) {
                            storeHours = token == JsonToken.VALUE_NULL ? null : parseHours(jsonParser);
                        } else if (fieldName.equals("storenumber")) {
                            jStoreNo = jsonParser.getText();
                        } else if (fieldName.equals("storephonenumber")) {
                            jStorePhn = jsonParser.getText();
                        } else if (fieldName.equals("storeservices")) {
                            storeServices = parseStoreServices(jsonParser);
                        } else if (fieldName.equals("storetype")) {
                            // The store type is read as an integer code and mapped by
                            // StoreType.fromValue; without this field the store stays
                            // BANNER_STORE.
                            int type = jsonParser.getIntValue();
                            jStoreType = StoreType.fromValue(type);
                        } else {
                            Log.w("CustomerProfileParser", "Unrecognized store field name: "
                                    + fieldName);
                            jsonParser.skipChildren();
                        }
                    }
                }

                // One store is added for every object, even when fields are missing; those stay
                // null, 0 or false.
                addTo.add(new TaltelinStore(bannerBlock, jDivisionNo, jStoreNo,
                        location, jDistance, jName, jStorePhn, jPharmPhn, address, storeHours,
                        pharmHours, storeServices, jStoreType, isCommRew));
            }
        }

        // Returns the list passed in, so a caller can gather stores across several calls.
        return addTo;
    }
}
