/*
 * Models one fill in a prescription history, built from small nested types: the prescription id,
 * the dispensed product and its name, the prescriber's name, and the shipping details. Gson fills
 * all of them from the JSON keys in their annotations. Each type is also a Parcelable that writes
 * and reads its fields in one fixed order, and the outer class parcels its nested objects through
 * their own CREATORs. A change to any type's field order must therefore be made in both its
 * writeToParcel and its Parcel constructor. buildHeader makes entries that carry no fill data,
 * only a marker status.
 */
package com.taltelin.mobile.pharmacy.domain.prescriptionhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fill in a patient's prescription history: which prescription, the product dispensed, the
 * prescriber, what the patient paid, when it was filled, and for a recent fill its status and (for
 * mail order) its shipping. Dates are sent as {year, month, day}.
 */
public class PrescriptionHistory implements Parcelable {

    @Expose
    @SerializedName("prescriptionId")
    private PrescriptionId prescriptionId;

    @Expose
    @SerializedName("dispensedProduct")
    private DispensedProduct dispensedProduct;

    /**
     * Read from the JSON key prescriber; getFullName on it builds the display name.
     */
    @Expose
    @SerializedName("prescriber")
    private PrescriberName prescriberName;

    /**
     * Read as a JSON array of ints and kept as given; nothing here checks its length or turns it
     * into a date.
     */
    @Expose
    @SerializedName("lastFilledDate")
    private int[] lastFilledDate;

    @Expose
    @SerializedName("patientPay")
    private double patientPay;

    /**
     * Nothing in this class links this flag to humanReadableFillStatus or shippingInfo.
     */
    @Expose
    @SerializedName("recent")
    private boolean recent;

    @Expose
    @SerializedName("retail")
    private boolean retail;

    /**
     * For heading entries made by buildHeader, this holds the marker text instead of a status.
     */
    @Expose
    @SerializedName("humanReadableFillStatus")
    private String humanReadableFillStatus;

    @Expose
    @SerializedName("shippingInfo")
    private ShippingInfo shippingInfo;

    public PrescriptionHistory() {
    }

    /**
     * A heading entry of the history list: its fill status names the heading
     * ("THIS_IS_A_HEADER_FOR_" + the part it heads), so the list adapter shows a heading row.
     */
    public static PrescriptionHistory buildHeader(String headerType) {
        PrescriptionHistory header = new PrescriptionHistory();
        // Example: buildHeader("RECENT") gives the status "THIS_IS_A_HEADER_FOR_RECENT", and a
        // null headerType gives "THIS_IS_A_HEADER_FOR_null". Every other field stays null, 0 or
        // false, so getPrescriptionNumber on a header returns null.
        header.humanReadableFillStatus = "THIS_IS_A_HEADER_FOR_" + headerType;
        return header;
    }

    protected PrescriptionHistory(Parcel in) {
        // Reads in the same order as writeToParcel: the three nested objects, the date array, the
        // pay amount, two flag bytes, the status string, then shipping. Reordering either side
        // misreads every field after the change.
        prescriptionId = in.readParcelable(PrescriptionId.class.getClassLoader());
        dispensedProduct = in.readParcelable(DispensedProduct.class.getClassLoader());
        prescriberName = in.readParcelable(PrescriberName.class.getClassLoader());
        // createIntArray returns null when a null array was written, so a missing date stays
        // missing.
        lastFilledDate = in.createIntArray();
        patientPay = in.readDouble();
        // Each flag is one byte, and any nonzero value is true.
        recent = in.readByte() != 0;
        retail = in.readByte() != 0;
        humanReadableFillStatus = in.readString();
        shippingInfo = in.readParcelable(ShippingInfo.class.getClassLoader());
    }

