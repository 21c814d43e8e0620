package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HumanReadableMessage} contains the
 * alert type and descriptive text associated
 * with the prescription alert
 *
 */
public class HumanReadableMessage implements Parcelable {
    /**
     * Returned alert type
     */
    public static class AlertTypes {
        /**
         * Comparisons elsewhere lowercase or ignore case, so these constants must stay lowercase
         * to keep matching.
         */
        public static final String ERROR = "error";
        public static final String SUCCESS = "success";
        public static final String ALERT = "alert";
    }

    /**
     * AutoRefill message used when there are no warnings or errors.
     */
    public static final String DEFAULT_SUCCESSMESSAGE =
        "This prescription is available for refill.";

    /**
     * AutoRefill message that shows when a prescription has become suspended
     */
    public static final String SUSPENED_MESSAGE =
        "This prescription was on Auto Refill but wasn\'t picked up.  Refill it now and it will be available for Auto Refills again.";

    /**
     * AutoRefill message that shows when a prescription has not been filled before.
     */
    public static final String NEVER_FILLED_MESSAGE =
        "This prescription has not been filled before. Please fill it now to make it available for Auto Refill.";

    /**
     * AutoRefill message that shows when a prescription enrolled in auto refill
     * has become overdue
     */
    public static final String OVERDUE_ENROLLED_MESSAGE =
        "This prescription was filled using Auto Refill but was not picked up. Please refill it now to make it available for Auto Refill again.";

    /**
     * AutoRefill message that shows when a prescription not enrolled in auto
     * refill has become overdue.
     */
    public static final String OVERDUE_UNENROLLED_MESSAGE =
        "This prescription is overdue. Please refill it now to make it available for Auto Refill again.";

    /**
     * AutoRefill message that shows when there is a prescription that is inprogress
     */
    public static final String INPROGRESS_MESSAGE =
        "This prescription is In Progress or is Ready For Pickup. Auto Refill will be turned off when this prescription is picked up.";

    /**
     * The message text
     */
    @Expose
    @SerializedName("message")
    private String messageText;

    /**
     * The alert type
     */
    @Expose
    @SerializedName("messageType")
    private String alertType;

    /**
     * The accessibility prefix for prescriptions without error messages
     */
    private static final String ADA_AVAILABLE = "Available for refill. ";

    /**
     * The accessibility prefix for prescriptions with an error message
     */
    private static final String ADA_UNAVAILABLE = "Unavailable for refill. ";

    /**
     * the message text JSON field
     */
    public static final String JSON_MESSAGE = "message";

    /**
     * the message type JSON field
     */
    public static final String JSON_MESSAGE_TYPE = "messageType";

    /**
     * Gets the message text
     *
     * @return json text describing the prescription status
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * Gets the alert type
     *
     * @return alertTypes describing alert status
     */
    public String getAlertType() {
        return alertType;
    }

    /**
     * Sets the message text and alert type
     *
     * @param messageText the message text
     * @param alertType the type of alert
     */
    public HumanReadableMessage(final String messageText, final String alertType) {
        this.messageText = messageText;
        this.alertType = alertType;
    }

    /**
     * Returns a default success message instance
     *
     * @return a default success message instance
     */
    public static ArrayList<HumanReadableMessage>
    createDefaultSuccessMessage() {
        // Each factory returns a new mutable one-element list, so callers can add to it without
        // affecting other callers.
        ArrayList<HumanReadableMessage> messages = new ArrayList<HumanReadableMessage>();
        messages.add(new HumanReadableMessage(DEFAULT_SUCCESSMESSAGE,
                AlertTypes.SUCCESS));
        return messages;
    }

    /**
     * Returns a suspended message instance
     *
     * @return a suspended message instance
     */
    public static ArrayList<HumanReadableMessage>
    createAutoRefillSuspenedMessage() {
        ArrayList<HumanReadableMessage> messages = new ArrayList<HumanReadableMessage>();
        // Tagged ERROR, so hasErrorMessage in EasyFillSubmitRequest will keep this prescription
        // out of a submission.
        messages.add(new HumanReadableMessage(SUSPENED_MESSAGE,
                AlertTypes.ERROR));
        return messages;
    }

