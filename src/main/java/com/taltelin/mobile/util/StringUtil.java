package com.taltelin.mobile.util;

/**
 * String helpers. The formatting helpers are those of
 * {@link com.taltelin.mobile.util.app.StringUtil}.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true when the string is null, empty or only white space.
     */
    public static boolean isNullOrBlank(final String string) {
        return string == null || string.trim().length() == 0;
    }

    /**
     * @return true when the string is neither null nor empty.
     */
    public static boolean isNotEmpty(final String string) {
        return string != null && string.length() > 0;
    }

    /**
     * @return the string, or the empty string for null.
     */
    public static String neverNull(final String string) {
        return string == null ? "" : string;
    }

    /**
     * @see com.taltelin.mobile.util.app.StringUtil#formatFirstLetterUpperCase(String)
     */
    public static String formatFirstLetterUpperCase(final String string) {
        return com.taltelin.mobile.util.app.StringUtil.formatFirstLetterUpperCase(string);
    }

    /**
     * @see com.taltelin.mobile.util.app.StringUtil#isBasicAscii(String)
     */
    public static boolean isBasicAscii(final String string) {
        return com.taltelin.mobile.util.app.StringUtil.isBasicAscii(string);
    }

    /**
     * @see com.taltelin.mobile.util.app.StringUtil#trimFrontAndRearSpecChars(String)
     */
    public static String trimFrontAndRearSpecChars(final String string) {
        return com.taltelin.mobile.util.app.StringUtil.trimFrontAndRearSpecChars(string);
    }

    /**
     * @see com.taltelin.mobile.util.app.StringUtil#replaceSpecCharForAddress(String)
     */
    public static String replaceSpecCharForAddress(final String string) {
        return com.taltelin.mobile.util.app.StringUtil.replaceSpecCharForAddress(string);
    }

    /**
     * @see com.taltelin.mobile.util.app.StringUtil#formatPhoneNumber(String)
     */
    public static String formatPhoneNumber(final String rawText) {
        return com.taltelin.mobile.util.app.StringUtil.formatPhoneNumber(rawText);
    }

    /**
     * @param disallowedPattern A regular expression matching the characters to drop (emoji
     *                          included, being outside the allowed set).
     * @param string The text to clean.
     * @return The text with every match of the pattern removed.
     */
    public static String removeSpecialCharactersAndEmojies(final String disallowedPattern, final String string) {
        return string.replaceAll(disallowedPattern, "");
    }
}
