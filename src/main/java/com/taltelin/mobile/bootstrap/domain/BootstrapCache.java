package com.taltelin.mobile.bootstrap.domain;

import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Container for data returned by the bootstrap web service.
 *
 */
public class BootstrapCache {

    /**
     * Identifies the logging tag for this class.
     */
    private static final String TAG = "BootstrapMessage";

    /**
     * In-memory copy of the cached bootstrap message.
     */
    private static BootstrapMessage bootstapMessage = null;

    /**
     * Extracts the Bootstrap timestamp value from the preferences dataset.
     *
     */
    public static Date getBootstrapTimestamp() {

        Date dateTimestamp = null;
        String dateStamp = null;

        try {
            // Pattern must match setBootstrapTimestamp exactly, including minute precision and the
            // RFC 822 zone (for example "2000-01-01 09:30-0500"); a mismatch is logged and null is
            // returned.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mmZ",
                    Locale.US);

            dateStamp = PreferencesManager
                    .getString("bootstrapTimestamp");
            if (dateStamp != null && dateStamp.length() > 0){
                dateTimestamp = df.parse(dateStamp);
            }
        } catch (ParseException e) {
            Log.e(
                    TAG,
                    "Unexpected bootstrap timestamp: "
                            + dateStamp, e);
        }

        // Null means no stored timestamp or an unparseable one; callers treat both the same.
        return dateTimestamp;
    }

    /**
     * Stores the bootstrap timestamp value in the preferences dataset.
     */
    public static void setBootstrapTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mmZ",
                Locale.US);

        PreferencesManager.setString("bootstrapTimestamp",
                df.format(new Date()));
    }

    /**
     * removes the Bootstrap timestamp from the preferences dataset.
     */
    public static void removeBootstrapTimestamp() {
        PreferencesManager.remove("bootstrapTimestamp");
    }
    /**
     * Determines if the current app has been flagged as not supported. This
     * value is set within the web service response.
     *
     * @return {@code true} if the mobile app is not supported, otherwise
     *         {@code false}. Note, if no bootstrap value exists, this method
     *         will return {@code false}.
     */
    public static boolean isNotSupported(){
        boolean isNotSupported = false;
        // Uses the in-memory copy first; when it is null, getBootstrapMessage reloads from
        // preferences and fills it.
        if (bootstapMessage != null) {
            //if the static variable has a value.. use it
            isNotSupported = bootstapMessage.isNotSupported;
        } else {
        //if it has not been read in, get cached or last good value.
        BootstrapMessage myBootstrapMessage = getBootstrapMessage();

        if (myBootstrapMessage != null) {
            isNotSupported = myBootstrapMessage.isNotSupported;
            }
        }
        return isNotSupported;
    }

    /**
     * Gets the cached bootstrap reply message from the web service into the BootstrapMessage class.
     *
     * @return the cached bootstrap reply message or null
     */
    public static BootstrapMessage getBootstrapMessage() {
        BootstrapMessage bootstrapMessage = null;

        if (bootstapMessage != null) {
            bootstrapMessage = bootstapMessage;
        }
        else {
            String bootstrapJSON = PreferencesManager
                    .getString("BootstrapMessage");

            // An empty or missing preference leaves the result null and the static cache unset, so
            // the next call reads preferences again.
            if (StringUtil.isEmpty(bootstrapJSON)) {
                //the cache is null therefore there is no message to process.
            }
            else {
                // The stored JSON is what setBootstrapMessage wrote with JsonHelper.encode, so the
                // two must stay compatible.
                bootstrapMessage =
                        JsonHelper.parse(bootstrapJSON,
                                BootstrapMessage.class);
                bootstapMessage = bootstrapMessage; //cache the read values for future use.
            }
        }

        return bootstrapMessage;
    }

    /**
     * Stores the bootstrap reply message from the bootstrap web service in a cache locally.
     */
    public static void setBootstrapMessage(
            BootstrapMessage refreshBootstrapMessage) {
        // Passing null clears both the stored JSON and the in-memory copy, keeping them
        // consistent.
        if (refreshBootstrapMessage == null) {
            PreferencesManager.remove("BootstrapMessage");
            bootstapMessage = null;
        } else {
            bootstapMessage = refreshBootstrapMessage;

            // Encodes the object just cached, so memory and preferences hold the same message.
            String bootstrapJSON = JsonHelper.encode(bootstapMessage);
            PreferencesManager.setString(
                    "BootstrapMessage", bootstrapJSON);
        }

    }

    /**
     * Takes the bootstrap object and parses it into features that are either enabled or disabled.
     *
     * @param bootstrapMessageLocal - features are extracted from this object provided
     *
     * @return features are contained in the return Map object
     */
    public static Map<String, Boolean> getBootstrapFeatures(BootstrapMessage bootstrapMessageLocal){
        // TreeMap keeps features sorted by id; a duplicate featureId keeps the last entry's
        // enabled value.
        Map<String, Boolean> featuresToReturn = new TreeMap<String, Boolean>();

        //if the features in the bootstrap object are empty skip parsing.
        if (bootstrapMessageLocal != null && bootstrapMessageLocal.features != null) {
            for (Feature feature : bootstrapMessageLocal.features) {
                // Entries without an id are skipped since they cannot be looked up by key.
                if (feature.featureId != null) {
                    featuresToReturn.put(feature.featureId, feature.enabled);
                }
            }
        }

        return featuresToReturn;
    }

    /**
     * Diagnostic method to pring the json stored in the boostrap preferences.
     * The bound properties of the Featurs object should be reviewed against the stored json.
     *
     */
    public static void showValuesOfBootstrapPreference() {
        BootstrapMessage bootstrapMessageLocal = BootstrapCache.getBootstrapMessage();

        if (bootstrapMessageLocal == null) {
            Log.v(TAG, "showValuesOfBootstrapPreference getBootstrapMessage returned an empty value");
        }
        else {
            Map<String, Boolean> features = BootstrapCache.getBootstrapFeatures(bootstrapMessageLocal);
            if (features == null || features.size() == 0) {
                Log.v(TAG, "showValuesOfBootstrapPreference no features returned in bootstrap");
            } else {
                Log.v(TAG, "showValuesOfBootstrapPreference feature attributes are as follows:");
                for (Map.Entry<String, Boolean> entry : features.entrySet()) {
                    Log.v(TAG, "showValuesOfBootstrapPreference feature: <" + entry.getKey() + "> status:" + entry.getValue());
                }
            }
        }

    }

}
