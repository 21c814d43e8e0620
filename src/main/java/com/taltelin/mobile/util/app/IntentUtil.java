package com.taltelin.mobile.util.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ExternalLinkEvent;

/**
 * Contains intent building logic that can be shared across the app.
 */
public class IntentUtil {

    /**
     * Provides an intent for opening a webpage specified by {@code httpUrl}.
     * @param httpUrl The desired webpage's URL.
     * @return An intent for opening a webpage specified by {@code httpUrl}.
     */
    public static Intent buildIntentForOpeningWebpage(final String httpUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl));
    }
    
    /**
     * Provides an intent to dial the phone number.
     * @param platformHasTelephonyCapabilities True if the platform can place calls, false otherwise.
     * @param phoneNumber The number to dial.
     * @return An intent to call the phone number or to add it to a contact.
     */
    public static Intent buildIntentForDialingPhoneNumber(final boolean platformHasTelephonyCapabilities,
            final String phoneNumber) {
        Intent intent;
        
        if (platformHasTelephonyCapabilities) {
            final String phoneNumUri = "tel:" + phoneNumber;
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumUri));
        } else {
            intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);  
        }
        
        return intent;
    }

    /**
     * Builds an intent for navigation to a location for driving.
     * @param street1 The first line of the destination's street address
     * @param street2 The second line in case there is one
     * @param city The destination's city
     * @param state The destination's state
     * @param zip The destination's zip code
     * @param analyticsInfo The object that handles all of the analytics logging details
     * @return An intent to navigate to a destination
     */
    public static Intent buildIntentForDrivingDirectionsToLocation(final String street1, 
                                                                   final String street2, 
                                                                   final String city, 
                                                                   final String state, 
                                                                   final String zip,
                                                                   final AnalyticsEventInfo analyticsInfo) {
        String mapData = street1 + ", ";
        if (street2 != null && !"".equals(street2)) {
            mapData += street2 + ", ";
        }
        mapData += city + ", ";
        mapData += state + " ";
        mapData += zip;

        mapData = StringUtil.urlEncode(mapData);

        final String geoUri = "http://maps.google.com/maps?daddr=" + mapData;
        // send an event to analytics
        final ExternalLinkEvent event = new ExternalLinkEvent(analyticsInfo, geoUri);
        event.post();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
    }
}
