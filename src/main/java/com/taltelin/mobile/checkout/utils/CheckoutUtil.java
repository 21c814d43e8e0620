package com.taltelin.mobile.checkout.utils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Checkout values reported to analytics.
 */
public final class CheckoutUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String[] TIME_FORMATS = {"HH:mm:ss", "HH:mm"};

    private CheckoutUtil() {
    }

    /**
     * The lead time of an order: the whole hours from now until the order's time slot begins, e.g.
     * "26" for a slot that begins tomorrow two hours later than now. An empty string when the date
     * or time can't be read.
     *
     * @param orderDate the day of the slot, yyyy-MM-dd
     * @param orderBeginTime when the slot begins, HH:mm:ss or HH:mm
     */
    public static String calculateOrderLeadTime(@Nullable String orderDate,
            @Nullable String orderBeginTime) {
        if (orderDate == null || orderBeginTime == null) {
            return "";
        }
        for (String timeFormat : TIME_FORMATS) {
            try {
                Date begin = new SimpleDateFormat(DATE_FORMAT + " " + timeFormat, Locale.US)
                        .parse(orderDate + " " + orderBeginTime);
                if (begin != null) {
                    long hours = TimeUnit.MILLISECONDS.toHours(begin.getTime() - System.currentTimeMillis());
                    return String.valueOf(hours);
                }
            } catch (ParseException e) {
                // try the next time format
            }
        }
        return "";
    }
}
