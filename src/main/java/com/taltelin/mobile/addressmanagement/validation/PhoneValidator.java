package com.taltelin.mobile.addressmanagement.validation;

import java.util.regex.Pattern;

/**
 * Phone number Validation
 */
public class PhoneValidator implements Validator {

    /**
     * After stripping, the digits must be exactly ten and start with 2-9, e.g. "(513) 555-0100"
     * gives 5135550100.
     */
    private static final Pattern PHONE_REGEX = Pattern.compile("[2-9]{1}\\d{9}$");

    public PhoneValidator() {
    }

    @Override
    public boolean isValid( String phone ) {
        // Non-digits are removed before matching, so punctuation and spaces are allowed. A null
        // phone throws.
        phone = phone.replaceAll("\\D", "");
        return PHONE_REGEX.matcher(phone).matches();
    }
}
