package com.taltelin.mobile.addressmanagement.validation;

/**
 * Mandatory field validator
 */
public class MandatoryTextValidator implements Validator {

    public MandatoryTextValidator() {
    }

    @Override
    public boolean isValid( String field ) {
        // Whitespace-only text counts as empty.
        return field != null && !field.trim().isEmpty();
    }
}