    /**
     * Returns the OVERDUE message instance
     *
     * @param isEnrolled a boolean indicates whether or not the Rx is enrolled
     *            in AutoRefill
     * @return the overdue message instance
     */
    public static ArrayList<HumanReadableMessage>
    createAutoRefillOverdueMessage(final boolean isEnrolled) {
        ArrayList<HumanReadableMessage> messages = new ArrayList<HumanReadableMessage>();
        String message;
        if (isEnrolled) {
            message = OVERDUE_ENROLLED_MESSAGE;
        }
        else {
            message = OVERDUE_UNENROLLED_MESSAGE;
        }
        // Both overdue variants are ERROR, so either one blocks the prescription from easyFill
        // submission.
        messages.add(new HumanReadableMessage(message, AlertTypes.ERROR));
        return messages;
    }

    /**
     * Returns an inprogress message instance
     *
     * @return an inprogress message instance
     */
    public static ArrayList<HumanReadableMessage>
    createAutoRefillInprogressMessage() {
        ArrayList<HumanReadableMessage> messages = new ArrayList<HumanReadableMessage>();
        // ALERT is not ERROR, so the prescription stays submittable and is still read as
        // available.
        messages.add(new HumanReadableMessage(INPROGRESS_MESSAGE,
                AlertTypes.ALERT));
        return messages;
    }

    /**
     * Returns a never filled message instance
     *
     * @return a never filled message instance
     */
    public static ArrayList<HumanReadableMessage>
    createAutoRefillNeverFilledMessage() {
        ArrayList<HumanReadableMessage> messages = new ArrayList<HumanReadableMessage>();
        messages.add(new HumanReadableMessage(NEVER_FILLED_MESSAGE,
                AlertTypes.ALERT));
        return messages;
    }

    /**
     * Generates the descriptive ADA text for the
     * prescription's associated messages
     * @param messages the HRMs
     * @return  A formatted string:
     *          Available message.
     *          Unavailable message.
     */
    public static String generateAccessibilityMessage(final List<HumanReadableMessage> messages ) {
        String formattedMessage = "";
        String availabilityMessage = "";
        // Null or empty input yields "", with no availability prefix at all.
        if (messages == null || messages.size() == 0) {
            availabilityMessage = "";
        }
        else {
            boolean unavailable = false;
            for (final HumanReadableMessage m : messages) {
                // One ERROR among the messages marks the whole list unavailable, whatever the
                // other messages say.
                if (m.getAlertType().equalsIgnoreCase(AlertTypes.ERROR)) {
                    unavailable = true;
                }
                // Success messages are left out of the text; the rest are joined with no
                // separator, for example "alert:Text Aerror:Text B".
                if (!m.getAlertType().equalsIgnoreCase(AlertTypes.SUCCESS)) {
                    formattedMessage = formattedMessage + m.getAlertType() + ":" + m.getMessageText();
                }
            }
            if (unavailable) {
                availabilityMessage = ADA_UNAVAILABLE;
            }
            else {
                availabilityMessage = ADA_AVAILABLE;
            }
        }
        // The prefix goes in front, for example "Unavailable for refill. error:..." when any error
        // is present.
        formattedMessage = availabilityMessage + formattedMessage;
        return formattedMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        dest.writeString(messageText);
        dest.writeString(alertType);
    }

    public static final Creator<HumanReadableMessage> CREATOR =
        new Creator<HumanReadableMessage>() {

            @Override
            public HumanReadableMessage createFromParcel(Parcel source) {
                return new HumanReadableMessage(source);
            }

            @Override
            public HumanReadableMessage[] newArray(int size) {
                return new HumanReadableMessage[size];
            }
        };

    protected HumanReadableMessage(Parcel in) {
        messageText = in.readString();
        alertType = in.readString();
    }
}
