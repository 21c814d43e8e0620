package com.taltelin.mobile.pharmacy.domain.addprescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequest;
import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequestPatient;
import com.taltelin.mobile.pharmacy.addprescription.contract.AddPrescriptionRequestRx;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the add-a-prescription flow collects, screen by screen: the patient (a signed-in
 * patient by number, or a guest's details), the prescriptions, and how they are filled (the pickup
 * store and time, or the mail order card and shipping address). It travels between the flow's
 * activities as a Parcelable and ends as an {@link AddPrescriptionRequest}.
 */
public class AddPrescriptionModel implements Parcelable {

    public static final String RELATIONSHIP_SELF = "SELF";
    public static final String RELATIONSHIP_OTHER_ADULT = "OTHER_ADULT";
    public static final String RELATIONSHIP_CHILD = "CHILD";

    /**
     * When the model is rebuilt from a Parcel, this is the one pharmacyType value that maps to
     * RecentlyUsed; any other non-null value maps to New.
     */
    private static final String PHARMACY_TYPE_RECENTLY_USED = "recently_used";

    private String relationshipType;
    /**
     * A fresh model is a retail order, so without setOrderType the request gets pickup fields
     * rather than card and shipping.
     */
    private String orderType = AddPrescriptionRequest.ORDER_TYPE_RETAILORDER;
    /**
     * Together with patientNumber this picks the patient form in toAddPrescriptionRequest: guest
     * details are sent when this is true or no patient number is set.
     */
    private boolean orderForGuestPatient;
    private String patientNumber;
    private String firstName;
    private String lastName;
    private String birthDate;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String zipCode;
    private String mobileNumber;
    private String homeNumber;
    private String email;
    private boolean easyOpenCaps;
    /**
     * Starts empty, which keeps isValid false until a row is added. The getter returns this same
     * list, so callers add rows to it directly.
     */
    private List<AddPrescriptionDetail> prescriptions = new ArrayList<>();
    /**
     * Sent as the pickup store for retail orders.
     */
    private String facilityId;
    private TaltelinStore store;
    /**
     * Sent only for retail orders, and only when some row is to be filled now.
     */
    private String pickupTime;
    /**
     * cardId and shippingAddressId are sent only when orderType is the mail order type.
     */
    private String cardId;
    private String shippingAddressId;
    private RecentStores recentStores;
    private String pharmacyType;
    /**
     * A value set here that disagrees with pharmacyType does not survive a trip through a Parcel,
     * because only the string is written.
     */
    private AnalyticsObject.PharmacyType scenarioPharmacyType;

    public AddPrescriptionModel() {
    }

