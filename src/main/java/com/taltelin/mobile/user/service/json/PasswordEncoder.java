package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;

/**
 * Encoder that formats a new password into a json body for the change password API call.
 */
public class PasswordEncoder extends AbstractJsonEncoder {

    /** The password. */
    private final String password;

    /**
     * Constructor.
     * @param password user's new password
     */
    public PasswordEncoder(String password) {
        this.password = password;
    }
    
    @Override
    protected final void buildJson(JsonGenerator gen) throws IOException {
        // Writes {"NewPassword": password}, the same key PasswordMapperBean reads, so the two must
        // change together.
        gen.writeStartObject();
        gen.writeStringField("NewPassword", this.password);
        gen.writeEndObject();

    }
}
