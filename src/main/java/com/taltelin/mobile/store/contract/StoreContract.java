/*
 * Gson data holders for a store from the store services, with nested types for opening hours and
 * departments. HoursContract serves both the store and each department. Only HoursContract has a
 * constructor, so DepartmentContract and StoreContract are filled by Gson alone. Absent JSON
 * fields leave objects and lists null, booleans false and numbers 0, so a missing value cannot be
 * told from a zero or false one. Getters return the held objects and lists themselves, not copies.
 */
package com.taltelin.mobile.store.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A store as the store services send it.
 */
public class StoreContract {

    /**
     * Opening hours of a store or a department for a day or a range of days.
     */
    public static class HoursContract {

        /**
         * Day text exactly as the service sends it, whether a single day or a range.
         */
        @Expose
        private String day;

        @Expose
        private String openHours;

        public HoursContract(String day, String openHours) {
            this.day = day;
            this.openHours = openHours;
        }

        public String getDay() {
            return day;
        }

        public String getOpenHours() {
            return openHours;
        }
    }

    /**
     * A department of a store (the pharmacy, the deli, ...).
     */
    public static class DepartmentContract {

        /**
         * Departments carry their own address, separate from the store's.
         */
        @Expose
        private AddressContract address;

        @Expose
        private String code;

        @Expose
        private String displayText;

        @Expose
        private String friendlyName;

        @Expose
        private String name;

        @Expose
        private List<HoursContract> hours;

        /**
         * False when the JSON omits it.
         */
        @Expose
        private boolean offSite;

        @Expose
        private String openStatus;

        @Expose
        private String openText;

        @Expose
        private String phoneNumber;

        /**
         * Null when the department has no address in the JSON.
         */
        public AddressContract getAddress() {
            return address;
        }

        public String getCode() {
            return code;
        }

        public String getDisplayText() {
            return displayText;
        }

        public String getFriendlyName() {
            return friendlyName;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the held list itself, so changes made through it change this contract.
         */
        public List<HoursContract> getHours() {
            return hours;
        }

        public boolean isOffSite() {
            return offSite;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public String getOpenText() {
            return openText;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    @Expose
    private AddressContract address;

    @Expose
    private String banner;

    /**
     * False when the JSON omits it.
     */
    @Expose
    private boolean communityRewardsEnabled;

    /**
     * Null rather than empty when the JSON has no departments.
     */
    @Expose
    private List<DepartmentContract> departments;

    @Expose
    private String facilityName;

    @Expose
    private List<HoursContract> hours;

    /**
     * 0.0 when absent, which cannot be told apart from a real coordinate of 0.
     */
    @Expose
    private double latitude;

    @Expose
    private double longitude;

    @Expose
    private String divisionNumber;

    /**
     * False when the JSON omits it.
     */
    @Expose
    private boolean open24Hours;

    @Expose
    private String openStatus;

    @Expose
    private String openText;

    @Expose
    private String phoneNumber;

    /**
     * Only set when the store comes from a search with an origin; otherwise it is 0.
     */
    @Expose
    private double searchOriginDistance;

    @Expose
    private String storeNumber;

    /**
     * 0 when the JSON omits it.
     */
    @Expose
    private int storeType;

    @Expose
    private String vanityName;

    @Expose
    private String nonMobileStoreType;

    /**
     * False when the JSON omits it.
     */
    @Expose
    private boolean lockerPickupEnabled;

    public AddressContract getAddress() {
        return address;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isCommunityRewardsEnabled() {
        return communityRewardsEnabled;
    }

    /**
     * Returns the held list itself, which may be null.
     */
    public List<DepartmentContract> getDepartments() {
        return departments;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public List<HoursContract> getHours() {
        return hours;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public boolean isOpen24Hours() {
        return open24Hours;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getOpenText() {
        return openText;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getSearchOriginDistance() {
        return searchOriginDistance;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    /**
     * @return The code of the store's {@link com.taltelin.mobile.store.model.Store.Type}.
     */
    public int getStoreType() {
        return storeType;
    }

    public String getVanityName() {
        return vanityName;
    }

    public String getNonMobileStoreType() {
        return nonMobileStoreType;
    }

    public boolean isLockerPickupEnabled() {
        // Reads false for stores whose JSON lacks the field.
        return lockerPickupEnabled;
    }
}
