package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * This class encodes a <code>CustomerProfile</code> instance into a JSON object.
 */
public class CustomerProfileEncoder extends AbstractJsonEncoder {

    /** The customer profile. */
    private final CustomerProfile customerProfile;

    /**
     * Constructor that takes a customer profile.
     * 
     * @param customerProfile the customer profile to be encoded
     */
    public CustomerProfileEncoder(CustomerProfile customerProfile) {
        this.customerProfile = customerProfile;
    }

    @Override
    protected final void buildJson(JsonGenerator gen) throws IOException {
        // Keys use the server's capitalised names; CustomerProfileParser matches them in lower
        // case, so a key renamed here must also be renamed there.
        gen.writeStartObject();

        // Every field is written on each call, so the server gets the whole profile rather than
        // only changed values.
        gen.writeStringField("Id", customerProfile.id);
        gen.writeStringField("AddressLineOne", customerProfile.addressLineOne);
        gen.writeStringField("AddressLineTwo", customerProfile.addressLineTwo);
        gen.writeStringField("AddressName", customerProfile.addressName);
        gen.writeStringField("City", customerProfile.city);
        gen.writeStringField("CountryCode", customerProfile.countryCode);
        gen.writeStringField("EmailAddress", customerProfile.emailAddress);
        gen.writeStringField("FirstName", customerProfile.firstName);
        gen.writeStringField("LastName", customerProfile.lastName);
        gen.writeStringField("MiddleInitial", customerProfile.middleInitial);
        gen.writeStringField("State", customerProfile.state);
        gen.writeStringField("Zip", customerProfile.zip);
        gen.writeStringField("PhoneAreaCode", customerProfile.phoneAreaCode);
        gen.writeStringField("PhoneExchangeCode", customerProfile.phoneExchangeCode);
        gen.writeStringField("PhoneStationCode", customerProfile.phoneStationCode);
        gen.writeStringField("PreferredDivisionNumber", customerProfile.preferredDivisionNumber);
        gen.writeStringField("PreferredStoreNumber", customerProfile.preferredStoreNumber);
        gen.writeStringField("ShopperCardNumber", customerProfile.shopperCardNumber);

        // The two booleans are always written, so a profile that never set them sends false for
        // both. Email preferences and preferred stores are not part of this object.
        gen.writeStringField("CardBanner", customerProfile.cardBanner);
        gen.writeBooleanField("IsActivated", customerProfile.activated);
        gen.writeBooleanField("MBEEnrolled", customerProfile.mBeEnrolled);
        gen.writeEndObject();
    }
}
