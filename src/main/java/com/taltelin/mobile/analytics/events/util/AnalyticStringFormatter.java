package com.taltelin.mobile.analytics.events.util;

/**
 * Formats values for the analytics strings in which commas separate products.
 */
public final class AnalyticStringFormatter {

    private AnalyticStringFormatter() {
    }

    /**
     * Removes every comma, so that a value cannot split one product entry in two.
     *
     * @param value the value to format, may be null
     * @return the value without commas, or null for null
     */
    public static String removeCommas(String value) {
        return value == null ? null : value.replace(",", "");
    }
}
