/*
 * Holds one saved wallet card as Gson-exposed final fields and carries it between Android
 * components as a Parcelable. The Parcel constructor, reached through CREATOR, must read the
 * fields in the same order writeToParcel writes them. isExpired parses the two expiry strings and
 * compares them with the device's current month and year.
 */
package com.taltelin.mobile.pharmacy.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.pharmacy.checkout.payment.data.BillingAddress;
import com.taltelin.mobile.pharmacy.checkout.payment.data.ExtendedDetails;

import java.util.Calendar;

/**
 * A payment card saved in the pharmacy wallet: its masked number, expiry, card details and
 * billing address, and whether it is the default card.
 */
public class PaymentCard implements Parcelable {

    @Expose
    private final String id;

    @Expose
    private final String maskedCardNumber;

    @Expose
    private final String cardExpirationMonth;

    @Expose
    private final String cardExpirationYear;

    @Expose
    private final ExtendedDetails extendedDetails;

    @Expose
    private final BillingAddress billingAddress;

    /**
     * In a parcel this travels as one byte, 1 for true and 0 for false.
     */
    @Expose
    private final boolean isDefault;

    public PaymentCard(String id, String maskedCardNumber, String cardExpirationMonth,
            String cardExpirationYear, ExtendedDetails extendedDetails, BillingAddress billingAddress,
            boolean isDefault) {
        this.id = id;
        this.maskedCardNumber = maskedCardNumber;
        this.cardExpirationMonth = cardExpirationMonth;
        this.cardExpirationYear = cardExpirationYear;
        this.extendedDetails = extendedDetails;
        this.billingAddress = billingAddress;
        this.isDefault = isDefault;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a reorder or an added field
     * must change both methods, or later values land in the wrong fields.
     */
    protected PaymentCard(Parcel in) {
        id = in.readString();
        maskedCardNumber = in.readString();
        cardExpirationMonth = in.readString();
        cardExpirationYear = in.readString();
        // The nested types' class loaders let readParcelable find their CREATORs when
        // unparcelling.
        extendedDetails = in.readParcelable(ExtendedDetails.class.getClassLoader());
        billingAddress = in.readParcelable(BillingAddress.class.getClassLoader());
        isDefault = in.readByte() != 0;
    }

    public static final Creator<PaymentCard> CREATOR = new Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel in) {
            return new PaymentCard(in);
        }

        @Override
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(maskedCardNumber);
        dest.writeString(cardExpirationMonth);
        dest.writeString(cardExpirationYear);
        dest.writeParcelable(extendedDetails, flags);
        dest.writeParcelable(billingAddress, flags);
        // On reading, any nonzero byte comes back as true.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public String getCardExpirationYear() {
        return cardExpirationYear;
    }

    public ExtendedDetails getExtendedDetails() {
        return extendedDetails;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * True once the expiry month has passed; a two-digit year is read as 20xx. A card whose
     * expiry can't be read is not treated as expired.
     */
    public boolean isExpired() {
        int month;
        int year;
        try {
            month = Integer.parseInt(cardExpirationMonth);
            year = Integer.parseInt(cardExpirationYear);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        // The year is read as 20xx only below 100, so "25" becomes 2025 while "2025" stays as it
        // is.
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so adding 1 puts it on the same 1 to 12 scale
        // as the parsed month.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        // The card stays valid through its whole expiry month: month 3 of 2025 counts as expired
        // only from April 2025 on, or from any month of a later year.
        return year < currentYear || (year == currentYear && month < currentMonth);
    }
}
