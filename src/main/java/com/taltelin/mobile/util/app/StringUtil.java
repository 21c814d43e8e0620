package com.taltelin.mobile.util.app;

import android.net.Uri;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Entry point for string utilities.
 */
public class StringUtil {

    /**
     * The decimal format used for double values that are only displayed out to
     * the hundredths place.
     */
    private static final DecimalFormat DOUBLE_WITH_HUNDREDTHS_PRECISION = new DecimalFormat("#.##");

    /**
     * Treats empty strings the same as null.
     * 
     * @param string The string to check.
     * @return {@code true} if the string is null or has a length of zero.
     */
    public static boolean isEmpty(final String string) {
        return string == null || "".equals(string);
    }

    /**
     * Converts String to url formatted String
     * 
     * @param data String to be encoded
     * @return String encoded for url
     */
    public static String urlEncode(final String data) {
        return Uri.encode(data);
    }

    /**
     * Takes passed in double and formats with hundredths digit precision. For
     * example, if passed in with the number 23.1234567, then 23.12 would be
     * returned. Note that the decimal digits are rounded.
     * 
     * @param returnTruncatedDouble the double to format.
     * @return a string of the value with at most two decimal digits.
     */
    public static String formatToHundredthsPrecision(final double returnTruncatedDouble) {
        return DOUBLE_WITH_HUNDREDTHS_PRECISION.format(returnTruncatedDouble);
    }

    /**
     * Check to see if the given string has basic ASCII characters.
     * 
     * @param string10 The string for evaluation.
     * @return {@code true} if the string contains only ASCII characters.
     *         {@code false} if it contains any non-ASCII characters.
     */
    public static boolean isBasicAscii(final String string10) {
        return Charset.forName("US-ASCII").newEncoder().canEncode(string10);
    }

    /**
     * Compares two strings for equality while ignoring whitespace.
     * 
     * @param string1 The first string to compare.
     * @param string2 The second string to compare.
     * @return {@code true} if the two strings are the same ignoring whitespace.
     *         {@code false} otherwise, including when either is {@code null}.
     */
    public static boolean isEqualIgnoreWhiteSpace(final String string1, final String string2) {
        boolean isEqualIgnoreWhiteSpace = false;
        if (string1 == null || string2 == null) {
            ;
        } else {
            final String string1Trimmed = removeWhiteSpace(string1);
            final String string2Trimed = removeWhiteSpace(string2);
            if (string1Trimmed.equals(string2Trimed)) {
                isEqualIgnoreWhiteSpace = true;
            }
        }

        return isEqualIgnoreWhiteSpace;
    }

    /**
     * Removes whitespace from a string, including spaces, tabs, CRLF, etc.
     * 
     * @param stringWithPotentialWhiteSpaces The string to strip white space
     *            from
     * @return a string with all whitespace removed
     */
    private static String removeWhiteSpace(final String stringWithPotentialWhiteSpaces) {
        final String regex = "[\\r\\n\\s]";
        return stringWithPotentialWhiteSpaces.replaceAll(regex, "");
    }

    /**
     * Takes an array of strings and converts them to csv string.
     * Logic esentially :=
     * "[" + each string + commas(except for the last one) + "]".
     * 
     * @param stringArray The string to convert.
     * @return the csv string value of the String Array.
     */
    public static String convertStringArrayToString(final String... stringArray) {
        final String stringArrayToString;
        if (stringArray == null) {
            stringArrayToString = null;
        } else {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            for (int i = 0; i < stringArray.length; i++) {
                stringBuilder.append(stringArray[i]).append(i < stringArray.length - 1 ? "," : "");
            }
            stringBuilder.append("]");
            stringArrayToString = stringBuilder.toString();
        }
        return stringArrayToString;
    }

    /**
     * Method to make the first letter uppercase of each word of str variable.
     * Eg input "hello" output "Hello".
     * 
     * @param swipedName String to format.
     * @return String formated with first letter upper case.
     */
    public static String formatFirstLetterUpperCase(final String swipedName) {
        String tempStr = "";
        final String words[] = swipedName.toLowerCase().split(" ");

        for (int x = 0; x < words.length; x++) {
            char[] charArray = words[x].toCharArray();
            // empty parts come from repeated spaces or an empty input
            if (charArray.length > 0) {
                charArray[0] = Character.toUpperCase(charArray[0]);
            }
            tempStr = tempStr + new String(charArray) + " ";
        }

        return tempStr.trim();
    }

