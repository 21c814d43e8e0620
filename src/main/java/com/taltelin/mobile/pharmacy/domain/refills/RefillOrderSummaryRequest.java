package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This utility class is used to specify the input to the refill summary request. The summary
 * has a facilityId and an array of patient record numbers.
 */
public class RefillOrderSummaryRequest implements android.os.Parcelable {

    @SerializedName("facilityId")
    @Expose
    private String facilityId;

    /**
     * Sent alongside facilityId. The two-argument constructor leaves it null.
     */
    @SerializedName("facilityNum")
    @Expose
    private String facilityNum;

    /**
     * The cart items are serialized under this key. Because of RefillCartItem's Expose fields,
     * each entry holds only patientNum and rxRecordNumber.
     */
    @SerializedName("patientRxRecordNumbers")
    @Expose
    private List<RefillCartItem> cartItems;

    /**
     * Constructor
     * 
     * @param facilityId
     * @param cartItems
     */
    public RefillOrderSummaryRequest(String facilityId, List<RefillCartItem> cartItems) {
        this.facilityId = facilityId;
        // The list is stored by reference, so later changes to the caller's list show up in this
        // request.
        this.cartItems = cartItems;
    }

  
    
    public RefillOrderSummaryRequest(String facilityId, String facilityNum, List<RefillCartItem> cartItems)
    {
        this.facilityId = facilityId;
        this.cartItems = cartItems;
        this.facilityNum = facilityNum;
        
    }



    /**
     * get the facility Id
     * 
     * @return
     */
    public String getFacilityId() {
        return facilityId;
    }

    
    /**
     * sets the facility Id
     * @param facilityId
     */
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * gets the facility number
     * @return
     */
    public String getFacilityNum() {
        return facilityNum;
    }
    
    
    /**
     * sets the facility number
     * @param facilityNum
     */
    public void setFacilityNum(String facilityNum) {
        this.facilityNum = facilityNum;
    }

    /**
     * Gets all cart items
     * @return
     */
    public List<RefillCartItem> getCartItems() {
        return cartItems;
    }

    /**
     * Sets all cart items
     * @param cartItems
     */
    public void setCartItems(List<RefillCartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public final static Parcelable.Creator<RefillOrderSummaryRequest> CREATOR =
            new Parcelable.Creator<RefillOrderSummaryRequest>() {
                @Override
                public RefillOrderSummaryRequest createFromParcel(Parcel source) {
                    return new RefillOrderSummaryRequest(source);
                }

                @Override
                public RefillOrderSummaryRequest[] newArray(int size) {
                    return new RefillOrderSummaryRequest[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.facilityId);
        dest.writeString(this.facilityNum);
        // This is written as a typed list of RefillCartItem and read back with
        // RefillCartItem.CREATOR. A null list goes through as null.
        dest.writeTypedList(cartItems);
    }

    protected RefillOrderSummaryRequest(Parcel in) {
        this.facilityId = in.readString();
        this.facilityNum = in.readString();
        // Reads the list with the same CREATOR that writeToParcel's typed list requires, in the
        // same position after the two strings.
        this.cartItems = in.createTypedArrayList(RefillCartItem.CREATOR);
    }
}
