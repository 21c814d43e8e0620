package com.taltelin.mobile.shoppinglist.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the aisle location feedback submitted by a user.
 */
public class AisleLocationFeedback {

    /** JSON key name for upc. */
    private static final String JSON_UPC = "upc";
    /** JSON key name for divisionNumber. */
    private static final String JSON_DIVISION_NUMBER = "divisionNumber";
    /** JSON key name for storeNumber. */
    private static final String JSON_STORE_NUMBER = "storeNumber";
    /** JSON key name for aisleNumber. */
    private static final String JSON_AISLE_NUMBER = "aisleNumber";
    /** JSON key name for comment. */
    private static final String JSON_COMMENT = "comment";
    /** JSON key name for application. */
    private static final String JSON_APPLICATION = "application";
    /** JSON key name for feedbackFlag. */
    private static final String JSON_FEEDBACK_FLAG = "feedbackFlg";

    /** The upc code */
    @Expose
    @SerializedName(JSON_UPC)
    public final String upc;

    /** The division number */
    @Expose
    @SerializedName(JSON_DIVISION_NUMBER)
    public final String division;

    /** The store number */
    @Expose
    @SerializedName(JSON_STORE_NUMBER)
    public final String store;

    /** The aisle number */
    @Expose
    @SerializedName(JSON_AISLE_NUMBER)
    public final String aisleNumber;

    /** The user's comment */
    @Expose
    @SerializedName(JSON_COMMENT)
    public final String userComment;

    /** The application name */
    @Expose
    @SerializedName(JSON_APPLICATION)
    public final String applicationName;

    /** The feedback flag */
    @Expose
    @SerializedName(JSON_FEEDBACK_FLAG)
    public final String feedbackFlag;

    /**
     * @param upc            The upc code.
     * @param division       The division number.
     * @param store          The store number.
     * @param aisleNumber    The aisle number of the product.
     * @param userComment    The user's comment.
     * @param applicationName The application.
     * @param feedbackFlag   The feedback flag.
     */
    public AisleLocationFeedback(
            String upc,
            String division,
            String store,
            String aisleNumber,
            String userComment,
            String applicationName,
            String feedbackFlag) {
        // Every field is stored as given with no checks, so null values reach the JSON as they
        // are. The serialized key names come from the constants above, not from the field names.
        this.upc = upc;
        this.division = division;
        this.store = store;
        this.aisleNumber = aisleNumber;
        this.userComment = userComment;
        this.applicationName = applicationName;
        // The JSON key for this field is "feedbackFlg", not "feedbackFlag"; renaming the
        // constant's value would change what the server receives.
        this.feedbackFlag = feedbackFlag;
    }
}