    /**
     * Method to make each string in the array lowercase.
     * 
     * @param strArray String array to lowercase.
     * @return String array with all strings converted to lowercase.
     */
    public static String[] formatArrayLowerCase(final String[] strArray) {
        String[] stateArray = strArray.clone();
        for(int x = 0; x < stateArray.length; x++){
            stateArray[x] = stateArray[x].toLowerCase();
        }
        return stateArray;
    }

    /**
     * Formats a user entered phone number using the masking format
     * used in the customer's profile.
     * 
     * @param rawText The phone number as obtained from user's input.
     * @return a string filtered phone number.
     */
    public static String formatPhoneNumber(final String rawText) {
        String phoneText = rawText;
        if (!StringUtil.isEmpty(rawText)) {
            phoneText = rawText.replaceAll("\\D", "");

            if (phoneText.length() > 0) {
                phoneText = "(" + phoneText;
            }
            if (phoneText.length() > 4) {
                phoneText = phoneText.substring(0, 4) + ") " + phoneText.substring(4);
            }
            if (phoneText.length() > 9) {
                phoneText = phoneText.substring(0, 9) + "-" + phoneText.substring(9);
            }
        }
        return phoneText;
    }

    /**
     * Checks if the string argument matches a regex.
     * 
     * @param argument The string to check against the regex
     * @param regexToMatch The regex to use to check the string
     * @return indicates whether or not the string matched the regex
     */
    public static boolean matchesRegex(final String argument, final String regexToMatch) {
        Pattern pattern = Pattern.compile(regexToMatch);
        Matcher matcher = pattern.matcher(argument);
        // Nothing fancy here, we want the whole string to match the regex
        return matcher.matches();
    }

    /**
     * Builds a String containing the elements of the provided strings separated
     * by a String delimiter.
     * 
     * @param list The list to convert to a String
     * @param delimiter The String value that seperates elements in the list
     * @return A String whose elements match the set of strings in list and they
     *         are separated by delimiter
     */
    public static String listToString(final List<String> list, final String delimiter) {
        String returnVal = null;

        if (list != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i != 0 && delimiter != null) {
                    stringBuilder.append(delimiter + list.get(i));
                } else {
                    stringBuilder.append(list.get(i));
                }
            }
            returnVal = stringBuilder.toString();
        }

        return returnVal;
    }

    /**
     * trims special characters from first instance of a non special character
     * occurrence and ends on the last encountered letter or digit.
     * 
     * @param stringToScrub string to be trimmed
     * @return String string that contains only letters, digits, space between
     *         words.
     */
    public static String trimFrontAndRearSpecChars(String stringToScrub) {
        StringBuilder scrubedString = new StringBuilder();
        if (!StringUtils.isBlank(stringToScrub)) {
            boolean letterOrDigitFound = false;
            for (char c : stringToScrub.toCharArray()) {
                if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || letterOrDigitFound) {
                    letterOrDigitFound = true;
                    scrubedString.append(c);
                }
            }
            if (scrubedString.toString().length() > 0) {
                char[] chars = scrubedString.toString().toCharArray();
                int indexOfLastlastLetterOrDigit = scrubedString.toString().length() - 1;
                for (int i = indexOfLastlastLetterOrDigit; i >= 0; i--) {
                    char c = chars[i];
                    if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
                        indexOfLastlastLetterOrDigit = i;
                        break;
                    }
                }
                if (indexOfLastlastLetterOrDigit < (scrubedString.toString().length() - 1)) {
                    return scrubedString.toString().substring(0, indexOfLastlastLetterOrDigit + 1).trim();
                }
            }

        }
        return scrubedString.toString().trim();

    }

    /**
     * removes special characters from the address string, except '&' and
     * apostrophe.
     * 
     * @param stringToScrub string to be trimmed
     * @return String string that contains the required special characters
     */
    public static String replaceSpecCharForAddress(String stringToScrub) {

        String[] specCharArray = { ":", "\\", "/", "@", "?", "%", "*", ">", "<", ";", "{", "}", "[", "]", "\"", "_",
                "^", "~", "+", "#", "$", "!" };

        List<String> specCharList = new ArrayList<String>(Arrays.asList(specCharArray));
        String updatedString = stringToScrub;
        for (String specChar : specCharList) {
            updatedString = updatedString.replace(specChar, "");
        }

        return updatedString;
    }

}
