package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.RegistrationResult;
import com.taltelin.mobile.util.json.AbstractJsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Input parser for user registration information.
 */
public class RegisterUserParser extends AbstractJsonParser implements AbstractJsonParser.WithResults<RegistrationResult> {

    /** The registration result. */
    private RegistrationResult result = null;

    @Override
    protected final void parse(JsonParser jsonParser) throws IOException {
        boolean success = false;
        List<String> errorMessages = new ArrayList<String>();
        JsonToken token;
        CurrentlyParsingObject currentObject = null;
        String fieldName = "";
        while (true) {
            token = jsonParser.nextToken();
            // While inside the Reason array, every token up to its closing bracket is taken as
            // message text.
            if (currentObject != null && currentObject.equals(CurrentlyParsingObject.REASON)) {
                if (JsonToken.END_ARRAY == token) {
                    currentObject = null;
                } else {
                    errorMessages.add(jsonParser.getText());
                }
            } else {
                // The first closing brace outside Reason ends parsing, so nested objects in the
                // response would end it early.
                if (JsonToken.END_OBJECT == token) {
                    break;
                } else if (JsonToken.START_OBJECT == token) {
                    success = false;
                } else {
                    fieldName = jsonParser.getCurrentName();
                    jsonParser.nextToken();

                    // Key names are compared case-sensitively here, unlike in the other parsers of
                    // this package.
                    if ("Success".equals(fieldName)) {
                        success = jsonParser.getBooleanValue();
                    } else if ("Reason".equals(fieldName)) {
                        currentObject = CurrentlyParsingObject.REASON;                        
                    } else if (fieldName == null && currentObject.equals(CurrentlyParsingObject.REASON)) {
                        errorMessages.add(jsonParser.getText());
                    }
                }
            }
        }

        // success stays false unless a Success field says otherwise; errorMessages is empty, never
        // null, when no Reason is given.
        this.result = new RegistrationResult(success, errorMessages);

    }

    @Override
    public RegistrationResult getResults() {
        return this.result;
    }


    /**
     * Enum representing the object that is currently being parsed. 
     */
    private static enum CurrentlyParsingObject {
        /** The list of failure reasons. */
        REASON 
    }
}
