/*
 * Turns the app's PersonalInformation into the body Gson sends when personal information is
 * updated. fromModel copies the names and phone numbers, then converts each present address
 * through toContract, stamping it with its type name. The fields are final and set once in the
 * constructor.
 */
package com.taltelin.mobile.customer.profile.contract;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.store.contract.AddressContract;
import com.taltelin.mobile.store.model.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's personal information as the customer profile service takes it in an update.
 */
public class PersonalInformationContract {

    @Expose
    private final String firstName;

    @Expose
    private final String lastName;

    @Expose
    private final String homePhoneNumber;

    @Expose
    private final String mobilePhoneNumber;

    /**
     * Holds only the addresses fromModel found present, so there are at most two when the contract
     * is built that way.
     */
    @Expose
    private final List<AddressContract> addresses;

    public PersonalInformationContract(String firstName, String lastName, String homePhoneNumber,
                                       String mobilePhoneNumber, List<AddressContract> addresses) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.homePhoneNumber = homePhoneNumber;
        this.mobilePhoneNumber = mobilePhoneNumber;
        this.addresses = addresses;
    }

    /**
     * @return The contract of the personal information: its home address (typed HOME) and its
     * delivery address (typed DELIVERY), when present, make the address list.
     */
    public static PersonalInformationContract fromModel(PersonalInformation personalInformation) {
        // Home goes in before delivery, so the list order is fixed. With neither address present,
        // the list is empty rather than null and is sent as an empty array.
        List<AddressContract> addresses = new ArrayList<>();
        if (personalInformation.getHomeAddress() != null) {
            addresses.add(toContract(personalInformation.getHomeAddress(), Address.Type.HOME));
        }
        if (personalInformation.getDeliveryAddress() != null) {
            addresses.add(toContract(personalInformation.getDeliveryAddress(), Address.Type.DELIVERY));
        }
        return new PersonalInformationContract(personalInformation.getFirstName(),
                personalInformation.getLastName(), personalInformation.getHomePhoneNumber(),
                personalInformation.getMobilePhoneNumber(), addresses);
    }

    private static AddressContract toContract(Address address, Address.Type type) {
        // type.name() gives the enum constant's name, so a HOME address is sent with the type text
        // "HOME". The other values are passed by position and must follow the AddressContract
        // constructor's parameter order.
        return new AddressContract(address.getAddressId(), type.name(), address.getStreetAddress(),
                address.getAddressLine2(), address.getAddressLine3(), address.getCity(),
                address.getState(), address.getPostalCode(), address.getCountryCode(),
                address.getDateAddressUpdated());
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public List<AddressContract> getAddresses() {
        // Returns the list itself, not a copy.
        return addresses;
    }
}
