package com.taltelin.mobile.customer.profile.model;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Store;

import java.util.List;

/**
 * Creates a {@link CustomerProfile} instance.
 *
 */
@VisibleForTesting
public class CustomerProfileBuilder {

    /**
     * Builds a new {@link com.taltelin.mobile.customer.profile.model.CustomerProfile} instance.
     *
     *
     */
    public static final class Builder {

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
         * Sets Email Address
         *
         * @param emailAddress Email address
         * @return Returns builder instance
         */
        public Builder emailAddress(String emailAddress) {
            // Each setter returns this so calls can be chained, and unset fields reach build() as
            // null.
            this.emailAddress = emailAddress;
            return this;
        }

        /**
         * Sets User ID
         *
         * @param userId User ID
         * @return Returns builder instance
         */
        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Sets Loyalty Card Number
         *
         * @param loyaltyCardNumber Loyalty Card Number
         * @return Returns builder instance
         */
        public Builder loyaltyCardNumber(String loyaltyCardNumber) {
            this.loyaltyCardNumber = loyaltyCardNumber;
            return this;
        }

        /**
         * Sets First Name
         *
         * @param firstName First Name
         * @return Returns builder instance
         */
        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Sets Last Name
         *
         * @param lastName Last Name
         * @return Returns builder instance
         */
        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * Sets Home Phone Number
         *
         * @param homePhoneNumber Home Phone Number
         * @return Returns builder instance
         */
        public Builder homePhoneNumber(String homePhoneNumber) {
            // mobilePhoneNumber is set separately through mobilePhoneNumber().
            this.homePhoneNumber = homePhoneNumber;
            return this;
        }

        /**
         * Sets Mobile Phone Number
         *
         * @param mobilePhoneNumber Mobile Phone Number
         * @return Returns builder instance
         */
        public Builder mobilePhoneNumber(String mobilePhoneNumber) {
            this.mobilePhoneNumber = mobilePhoneNumber;
            return this;
        }

        /**
         * Sets Card Banner
         *
         * @param cardBanner Card Banner
         * @return Returns builder instance
         */
        public Builder cardBanner(String cardBanner) {
            this.cardBanner = cardBanner;
            return this;
        }

        /**
         * Sets The Division Number
         *
         * @param preferredDivisionNumber The Division Number
         * @return Returns builder instance
         */
        public Builder preferredDivisionNumber(String preferredDivisionNumber) {
            this.preferredDivisionNumber = preferredDivisionNumber;
            return this;
        }

        /**
         * Sets the Preferred Store Number
         *
         * @param preferredStoreNumber Preferred Store Number
         * @return Returns builder instance
         */
        public Builder preferredStoreNumber(String preferredStoreNumber) {
            this.preferredStoreNumber = preferredStoreNumber;
            return this;
        }

        /**
         * Toggles Ads Opt-in
         *
         * @param relevantAdsOptIn Toggle Ads Opt-in
         * @return Returns builder instance
         */
        public Builder relevantAdsOptIn(boolean relevantAdsOptIn) {
            // Left at false if never set, since the field is a primitive boolean.
            this.relevantAdsOptIn = relevantAdsOptIn;
            return this;
        }

        /**
         * Sets {@link Address}
         *
         * @param addresses {@link Address}
         * @return Returns builder instance
         */
        public Builder addresses(List<Address> addresses) {
            // The list is stored by reference and not copied, so the built profile shares it with
            // the caller.
            this.addresses = addresses;
            return this;
        }

        /**
         * Sets {@link Store} NearbyHomeShop
         *
         * @param nearestClickListStore NearbyHomeShop
         * @return Returns builder instance
         */
        public Builder nearestClickListStore(Store nearestClickListStore) {
            this.nearestClickListStore = nearestClickListStore;
            return this;
        }

        /**
         * Sets {@link Store} PickupStore
         *
         * @param preferredClickListStore PickupStore
         * @return Returns builder instance
         */
        public Builder preferredClickListStore(Store preferredClickListStore) {
            this.preferredClickListStore = preferredClickListStore;
            return this;
        }

        /**
         * Sets {@link BannerSpecificDetails}
         *
         * @param bannerSpecificDetails {@link BannerSpecificDetails}
         * @return Returns builder instance
         */
        public Builder bannerSpecificDetails(BannerSpecificDetails bannerSpecificDetails) {
            // May be null; CustomerProfile treats null banner details the same way as a contract
            // with no entries.
            this.bannerSpecificDetails = bannerSpecificDetails;
            return this;
        }

        /**
         * Sets Advertising Preferences
         *
         * @param advertisingPreferences Advertising Preferences
         * @return Returns builder instance
         */
        public Builder advertisingPreferences(List<AdvertisingPreferences> advertisingPreferences) {
            this.advertisingPreferences = advertisingPreferences;
            return this;
        }

        /**
         * Sets Alternate Ids
         *
         * @param alternateIds Alternate Ids
         * @return Returns builder instance
         */
        public Builder alternateIds(List<AlternateIds> alternateIds) {
            this.alternateIds = alternateIds;
            return this;
        }

        /**
         *
         * @return Creates new {@link CustomerProfile} instance
         */
        public CustomerProfile build() {
            // Positional arguments must follow the CustomerProfile package constructor order
            // exactly; several adjacent String parameters would compile if swapped but hold the
            // wrong values.
            return new CustomerProfile(
                    emailAddress,
                    userId,
                    loyaltyCardNumber,
                    firstName,
                    lastName,
                    homePhoneNumber,
                    mobilePhoneNumber,
                    cardBanner,
                    preferredDivisionNumber,
                    preferredStoreNumber,
                    relevantAdsOptIn,
                    addresses,
                    nearestClickListStore,
                    preferredClickListStore,
                    bannerSpecificDetails,
                    advertisingPreferences,
                    alternateIds);
        }
    }
}
