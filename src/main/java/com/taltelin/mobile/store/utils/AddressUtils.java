/*
 * Turns an Address into display strings and maps state abbreviations to full names. formatAddress
 * and formatCityStateZip each build one line. They skip null or empty fields and add a separator
 * only when text already comes before it, so a missing first part leaves no leading comma or
 * space. formatAsMultiline reuses formatCityStateZip for its last line. getStateName reads a fixed
 * map that the static block builds once.
 */
package com.taltelin.mobile.store.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taltelin.mobile.store.model.Address;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Formats addresses for display: the street lines, the "City, ST 12345" line, or both on
 * separate lines.
 */
public final class AddressUtils {

    /**
     * Upper-case abbreviations mapped to names, covering the states plus DC and PR; getStateName
     * is the only reader.
     */
    private static final Map<String, String> STATE_NAMES;

    static {
        // Filled in a local map and published only once it is complete, in the final line of this
        // block.
        Map<String, String> names = new HashMap<>();
        names.put("AL", "Alabama");
        names.put("AK", "Alaska");
        names.put("AZ", "Arizona");
        names.put("AR", "Arkansas");
        names.put("CA", "California");
        names.put("CO", "Colorado");
        names.put("CT", "Connecticut");
        names.put("DE", "Delaware");
        names.put("DC", "District of Columbia");
        names.put("FL", "Florida");
        names.put("GA", "Georgia");
        names.put("HI", "Hawaii");
        names.put("ID", "Idaho");
        names.put("IL", "Illinois");
        names.put("IN", "Indiana");
        names.put("IA", "Iowa");
        names.put("KS", "Kansas");
        names.put("KY", "Kentucky");
        names.put("LA", "Louisiana");
        names.put("ME", "Maine");
        names.put("MD", "Maryland");
        names.put("MA", "Massachusetts");
        names.put("MI", "Michigan");
        names.put("MN", "Minnesota");
        names.put("MS", "Mississippi");
        names.put("MO", "Missouri");
        names.put("MT", "Montana");
        names.put("NE", "Nebraska");
        names.put("NV", "Nevada");
        names.put("NH", "New Hampshire");
        names.put("NJ", "New Jersey");
        names.put("NM", "New Mexico");
        names.put("NY", "New York");
        names.put("NC", "North Carolina");
        names.put("ND", "North Dakota");
        names.put("OH", "Ohio");
        names.put("OK", "Oklahoma");
        names.put("OR", "Oregon");
        names.put("PA", "Pennsylvania");
        names.put("RI", "Rhode Island");
        names.put("SC", "South Carolina");
        names.put("SD", "South Dakota");
        names.put("TN", "Tennessee");
        names.put("TX", "Texas");
        names.put("UT", "Utah");
        names.put("VT", "Vermont");
        names.put("VA", "Virginia");
        names.put("WA", "Washington");
        names.put("WV", "West Virginia");
        names.put("WI", "Wisconsin");
        names.put("WY", "Wyoming");
        names.put("PR", "Puerto Rico");
        // Read-only view, so a put on the shared static map throws UnsupportedOperationException
        // instead of changing it for every caller.
        STATE_NAMES = Collections.unmodifiableMap(names);
    }

    /**
     * Only static members, so no instances are needed.
     */
    private AddressUtils() {
    }

    /**
     * @return The street address and, when there is one, the second address line after a
     * comma; an empty string for a null address.
     */
    public static String formatAddress(@Nullable Address address) {
        if (address == null) {
            return "";
        }
        // A null street becomes "", so the length check below tells whether a separator is needed.
        StringBuilder text = new StringBuilder(nonNull(address.getStreetAddress()));
        if (!TextUtils.isEmpty(address.getAddressLine2())) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine2());
        }
        return text.toString();
    }

    /**
     * @return "City, ST 12345" (parts that are missing left out); an empty string for a null
     * address.
     */
    public static String formatCityStateZip(@Nullable Address address) {
        if (address == null) {
            return "";
        }
        // Example: a null city, state "OH" and postal code "45202" give "OH" and then "OH 45202",
        // with no leading comma.
        StringBuilder text = new StringBuilder(nonNull(address.getCity()));
        if (!TextUtils.isEmpty(address.getState())) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getState());
        }
        // The postal code follows a space, whether it comes after the state or straight after the
        // city.
        if (!TextUtils.isEmpty(address.getPostalCode())) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(address.getPostalCode());
        }
        return text.toString();
    }

    /**
     * @return The street lines, then the city, state and postal code on the next line.
     */
    public static String formatAsMultiline(@Nullable Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(nonNull(address.getStreetAddress()));
        if (!TextUtils.isEmpty(address.getAddressLine2())) {
            // Each street line goes on its own line here, unlike formatAddress, which joins them
            // with a comma.
            text.append('\n').append(address.getAddressLine2());
        }
        // Empty when city, state and postal code are all missing, and then nothing more is added.
        String cityStateZip = formatCityStateZip(address);
        if (!cityStateZip.isEmpty()) {
            // The newline is added only after existing text, so an address with no street lines
            // starts with the city line.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(cityStateZip);
        }
        return text.toString();
    }

    /**
     * @return The full name of the state with that two-letter abbreviation (any case); the
     * abbreviation itself when it names no state.
     */
    public static String getStateName(@Nullable String stateAbbreviation) {
        if (stateAbbreviation == null) {
            return "";
        }
        // The input is trimmed and upper-cased in Locale.US, so " oh " finds "Ohio" whatever the
        // device locale.
        String name = STATE_NAMES.get(stateAbbreviation.trim().toUpperCase(Locale.US));
        // When nothing matches, the input comes back as given, untrimmed, so "ZZ" returns "ZZ".
        return name != null ? name : stateAbbreviation;
    }

    /**
     * Lets the StringBuilders start from fields that may be null.
     */
    private static String nonNull(@Nullable String value) {
        return value == null ? "" : value;
    }
}
