package com.taltelin.mobile.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.ColorInt;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Builds the intents that leave the app: a web page, the dialer and driving directions.
 */
public final class IntentUtil {

    /**
     * The maps page that gives driving directions to the address passed as {@code daddr}.
     */
    private static final String DRIVING_DIRECTIONS_URL = "https://maps.google.com/maps?daddr=";

    private IntentUtil() {
    }

    /**
     * @param httpUrl the page's URL
     * @return an intent that opens the page
     */
    public static Intent buildIntentForOpeningWebpage(final String httpUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl));
    }

    /**
     * @param platformHasTelephonyCapabilities true when the device can place calls
     * @param phoneNumber                      the number
     * @return an intent that dials the number, or, on a device that can't call, adds it to a
     * contact
     */
    public static Intent buildIntentForDialingPhoneNumber(
            final boolean platformHasTelephonyCapabilities, final String phoneNumber) {
        Intent intent;
        if (platformHasTelephonyCapabilities) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        } else {
            intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        }
        return intent;
    }

    /**
     * @param street1      the first line of the street address
     * @param street2      the second line, may be null or empty
     * @param city         the city
     * @param state        the state
     * @param zip          the zip code
     * @param toolbarColor the colour of the browser tab's toolbar
     * @return an intent that shows driving directions to the address
     */
    public static Intent buildIntentForDrivingDirectionsToLocation(final String street1,
            final String street2, final String city, final String state, final String zip,
            @ColorInt final int toolbarColor) {
        StringBuilder address = new StringBuilder(street1).append(", ");
        if (street2 != null && street2.length() > 0) {
            address.append(street2).append(", ");
        }
        address.append(city).append(", ").append(state).append(' ').append(zip);
        return buildIntentForDrivingDirectionsToLocation(address.toString(), toolbarColor);
    }

    /**
     * @param address      the address, on one line
     * @param toolbarColor the colour of the browser tab's toolbar
     * @return an intent that shows driving directions to the address
     */
    public static Intent buildIntentForDrivingDirectionsToLocation(final String address,
            @ColorInt final int toolbarColor) {
        Intent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(toolbarColor)
                .setShowTitle(true)
                .build()
                .intent;
        intent.setData(Uri.parse(DRIVING_DIRECTIONS_URL + Uri.encode(address)));
        return intent;
    }
}
