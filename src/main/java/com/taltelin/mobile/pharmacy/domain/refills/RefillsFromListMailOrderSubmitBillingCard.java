package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds information about the billing card when submitting a mail only prescription order.
 */
@SuppressWarnings({"PMD.TooManyFields"})
public class RefillsFromListMailOrderSubmitBillingCard implements Parcelable {

    /** JSON name for last four digits. */
    public static final String JSON_LAST_FOUR_DIGITS = "lastFourDigits";
    /** Type of card. */
    @Expose
    @SerializedName("cardTypeDescription")
    private String cardTypeDescription;

    /** Month that the card expires. */
    @Expose
    @SerializedName("expirationMonth")
    private String expirationMonth;

    /** Year that the card expires. */
    @Expose
    @SerializedName("expirationYear")
    private String expirationYear;

    /** Last four digits of the card. */
    @Expose
    @SerializedName("lastFourDigits")
    private String lastFourDigits;

    /** Nickname for the card. */
    @Expose @SerializedName("nickname") private String nickname;

    /** First name on the card. */
    @Expose @SerializedName("cardholderFirstName") private String cardholderFirstName;

    /** Last name on the card. */
    @Expose @SerializedName("cardholderLastName") private String cardholderLastName;

    /** Middle initial on the card. */
    @Expose @SerializedName("cardholderMiddleInitial") private String cardholderMiddleInitial;

    /** The primary account number. */
    @Expose @SerializedName("primaryAccountNumber") private String primaryAccountNumber;

    /** Card Id. */
    @Expose @SerializedName("cardId") private String cardId;

    /** If the card is expired. */
    @Expose @SerializedName("expired") private boolean expired;

    /** Empty constructor required for serialization. */
    @SuppressWarnings("unused")
    public RefillsFromListMailOrderSubmitBillingCard() {
        // no-op
    }

    /**
     * Constructor.
     *
     * @param cardTypeDescription The type of the card.
     * @param expirationMonth The month that the card expires.
     * @param expirationYear The year that the card expires.
     * @param lastFourDigits The last four digits of the card.
     * @param nickname The nickname of the card.
     * @param cardholderFirstName The card holder's first name.
     * @param cardholderLastName The card holder's last name.
     * @param cardholderMiddleInitial The card holder's middle initial.
     * @param primaryAccountNumber The primary account number of the card.
     * @param cardId The card id.
     * @param expired The expired status of the card. true if the card is expired.
     */
    public RefillsFromListMailOrderSubmitBillingCard(String cardTypeDescription,
                                                     String expirationMonth,
                                                     String expirationYear,
                                                     String lastFourDigits,
                                                     String nickname,
                                                     String cardholderFirstName,
                                                     String cardholderLastName,
                                                     String cardholderMiddleInitial,
                                                     String primaryAccountNumber,
                                                     String cardId,
                                                     boolean expired) {
        // Every argument is stored as given; nothing is checked or trimmed, so null or empty
        // strings pass straight through to the JSON and the parcel.
        this.cardTypeDescription = cardTypeDescription;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.lastFourDigits = lastFourDigits;
        this.nickname = nickname;
        this.cardholderFirstName = cardholderFirstName;
        this.cardholderLastName = cardholderLastName;
        this.cardholderMiddleInitial = cardholderMiddleInitial;
        this.primaryAccountNumber = primaryAccountNumber;
        this.cardId = cardId;
        this.expired = expired;
    }

    /**
     * Gets the type of card.
     *
     * @return Gets the type of card.
     */
    public String getCardTypeDescription() {
        return cardTypeDescription;
    }

    /**
     * Sets the type of card.
     *
     * @param cardTypeDescription The type of card.
     */
    public void setCardTypeDescription(String cardTypeDescription) {
        this.cardTypeDescription = cardTypeDescription;
    }

    /**
     * Gets the expiration month.
     *
     * @return The expiration month.
     */
    public String getExpirationMonth() {
        return expirationMonth;
    }

    /**
     * Sets the expiration month.
     *
     * @param expirationMonth The expiration month of the card.
     */
    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    /**
     * Gets the expiration year.
     *
     * @return The expiration year.
     */
    public String getExpirationYear() {
        return expirationYear;
    }

    /**
     * Sets the expiration year.
     *
     * @param expirationYear The expiration year of the card.
     */
    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    /**
     * Gets the last four numbers of the card.
     *
     * @return The last four numbers of the card.
     */
    public String getLastFourDigits() {
        return lastFourDigits;
    }

