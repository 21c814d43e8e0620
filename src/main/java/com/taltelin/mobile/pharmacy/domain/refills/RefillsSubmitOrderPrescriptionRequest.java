package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.checkout.payment.CardInfo;
import com.taltelin.mobile.pharmacy.domain.PromiseTimeParser;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.util.app.ApplicationException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contains details of the user selected pickup store and a list of
 * {@link RefillsSubmitOrderPrescription} that the user would like to refill.
 */
public class RefillsSubmitOrderPrescriptionRequest implements Parcelable {

    @Expose
    @SerializedName("pickUpStoreNum")
    private String pickUpStoreNumber;

    @Expose
    @SerializedName("pickUpStoreID")
    private String pickUpStoreID;

    @Expose
    @SerializedName("pickupDateTime")
    private String pickupDateTime;

    @Expose
    @SerializedName("card")
    private CardInfo card;

    @Expose
    @SerializedName("orderRefillPrescriptions")
    private List<RefillsSubmitOrderPrescription> orderRefillPrescriptions;

    public RefillsSubmitOrderPrescriptionRequest(String pickUpStoreNumber, String pickUpStoreID,
            String pickupDateTime, List<RefillsSubmitOrderPrescription> orderRefillPrescriptions) {
        setPickupStoreNumber(pickUpStoreNumber);
        setPickupStoreID(pickUpStoreID);
        setPickupDateTime(pickupDateTime);
        setOrderRefillPrescriptions(orderRefillPrescriptions);
    }

    public RefillsSubmitOrderPrescriptionRequest(String pickUpStoreNumber, String pickUpStoreID,
            String pickupDateTime, CardInfo card, List<RefillsSubmitOrderPrescription> orderRefillPrescriptions) {
            setPickupStoreNumber(pickUpStoreNumber);
            setPickupStoreID(pickUpStoreID);
            setPickupDateTime(pickupDateTime);
            setCard(card);
            setOrderRefillPrescriptions(orderRefillPrescriptions);
    }

    public RefillsSubmitOrderPrescriptionRequest() {

    }

    /**
     * Takes in a RefillsOrderSummaryResponse and returns a RefillsSubmitOrderPrescriptionRequest
     *
     * @param refillOrder
     *            An RefillsOrderSummaryResponse containing all the prescriptions and
     *            their selected pickup times
     * @return a RefillsSubmitOrderPrescriptionRequest if the refill order could be built
     * @throws ApplicationException
     *             if there is not enough information to build the refill order
     *             request
     */
    public static RefillsSubmitOrderPrescriptionRequest createRefillOrderPrescriptionRequest(
            RefillsOrderSummaryResponse refillOrder) throws ApplicationException {

        // The pickup location is built first, so a pharmacy with no facility number fails before
        // any prescription is turned into an order.
        RefillsSubmitOrderPrescriptionRequest refillsSubmitOrderPrescriptionRequest = buildRefillOrderPickupLocation(refillOrder);
        // Throws NullPointerException if the summary's refill list is null; the summary
        // constructor prevents that, but Gson parsing does not.
        List<RefillsSubmitOrderPrescription> orderList = buildOrderList(refillOrder.getPrescriptionRefills());
        refillsSubmitOrderPrescriptionRequest.setOrderRefillPrescriptions(orderList);
        return refillsSubmitOrderPrescriptionRequest;
    }

    /**
     * Sets the promise time into the object after properly parsing the date and
     * time
     *
     * @param date
     *            The date of the promise time
     * @param time
     *            The time of the promise time
     * @param timezoneCode
     *            The abbreviation of the timezone
     *
     * @throws ApplicationException
     *             if the date or time not be parsed
     */
    public void setPromiseTime(String date, String time, String timezoneCode) throws ApplicationException {
        try {
            // The pickup time is stored in the string form PromiseTimeParser returns; it is never
            // set here when parsing fails.
            this.pickupDateTime = PromiseTimeParser.parseDateTime(date, time, timezoneCode);
        } catch (ParseException e) {
            // The stack trace is printed because the wrapped ApplicationException does not keep
            // the cause.
            e.printStackTrace(); // NOSONAR : we wrap it
            throw new ApplicationException("The date or time failed to parse");
        }
    }

