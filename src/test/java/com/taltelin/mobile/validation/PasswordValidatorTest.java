/*
 * Tests each of PasswordValidator's three checks on its own, at its boundary, with null and empty
 * input included.
 */
package com.taltelin.mobile.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The password rules of the first commit's PasswordValidator: at least 8 characters, at most
 * 125, and a letter and a digit.
 */
public class PasswordValidatorTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own validator.
     */
    private final PasswordValidator validator = new PasswordValidator();

    @Test
    public void minimumLengthIsEightCharacters() {
        // Seven characters fail and eight pass, so eight is the inclusive minimum.
        assertFalse(validator.checkPasswordHasMinimumLength("abcdef1"));
        assertTrue(validator.checkPasswordHasMinimumLength("abcdefg1"));
        assertFalse(validator.checkPasswordHasMinimumLength(""));
        assertFalse(validator.checkPasswordHasMinimumLength(null));
    }

    @Test
    public void moreThan125CharactersBreaksTheMaximum() {
        // checkPasswordHasMaximumLength returns true when the limit is broken. So 125 characters
        // give false, and appending a 126th character gives true.
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 125; i++) {
            password.append('a');
        }
        assertFalse(validator.checkPasswordHasMaximumLength(password.toString()));
        assertTrue(validator.checkPasswordHasMaximumLength(password.append('1').toString()));
        // Like the minimum check, the maximum check gives false for null.
        assertFalse(validator.checkPasswordHasMaximumLength(null));
    }

    @Test
    public void needsALetterAndADigit() {
        assertTrue(validator.checkPasswordHasAlphaNumericChars("a1"));
        // The letter and the digit may sit anywhere, with a space in between. Letters only, digits
        // only or blanks fail.
        assertTrue(validator.checkPasswordHasAlphaNumericChars("1 password"));
        assertFalse(validator.checkPasswordHasAlphaNumericChars("password"));
        assertFalse(validator.checkPasswordHasAlphaNumericChars("12345678"));
        assertFalse(validator.checkPasswordHasAlphaNumericChars("   "));
    }
}
