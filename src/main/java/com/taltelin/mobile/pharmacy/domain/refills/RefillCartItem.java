package com.taltelin.mobile.pharmacy.domain.refills;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.util.log.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class represents an item stored in the Refill Cart.
 */
public class RefillCartItem implements Parcelable, Comparable<RefillCartItem> {

    // Logging
    private static final String LOG_TAG = "RefillCartItem";

    // The index value when checking if an item is not currently in the cart
    public static final int ITEM_NOT_IN_CART = -1;

    // The index value when the item is already in the cart while attempting to add the item
    public static final int ITEM_ALREADY_IN_CART = -1;

    // Serialized name of the rx record number
    public static final String JSON_RX_RECORD_NUMBER = "rxRecordNumber";

    // Serialized name of the patient number
    public static final String JSON_PATIENT_NUMBER = "patientNum";

    // The following resources represent orders the in the cart
    @SerializedName(JSON_PATIENT_NUMBER)
    @Expose
    private String patientNumber;

    /**
     * Gson only reads and writes fields marked with Expose, so only the patient number and this
     * record number go into the JSON. The fields below stay local and travel only through the
     * Parcel.
     */
    @SerializedName(JSON_RX_RECORD_NUMBER)
    @Expose
    private String rxRecordNumber;

    /**
     * These fields are not exposed to Gson. They are carried between components by writeToParcel
     * and the Parcel constructor.
     */
    private String prescriptionNumber;
    private String facilityId;
    private String relationshipType;
    private String patientName;
    private String refillStatusType;
    private String lastRefillDate;
    private String drugName;
    private boolean retail;
    private String eprnAccountNumber;

    public PharmacyDTO getFillLocation() {
        return fillLocation;
    }

    public void setFillLocation(PharmacyDTO fillLocation) {
        this.fillLocation = fillLocation;
    }

    /**
     * Parcelled last, after patientProfileListIndex. It must stay last in both writeToParcel and
     * the Parcel constructor.
     */
    private PharmacyDTO fillLocation;
    private int patientProfileListIndex;

    /**
     * Constructor
     * 
     * @param patNum
     * @param rxRecNum
     * @param rxNum
     * @param storeNum
     * @param relType
     * @param patName
     * @param refillStatus
     * @param lastRefillDate
     * @param drugName
     */
    public RefillCartItem(String patNum, String rxRecNum, String rxNum, String storeNum,
            String relType, String patName, String refillStatus, String lastRefillDate,
            String drugName) {
        patientNumber = patNum;
        rxRecordNumber = rxRecNum;
        prescriptionNumber = rxNum;
        facilityId = storeNum;
        relationshipType = relType;
        patientName = patName;
        refillStatusType = refillStatus;
        this.lastRefillDate = lastRefillDate;
        this.drugName = drugName;
    }

    /**
     * gets the patient number from the cart item
     * 
     * @return
     */
    public String getPatientNumber() {
        return patientNumber;
    }

    /**
     * Sets the patient number on the cart item
     * 
     * @param patientNumber
     */
    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    /**
     * Gets the rx record number from the cart item
     * 
     * @return
     */
    public String getRxRecordNumber() {
        return rxRecordNumber;
    }

    /**
     * Sets the rx record number on the cart item
     * 
     * @param rxRecordNumber
     */
    public void setRxRecordNumber(String rxRecordNumber) {
        this.rxRecordNumber = rxRecordNumber;
    }

