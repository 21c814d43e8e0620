package com.taltelin.mobile.pharmacy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * represents the details of a confirmation screen.
 */
public class Confirmation implements Parcelable {

    public final String localName;
    public final Address address;
    public final String phoneNumber;
    public final List<Hours> hours;

    /**
     * Pulls name, address, phone and hours from the pharmacy in the EasyFill query; the EasyFill
     * response argument is not read.
     */
    public static Confirmation buildConfirmation(EasyFillQueryResponse easyFillQueryResponse,
                                                 EasyFillResponse easyFillResponse) {
        // Every step in these chains must be non-null, or this throws a NullPointerException.
        String storeName = easyFillQueryResponse.getEasyFillDetails().getPharmacy().getPharmacyLegalName().
                toString();
        Address pharmacyAddress =
                easyFillQueryResponse.getEasyFillDetails().getPharmacy().getAddress();
        String contactNumber =
                easyFillQueryResponse.getEasyFillDetails().getPharmacy().getPhoneNumber().
                        getFormattedPhoneNumber();

        // Pharmacy operation hours are converted to the store Hours shape so they can be shown
        // like store hours.
        List<Hours> translatedHours = TaltelinStore.convertPharmacyHoursToTaltelinStoreHours(
                easyFillQueryResponse.getEasyFillDetails().getPharmacy().getPharmacySchedule().
                        getPharmacyOperationHours());

        return new Confirmation(storeName, pharmacyAddress,
                contactNumber, translatedHours);
    }

    /**
     * Same fields as the EasyFill path, taken from the order summary's pharmacy; the submit status
     * response is not read.
     */
    public static Confirmation buildConfirmationForRefillFromList(
            RefillsOrderSummaryResponse refillsOrderSummaryResponse,
            RefillsSubmitOrderStatusSummaryResponse refillsSubmitOrderStatusSummaryResponse) {
        PharmacyDTO pharmacyDTO = refillsOrderSummaryResponse.getPharmacy();
        String storeName = pharmacyDTO.getPharmacyLegalName().toString();
        Address pharmacyAddress = pharmacyDTO.getAddress();
        String contactNumber = pharmacyDTO.getPhoneNumber().getFormattedPhoneNumber();

        List<Hours> translatedHours =
                TaltelinStore.convertPharmacyHoursToTaltelinStoreHours(
                        pharmacyDTO.getPharmacySchedule().getPharmacyOperationHours());

        return new Confirmation(storeName, pharmacyAddress,
                contactNumber, translatedHours);
    }

    public Confirmation(String localName, Address address, String phoneNumber, List<Hours> hours){
        this.localName = localName;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.hours = hours;
    }

    /**
     * Wraps the confirmation in a TaltelinStore with only name, phone, address and hours filled in;
     * other fields are null, zero, false or empty.
     */
    public static TaltelinStore convertConfirmationToTaltelinStore(Confirmation confirmation) {
        return new TaltelinStore(null,
                null,
                null,
                null,
                0.0,
                confirmation.getLocalName(),
                "",
                "",
                confirmation.getPhoneNumber(),
                confirmation.getAddress(),
                Collections.emptyList(),
                confirmation.getHours() == null ?
                        Collections.singletonList(new Hours("no hours available", "no hours available")) :
                        confirmation.getHours(),
                Collections.emptyList(),
                Collections.emptyList(),
                null,
                false,
                "",
                "",
                "",
                "",
                "",
                false,
                new HashSet<>(),
                false);
    }


    public String getLocalName() {
        return localName;
    }

    public Address getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<Hours> getHours() {
        return hours;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor exactly: name, address, phone, hours.
		dest.writeString(localName);
		dest.writeParcelable(address, flags);
		dest.writeString(phoneNumber);
		// A null list is written as a marker and read back as null, not as an empty list.
		dest.writeTypedList(hours);
	}

    public static final Creator<Confirmation> CREATOR
            = new Creator<Confirmation>() {
        public Confirmation createFromParcel(Parcel in) {
            return new Confirmation(in);
        }

        public Confirmation[] newArray(int size) {
            return new Confirmation[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them; reordering either side corrupts the
     * result.
     */
    protected Confirmation(Parcel in) {
		localName = in.readString();
		address = in.readParcelable(Address.class.getClassLoader());
		phoneNumber = in.readString();
		hours = in.createTypedArrayList(Hours.CREATOR);
	}

}
