package com.taltelin.mobile.customer.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract;
import com.taltelin.mobile.store.contract.AddressContract;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is a wrapper class for {@link CustomerProfileContract}
 * and exposes all the features of CustomerProfile through getter methods.
 *
 *
 */

public class CustomerProfile implements Parcelable {

    /**
     * Customer email address
     */
    private String emailAddress;

    /**
     * User id
     */
    private String userId;

    /**
     * Loyalty card number
     */
    private String loyaltyCardNumber;

    /**
     * Customer first name
     */
    private String firstName;

    /**
     * Customer last name
     */
    private String lastName;

    /**
     * Customer home phone number
     */
    private String homePhoneNumber;

    /**
     * Customer mobile phone number
     */
    private String mobilePhoneNumber;

    /**
     * Card Banner
     */
    private String cardBanner;

    /**
     * Preferred division number
     */
    private String preferredDivisionNumber;

    /**
     * Preferred Store Number
     */
    private String preferredStoreNumber;

    /**
     * Relevant Ad opt-in status
     */
    private boolean relevantAdsOptIn;

    /**
     * List of user addresses
     */
    private List<Address> addresses;

    /**
     * NearbyHomeShop store
     */
    private Store nearestClickListStore;

    /**
     * PickupStore
     */
    private Store preferredClickListStore;

    /**
     * Banner specific details class
     */
    private BannerSpecificDetails bannerSpecificDetails;

    /**
     * Advertising preference class
     */
    private List<AdvertisingPreferences> advertisingPreferences;

    /**
     * Alternate Ids
     */
    private List<AlternateIds> alternateIds;


    /**
     * @param customerProfileContract the contract this object wraps
     * @param banner                  banner used to pick the banner specific details
     * @return an instance of this class that wraps contract
     */
    public static CustomerProfile from(CustomerProfileContract customerProfileContract,
                                       String banner) {
        return new CustomerProfile(customerProfileContract, banner);
    }

    /**
     * Private so users of this class will access CustomerProfile using from method.
     *
     * @param customerProfileContract - the instance of CustomerProfileContract
     *                                being wrapped by this class.
     * @param banner                  banner used to pick the banner specific details
     */
    private CustomerProfile(CustomerProfileContract customerProfileContract, String banner) {
        emailAddress = customerProfileContract.getEmailAddress();
        userId = customerProfileContract.getUserId();
        loyaltyCardNumber = customerProfileContract.getLoyaltyCardNumber();
        firstName = customerProfileContract.getFirstName();
        lastName = customerProfileContract.getLastName();
        homePhoneNumber = customerProfileContract.getHomePhoneNumber();
        mobilePhoneNumber = customerProfileContract.getMobilePhoneNumber();
        cardBanner = customerProfileContract.getCardBanner();
        preferredDivisionNumber = customerProfileContract.getPreferredDivisionNumber();
        preferredStoreNumber = customerProfileContract.getPreferredStoreNumber();

        relevantAdsOptIn = customerProfileContract.isRelevantAdsOptIn();
        // Addresses is never null after this constructor, but may be null when built through the
        // package constructor or the test constructor.
        addresses = mapAddresses(customerProfileContract.getAddresses());

        // The store stays null when the contract has none, so getNearestClickListStore may return
        // null.
        if (customerProfileContract.getNearestHomeShop() != null) {
            nearestClickListStore = Store.from(customerProfileContract.getNearestHomeShop());
        }

        if (customerProfileContract.getPickupStore() != null) {
            preferredClickListStore = Store.from(customerProfileContract.getPickupStore());
        }


        // Only one banner's details are kept, chosen by the banner argument; the others in the
        // contract are dropped.
        bannerSpecificDetails = mapBannerSpecificDetails(
                customerProfileContract.getBannerSpecificDetails(), banner);
        advertisingPreferences = mapAdvertisingPreferences(
                customerProfileContract.getAdvertisingPreferences());
        alternateIds = mapAlternateIds(customerProfileContract.getAlternateIds());
    }

