package com.taltelin.mobile.addressmanagement.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The phone number rule of the checkout contact info and address forms: ten digits, the first
 * 2-9, whatever punctuation is typed around them.
 */
public class PhoneValidatorTest {

    private final PhoneValidator validator = new PhoneValidator();

    @Test
    public void aFormattedTenDigitNumberIsValid() {
        assertTrue(validator.isValid("(513) 555-0100"));
        assertTrue(validator.isValid("5135550100"));
    }

    @Test
    public void aNumberStartingWithZeroOrOneIsNot() {
        assertFalse(validator.isValid("(113) 555-0100"));
        assertFalse(validator.isValid("0135550100"));
    }

    @Test
    public void tooFewOrTooManyDigitsAreNot() {
        assertFalse(validator.isValid("513-555-010"));
        assertFalse(validator.isValid("15135550100"));
        assertFalse(validator.isValid(""));
    }
}
