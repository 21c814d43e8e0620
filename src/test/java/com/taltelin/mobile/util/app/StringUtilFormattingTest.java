/*
 * Pins the phone number and capitalization formatting of StringUtil, called both through
 * com.taltelin.mobile.util.StringUtil and through this package's StringUtil.
 */
package com.taltelin.mobile.util.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Formatting rules of the first commit's StringUtil, through the util.StringUtil the callers use.
 */
public class StringUtilFormattingTest {

    @Test
    public void phoneNumbersAreFormattedAsTheyAreTyped() {
        assertEquals("(513) 555-0100", com.taltelin.mobile.util.StringUtil.formatPhoneNumber("513.555.0100"));
        // Partial input is formatted as far as it goes, so three digits give only the opening
        // parenthesis and five give (513) 55, while empty input stays empty.
        assertEquals("(513", StringUtil.formatPhoneNumber("513"));
        assertEquals("(513) 55", StringUtil.formatPhoneNumber("51355"));
        assertEquals("", StringUtil.formatPhoneNumber(""));
    }

    @Test
    public void namesGetACapitalAtTheStartOfEachWord() {
        assertEquals("Main Street", com.taltelin.mobile.util.StringUtil.formatFirstLetterUpperCase("MAIN street"));
    }
}
