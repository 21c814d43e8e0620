package com.taltelin.mobile.rx.domain;

import android.os.Bundle;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The result of submitting a Prescription refill
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PharmacySummary {

    /**
     * Whether the refill was successful
     */
    public final boolean success;

    /**
     * The reason for the success/failure of the refill submit. Generally only
     * used in the failure case but it can also be used for additional
     * information in the success case
     */
    public final String reason;

    /**
     * The pickup date and time for a successful submit
     */
    public final String estimatedPickupTime;

    /**
     * Constructs a PharmacySummary object from the field values returned by the
     * JSON serializer
     * 
     * @param success
     *            whether the result of the submit was successfull
     * @param reason
     *            the reason, either for the success or failure of the submit
     * @param estimatedPickupTime
     *            the pickup date and time when successful
     */
    @JsonCreator
    public static PharmacySummary fromJson(@JsonProperty("Success") boolean success,
            @JsonProperty("Reason") String reason,
            @JsonProperty("EstimatedPickupDateTime") String estimatedPickupTime) {
        // Jackson calls this with the JSON fields Success, Reason and EstimatedPickupDateTime; any
        // other fields are ignored because of ignoreUnknown on the class.
        return new PharmacySummary(success, reason, estimatedPickupTime);
    }

    /**
     * Reads a PharmacySummary from a bundle
     * 
     * @param bundle
     *            the bundle to read from
     * @return a populated PharmacySummary
     */
    public static PharmacySummary readFromBundle(Bundle bundle) {
        // The keys here must match writeToBundle exactly; a missing success key reads as false,
        // and missing strings read as null.
        boolean success = bundle.getBoolean("PharmacySummary_success");
        String reason = bundle.getString("PharmacySummary_reason");
        String estimatedPickupTime = bundle.getString("PharmacySummary_pickuptime");

        return new PharmacySummary(success, reason, estimatedPickupTime);
    }

    /**
     * Intialize the PharmacySummary
     * 
     * @param success
     *            whether the result of the submit was successfull
     * @param reason
     *            the reason, either for the success or failure of the submit
     * @param estimatedPickupTime
     *            the pickup date and time when successful
     */
    public PharmacySummary(boolean success, String reason, String estimatedPickupTime) {
        // Fields are final, so a summary never changes after construction; reason and
        // estimatedPickupTime may be null.
        this.success = success;
        this.reason = reason;
        this.estimatedPickupTime = estimatedPickupTime;
    }

    /**
     * Writes a PharmacySummary to a bundle
     * 
     * @param bundle
     *            the bundle to write to
     */
    public final void writeToBundle(Bundle bundle) {
        // These keys share one bundle with RxRefill's keys, so they carry a PharmacySummary_
        // prefix to avoid overwriting the refill's entries.
        bundle.putBoolean("PharmacySummary_success", success);
        bundle.putString("PharmacySummary_reason", reason);
        bundle.putString("PharmacySummary_pickuptime", estimatedPickupTime);
    }
}
