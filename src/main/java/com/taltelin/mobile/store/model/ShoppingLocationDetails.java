package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.store.contract.ShoppingLocationDetailsContract;

/**
 * Specifies location details  for fulfillment or destination for a shopping context.  This is organized
 * into fulfillment and destination for support of cases where one or the other may not be available,
 * such as "DestinationOnly" service types.
 */
public class ShoppingLocationDetails
        implements Parcelable {

    @Expose
    private String divisionNumber;

    @Expose
    private String storeNumber;

    @Expose
    private String zipCode;

    @Expose
    private Store store;


    /**
     * All fields stay null, so getDivisionStoreNumber returns "".
     */
    public ShoppingLocationDetails() {

    }

    /**
     * Constructor a {@link ShoppingLocationDetails} from an existing {@link ShoppingLocationDetailsContract}.
     *
     * @param contract - the source contract
     * @return - the resulting {@link ShoppingLocationDetails}
     */
    public static ShoppingLocationDetails from(final ShoppingLocationDetailsContract contract) {
        return new ShoppingLocationDetails(contract);
    }

    /**
     * Clones a new instance of {@link ShoppingLocationDetails}
     *
     * @param shoppingLocationDetails - existing instance to clone from
     * @return - the cloned instance of {@link ShoppingLocationDetails}
     */
    public static ShoppingLocationDetails from(ShoppingLocationDetails shoppingLocationDetails) {

        // A null source yields empty details instead of null. The Store is shared, not copied.
        if (shoppingLocationDetails != null) {
            return new ShoppingLocationDetails(
                    shoppingLocationDetails.getDivisionNumber(),
                    shoppingLocationDetails.getStoreNumber(),
                    shoppingLocationDetails.getZipCode(),
                    shoppingLocationDetails.getStore());
        }

        return new ShoppingLocationDetails();
    }

    public ShoppingLocationDetails(String divisionNumber, String storeNumber,
                                   String zipCode, Store store) {
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.zipCode = zipCode;
        this.store = store;
    }

    private ShoppingLocationDetails(ShoppingLocationDetailsContract contract) {

        // Throws NullPointerException on a null contract. ShoppingLocation guards against this
        // before calling.
        this.divisionNumber = contract.getDivisionNumber();
        this.storeNumber = contract.getStoreNumber();
        this.zipCode = contract.getZipCode();
        this.store = contract.getStore() != null ? Store.from(contract.getStore()) : null;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Plain concatenation with no separator. For example, "014" and "00123" give "01400123". The
     * result is "" if either part is null.
     */
    public String getDivisionStoreNumber(){

        String divisionStoreNumber = null;

        if(divisionNumber != null && storeNumber != null){
            divisionStoreNumber = divisionNumber + storeNumber;
        }
        else{
            divisionStoreNumber = "";
        }

        return divisionStoreNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly.
        dest.writeString(divisionNumber);
        dest.writeString(storeNumber);
        dest.writeString(zipCode);
        dest.writeParcelable(store, flags);
    }

    protected ShoppingLocationDetails(Parcel in) {
        divisionNumber = in.readString();
        storeNumber = in.readString();
        zipCode = in.readString();
        store = in.readParcelable(Store.class.getClassLoader());
    }

    public static final Creator<ShoppingLocationDetails> CREATOR = new Creator<ShoppingLocationDetails>() {
        @Override
        public ShoppingLocationDetails createFromParcel(Parcel in) {
            return new ShoppingLocationDetails(in);
        }

        @Override
        public ShoppingLocationDetails[] newArray(int size) {
            return new ShoppingLocationDetails[size];
        }
    };

    /**
     * Store is left out of the comparison, so details that differ only by store are equal.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean result = false;

        if (!ShoppingLocationDetails.class.isInstance(object)) {
            return false;
        }

        ShoppingLocationDetails that = (ShoppingLocationDetails) object;

        boolean divisionNumberEqual = (this.getDivisionNumber() == null && that.getDivisionNumber() == null)
                || (this.getDivisionNumber() != null && this.getDivisionNumber().equals(that.getDivisionNumber()));

        boolean storeNumberEqual = (this.getStoreNumber() == null && that.getStoreNumber() == null)
                || (this.getStoreNumber() != null && this.getStoreNumber().equals(that.getStoreNumber()));

        boolean zipCodeEqual = (this.getZipCode() == null && that.getZipCode() == null)
                || (this.getZipCode() != null && this.getZipCode().equals(that.getZipCode()));

        result = divisionNumberEqual && storeNumberEqual && zipCodeEqual;

        return result;
    }

    @Override
    public int hashCode()
    {
        int result = (getDivisionNumber() != null) ? getDivisionNumber().hashCode() : 0;
        result = 31 * result + ((getStoreNumber() != null) ? getStoreNumber().hashCode() : 0);
        result = 31 * result + ((getZipCode() != null) ? getZipCode().hashCode() : 0);
        return result;
    }
}
