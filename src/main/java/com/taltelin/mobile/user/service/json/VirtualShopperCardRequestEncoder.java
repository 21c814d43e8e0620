package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Encode virtual shopper card request as JSON.
 */
public class VirtualShopperCardRequestEncoder extends AbstractJsonEncoder {

    /**
     * The shopper card request information.
     */
    private RegistrationShopperCardRequest shopperCardRequest;

    /**
     * @param shopperCardRequest
     *            The shopper card request information.
     */
    public VirtualShopperCardRequestEncoder(
            final RegistrationShopperCardRequest shopperCardRequest) {
        // The request is held by reference, so changes made to it before buildJson runs show up in
        // the output.
        this.shopperCardRequest = shopperCardRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void buildJson(final JsonGenerator jgen) throws IOException {
        // Each key reads a public field of the request; a null shopperCardRequest fails here with
        // NullPointerException.
        jgen.writeStartObject();
        jgen.writeStringField("AlternateId",
                shopperCardRequest.virtualCardAlternateID);
        jgen.writeStringField("FirstName",
                shopperCardRequest.firstName);
        jgen.writeStringField("LastName",
                shopperCardRequest.lastName);
        jgen.writeStringField("DivisionNumber",
                shopperCardRequest.storeDivisionNumber);
        jgen.writeStringField("RelatedCardLastName",
                shopperCardRequest.relatedCardLastName);
        // The related card number comes from shopperCardNumber, not from a separately named field.
        jgen.writeStringField("RelatedShopperCardNumber",
                shopperCardRequest.shopperCardNumber);
        jgen.writeStringField("Address1",
                shopperCardRequest.customerAddress1);
        jgen.writeStringField("Address2",
                shopperCardRequest.customerAddress2);
        jgen.writeStringField("City",
                shopperCardRequest.customerCity);
        jgen.writeStringField("StateCode",
                shopperCardRequest.customerStateCode);
        jgen.writeStringField("CountryCode",
                shopperCardRequest.customerCountryCode);
        // All twelve keys are always written, including empty address lines.
        jgen.writeStringField("ZipCode",
                shopperCardRequest.customerZipCode);

        jgen.writeEndObject();

    }
}