    protected AddPrescriptionModel(Parcel in) {
        relationshipType = in.readString();
        orderType = in.readString();
        orderForGuestPatient = in.readByte() != 0;
        patientNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        birthDate = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        mobileNumber = in.readString();
        homeNumber = in.readString();
        email = in.readString();
        easyOpenCaps = in.readByte() != 0;
        // Reads the rows with AddPrescriptionDetail.CREATOR, matching writeTypedList in
        // writeToParcel.
        prescriptions = in.createTypedArrayList(AddPrescriptionDetail.CREATOR);
        facilityId = in.readString();
        // The class loader lets the Parcel find the TaltelinStore class when it reads the stored
        // object back.
        store = in.readParcelable(TaltelinStore.class.getClassLoader());
        pickupTime = in.readString();
        cardId = in.readString();
        shippingAddressId = in.readString();
        recentStores = in.readParcelable(RecentStores.class.getClassLoader());
        // Read last because it is written last; the analytics value below depends on it.
        pharmacyType = in.readString();
        // The analytics value is not parcelable; it follows from the pharmacy type string.
        if (pharmacyType != null) {
            // For example "recently_used" gives RecentlyUsed and "new_store" gives New, while a
            // null pharmacyType leaves the analytics value null.
            scenarioPharmacyType = PHARMACY_TYPE_RECENTLY_USED.equals(pharmacyType)
                    ? AnalyticsObject.PharmacyType.RecentlyUsed.INSTANCE
                    : AnalyticsObject.PharmacyType.New.INSTANCE;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field written here must be read at the same position in the Parcel constructor, so
        // adding a field means changing both.
        dest.writeString(relationshipType);
        dest.writeString(orderType);
        dest.writeByte((byte) (orderForGuestPatient ? 1 : 0));
        dest.writeString(patientNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(birthDate);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(mobileNumber);
        dest.writeString(homeNumber);
        dest.writeString(email);
        dest.writeByte((byte) (easyOpenCaps ? 1 : 0));
        // Pairs with createTypedArrayList; a null list is written as a marker and reads back as
        // null.
        dest.writeTypedList(prescriptions);
        dest.writeString(facilityId);
        // Written with the caller's flags; readParcelable on the other side relies on the class
        // name that writeParcelable puts before the object.
        dest.writeParcelable(store, flags);
        dest.writeString(pickupTime);
        dest.writeString(cardId);
        dest.writeString(shippingAddressId);
        dest.writeParcelable(recentStores, flags);
        // scenarioPharmacyType is left out, and the reader derives it from this string.
        dest.writeString(pharmacyType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddPrescriptionModel> CREATOR = new Creator<AddPrescriptionModel>() {
        @Override
        public AddPrescriptionModel createFromParcel(Parcel in) {
            return new AddPrescriptionModel(in);
        }

        @Override
        public AddPrescriptionModel[] newArray(int size) {
            return new AddPrescriptionModel[size];
        }
    };

    /**
     * True when any prescription is to be filled now, so a pickup time (or shipping) is needed.
     */
    public boolean requiresRefill() {
        // Stops at the first row to be filled now; with no rows the answer is false.
        for (AddPrescriptionDetail prescription : prescriptions) {
            if (prescription.requiresRefill()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when there is at least one prescription and every one is valid.
     */
    public boolean isValid() {
        // Without this check an empty list would pass the loop below and count as valid.
        if (prescriptions.isEmpty()) {
            return false;
        }
        for (AddPrescriptionDetail prescription : prescriptions) {
            if (!prescription.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The request the add prescription service takes: a signed-in patient by patient number, a
     * guest with the details entered; pickup fields for a retail order, card and shipping address
     * for a mail order.
     */
    public AddPrescriptionRequest toAddPrescriptionRequest() {
        AddPrescriptionRequest request = new AddPrescriptionRequest();
        request.type = orderType;
        request.easyOpenCaps = easyOpenCaps;
        // The type is matched ignoring case, and any other value, null included, takes the retail
        // branch.
        if (AddPrescriptionRequest.ORDER_TYPE_MAILORDER.equalsIgnoreCase(orderType)) {
            request.cardId = cardId;
            request.shippingAddressId = shippingAddressId;
        } else {
            request.facilityId = facilityId;
            // The pickup time is sent as null when no row is to be filled now, even if one was
            // chosen earlier in the flow.
            request.pickupTime = requiresRefill() ? pickupTime : null;
        }
        // For example, a signed-in patient with a patient number and the guest flag false is sent
        // by number alone; if the number is null, the entered details are sent even when the guest
        // flag is false.
        if (orderForGuestPatient || patientNumber == null) {
            AddPrescriptionRequestPatient patient = new AddPrescriptionRequestPatient();
            patient.firstName = firstName;
            patient.lastName = lastName;
            patient.dateOfBirth = birthDate;
            patient.addressLine1 = addressLine1;
            patient.addressLine2 = addressLine2;
            patient.city = city;
            patient.state = state;
            patient.zipCode = zipCode;
            patient.mobilePhone = mobileNumber;
            patient.homePhone = homeNumber;
            patient.email = email;
            request.patient = patient;
        } else {
            // This method fills only one of the patient number and the patient details on a
            // request.
            request.patientNumber = patientNumber;
        }
        // Builds one request entry per row, in list order; rows are converted as they are, whether
        // valid or not.
        List<AddPrescriptionRequestRx> rxList = new ArrayList<>();
        for (AddPrescriptionDetail prescription : prescriptions) {
            rxList.add(prescription.toAddPrescriptionRequestRx());
        }
        request.prescriptions = rxList;
        return request;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public boolean isOrderForGuestPatient() {
        return orderForGuestPatient;
    }

    public void setOrderForGuestPatient(boolean orderForGuestPatient) {
        this.orderForGuestPatient = orderForGuestPatient;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEasyOpenCaps() {
        return easyOpenCaps;
    }

    public void setEasyOpenCaps(boolean easyOpenCaps) {
        this.easyOpenCaps = easyOpenCaps;
    }

    public List<AddPrescriptionDetail> getPrescriptions() {
        // Returns the live list, not a copy, so changes made through it change the model.
        return prescriptions;
    }

    public void setPrescriptions(List<AddPrescriptionDetail> prescriptions) {
        // The list is held as given, and isValid and requiresRefill iterate it, so it must not be
        // null.
        this.prescriptions = prescriptions;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public TaltelinStore getStore() {
        return store;
    }

    public void setStore(TaltelinStore store) {
        this.store = store;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public RecentStores getRecentStores() {
        return recentStores;
    }

    public void setRecentStores(RecentStores recentStores) {
        this.recentStores = recentStores;
    }

    public String getPharmacyType() {
        return pharmacyType;
    }

    public void setPharmacyType(String pharmacyType) {
        this.pharmacyType = pharmacyType;
    }

    public AnalyticsObject.PharmacyType getScenarioPharmacyType() {
        return scenarioPharmacyType;
    }

    public void setScenarioPharmacyType(AnalyticsObject.PharmacyType scenarioPharmacyType) {
        this.scenarioPharmacyType = scenarioPharmacyType;
    }
}