    /**
     * Constructs {@link CustomerProfile} instance
     *
     * @param emailAddress              Email address
     * @param userId                    User ID
     * @param loyaltyCardNumber           Loyalty card number
     * @param firstName                 First name
     * @param lastName                  Last name
     * @param homePhoneNumber           Home phone number
     * @param mobilePhoneNumber         Mobile phone number
     * @param cardBanner                Card banner
     * @param preferredDivisionNumber   PreferredDivisionNumber
     * @param preferredStoreNumber      Preferred store number
     * @param relevantAdsOptIn          Relevant Ads OptIn
     * @param addresses                 List of addresses
     * @param nearestClickListStore     nearestClickListStore store
     * @param preferredClickListStore   preferredClickListStore
     * @param bannerSpecificDetails     BannerSpecificDetails class
     * @param advertisingPreferences    Advertising preferences class
     * @param alternateIds              Alternate Ids class
     */
    CustomerProfile(
            String emailAddress,
            String userId,
            String loyaltyCardNumber,
            String firstName,
            String lastName,
            String homePhoneNumber,
            String mobilePhoneNumber,
            String cardBanner,
            String preferredDivisionNumber,
            String preferredStoreNumber,
            boolean relevantAdsOptIn,
            List<Address> addresses,
            Store nearestClickListStore,
            Store preferredClickListStore,
            BannerSpecificDetails bannerSpecificDetails,
            List<AdvertisingPreferences> advertisingPreferences,
            List<AlternateIds> alternateIds) {
        this.emailAddress = emailAddress;
        this.userId = userId;
        this.loyaltyCardNumber = loyaltyCardNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.homePhoneNumber = homePhoneNumber;
        this.mobilePhoneNumber = mobilePhoneNumber;
        this.cardBanner = cardBanner;
        this.preferredDivisionNumber = preferredDivisionNumber;
        this.preferredStoreNumber = preferredStoreNumber;
        this.relevantAdsOptIn = relevantAdsOptIn;
        this.addresses = addresses;
        this.nearestClickListStore = nearestClickListStore;
        this.preferredClickListStore = preferredClickListStore;
        this.bannerSpecificDetails = bannerSpecificDetails;
        this.advertisingPreferences = advertisingPreferences;
        this.alternateIds = alternateIds;
    }

    /**
     * Leaves every other field at its default, null for objects and false for the flag, so getters
     * like getAddresses may return null.
     */
    @VisibleForTesting
    public CustomerProfile(BannerSpecificDetails bannerSpecificDetails) {
        this.bannerSpecificDetails = bannerSpecificDetails;
    }

    /**
     * Maps list of {@link AlternateIds} from {@link CustomerProfileContract.AlternateIdsContract}
     *
     * @param alternateIdsContractList List of {@link CustomerProfileContract.AlternateIdsContract}
     * @return Returns mapped list of {@link AlternateIds}
     */
    private List<AlternateIds> mapAlternateIds(
            List<CustomerProfileContract.AlternateIdsContract> alternateIdsContractList) {
        // Null or empty input gives an immutable empty list; adding to the returned list then
        // throws UnsupportedOperationException.
        if (alternateIdsContractList == null || alternateIdsContractList.size() == 0) {
            return Collections.emptyList();
        }
        // Presized to the source size, since every source item produces exactly one mapped item.
        List<AlternateIds> alternateIdsList = new ArrayList<>(alternateIdsContractList.size());

        for (CustomerProfileContract.AlternateIdsContract item : alternateIdsContractList) {
            alternateIdsList.add(AlternateIds.from(item));
        }
        return alternateIdsList;
    }

    /**
     * Maps list of {@link AdvertisingPreferences}
     *
     * @param advertisingPreferencesContractList List of
     *                                           {@link CustomerProfileContract.AdvertisingPreferencesContract}
     * @return Returns mapped list of {@link AdvertisingPreferences}
     */
    private List<AdvertisingPreferences> mapAdvertisingPreferences(
            List<CustomerProfileContract.AdvertisingPreferencesContract>
                    advertisingPreferencesContractList) {
        if (advertisingPreferencesContractList == null ||
                advertisingPreferencesContractList.size() == 0) {
            return Collections.emptyList();
        }
        List<AdvertisingPreferences>
                advertisingPreferencesList = new ArrayList<>(advertisingPreferencesContractList.size());

        for (CustomerProfileContract.AdvertisingPreferencesContract item :
                advertisingPreferencesContractList) {
            advertisingPreferencesList.add(AdvertisingPreferences.from(item));
        }
        return advertisingPreferencesList;
    }