    public static final Creator<PrescriptionHistory> CREATOR = new Creator<PrescriptionHistory>() {
        @Override
        public PrescriptionHistory createFromParcel(Parcel in) {
            return new PrescriptionHistory(in);
        }

        @Override
        public PrescriptionHistory[] newArray(int size) {
            return new PrescriptionHistory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name, so the Parcel constructor can rebuild
        // it with the matching class loader.
        dest.writeParcelable(prescriptionId, flags);
        dest.writeParcelable(dispensedProduct, flags);
        dest.writeParcelable(prescriberName, flags);
        dest.writeIntArray(lastFilledDate);
        dest.writeDouble(patientPay);
        dest.writeByte((byte) (recent ? 1 : 0));
        dest.writeByte((byte) (retail ? 1 : 0));
        dest.writeString(humanReadableFillStatus);
        // Shipping is written last and may be null, for a fill that has no shipping details.
        dest.writeParcelable(shippingInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PrescriptionId getPrescriptionId() {
        return prescriptionId;
    }

    /**
     * @return the prescription (Rx) number, null when the fill names none
     */
    public String getPrescriptionNumber() {
        // Gives null at either level: when the id object is missing, or when the id has no number.
        return prescriptionId == null ? null : prescriptionId.getRxNumber();
    }

    public DispensedProduct getDispensedProduct() {
        return dispensedProduct;
    }

    public PrescriberName getPrescriberName() {
        return prescriberName;
    }

    public int[] getLastFilledDate() {
        // The array itself is returned, so changing its entries changes this fill.
        return lastFilledDate;
    }

    public double getPatientPay() {
        return patientPay;
    }

    public boolean isRecent() {
        return recent;
    }

    public boolean isRetail() {
        return retail;
    }

    public String getHumanReadableFillStatus() {
        return humanReadableFillStatus;
    }

    public ShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    /**
     * Which prescription was filled.
     */
    public static class PrescriptionId implements Parcelable {

        @Expose
        @SerializedName("rxNumber")
        private String rxNumber;

        public PrescriptionId() {
        }

        protected PrescriptionId(Parcel in) {
            // The rx number is the only field, so the parcelled form is this one string.
            rxNumber = in.readString();
        }

        public static final Creator<PrescriptionId> CREATOR = new Creator<PrescriptionId>() {
            @Override
            public PrescriptionId createFromParcel(Parcel in) {
                return new PrescriptionId(in);
            }

            @Override
            public PrescriptionId[] newArray(int size) {
                return new PrescriptionId[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rxNumber);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getRxNumber() {
            return rxNumber;
        }
    }

    /**
     * The product dispensed for the fill.
     */
    public static class DispensedProduct implements Parcelable {

        /**
         * The product name sits one level further down, reached by
         * getDispensedProduct().getRxProduct().getName(), and any step can be null.
         */
        @Expose
        @SerializedName("rxProduct")
        private RxProduct rxProduct;

        public DispensedProduct() {
        }

        protected DispensedProduct(Parcel in) {
            // Read with RxProduct's class loader; a product written as null stays null.
            rxProduct = in.readParcelable(RxProduct.class.getClassLoader());
        }

        public static final Creator<DispensedProduct> CREATOR = new Creator<DispensedProduct>() {
            @Override
            public DispensedProduct createFromParcel(Parcel in) {
                return new DispensedProduct(in);
            }

            @Override
            public DispensedProduct[] newArray(int size) {
                return new DispensedProduct[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rxProduct, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public RxProduct getRxProduct() {
            return rxProduct;
        }
    }

    /**
     * The medication as named on the label.
     */
    public static class RxProduct implements Parcelable {

        @Expose
        @SerializedName("name")
        private String name;

        public RxProduct() {
        }

        protected RxProduct(Parcel in) {
            name = in.readString();
        }

        public static final Creator<RxProduct> CREATOR = new Creator<RxProduct>() {
            @Override
            public RxProduct createFromParcel(Parcel in) {
                return new RxProduct(in);
            }

            @Override
            public RxProduct[] newArray(int size) {
                return new RxProduct[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The prescriber's name.
     */
    public static class PrescriberName implements Parcelable {

        @Expose
        @SerializedName("firstName")
        private String firstName;

        @Expose
        @SerializedName("lastName")
        private String lastName;

        public PrescriberName() {
        }

        protected PrescriberName(Parcel in) {
            // First name, then last name, the same order writeToParcel uses.
            firstName = in.readString();
            lastName = in.readString();
        }

        public static final Creator<PrescriberName> CREATOR = new Creator<PrescriberName>() {
            @Override
            public PrescriberName createFromParcel(Parcel in) {
                return new PrescriberName(in);
            }

            @Override
            public PrescriberName[] newArray(int size) {
                return new PrescriberName[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(firstName);
            dest.writeString(lastName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * "Jane Smith"; a missing part is left out.
         */
        public String getFullName() {
            // Each part is trimmed, with null becoming "", and the parts are joined with a space.
            // The outer trim drops that space when a part is empty. Example: " Jane " and null
            // give "Jane", and null and null give "".
            return ((firstName == null ? "" : firstName.trim()) + " " + (lastName == null ? "" : lastName.trim())).trim();
        }
    }

    /**
     * How a mail order fill was shipped.
     */
    public static class ShippingInfo implements Parcelable {

        /**
         * Follows the same {year, month, day} array form and is kept as given.
         */
        @Expose
        @SerializedName("shippedDate")
        private int[] shippedDate;

        @Expose
        @SerializedName("carrierTrackingUrl")
        private String carrierTrackingUrl;

        public ShippingInfo() {
        }

        protected ShippingInfo(Parcel in) {
            // The date array comes before the tracking link, matching writeToParcel, and a null
            // array stays null.
            shippedDate = in.createIntArray();
            carrierTrackingUrl = in.readString();
        }

        public static final Creator<ShippingInfo> CREATOR = new Creator<ShippingInfo>() {
            @Override
            public ShippingInfo createFromParcel(Parcel in) {
                return new ShippingInfo(in);
            }

            @Override
            public ShippingInfo[] newArray(int size) {
                return new ShippingInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeIntArray(shippedDate);
            dest.writeString(carrierTrackingUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The array itself is returned, not a copy.
         */
        public int[] getShippedDate() {
            return shippedDate;
        }

        public String getCarrierTrackingUrl() {
            // Returned as the service sent it; nothing here checks it.
            return carrierTrackingUrl;
        }
    }
}
