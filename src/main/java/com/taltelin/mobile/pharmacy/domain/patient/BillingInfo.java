package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Saved payment card with display helpers for expiry text, card icon and a label; filled by Gson
 * and passed as a Parcelable.
 */
public class BillingInfo  implements Parcelable {
    /**
     * Card type descriptions mapped to card icons in getCardResourceId.
     */
    private static final String CARD_TYPE_DISCOVER = "Discover Card";
    private static final String CARD_TYPE_MASTERCARD = "MasterCard";
    private static final String CARD_TYPE_AMERICANEXPRESS = "American Express";
    private static final String CARD_TYPE_VISA = "Visa";

    @Expose
    @SerializedName("cardTypeDescription")
    private String cardTypeDescription;
    @Expose
    @SerializedName("expirationMonth")
    private String expirationMonth;
    @Expose
    @SerializedName("expirationYear")
    private String expirationYear;
    @Expose
    @SerializedName("lastFourDigits")
    private String lastFourDigits;
    @Expose
    @SerializedName("nickname")
    private String nickname;
    @Expose
    @SerializedName("cardholderFirstName")
    private String cardholderFirstName;
    @Expose
    @SerializedName("cardholderLastName")
    private String cardholderLastName;
    @Expose
    @SerializedName("cardholderMiddleInitial")
    private String cardholderMiddleInitial;
    @Expose
    @SerializedName("primaryAccountNumber")
    private String primaryAccountNumber;
    @Expose
    @SerializedName("cardId")
    private String cardId;
    @Expose
    @SerializedName("expired")
    private boolean expired;
    /**
     * selectedPos is never written to or read from the Parcel, so a parceled copy always comes
     * back with 0.
     */
    @Expose
    private int selectedPos;

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }


    /**
     * Only these five fields are set here; cardholder names, account number, card id and expired
     * keep their defaults (null or false).
     */
    public BillingInfo(String cardTypeDescription, String expirationMonth, String expirationYear, String lastFourDigits, String nickname) {
        this.cardTypeDescription = cardTypeDescription;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.lastFourDigits = lastFourDigits;
        this.nickname=nickname;
    }

    public String getCardTypeDescription() {
        return cardTypeDescription;
    }

    public void setCardTypeDescription(String cardTypeDescription) {
        this.cardTypeDescription = cardTypeDescription;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCardholderFirstName() {
        return cardholderFirstName;
    }

    public void setCardholderFirstName(String cardholderFirstName) {
        this.cardholderFirstName = cardholderFirstName;
    }

    public String getCardholderLastName() {
        return cardholderLastName;
    }

    public void setCardholderLastName(String cardholderLastName) {
        this.cardholderLastName = cardholderLastName;
    }

    public String getCardholderMiddleInitial() {
        return cardholderMiddleInitial;
    }

    public void setCardholderMiddleInitial(String cardholderMiddleInitial) {
        this.cardholderMiddleInitial = cardholderMiddleInitial;
    }

    public String getPrimaryAccountNumber() {
        return primaryAccountNumber;
    }

    public void setPrimaryAccountNumber(String primaryAccountNumber) {
        this.primaryAccountNumber = primaryAccountNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getExpirationDate() {
        return getExpirationDate(expirationMonth, expirationYear);
    }

    /**
     * Joins the parts as given, with no padding or check: month "3" and year "2027" give "3/2027",
     * and null parts give "null/null".
     */
    public static String getExpirationDate(String month, String year) {
        return month + "/" + year;
    }

    /**
     * pharmacyCardType must not be null, since equalsIgnoreCase is called on it; any value that
     * matches none of the four names gets the generic card icon.
     */
    public static int getCardResourceId(String pharmacyCardType) {
        if (pharmacyCardType.equalsIgnoreCase(CARD_TYPE_AMERICANEXPRESS)) {
            return R.drawable.ic_kb_card_amex;
        } else if (pharmacyCardType.equalsIgnoreCase(CARD_TYPE_DISCOVER)) {
            return R.drawable.ic_kb_card_discover;
        } else if (pharmacyCardType.equalsIgnoreCase(CARD_TYPE_MASTERCARD)) {
            return R.drawable.ic_kb_card_mastercard;
        } else if (pharmacyCardType.equalsIgnoreCase(CARD_TYPE_VISA)) {
            return R.drawable.ic_kb_card_visa;
        } else {
            return R.drawable.ic_kb_card_other;
        }
    }

    public int getCardResourceId() {
        return getCardResourceId(cardTypeDescription);
    }

    public String formatNickname() {
        return formatNickname(getNickname(), getCardTypeDescription());
    }

    /**
     * Falls back to the card type when the nickname is null, empty or only whitespace, so "  "
     * with "Visa" gives "Visa".
     */
    public static String formatNickname(String nickname, String cardTypeDescription) {
        return StringUtils.isBlank(nickname) ? cardTypeDescription : nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field by field; selectedPos is left out of
     * both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(cardTypeDescription);
        parcel.writeString(expirationMonth);
        parcel.writeString(expirationYear);
        parcel.writeString(lastFourDigits);
        parcel.writeString(nickname);
        parcel.writeString(cardholderFirstName);
        parcel.writeString(cardholderLastName);
        parcel.writeString(cardholderMiddleInitial);
        parcel.writeString(primaryAccountNumber);
        parcel.writeString(cardId);
        parcel.writeByte((byte)(expired ? 1 : 0));
    }

    /**
     * Restores the fields from a Parcel.
     * @param parcel the parcel.
     */
    protected BillingInfo(Parcel parcel) {
        cardTypeDescription=parcel.readString();
        expirationMonth=parcel.readString();
        expirationYear=parcel.readString();
        lastFourDigits=parcel.readString();
        nickname=parcel.readString();

        cardholderFirstName=parcel.readString();
        cardholderLastName=parcel.readString();
        cardholderMiddleInitial=parcel.readString();
        primaryAccountNumber=parcel.readString();
        cardId=parcel.readString();

        expired=parcel.readByte() != 0;
    }

    /** Parcelable boilerplate. */
    public static final Creator<BillingInfo> CREATOR = new Creator<BillingInfo>() {
        @Override
        public BillingInfo createFromParcel(Parcel parcel) {
            return new BillingInfo(parcel);
        }

        @Override
        public BillingInfo[] newArray(int i) {
            return new BillingInfo[i];
        }
    };

}
