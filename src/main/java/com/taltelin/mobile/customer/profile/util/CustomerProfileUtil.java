package com.taltelin.mobile.customer.profile.util;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility for shared functionality related to {@link CustomerProfile}
 */
public class CustomerProfileUtil {

    private static String PREFERENCE_CUSTOMER_PROFILE = "customerProfile";
    public static String PREFERENCE_CUSTOMER_PROFILE_NEW = "customerProfileNew";
    private static Gson DATE_FALLBACK_GSON = new GsonBuilder().
            registerTypeAdapter(Date.class, new FallbackDateAdapter()).create();


    /**
     * Stores the customer profile object in the user manager and in shared preferences (serialized)
     * as JSON. A null profile removes the stored profile.
     */
    public static void setCustomerProfile(TaltelinContext context, CustomerProfile profile){
        // The in-memory copy is replaced first, so a null profile also clears the cached object
        // before the stored copies are removed.
        context.getComponent(TaltelinUserManagerComponent.class).putUserProfile(PREFERENCE_CUSTOMER_PROFILE_NEW, profile);

        if (profile == null) {
            // The older key is only ever removed here, never written, so clearing both leaves no
            // stale profile under either name.
            context.getPreferencesManager().remove(PREFERENCE_CUSTOMER_PROFILE);
            context.getPreferencesManager().remove(PREFERENCE_CUSTOMER_PROFILE_NEW);
            return;
        }

        // Serialized with the same fallback adapter used for reading, so dates written here read
        // back through the default format.
        String profileJson = DATE_FALLBACK_GSON.toJson(profile);
        context.getPreferencesManager().setString(PREFERENCE_CUSTOMER_PROFILE_NEW, profileJson);
    }

    /**
     * Gets the customer profile object that was stored in shared preferences (serialized)
     * as JSON.
     */
    @Nullable
    public static CustomerProfile getCustomerProfile(TaltelinContext context) {
        // An unauthenticated user always gets null, even if a profile is still cached or stored.
        if(!context.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            return null;
        }
        CustomerProfile profile = (CustomerProfile) context.getComponent(TaltelinUserManagerComponent.class).getUserProfileForName(PREFERENCE_CUSTOMER_PROFILE_NEW);
        if (profile != null) {
            return profile;
        }
        String profileJson = context.getPreferencesManager().getString(PREFERENCE_CUSTOMER_PROFILE_NEW);
        if (profileJson != null && !profileJson.isEmpty()){
            // A profile read from preferences is put back into the user manager so later calls
            // skip the JSON parse.
            CustomerProfile oldCustomerProfile = DATE_FALLBACK_GSON.fromJson(profileJson, CustomerProfile.class);
            context.getComponent(TaltelinUserManagerComponent.class).putUserProfile(PREFERENCE_CUSTOMER_PROFILE_NEW, oldCustomerProfile);
            return oldCustomerProfile;
        }
        return null;
    }

    public static boolean isAuthenticatedWithShopperCard(TaltelinContext context) {
        CustomerProfile customerProfile = getCustomerProfile(context);
        return customerProfile != null && !StringUtils.isEmpty(customerProfile.getLoyaltyCardNumber());
    }

    /**
     * Utility method for returning the customers email encoded (Base64) from the customer profile data
     */
    public static String getEncodedEmailFromProfile(TaltelinContext context) {
        CustomerProfile profile = getCustomerProfile(context);
        // A missing profile encodes the empty string instead of failing; a profile with a null
        // email would still throw here.
        String customerEmail = (profile != null) ? profile.getEmailAddress() : "";

        // Base64.DEFAULT appends a line break, so callers get the encoded text followed by a
        // newline.
        return Base64.encodeToString(customerEmail.getBytes(), Base64.DEFAULT);
    }

  /**
   * Reads dates in the default format, falling back to the legacy format.
   */
  private static class FallbackDateAdapter extends TypeAdapter<Date> {
        private DateTypeAdapter adapter = new DateTypeAdapter();
        /**
         * Dates stored in this pattern, such as "Mar 5, 2019 14:03:22", are still readable; the US
         * locale keeps month names in English whatever the device locale is.
         */
        private DateFormat legacyFormat = new SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.US);

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            adapter.write(out, value);
        }

    @Override
    public Date read (JsonReader reader) throws IOException {
         if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            String dateString = reader.nextString();
            try {
                // The raw string is wrapped in quotes so the default adapter can read it as a
                // standalone JSON string value.
                return adapter.read(new JsonReader(new StringReader("\"" + dateString + "\"")));
            } catch (JsonParseException e) {
                try {
                    // Only reached when the default format rejects the text; a date matching
                    // neither format becomes null instead of failing the whole profile.
                    return legacyFormat.parse(dateString);
                } catch (ParseException e1) {
                    return null;
                }
            }
        }
    }
}
