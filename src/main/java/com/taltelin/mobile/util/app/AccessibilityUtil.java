package com.taltelin.mobile.util.app;

import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddressDetails;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.taltelin.mobile.store.model.Address;

/**
 * Helpers for accessibility: whether a screen reader is on, spoken announcements and texts
 * formatted to be read aloud well.
 */
public final class AccessibilityUtil {

    /**
     * Delay before a posted announcement is spoken, so that it follows the screen's own change.
     */
    private static final long ANNOUNCEMENT_DELAY_MILLIS = 500L;

    private AccessibilityUtil() {
    }

    /**
     * @return true when an accessibility service is on.
     */
    public static boolean isAccessibilityModeEnabled(Context context) {
        AccessibilityManager manager = getAccessibilityManager(context);
        return manager != null && manager.isEnabled();
    }

    /**
     * @return true when a service that speaks the screen (explore by touch) is on.
     */
    public static boolean isSpokenFeedbackAccessibilityModeEnabled(Context context) {
        AccessibilityManager manager = getAccessibilityManager(context);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Has the screen reader speak the message once the view's current change is done.
     */
    public static void announcement(final View view, final String message) {
        if (view == null || message == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.announceForAccessibility(message);
            }
        }, ANNOUNCEMENT_DELAY_MILLIS);
    }

    /**
     * Has the screen reader speak the message at once, for the view.
     */
    public static void announcementNow(Context context, View view, String message) {
        if (view != null && isAccessibilityModeEnabled(context)) {
            view.announceForAccessibility(message);
        } else {
            announcementNow(context, message);
        }
    }

    /**
     * Has the screen reader speak the message at once.
     */
    public static void announcementNow(Context context, String message) {
        AccessibilityManager manager = getAccessibilityManager(context);
        if (manager == null || !manager.isEnabled() || message == null) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(AccessibilityUtil.class.getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(message);
        manager.sendAccessibilityEvent(event);
    }

    /**
     * @return the number with a space between its characters, so that it is read digit by digit
     * (e.g. "1234" is read "1 2 3 4", not "one thousand two hundred thirty four").
     */
    public static String formatNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * @return the address as it is read aloud: "street, line 2, city, state" and the postal code
     * digit by digit; "" for no address
     */
    public static String formatAddress(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        appendPart(builder, address.getStreetAddress());
        appendPart(builder, address.getAddressLine2());
        appendPart(builder, address.getCity());
        appendPart(builder, address.getState());
        if (address.getPostalCode() != null && address.getPostalCode().length() > 0) {
            builder.append(builder.length() > 0 ? " " : "").append(formatNumber(address.getPostalCode()));
        }
        return builder.toString();
    }

    /**
     * @return a patient's pharmacy address as it is read aloud: its label, then "street, line 2,
     * city, state" and the zip code digit by digit; "" for no address
     */
    public static String formatPpsrxAddress(PPSRXAddress address) {
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        appendPart(builder, address.getLabel());
        PPSRXAddressDetails details = address.getAddressDetails();
        if (details != null) {
            appendPart(builder, details.getAddressLine1());
            appendPart(builder, details.getAddressLine2());
            appendPart(builder, details.getCity());
            appendPart(builder, details.getState());
            if (details.getZipCode() != null && details.getZipCode().length() > 0) {
                builder.append(builder.length() > 0 ? " " : "").append(formatNumber(details.getZipCode()));
            }
        }
        return builder.toString();
    }

    private static void appendPart(StringBuilder builder, String part) {
        if (part == null || part.trim().length() == 0) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(part.trim());
    }

    /**
     * @return the order number read digit by digit.
     */
    public static String formatOrderNumber(String orderNumber) {
        return formatNumber(orderNumber);
    }

    /**
     * @return the pickup time read as words: a range "9:00am - 10:00am" as "9:00 AM to 10:00 AM".
     */
    public static String formatPickupTime(String pickupTime) {
        return pickupTime
                .replace("-", " to ")
                .replaceAll("(?i)\\s*am\\b", " AM")
                .replaceAll("(?i)\\s*pm\\b", " PM")
                .replaceAll("\\s+", " ")
                .trim();
    }

    private static AccessibilityManager getAccessibilityManager(Context context) {
        if (context == null) {
            return null;
        }
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