    /**
     * Maps {@link BannerSpecificDetails} from a list of
     * {@link CustomerProfileContract.BannerSpecificDetailsContract}
     *
     * @param bannerSpecificDetailsContractList List of
     *                                          {@link CustomerProfileContract.BannerSpecificDetailsContract}
     * @param banner                            banner whose details should be used
     * @return Returns the matching {@link BannerSpecificDetails}, the first one if none matches,
     * or null if the list is empty
     */
    private BannerSpecificDetails mapBannerSpecificDetails(
            List<CustomerProfileContract.BannerSpecificDetailsContract>
                    bannerSpecificDetailsContractList,
            String banner) {
        // Null and empty input both give null rather than an empty object, so callers of
        // getBannerSpecificDetails must handle null.
        if (bannerSpecificDetailsContractList == null ||
                bannerSpecificDetailsContractList.size() == 0) {
            return null;
        }

        // Matching is skipped for a single entry, so banner is only dereferenced when there are
        // two or more entries; a null banner throws here only in that case.
        if (bannerSpecificDetailsContractList.size() > 1) {
            for (CustomerProfileContract.BannerSpecificDetailsContract item :
                    bannerSpecificDetailsContractList) {
                // Prefer the entry whose banner matches the given banner
                if (banner.equalsIgnoreCase(item.getBanner())) {
                    return BannerSpecificDetails.from(item);
                }
            }
        }
        // Reached when there is one entry, or when several exist and none matches; the first entry
        // is then used as a fallback, so a lone entry is returned even if its banner differs.
        return BannerSpecificDetails.from(bannerSpecificDetailsContractList.get(0));
    }

    /**
     * Map {@link Address} from {@link AddressContract}
     *
     * @param addressContractList List of {@link AddressContract}
     * @return Mapped list of {@link Address}
     */
    private List<Address> mapAddresses(@Nullable List<AddressContract> addressContractList) {
        if (addressContractList == null || addressContractList.size() == 0) {
            return Collections.emptyList();
        }
        List<Address> addressList = new ArrayList<>(addressContractList.size());

        for (AddressContract item : addressContractList) {
            addressList.add(new Address(item));
        }
        return addressList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; adding, removing or reordering a field requires the same change in both places.
        dest.writeString(emailAddress);
        dest.writeString(userId);
        dest.writeString(loyaltyCardNumber);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(homePhoneNumber);
        dest.writeString(mobilePhoneNumber);
        dest.writeString(cardBanner);
        dest.writeString(preferredDivisionNumber);
        dest.writeString(preferredStoreNumber);
        // Parcel has no boolean writer here, so the flag is stored as one byte, 1 for true and 0
        // for false.
        dest.writeByte(relevantAdsOptIn ? (byte) 1 : (byte) 0);
        dest.writeTypedList(addresses);
        dest.writeParcelable(nearestClickListStore, flags);
        dest.writeParcelable(preferredClickListStore, flags);
        dest.writeParcelable(bannerSpecificDetails, flags);
        dest.writeTypedList(advertisingPreferences);
        dest.writeTypedList(alternateIds);
    }

    protected CustomerProfile(Parcel in) {
        emailAddress = in.readString();
        userId = in.readString();
        loyaltyCardNumber = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        homePhoneNumber = in.readString();
        mobilePhoneNumber = in.readString();
        cardBanner = in.readString();
        preferredDivisionNumber = in.readString();
        preferredStoreNumber = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
        relevantAdsOptIn = in.readByte() != 0;
        // Returns a fresh ArrayList, so after a round trip the lists are mutable even if they were
        // the immutable empty lists before.
        addresses = in.createTypedArrayList(Address.CREATOR);
        // The class loader is needed to rebuild the concrete Store type; a null written for an
        // absent store reads back as null.
        nearestClickListStore = in.readParcelable(Store.class.getClassLoader());
        preferredClickListStore = in.readParcelable(Store.class.getClassLoader());
        bannerSpecificDetails = in.readParcelable(BannerSpecificDetails.class.getClassLoader());
        advertisingPreferences = in.createTypedArrayList(AdvertisingPreferences.CREATOR);
        alternateIds = in.createTypedArrayList(AlternateIds.CREATOR);
    }

