package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Encodes an email address to pass to the user service in the API.
 */
public class EmailAddressEncoder extends AbstractJsonEncoder {

    /** The email address. */
    private final String emailAddress;

    /**
     * Constructor.
     * @param emailAddress the email address to encode
     */
    public EmailAddressEncoder(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    protected final void buildJson(JsonGenerator gen) throws IOException {

        gen.writeStartObject();
        gen.writeStringField("NewEmailAddress", this.emailAddress);
        gen.writeEndObject();

    }
}
