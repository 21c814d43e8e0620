package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.StoreType;

import java.util.Collections;
import java.util.HashSet;

/**
 * DTO to hold the pharmacy.
 */
public class PharmacyDTO implements Parcelable {

    @Expose
    private Long facilityNum;

    @Expose
    private Address address;
    
    @Expose
    private PharmacyScheduleDTO pharmacySchedule;

    @Expose
    private String pharmacyLegalName;
    
    @Expose
    private String pharmacyTimeZone;
    
    @Expose
    private String facilityId;
    
    @Expose
    private PhoneNumber phoneNumber;
    
    /**
     * Primitive, so it reads false when the JSON omits the field.
     */
    @Expose 
    private boolean onlinePaymentsEnabled; 

    public Long getFacilityNum() {
        return facilityNum;
    }

    public void setFacilityNum(Long facilityNum) {
        this.facilityNum = facilityNum;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public PharmacyScheduleDTO getPharmacySchedule() {
        return pharmacySchedule;
    }

    public void setPharmacySchedule(PharmacyScheduleDTO pharmacySchedule) {
        this.pharmacySchedule = pharmacySchedule;
    }

    public String getPharmacyLegalName() {
        return pharmacyLegalName;
    }

    public void setPharmacyLegalName(String pharmacyLegalName) {
        this.pharmacyLegalName = pharmacyLegalName;
    }

    public String getPharmacyTimeZone() {
        return pharmacyTimeZone;
    }

    public void setPharmacyTimeZone(String pharmacyTimeZone) {
        this.pharmacyTimeZone = pharmacyTimeZone;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    public boolean isOnlinePaymentsEnabled() {
        return onlinePaymentsEnabled;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setOnlinePaymentsEnabled(Boolean onlinePaymentsEnabled) {
        this.onlinePaymentsEnabled = onlinePaymentsEnabled;
    }

    /**
     * Creates the {@link TaltelinStore} object from the {@link PharmacyDTO}.
     */
    public TaltelinStore createTaltelinStoreFromPharmacy() {

        // Only name, phone and address carry over; the store and facility identifiers are null and
        // the lists are empty. The phone is used for both phone slots, and a null phoneNumber
        // throws here.
        return new TaltelinStore(null,
                               null,
                               null,
                               null,
                               0.0,
                               pharmacyLegalName,
                               pharmacyLegalName,
                               phoneNumber.getFormattedPhoneNumber(),
                               phoneNumber.getFormattedPhoneNumber(),
                               address,
                               Collections.emptyList(),
                               Collections.emptyList(),
                               Collections.emptyList(),
                               Collections.emptyList(),
                               StoreType.BANNER_STORE,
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

    /**
     * facilityNum and phoneNumber must be set; a DTO built by createPharmacyFromTaltelinStore has no
     * facilityNum, so toString throws NullPointerException.
     */
    public PharmacyPickupLocation createPharmacyPickupLocation() {
        return new PharmacyPickupLocation(facilityId,
                                          facilityNum.toString(),
                                          pharmacyLegalName,
                                          phoneNumber,
                                          address,
                                          onlinePaymentsEnabled);
    }

    /**
     * Creates a TaltelinStore model from this DTO.
     */
    public TaltelinStore createTaltelinPickupLocation() {
        // Unlike createTaltelinStoreFromPharmacy, this puts facilityNum in the third slot and leaves
        // the first phone empty; a null facilityNum or phoneNumber throws.
        return new TaltelinStore("",
                               null,
                               facilityNum.toString(),
                               null,
                               0.0,
                               pharmacyLegalName,
                               pharmacyLegalName,
                               "",
                               phoneNumber.getFormattedPhoneNumber(),
                               address,
                               Collections.emptyList(),
                               Collections.emptyList(),
                               Collections.emptyList(),
                               Collections.emptyList(),
                               StoreType.BANNER_STORE,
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

    /**
     * Creates a PharmacyDTO object from TaltelinStore.
     * 
     * @param store
     *            TaltelinStore
     * @return the new PharmacyDTO
     */
    public static PharmacyDTO createPharmacyFromTaltelinStore(TaltelinStore store) {
        // Only name, address and pharmacy phone are copied; facilityId, facilityNum, schedule and
        // time zone stay null.
        PharmacyDTO pharmacy = new PharmacyDTO();
        pharmacy.setPharmacyLegalName(store.getLocalName());
        pharmacy.setAddress(store.getAddress());
        pharmacy.setPhoneNumber(new PhoneNumber(store.getPharmacyPhoneNumber()));

        return pharmacy;
    }

    public PharmacyDTO(String pharmacyLegalName,
                       String facilityId,
                       Long facilityNum,
                       Address Address,
                       PhoneNumber phoneNumber,
                       PharmacyScheduleDTO locatorSchedule,
                       String facilityTimeZone) {
        this.pharmacyLegalName = pharmacyLegalName;
        this.facilityId = facilityId;
        this.facilityNum = facilityNum;
        this.address = Address;
        this.phoneNumber = phoneNumber;
        this.pharmacySchedule = locatorSchedule;
        this.pharmacyTimeZone = facilityTimeZone;
    }

    public PharmacyDTO() {

    }

    /**
     * Creates a copy of the PharmacyDTO Object.
     * 
     * @param pharmacyDTO
     *            the DTO to copy
     */
    public PharmacyDTO(PharmacyDTO pharmacyDTO) {
        pharmacyLegalName = pharmacyDTO.pharmacyLegalName;
        facilityId = pharmacyDTO.facilityId;
        facilityNum = pharmacyDTO.facilityNum;
        Address address = new Address();
        address.setStreetAddress(pharmacyDTO.address.getStreetAddress());
        address.setAddressLine2(pharmacyDTO.address.getAddressLine2());
        address.setCity(pharmacyDTO.address.getCity());
        address.setState(pharmacyDTO.address.getState());
        address.setPostalCode(pharmacyDTO.address.getPostalCode());
        this.address = address;
        this.phoneNumber = new PhoneNumber(pharmacyDTO.phoneNumber);
        this.pharmacyTimeZone = pharmacyDTO.pharmacyTimeZone;
        this.pharmacySchedule = pharmacyDTO.pharmacySchedule;
        this.onlinePaymentsEnabled = pharmacyDTO.onlinePaymentsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * onlinePaymentsEnabled is written last as a byte. The read order in
     * the Parcel constructor must match this write order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pharmacyLegalName);
        dest.writeString(facilityId);
        dest.writeValue(facilityNum);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(phoneNumber, flags);
        dest.writeParcelable(pharmacySchedule, flags);
        dest.writeString(pharmacyTimeZone);
        dest.writeByte((byte) (onlinePaymentsEnabled ? 1 : 0));
    }

    protected PharmacyDTO(Parcel in) {
        pharmacyLegalName = in.readString();
        facilityId = in.readString();
        // readValue is used so a null facilityNum survives the round trip.
        facilityNum = (Long) in.readValue(Long.class.getClassLoader());
        address = in.readParcelable(Address.class.getClassLoader());
        phoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
        pharmacySchedule = in.readParcelable(PharmacyScheduleDTO.class.getClassLoader());
        pharmacyTimeZone = in.readString();
        onlinePaymentsEnabled = in.readByte() != 0;
    }

    public static final Creator<PharmacyDTO> CREATOR = new Creator<PharmacyDTO>() {
        @Override
        public PharmacyDTO createFromParcel(Parcel in) {
            return new PharmacyDTO(in);
        }

        @Override
        public PharmacyDTO[] newArray(int size) {
            return new PharmacyDTO[size];
        }
    };
}
