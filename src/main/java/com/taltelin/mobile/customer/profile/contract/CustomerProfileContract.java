/*
 * Gson-bound shape of the profile response. It holds the top-level customer fields plus lists of
 * addresses, per-banner details, advertising preferences and alternate ids, with each list element
 * mapped to a nested class or to a store-package contract. There are no setters or constructors,
 * so values arrive only through Gson filling the private fields, and the getters hand them out
 * unchanged. A field absent from the JSON stays null, or false for a boolean, so any list getter
 * can return null as well as an empty list.
 */
package com.taltelin.mobile.customer.profile.contract;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.store.contract.AddressContract;
import com.taltelin.mobile.store.contract.ShoppingContextContract;
import com.taltelin.mobile.store.contract.StoreContract;

import java.util.List;

/**
 * The customer profile as the customer profile service sends it.
 */
public class CustomerProfileContract {

    /**
     * An alternate id (phone number or other) the customer's card is known by in a division.
     */
    public static class AlternateIdsContract {

        @Expose
        private String alternateId;

        @Expose
        private String divisionNumber;

        @Expose
        private String status;

        public String getAlternateId() {
            return alternateId;
        }

        public String getDivisionNumber() {
            return divisionNumber;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One advertising preference of the customer.
     */
    public static class AdvertisingPreferencesContract {

        @Expose
        private String lastUpdateDate;

        @Expose
        private String sortOrder;

        @Expose
        private String shortWebPrompt;

        @Expose
        private String value;

        @Expose
        private String webPrompt;

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public String getShortWebPrompt() {
            return shortWebPrompt;
        }

        public String getValue() {
            return value;
        }

        public String getWebPrompt() {
            return webPrompt;
        }
    }

    /**
     * The customer's details for one banner.
     */
    public static class BannerSpecificDetailsContract {

        /**
         * One e-mail subscription of the customer.
         */
        public static class UserEmailPreferencesContract {

            @Expose
            private String longDescription;

            /**
             * sortOrder is a String here and in AdvertisingPreferencesContract, so ordering by it
             * directly compares text, which puts "10" before "9".
             */
            @Expose
            private String sortOrder;

            @Expose
            private String banner;

            @Expose
            private String id;

            @Expose
            private String shortDescription;

            /**
             * A missing selected value leaves false, so an absent flag and an explicit unselected
             * one look the same.
             */
            @Expose
            private boolean selected;

            public String getLongDescription() {
                return longDescription;
            }

            public String getSortOrder() {
                return sortOrder;
            }

            public String getBanner() {
                return banner;
            }

            public String getId() {
                return id;
            }

            public String getShortDescription() {
                return shortDescription;
            }

            public boolean isSelected() {
                return selected;
            }
        }


        @Expose
        private String banner;

        @Expose
        private boolean communityRewardsEnabled;

        /**
         * The preferred store comes both as a division and store number pair and as the full
         * StoreContract below. Nothing here checks that the two agree.
         */
        @Expose
        private String preferredStoreDivisionNumber;

        @Expose
        private String preferredStoreNumber;

        @Expose
        private StoreContract preferredStore;

        @Expose
        private String pickupStoreDivisionNumber;

        @Expose
        private String pickupStoreNumber;

        /**
         * Both lists are null, not empty, when the JSON leaves them out, so callers must check for
         * null before iterating.
         */
        @Expose
        private List<UserEmailPreferencesContract> userEmailPreferences;

        @Expose
        private List<ShoppingContextContract> shoppingContexts;

        public String getBanner() {
            return banner;
        }

        public boolean isCommunityRewardsEnabled() {
            return communityRewardsEnabled;
        }

        public String getPreferredStoreDivisionNumber() {
            return preferredStoreDivisionNumber;
        }

        public String getPreferredStoreNumber() {
            return preferredStoreNumber;
        }

        public StoreContract getPreferredStore() {
            return preferredStore;
        }

        public String getPickupStoreDivisionNumber() {
            return pickupStoreDivisionNumber;
        }

        public String getPickupStoreNumber() {
            return pickupStoreNumber;
        }

        /**
         * Returns the list Gson built, not a copy, so changes a caller makes show up in this
         * object.
         */
        public List<UserEmailPreferencesContract> getUserEmailPreferences() {
            return userEmailPreferences;
        }

        public List<ShoppingContextContract> getShoppingContexts() {
            return shoppingContexts;
        }
    }

    /**
     * Every identifying and contact value is a String, including card and phone numbers, so the
     * values keep whatever text the service sends, with no numeric parsing here.
     */
    @Expose
    private String emailAddress;

    @Expose
    private String userId;

    @Expose
    private String loyaltyCardNumber;

    @Expose
    private String firstName;

    @Expose
    private String lastName;

    @Expose
    private String homePhoneNumber;

    @Expose
    private String mobilePhoneNumber;

    @Expose
    private String cardBanner;

    /**
     * These top-level preferred numbers sit beside the preferred store numbers in each
     * BannerSpecificDetailsContract, and this class does not choose between them.
     */
    @Expose
    private String preferredDivisionNumber;

    @Expose
    private String preferredStoreNumber;

    /**
     * Defaults to false when absent, so a missing opt-in reads the same as an opt-out.
     */
    @Expose
    private boolean relevantAdsOptIn;

    @Expose
    private List<AddressContract> addresses;

    /**
     * nearestHomeShop and pickupStore are whole StoreContract objects, unlike the store numbers,
     * and each is null when the response omits it.
     */
    @Expose
    private StoreContract nearestHomeShop;

    @Expose
    private StoreContract pickupStore;

    /**
     * Nothing here stops two entries from naming the same banner, so a caller that looks one up by
     * banner gets whichever match it reaches first.
     */
    @Expose
    private List<BannerSpecificDetailsContract> bannerSpecificDetails;

    @Expose
    private List<AdvertisingPreferencesContract> advertisingPreferences;

    @Expose
    private List<AlternateIdsContract> alternateIds;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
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

    public String getCardBanner() {
        return cardBanner;
    }

    public String getPreferredDivisionNumber() {
        return preferredDivisionNumber;
    }

    public String getPreferredStoreNumber() {
        return preferredStoreNumber;
    }

    public boolean isRelevantAdsOptIn() {
        return relevantAdsOptIn;
    }

    public List<AddressContract> getAddresses() {
        return addresses;
    }

    public StoreContract getNearestHomeShop() {
        return nearestHomeShop;
    }

    public StoreContract getPickupStore() {
        return pickupStore;
    }

    public List<BannerSpecificDetailsContract> getBannerSpecificDetails() {
        return bannerSpecificDetails;
    }

    public List<AdvertisingPreferencesContract> getAdvertisingPreferences() {
        return advertisingPreferences;
    }

    public List<AlternateIdsContract> getAlternateIds() {
        return alternateIds;
    }
}