    /**
     * Gets the prescription number from a cart item
     * 
     * @return
     */
    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    /**
     * Sets the prescription number on the cart item
     * 
     * @param prescriptionNumber
     */
    public void setPrescriptionNumber(String prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    /**
     * Gets the facility id
     * 
     * @return
     */
    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Sets the facility id
     * 
     * @param facilityId
     */
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * Gets the relationship type - self, spouse, etc.
     * 
     * @return
     */
    public String getRelationshipType() {
        return relationshipType;
    }

    /**
     * Sets the relationship type - self, spouse, etc.
     * 
     * @param relationshipType
     */
    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    /**
     * Gets the patient name
     * 
     * @return
     */
    public String getPatientName() {
        return patientName;
    }

    /**
     * sets the patient name
     * 
     * @param patientName
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Gets the current refill status type for the prescription
     * 
     * @return
     */
    public String getRefillStatusType() {
        return refillStatusType;
    }

    /**
     * Sets the current refill status type for the prescription
     * 
     * @param refillStatusType
     */
    public void setRefillStatusType(String refillStatusType) {
        this.refillStatusType = refillStatusType;
    }

    /**
     * Returns the last refill date
     * 
     * @return
     */
    public String getLastRefillDate() {
        return lastRefillDate;
    }

    /**
     * Sets the last refill date
     * 
     * @param lastRefillDate
     */
    public void setLastRefillDate(String lastRefillDate) {
        this.lastRefillDate = lastRefillDate;
    }

    /**
     * Gets the name of the drug - WARFARIN, etc.
     * 
     * @return
     */
    public String getDrugName() {
        return drugName;
    }

    /**
     * Sets the name of the drug - WARFARIN, etc.
     * 
     * @param drugName
     */
    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public boolean isRetail() {
        return retail;
    }

    public void setRetail(boolean retail) {
        this.retail = retail;
    }

    public String getEprnAccountNumber() {
        return eprnAccountNumber;
    }

    public void setEprnAccountNumber(String eprnAccountNumber) {
        this.eprnAccountNumber = eprnAccountNumber;
    }

    /** 
     * The index of the patient profile from which the prescription was added to cart.
     */
    public int getPatientProfileListIndex() {
        return patientProfileListIndex;
    }

    /**
     * @see RefillCartItem#getPatientProfileListIndex()
     * @param patientProfileListIndex
     */
    public void setPatientProfileListIndex(int patientProfileListIndex) {
        this.patientProfileListIndex = patientProfileListIndex;
    }

    /**
     * Checks if the cart item is already in the cart and if so returns the index in the cart.  If
     * not, this will return -1
     * 
     * @param pharmacyUserRepo
     * @param itemToCheck
     * @return
     */
    public static int checkIfItemIsInCart(final PharmacyUserRepo pharmacyUserRepo,
            final RefillCartItem itemToCheck) {
        // The repo's live list is read, not a copy, so the index returned refers to the repo's
        // current order.
        List<RefillCartItem> cart = pharmacyUserRepo.getRefillCartItems();
        // A null cart and an empty cart both mean "not in cart". Callers do not need to initialize
        // the repo before asking.
        if (cart == null || cart.size() == 0) {
            return ITEM_NOT_IN_CART;
        }
        // Check to see if the item is in the cart
        for (int i = 0; i < cart.size(); i++) {
            // Since record numbers are unique per user, then we need to compare
            // both the
            // patient number and the record number
            if (cart.get(i).getPatientNumber().equals(itemToCheck.getPatientNumber())
                    && (cart.get(i).getRxRecordNumber().equals(itemToCheck.getRxRecordNumber()))) {
                // Identity is the pair of patient number and rx record number. Other fields, such
                // as drug name or status, do not affect a match.
                return i;
            }
        }
        return RefillCartItem.ITEM_NOT_IN_CART;
    }

    /**
     * Helper routine to add an item to the cart. The repo data is managed here.
     * 
     * @param pharmacyUserRepo
     * @param cartItem
     * @return 0 if the cart was newly created, the cart size after adding otherwise, or
     *         RefillCartItem.ITEM_ALREADY_IN_CART if the item is already in the cart
     */
    public static int addItemToCart(final PharmacyUserRepo pharmacyUserRepo,
            final RefillCartItem cartItem) {
        // A null list means no cart exists yet. The cart is created and the item goes in at
        // position 0 with no duplicate check, since the new list cannot already hold it.
        if (pharmacyUserRepo.getRefillCartItems() == null) {
            pharmacyUserRepo.initializeRefillCart();
            pharmacyUserRepo.getRefillCartItems().add(0, cartItem);
        } else {
            // Duplicates are rejected here, using the same patient and record number match as
            // checkIfItemIsInCart.
            int itemNumber = RefillCartItem.checkIfItemIsInCart(pharmacyUserRepo, cartItem);
            if (itemNumber == RefillCartItem.ITEM_NOT_IN_CART) {
                pharmacyUserRepo.getRefillCartItems().add(cartItem);
                // This is the list size after the add, a count rather than an index. For example,
                // adding to a cart of 2 items returns 3.
                itemNumber = pharmacyUserRepo.getRefillCartItems().size();
            } else {
                itemNumber = RefillCartItem.ITEM_ALREADY_IN_CART;
            }
            return itemNumber;
        }
        // Reached only on the path that created the cart. The caller gets 0 even though the cart
        // now holds one item.
        return 0;
    }

    /**
     * helper routine to remove an item from a cart.
     * 
     * @param pharmacyUserRepo
     * @param cartItem
     * @return the index the item was removed from, or RefillCartItem.ITEM_NOT_IN_CART
     */
    public static int removeItemFromCart(final PharmacyUserRepo pharmacyUserRepo,
            final RefillCartItem cartItem) {
        // This early return skips the lookup when there is no cart. It yields the same not-in-cart
        // value the lookup would give.
        List<RefillCartItem> cart = pharmacyUserRepo.getRefillCartItems();
        if (cart == null || cart.size() == 0) {
            return ITEM_NOT_IN_CART;
        }
        // Find the item's position and remove it.
        int itemNumber = RefillCartItem.checkIfItemIsInCart(pharmacyUserRepo, cartItem);
        if (itemNumber != ITEM_NOT_IN_CART) {
            // The item is removed by position, so the index from the lookup must still match the
            // repo list. Nothing else may change the list between the two calls.
            pharmacyUserRepo.getRefillCartItems().remove(itemNumber);
        }
        // Returns the position the item held before removal, or ITEM_NOT_IN_CART when nothing was
        // removed.
        return itemNumber;
    }

    /**
     * Orders cart items using {@link RefillCartItem#compareTo(RefillCartItem)}
     */
    public static final Comparator<RefillCartItem> RefillCartItemComparator =
            new Comparator<RefillCartItem>() {
                // Delegates to the natural ordering, so sorting with this comparator or with
                // Collections.sort(cart) gives the same order.
                @Override
                public int compare(RefillCartItem lhs, RefillCartItem rhs) {
                    return lhs.compareTo(rhs);
                }
            };

    /**
     * Helper routine to sort the cart items in place.
     * 
     * @param cart
     */
    public static void sortTheCartItems(List<RefillCartItem> cart) {
        // The caller's list is reordered in place, and nothing is returned.
        Collections.sort(cart, RefillCartItemComparator);
    }

    /**
     * In order to order items in the cart, we are sorting as follows:
     * 
     * relationship (1. Self 2. Spouse 3. The other 4. Dependents), patient name, refill status,
     * most recent refill date, drug name
     */
    @Override
    public int compareTo(RefillCartItem otherCartItem) {
        /**
         * 1. Self 2. Spouse 3. The other 4. Dependents
         */
        int selfRelationship =
                UserRelationship.determineRelativeRelationshipHierarchy(getRelationshipType());
        // A lower hierarchy value sorts earlier. Only the relative values from UserRelationship
        // matter, not their size.
        int otherRelationship =
                UserRelationship.determineRelativeRelationshipHierarchy(otherCartItem
                        .getRelationshipType());
        if (selfRelationship > otherRelationship) {
            return 1;
        } else if (selfRelationship < otherRelationship) {
            return -1;
        }

        /**
         * patientName
         */
        int compareResult = getPatientName().compareTo(otherCartItem.getPatientName());
        // Patient names are compared case-sensitively, unlike drug names at the end.
        if (compareResult != 0) {
            return compareResult;
        }

        /**
         * status -use ENUM hierarchy to compare for refill priority...
         */

        int status = PrescriptionRefill.determineRelativeRefillStatusHierarchy(getRefillStatusType());
        // Status uses the hierarchy from PrescriptionRefill, not the raw strings, so the priority
        // order lives in that one method.
        int otherStatus = PrescriptionRefill.determineRelativeRefillStatusHierarchy(otherCartItem.getRefillStatusType());
        if (status != otherStatus) {
            // The sign of the difference is what counts. For example, statuses 1 and 3 give -2, so
            // this item sorts first.
            return status - otherStatus;
        }

        /**
         * order date - the most recent item should be at the top of the list
         */
        String otherLastRefillDate = otherCartItem.getLastRefillDate();
        // A missing date counts as older than any date. When both are missing, the comparison
        // falls through to drug name. The dates are compared as plain strings, so the order is by text.
        compareResult = otherLastRefillDate != null
                ? (getLastRefillDate() != null
                        ? getLastRefillDate().compareTo(otherLastRefillDate) : -1)
                : (getLastRefillDate() != null ? 1 : 0);
        if (compareResult != 0) {
            // The result is negated so that the later date sorts first. For example, if this date
            // compares greater, the result becomes negative and this item moves up.
            return compareResult * -1;
        }

        /**
         * prescription name
         */
        return getDrugName().compareToIgnoreCase(otherCartItem.getDrugName());
    }

    /**
     * Helper routine to try to track adding items to the cart.
     * 
     * @param cartItem
     * @param adding
     *            if adding true else false
     */
    public static void logCartInformation(RefillCartItem cartItem, boolean adding,
            PharmacyUserRepo pharmacyUserRepo) {
        // Only the patient and record number are logged, at verbose level, followed by the cart
        // size or "null".
        String debugString = adding ? "adding to cart:" : "removing from cart:";
        debugString +=
                cartItem.getPatientNumber() + "/" + cartItem.getRxRecordNumber() + ".";
        if (pharmacyUserRepo.getRefillCartItems() == null) {
            debugString += " Cart is now null";
        } else {
            debugString +=
                    " Cart size is now: " + pharmacyUserRepo.getRefillCartItems().size();
        }
        Log.v(LOG_TAG, debugString);
    }

    /**
     * Picks the zero, one or many resource string. For one item or more, the count is passed as
     * text into the format string.
     */
    public static String constructItemsInCartMsg(final Context context, final int numberOfItems) {
        // handle zero items case
        if (numberOfItems == 0) {
            return context.getResources().getString(R.string.ada_pharmacy_refill_no_items_in_cart);
        }
        // handle one item case
        if (numberOfItems == 1) {
            return String.format(
                    context.getResources().getString(
                            R.string.ada_pharmacy_refill_item_in_cart), String
                            .valueOf(numberOfItems));
        }
        // handle multiple items case
        return String.format(
                context.getResources().getString(R.string.ada_pharmacy_refill_items_in_cart),
                String.valueOf(numberOfItems));
    }

    public static final Parcelable.Creator<RefillCartItem> CREATOR =
            new Parcelable.Creator<RefillCartItem>() {
                @Override
                public RefillCartItem createFromParcel(Parcel in) {
                    return new RefillCartItem(in);
                }

                @Override
                public RefillCartItem[] newArray(int size) {
                    return new RefillCartItem[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field,
        // because Parcel values carry no names.
        dest.writeString(this.patientNumber);
        dest.writeString(this.rxRecordNumber);
        dest.writeString(this.prescriptionNumber);
        dest.writeString(this.facilityId);
        dest.writeString(this.relationshipType);
        dest.writeString(this.patientName);
        dest.writeString(this.refillStatusType);
        dest.writeString(this.lastRefillDate);
        dest.writeString(this.drugName);
        // The boolean is written as a single byte, 1 or 0. The reader treats any nonzero byte as
        // true.
        dest.writeByte(retail ? (byte) 1 : (byte) 0);
        dest.writeString(this.eprnAccountNumber);
        dest.writeInt(this.patientProfileListIndex);
        // The fill location is written as a Parcelable and read back with PharmacyDTO's class
        // loader.
        dest.writeParcelable(this.fillLocation, flags);
    }
    
    /**
     * Reads the fields in exactly the order that writeToParcel writes them.
     */
    protected RefillCartItem(Parcel in) {
        this.patientNumber = in.readString();
        this.rxRecordNumber = in.readString();
        this.prescriptionNumber = in.readString();
        this.facilityId = in.readString();
        this.relationshipType = in.readString();
        this.patientName = in.readString();
        this.refillStatusType = in.readString();
        this.lastRefillDate = in.readString();
        this.drugName = in.readString();
        retail = in.readByte() != 0;
        this.eprnAccountNumber = in.readString();
        this.patientProfileListIndex = in.readInt();
        this.fillLocation = in.readParcelable(PharmacyDTO.class.getClassLoader());
    }
}