    public static final Creator<CustomerProfile> CREATOR = new Creator<CustomerProfile>() {
        @Override
        public CustomerProfile createFromParcel(Parcel in) {
            return new CustomerProfile(in);
        }

        @Override
        public CustomerProfile[] newArray(int size) {
            return new CustomerProfile[size];
        }
    };

    /**
     * @return the userEmail
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Modify customer email address
     *
     * @param emailAddress Customer email address
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return the loyaltyCardNumber
     */
    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName Customer first name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName Customer last name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the homePhoneNumber
     */
    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    /**
     * @param homePhoneNumber Customer home phone number
     */
    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    /**
     * @return the mobilePhoneNumber
     */
    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    /**
     * @param mobilePhoneNumber Customer mobile phone number
     */
    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * Returns Card Banner
     *
     * @return Card Banner
     */
    public String getCardBanner() {
        return cardBanner;
    }

    /**
     * Returns The Division Number
     *
     * @return The Division Number
     */
    public String getPreferredDivisionNumber() {
        return preferredDivisionNumber;
    }

    /**
     * Returns the Preferred Store Number
     *
     * @return Preferred Store Number
     */
    public String getPreferredStoreNumber() {
        return preferredStoreNumber;
    }

    /**
     * Returns Relevant Ads Opt-in status
     *
     * @return Relevant Ads Opt-in status
     */
    public boolean isRelevantAdsOptIn() {
        return relevantAdsOptIn;
    }

    /**
     * @param relevantAdsOptIn Customer opt-in for relevant ads
     */
    public void setRelevantAdsOptIn(boolean relevantAdsOptIn) {
        this.relevantAdsOptIn = relevantAdsOptIn;
    }

    /**
     * Returns List of {@link Address}
     *
     * @return List of {@link Address}
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    /**
     * Returns the {@link Address} having type {@link Address.Type#HOME}
     */
    @Nullable
    public Address getHomeAddress() {
        return getAddressForType(Address.Type.HOME);
    }

    /**
     * Returns all the {@link Address} having type {@link Address.Type#DELIVERY}
     */
    @Nullable
    public List<Address> getAllDeliveryAddresses() {
        return getAllAddressesOfType(Address.Type.DELIVERY);
    }

    private Address getAddressForType(Address.Type type) {
        // The null check covers instances built without addresses; the first address of the
        // requested type wins and later ones are ignored.
        if (getAddresses() != null && getAddresses().size() > 0) {
            for (Address address : getAddresses()) {
                if (address.getAddressType() == type) {
                    return address;
                }
            }
        }
        // Null means no address of that type exists.
        return null;
    }

    private List<Address> getAllAddressesOfType(Address.Type type) {
        // Always returns a list, possibly empty, never null, despite the Nullable annotation on
        // the public caller.
        List<Address> addressList = new ArrayList<>();
        if (getAddresses() != null && getAddresses().size() > 0) {
            for (Address address : getAddresses()) {
                if (address.addressType == type) {
                    addressList.add(address);
                }
            }
        }
        return addressList;
    }

    /**
     * Returns {@link Store} NearbyHomeShop store
     *
     * @return {@link Store} NearbyHomeShop store
     */
    public Store getNearestClickListStore() {
        return nearestClickListStore;
    }

    /**
     * Returns {@link Store} PickupStore
     *
     * @return {@link Store} PickupStore
     */
    public Store getPreferredClickListStore() {
        return preferredClickListStore;
    }

    /**
     * Returns {@link com.taltelin.mobile.customer.profile.model.BannerSpecificDetails}
     * class
     *
     * @return {@link com.taltelin.mobile.customer.profile.model.BannerSpecificDetails}
     */
    public BannerSpecificDetails getBannerSpecificDetails() {
        return bannerSpecificDetails;
    }

    /**
     * Returns {@link AdvertisingPreferences}
     *
     * @return {@link AdvertisingPreferences}
     */
    public List<AdvertisingPreferences> getAdvertisingPreferences() {
        return advertisingPreferences;
    }

    /**
     * Returns {@link AlternateIds}
     *
     * @return {@link AlternateIds}
     */
    public List<AlternateIds> getAlternateIds() {
        return alternateIds;
    }
}