    /**
     * Creates and validates a RefillOrderPrescriptionRequest with all the
     * pickup location information
     */
    private static RefillsSubmitOrderPrescriptionRequest buildRefillOrderPickupLocation(
            RefillsOrderSummaryResponse refillOrder) throws ApplicationException {

        // A null pharmacy, facility number or facility ID lookup failure all become the same
        // ApplicationException.
        try {
            RefillsSubmitOrderPrescriptionRequest refillsSubmitOrderPrescriptionRequest = new RefillsSubmitOrderPrescriptionRequest();
            refillsSubmitOrderPrescriptionRequest.setPickupStoreNumber(refillOrder.getPharmacy().getFacilityNum()
                    .toString());
            refillsSubmitOrderPrescriptionRequest.setPickupStoreID(refillOrder.getPharmacy().getFacilityId());
            return refillsSubmitOrderPrescriptionRequest;
        } catch (Exception e) {
            throw new ApplicationException("The pharmacy must have a facility number and facility ID");
        }
    }

    private static List<RefillsSubmitOrderPrescription> buildOrderList(List<PrescriptionRefill> refillList)
            throws ApplicationException {

        // The list is sized for every refill, but only submittable ones are added, so the result
        // can be shorter or empty.
        List<RefillsSubmitOrderPrescription> orderList = new ArrayList<>(refillList.size());
        for (PrescriptionRefill refill : refillList) {

            if (Prescription.isPrescriptionSubmittable(refill)) {
                RefillsSubmitOrderPrescription refillOrder = RefillsSubmitOrderPrescription
                        .createFromPrescriptionRefill(refill);
                orderList.add(refillOrder);
            }

        }
        return orderList;
    }

    public String getPickupStoreNumber() {
        return pickUpStoreNumber;
    }

    public void setPickupStoreNumber(String pickUpStoreNumber) {
        this.pickUpStoreNumber = pickUpStoreNumber;
    }

    public String getPickupStoreID() {
        return pickUpStoreID;
    }

    public void setPickupStoreID(String pickUpStoreID) {
        this.pickUpStoreID = pickUpStoreID;
    }

    public String getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public CardInfo getCard() { return this.card; }

    public void setCard(CardInfo card) { this.card = card; }

    public List<RefillsSubmitOrderPrescription> getOrderRefillPrescriptions() {
        return orderRefillPrescriptions;
    }

    public void setOrderRefillPrescriptions(List<RefillsSubmitOrderPrescription> orderRefillPrescriptions) {
        this.orderRefillPrescriptions = orderRefillPrescriptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pickUpStoreNumber);
        dest.writeString(this.pickUpStoreID);
        dest.writeString(this.pickupDateTime);
        dest.writeParcelable(this.card, flags);
        // writeList writes each element together with its class name, and readList below needs a
        // class loader to rebuild them.
        dest.writeList(this.orderRefillPrescriptions);
    }

    protected RefillsSubmitOrderPrescriptionRequest(Parcel in) {
        this.pickUpStoreNumber = in.readString();
        this.pickUpStoreID = in.readString();
        this.pickupDateTime = in.readString();
        this.card = in.readParcelable(CardInfo.class.getClassLoader());
        this.orderRefillPrescriptions = new ArrayList<>();
        // The class loader is used to find each element's CREATOR.
        in.readList(this.orderRefillPrescriptions, RefillsSubmitOrderPrescription.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefillsSubmitOrderPrescriptionRequest> CREATOR = new Creator<RefillsSubmitOrderPrescriptionRequest>() {
        @Override
        public RefillsSubmitOrderPrescriptionRequest createFromParcel(Parcel source) {
            return new RefillsSubmitOrderPrescriptionRequest(source);
        }

        @Override
        public RefillsSubmitOrderPrescriptionRequest[] newArray(int size) {
            return new RefillsSubmitOrderPrescriptionRequest[size];
        }
    };
}
