package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Builds JSON for the UpdateUserProfileService request.
 */
public class UpdateUserProfileJsonEncoder extends AbstractJsonEncoder {

    /**
     * Every field is final and set only in the constructors, so one encoder always produces the
     * same JSON.
     */
    private final String cardId;
    
    private final String firstName;
    private final String lastName;
    private final String zipCode;
    private final String division;
    
    /** 
     * @param cardId The shopper card number
     * @param lastName The shopper card owners last name
     * @param zipCode The shopper card owners zip code
     * @param division The preferred store division or store number 
     */
    public UpdateUserProfileJsonEncoder(final String cardId, final String lastName, final String zipCode, final String division){
        this.cardId = cardId;
        // This constructor has no first name, so it sends an empty string; that writes "" and not
        // JSON null.
        this.firstName = "";
        this.lastName = lastName;
        this.zipCode = zipCode;
        this.division = division;
    }
    
    /** 
     * @param cardId The shopper card number
     * @param firstName The shopper card owners first name
     * @param lastName The shopper card owners last name
     * @param zipCode The shopper card owners zip code
     * @param division The preferred store division or store number 
     */
    public UpdateUserProfileJsonEncoder(final String cardId, final String firstName, final String lastName, final String zipCode, final String division){
        this.cardId = cardId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.zipCode = zipCode;
        this.division = division;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    protected final void buildJson(final JsonGenerator jgen) throws IOException {
        // Key order here is the order written to the request body; all five keys are always
        // present.
        jgen.writeStartObject();

        jgen.writeStringField("ShopperCardNumber", cardId);
        jgen.writeStringField("CustomerFirstName", firstName);
        jgen.writeStringField("CustomerLastName", lastName);
        jgen.writeStringField("CustomerZipCode", zipCode);
        // The division value is passed through unchanged, whether it is a division or a store
        // number.
        jgen.writeStringField("PreferredStoreDivisionNumber", division);

        jgen.writeEndObject();
    }
}