    /**
     * Sets the last four numbers of the card.
     *
     * @param lastFourDigits The last four numbers of the card.
     */
    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    /**
     * Gets the nickname of the card.
     *
     * @return The nickname of the card.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Sets the nickname of the card.
     *
     * @param nickname The nickname of the card.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Gets the first name of the card holder.
     *
     * @return The card holder's first name.
     */
    public String getCardholderFirstName() {
        return cardholderFirstName;
    }

    /**
     * Sets the card holder's first name.
     *
     * @param cardholderFirstName The card holder's first name.
     */
    public void setCardholderFirstName(String cardholderFirstName) {
        this.cardholderFirstName = cardholderFirstName;
    }

    /**
     * Gets the last name of the card holder.
     *
     * @return The card holder's last name.
     */
    public String getCardholderLastName() {
        return cardholderLastName;
    }

    /**
     * Sets the card holder's last name.
     *
     * @param cardholderLastName The card holder's last name.
     */
    public void setCardholderLastName(String cardholderLastName) {
        this.cardholderLastName = cardholderLastName;
    }

    /**
     * Gets the middle initial of the card holder.
     *
     * @return The card holder's middle initial.
     */
    public String getCardholderMiddleInitial() {
        return cardholderMiddleInitial;
    }

    /**
     * Sets the card holder's middle initial.
     *
     * @param cardholderMiddleInitial The card holder's middle initial.
     */
    public void setCardholderMiddleInitial(String cardholderMiddleInitial) {
        this.cardholderMiddleInitial = cardholderMiddleInitial;
    }

    /**
     * Gets the primary account number of the card.
     *
     * @return The primary account number of the card.
     */
    public String getPrimaryAccountNumber() {
        return primaryAccountNumber;
    }

    /**
     * Sets the primary account number of the card.
     *
     * @param primaryAccountNumber The primary account number of teh card.
     */
    public void setPrimaryAccountNumber(String primaryAccountNumber) {
        this.primaryAccountNumber = primaryAccountNumber;
    }

    /**
     * Gets the card id of the card.
     *
     * @return The card id of the card.
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * Sets teh card id of the card.
     *
     * @param cardId The card id of the card.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Is the card expired.
     *
     * @return True if the card is expired.
     */
    public boolean isExpired() {
        return expired;
    }

    /**
     * Set if the card is expired.
     *
     * @param expired True if the card is expired.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    // No file descriptors are written, so the flag set is 0.
    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here is the wire format: the Parcel constructor must read the same fields in
    // exactly the same order, or every later field is shifted into the wrong slot.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset fields survive a
        // round trip.
        dest.writeString(this.cardTypeDescription);
        dest.writeString(this.expirationMonth);
        dest.writeString(this.expirationYear);
        dest.writeString(this.lastFourDigits);
        dest.writeString(this.nickname);
        dest.writeString(this.cardholderFirstName);
        dest.writeString(this.cardholderLastName);
        dest.writeString(this.cardholderMiddleInitial);
        dest.writeString(this.primaryAccountNumber);
        dest.writeString(this.cardId);
        // Parcel has no boolean writer here, so the flag is sent as one byte, 1 for expired and 0
        // otherwise.
        dest.writeByte(expired ? (byte) 1 : (byte) 0);
    }

    // Reads fields in the same order writeToParcel wrote them; adding a field means adding it at
    // the same position in both methods.
    protected RefillsFromListMailOrderSubmitBillingCard(Parcel in) {
        this.cardTypeDescription = in.readString();
        this.expirationMonth = in.readString();
        this.expirationYear = in.readString();
        this.lastFourDigits = in.readString();
        this.nickname = in.readString();
        this.cardholderFirstName = in.readString();
        this.cardholderLastName = in.readString();
        this.cardholderMiddleInitial = in.readString();
        this.primaryAccountNumber = in.readString();
        this.cardId = in.readString();
        // Any non-zero byte counts as expired, matching the 1 that writeToParcel sends.
        this.expired = in.readByte() != 0;
    }

    // Android finds this field by reflection through the name CREATOR, so it must stay public,
    // static and keep that name.
    public static final Parcelable.Creator<RefillsFromListMailOrderSubmitBillingCard> CREATOR
            = new Parcelable.Creator<RefillsFromListMailOrderSubmitBillingCard>() {
        @Override
        public RefillsFromListMailOrderSubmitBillingCard createFromParcel(Parcel source) {
            return new RefillsFromListMailOrderSubmitBillingCard(source);
        }

        @Override
        public RefillsFromListMailOrderSubmitBillingCard[] newArray(int size) {
            // Returns an array of nulls; the framework fills it.
            return new RefillsFromListMailOrderSubmitBillingCard[size];
        }
    };

}
