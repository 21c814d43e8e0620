package com.taltelin.mobile.customer.profile.model;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.store.model.Store;

import java.util.List;

/**
 * Creates a {@link BannerSpecificDetails} instance.
 *
 */

@VisibleForTesting
public class BannerSpecificDetailsBuilder {

    /**
     * Builds a new {@link BannerSpecificDetails} instance.
     *
     *
     */
    public static final class Builder {

        /**
         * Banner
         */
        private String banner;

        /**
         * Community Rewards Enabled
         */
        private boolean communityRewardsEnabled;

        /**
         * Preferred Store Division Number
         */
        private String preferredStoreDivisionNumber;

        /**
         * Preferred Store Number
         */
        private String preferredStoreNumber;

        /**
         * Preferred Store
         */
        private Store preferredStore;

        /**
         * Pickup Store Division Number
         */
        private String pickupStoreDivisionNumber;

        /**
         * Pickup Store Number
         */
        private String pickupStoreNumber;

        /**
         * User Email Preferences
         */
        private List<UserEmailPreferences> userEmailPreferences;

        /**
         * Sets Banner
         *
         * @param banner Banner
         * @return Returns builder instance
         */
        public Builder banner(String banner) {
            // Every setter returns this so calls can be chained before build().
            this.banner = banner;
            return this;
        }

        /**
         * Sets Community Rewards Enabled
         *
         * @param communityRewardsEnabled Community Rewards Enabled
         * @return Returns builder instance
         */
        public Builder communityRewardsEnabled(boolean communityRewardsEnabled) {
            // Defaults to false when never called, since the field is a primitive boolean.
            this.communityRewardsEnabled = communityRewardsEnabled;
            return this;
        }

        /**
         * Sets Preferred Store Division Number
         *
         * @param preferredStoreDivisionNumber Preferred Store Division Number
         * @return Returns builder instance
         */
        public Builder preferredStoreDivisionNumber(String preferredStoreDivisionNumber) {
            this.preferredStoreDivisionNumber = preferredStoreDivisionNumber;
            return this;
        }

        /**
         * Sets Preferred Store Number
         *
         * @param preferredStoreNumber Preferred Store Number
         * @return Returns builder instance
         */
        public Builder preferredStoreNumber(String preferredStoreNumber) {
            this.preferredStoreNumber = preferredStoreNumber;
            return this;
        }

        /**
         * Sets Preferred Store
         *
         * @param preferredStore Preferred Store
         * @return Returns builder instance
         */
        public Builder preferredStore(Store preferredStore) {
            // A null store is kept as is; build() does not check for missing values.
            this.preferredStore = preferredStore;
            return this;
        }

        /**
         * Sets Pickup Store Division Number
         *
         * @param pickupStoreDivisionNumber Pickup Store Division Number
         * @return Returns builder instance
         */
        public Builder pickupStoreDivisionNumber(String pickupStoreDivisionNumber) {
            this.pickupStoreDivisionNumber = pickupStoreDivisionNumber;
            return this;
        }

        /**
         * Sets Pickup Store Number
         *
         * @param pickupStoreNumber Pickup Store Number
         * @return Returns builder instance
         */
        public Builder pickupStoreNumber(String pickupStoreNumber) {
            this.pickupStoreNumber = pickupStoreNumber;
            return this;
        }

        /**
         * Sets User Email Preferences
         *
         * @param userEmailPreferences User Email Preferences
         * @return Returns builder instance
         */
        public Builder userEmailPreferences(List<UserEmailPreferences> userEmailPreferences) {
            // The list is stored by reference, so later changes the caller makes to it show up in
            // every instance built afterwards.
            this.userEmailPreferences = userEmailPreferences;
            return this;
        }

        /**
         *
         * @return Creates new {@link BannerSpecificDetails} instance
         */
        public BannerSpecificDetails build() {
            // Arguments are passed positionally, so their order must match the
            // BannerSpecificDetails constructor parameter for parameter; swapping two adjacent
            // String fields would still compile but mix up store and division numbers.
            return new BannerSpecificDetails(
                    banner,
                    communityRewardsEnabled,
                    preferredStoreDivisionNumber,
                    preferredStoreNumber,
                    preferredStore,
                    pickupStoreDivisionNumber,
                    pickupStoreNumber,
                    userEmailPreferences);
        }
    }
}
