package com.taltelin.mobile.storelocator.service.json;

import com.taltelin.mobile.domain.Address;
import com.taltelin.mobile.storelocator.domain.Hours;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.domain.StoreFeatures;
import com.taltelin.mobile.storelocator.domain.StoreType;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.json.AbstractJsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Parses stores
 */
public class StoreJsonParser extends AbstractJsonParser implements
		AbstractJsonParser.WithResults<List<TaltelinStore>> {
    
    private List<TaltelinStore> results = new ArrayList<>();

    @Override
    public List<TaltelinStore> getResults() {
        // Guards against a null list so callers always get a list, empty when no stores were
        // parsed.
        if (results == null) {
            results = new ArrayList<>();
        }
        return results;
    }

    @Override
    protected final void parse(final JsonParser parser)
            throws IOException, JsonParseException {

        // State variables
        CurrentlyParsingObject cpo = CurrentlyParsingObject.STORE;

        // Store variables
        List<Hours> storeHours = new ArrayList<>();
        List<Hours> pharmacyHours = new ArrayList<>();
        List<StoreFeatures> storeServices = new ArrayList<>();

        String storeBannerName = null;
        String divisionNumber = null;
        String storeNumber = null;
        int storeType = 0;
        boolean communityRewardsEnabled = false;
        Double latitude = null;
        Double longitude = null;
        Double distance = null;
        String localName = null;
        String storePhoneNumber = null;
        String pharmacyPhoneNumber = null;
        String addressLine1 = null;
        String addressLine2 = null;
        String city = null;
        String state = null;
        String zipCode = null;

        String day = null;
        String openHours = null;

        String storeOpenStatus = null;
        String storeOpenText = null;
        String pharmacyOpenStatus = null;
        String pharmacyOpenText = null;

        while (true) {
            final JsonToken jt = parser.nextToken();
            if (jt == null) {
                break;
            }

            // Closing an hours array returns to store level; any other END_ARRAY, including the
            // end of StoreServices, is treated as the end of the outer store list and stops
            // parsing.
            if (JsonToken.END_ARRAY == jt) {
                if (CurrentlyParsingObject.STORE_HOURS.equals(cpo)
                        || CurrentlyParsingObject.PHARMACY_HOURS.equals(cpo)) {
                    cpo = CurrentlyParsingObject.STORE;
                } else {
                    break;
                }
            } else if (JsonToken.START_ARRAY == jt) {
                continue;
            } else if (JsonToken.START_OBJECT == jt) {
                // Only a new store object resets state; hours entries and nested objects keep the
                // current store's fields and lists.
                if (CurrentlyParsingObject.STORE.equals(cpo)) {
                    // Init collection
                    storeHours = new ArrayList<>();
                    // Fresh lists are needed because each TaltelinStore is given these list
                    // instances, and clearing them would alter stores already added.
                    pharmacyHours = new ArrayList<>();
                    storeServices = new ArrayList<>();

                    // Init store variables
                    storeBannerName = null;
                    divisionNumber = null;
                    storeNumber = null;
                    communityRewardsEnabled = false;
                    latitude = null;
                    longitude = null;
                    distance = null;
                    localName = null;
                    storePhoneNumber = null;
                    pharmacyPhoneNumber = null;
                    addressLine1 = null;
                    addressLine2 = null;
                    city = null;
                    state = null;
                    zipCode = null;
                    day = null;
                    openHours = null;
                    // storeType is not reset on the Double path, so StoreType.fromValue receives 0
                    // when a store omits the field.
                    storeType = 0;
                    storeOpenStatus = null;
                    storeOpenText = null;
                    pharmacyOpenStatus = null;
                    pharmacyOpenText = null;
                }
            } else if (JsonToken.END_OBJECT == jt) {
                // A store object is only emitted at store level; Latitude, Longitude and Distance
                // must all have appeared, since unboxing a null Double here throws
                // NullPointerException.
                if (CurrentlyParsingObject.STORE.equals(cpo)) {

                    Banners banner = Banners.fromKey(storeBannerName);
                    Address address = new Address(addressLine1, addressLine2,
                            city, state, zipCode);

                    TaltelinStore store = new TaltelinStore(
                            banner, divisionNumber, storeNumber,
                            new SimpleLocation(latitude.doubleValue(), longitude.doubleValue()),
                            distance.doubleValue(), localName,
                            storePhoneNumber, pharmacyPhoneNumber, address,
				storeHours, pharmacyHours, storeServices,
				StoreType.fromValue(storeType),
				communityRewardsEnabled);
                    store.setStoreOpenStatus(storeOpenStatus);
                    store.setStoreOpenText(storeOpenText);
                    store.setPharmacyOpenStatus(pharmacyOpenStatus);
                    store.setPharmacyOpenText(pharmacyOpenText);
                    results.add(store);
                } else if (CurrentlyParsingObject.STORE_HOURS.equals(cpo)) {
                    Hours hour = new Hours(day, openHours);
                    storeHours.add(hour);
                } else if (CurrentlyParsingObject.PHARMACY_HOURS.equals(cpo)) {
                    Hours hour = new Hours(day, openHours);
                    pharmacyHours.add(hour);
                } else {
                    // End of a nested object such as Address or StoreServices
                    cpo = CurrentlyParsingObject.STORE;
                }
            } else {
                final String name = parser.getCurrentName();
                parser.nextToken();

                // Container names only switch state; their fields arrive later at top-level names,
                // so Address fields are matched by name regardless of cpo.
                if ("Address".equals(name)) {
                    cpo = CurrentlyParsingObject.ADDRESS;
                } else if ("StoreHours".equals(name)) {
                    if (JsonToken.START_ARRAY == parser.getCurrentToken()) {
                        cpo = CurrentlyParsingObject.STORE_HOURS;
                    }
                } else if ("PharmacyHours".equals(name)) {
                    if (JsonToken.START_ARRAY == parser.getCurrentToken()) {
                        cpo = CurrentlyParsingObject.PHARMACY_HOURS;
                    }
                } else if ("StoreServices".equals(name)) {
                    cpo = CurrentlyParsingObject.STORE_SERVICES;
                } else if ("StoreBannerName".equals(name)) {
                    storeBannerName = parser.getText();
                } else if ("CommunityRewardsEnabled".equals(name)) {
                    communityRewardsEnabled = parser.getBooleanValue();
                } else if ("DivisionNumber".equals(name)) {
                    divisionNumber = parser.getText();
                } else if ("StoreNumber".equals(name)) {
                    storeNumber = parser.getText();
                } else if ("Latitude".equals(name)) {
                    latitude = parser.getDoubleValue();
                } else if ("Longitude".equals(name)) {
                    longitude = parser.getDoubleValue();
                } else if ("Distance".equals(name)) {
                    distance = parser.getDoubleValue();
                } else if ("LocalName".equals(name)) {
                    localName = parser.getText();
                } else if ("StorePhoneNumber".equals(name)) {
                    storePhoneNumber = parser.getText();
                } else if ("PharmacyPhoneNumber".equals(name)) {
                    pharmacyPhoneNumber = parser.getText();
                } else if ("AddressLine1".equals(name)) {
                    addressLine1 = parser.getText();
                } else if ("AddressLine2".equals(name)) {
                    addressLine2 = parser.getText();
                    if (StringUtil.isEmpty(addressLine2)) {
                        addressLine2 = null; // Treat an empty second
                        // address line as absent
                    }
                } else if ("City".equals(name)) {
                    city = parser.getText();
                } else if ("State".equals(name)) {
                    state = parser.getText();
                } else if ("ZipCode".equals(name)) {
                    zipCode = parser.getText();
                } else if ("Day".equals(name)) {
                    day = parser.getText();
                } else if ("OpenHours".equals(name)) {
                    openHours = parser.getText();
                } else if ("StoreType".equals(name)) {
                    storeType = parser.getIntValue();
                } else if ("StoreOpenStatus".equals(name)) {
                    storeOpenStatus = parser.getText();
                } else if ("StoreOpenText".equals(name)) {
                    storeOpenText = parser.getText();
                } else if ("PharmacyOpenStatus".equals(name)) {
                    pharmacyOpenStatus = parser.getText();
                } else if ("PharmacyOpenText".equals(name)) {
                    pharmacyOpenText = parser.getText();
                } else if (CurrentlyParsingObject.STORE_SERVICES.equals(cpo)) {
                    boolean hasService = parser.getBooleanValue();
                    if (hasService) {
                        StoreFeatures ss = StoreFeatures.fromKey(name);
                        if (ss != null) {
                            storeServices.add(ss);
                        }
                    }
                }
            }

        }

    }

    /**
     * 
     * CurrentlyParsingObject -- these objects have a "START_OBJECT" char and
     * are needed to determine which object the JSON pointer is on.
     * 
     *
     */
    private enum CurrentlyParsingObject {
        STORE, ADDRESS, STORE_HOURS, PHARMACY_HOURS, STORE_SERVICES
    }
}
