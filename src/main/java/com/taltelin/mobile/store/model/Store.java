/*
 * Turns a store-service StoreContract into an app-side store, converting departments, hours and
 * address with their own model constructors and the numeric type through Type.fromCode. The result
 * is carried between components as a Parcelable. Reading from a Parcel mirrors writeToParcel field
 * by field, so both must change together. The list getters hand back empty lists rather than null,
 * and isServiceAvailable searches those departments for a service code.
 */
package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.store.contract.StoreContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A store as a shopping context holds it: where it is, its hours and departments, and its type.
 */
public class Store implements Parcelable {

    /**
     * The kinds of store; a type's code is the value of the matching {@link StoreType}.
     */
    public enum Type {

        BANNER_STORE(0),

        C_STORE(1),

        SHELL(2),

        BP(3);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * @return The type with the given code; a banner store for an unknown code.
         */
        public static Type fromCode(int code) {
            // A linear search over the four constants; any code not among them, for example 7 or
            // -1, falls through to BANNER_STORE, so this never returns null.
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return BANNER_STORE;
        }
    }

    /**
     * Null when the service sent no address or a parcel held none; getAddress returns it as is.
     */
    @Expose
    @Nullable
    private Address address;

    @Expose
    private String bannerKey;

    @Expose
    private boolean communityRewardsEnabled;

    @Expose
    private List<Department> departments;

    @Expose
    private String facilityName;

    @Expose
    private List<Hours> hours;

    @Expose
    @Nullable
    private Location location;

    @Expose
    private String divisionNumber;

    @Expose
    private boolean open24Hours;

    @Expose
    private String openStatus;

    @Expose
    private String openText;

    @Expose
    private String phoneNumber;

    @Expose
    private double searchOriginDistance;

    @Expose
    private String storeNumber;

    @Expose
    private Type storeType;

    @Expose
    private String vanityName;

    @Expose
    private String nonMobileStoreType;

    @Expose
    private boolean lockerPickupEnabled;

    /**
     * Stores every argument as given, lists included without copying, so later changes to a passed
     * list show in this store; nulls are kept, and the list getters cover them.
     */
    public Store(@Nullable Address address,
                 String bannerKey,
                 boolean communityRewardsEnabled,
                 List<Department> departments,
                 String facilityName,
                 List<Hours> hours,
                 @Nullable Location location,
                 String divisionNumber,
                 boolean open24Hours,
                 String openStatus,
                 String openText,
                 String phoneNumber,
                 double searchOriginDistance,
                 String storeNumber,
                 Type storeType,
                 String vanityName,
                 String nonMobileStoreType,
                 boolean lockerPickupEnabled) {
        this.address = address;
        this.bannerKey = bannerKey;
        this.communityRewardsEnabled = communityRewardsEnabled;
        this.departments = departments;
        this.facilityName = facilityName;
        this.hours = hours;
        this.location = location;
        this.divisionNumber = divisionNumber;
        this.open24Hours = open24Hours;
        this.openStatus = openStatus;
        this.openText = openText;
        this.phoneNumber = phoneNumber;
        this.searchOriginDistance = searchOriginDistance;
        this.storeNumber = storeNumber;
        this.storeType = storeType;
        this.vanityName = vanityName;
        this.nonMobileStoreType = nonMobileStoreType;
        this.lockerPickupEnabled = lockerPickupEnabled;
    }

    /**
     * Builds a store from what the store services sent.
     */
    public static Store from(StoreContract contract) {
        // Null department or hours lists from the contract become empty lists, so a store built
        // here never holds null for either.
        List<Department> departments = new ArrayList<>();
        if (contract.getDepartments() != null) {
            for (StoreContract.DepartmentContract departmentContract : contract.getDepartments()) {
                departments.add(new Department(departmentContract));
            }
        }
        List<Hours> hours = new ArrayList<>();
        if (contract.getHours() != null) {
            for (StoreContract.HoursContract hoursContract : contract.getHours()) {
                hours.add(new Hours(hoursContract));
            }
        }
        // The address stays null when the contract has none, while a Location is always built from
        // the contract's latitude and longitude, so stores made by from never have a null
        // location. The numeric type goes through Type.fromCode, so an unknown code becomes
        // BANNER_STORE.
        return new Store(contract.getAddress() != null ? new Address(contract.getAddress()) : null,
                contract.getBanner(),
                contract.isCommunityRewardsEnabled(),
                departments,
                contract.getFacilityName(),
                hours,
                new Location(contract.getLatitude(), contract.getLongitude()),
                contract.getDivisionNumber(),
                contract.isOpen24Hours(),
                contract.getOpenStatus(),
                contract.getOpenText(),
                contract.getPhoneNumber(),
                contract.getSearchOriginDistance(),
                contract.getStoreNumber(),
                Type.fromCode(contract.getStoreType()),
                contract.getVanityName(),
                contract.getNonMobileStoreType(),
                contract.isLockerPickupEnabled());
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; the Parcel holds no names, so a
     * field added to one method but not the other shifts every later read.
     */
    protected Store(Parcel in) {
        // readParcelable uses Address's class loader to rebuild the nested object, and gives null
        // where null was written.
        address = in.readParcelable(Address.class.getClassLoader());
        bannerKey = in.readString();
        communityRewardsEnabled = in.readInt() != 0;
        // createTypedArrayList rebuilds the list through each element's CREATOR; a list written as
        // null comes back null, which getDepartments and getHours then turn into empty lists.
        departments = in.createTypedArrayList(Department.CREATOR);
        facilityName = in.readString();
        hours = in.createTypedArrayList(Hours.CREATOR);
        location = in.readParcelable(Location.class.getClassLoader());
        divisionNumber = in.readString();
        open24Hours = in.readInt() != 0;
        openStatus = in.readString();
        openText = in.readString();
        phoneNumber = in.readString();
        searchOriginDistance = in.readDouble();
        storeNumber = in.readString();
        // Paired with the write side: a store whose type was null is written as code 0 and so
        // reads back as BANNER_STORE, not null.
        storeType = Type.fromCode(in.readInt());
        vanityName = in.readString();
        nonMobileStoreType = in.readString();
        lockerPickupEnabled = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(address, flags);
        dest.writeString(bannerKey);
        dest.writeInt(communityRewardsEnabled ? 1 : 0);
        dest.writeTypedList(departments);
        dest.writeString(facilityName);
        dest.writeTypedList(hours);
        dest.writeParcelable(location, flags);
        dest.writeString(divisionNumber);
        dest.writeInt(open24Hours ? 1 : 0);
        dest.writeString(openStatus);
        dest.writeString(openText);
        dest.writeString(phoneNumber);
        dest.writeDouble(searchOriginDistance);
        dest.writeString(storeNumber);
        // The type travels as its int code; null is written as the banner store's code 0, since an
        // int slot cannot hold null.
        dest.writeInt(storeType == null ? Type.BANNER_STORE.getCode() : storeType.getCode());
        dest.writeString(vanityName);
        dest.writeString(nonMobileStoreType);
        dest.writeInt(lockerPickupEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    @Nullable
    public Address getAddress() {
        return address;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    public boolean isCommunityRewardsEnabled() {
        return communityRewardsEnabled;
    }

    public List<Department> getDepartments() {
        // A null list, possible after a constructor call or a parcel read, is replaced by a shared
        // empty list; in that case the result rejects changes, so callers should not add to it.
        return departments == null ? Collections.<Department>emptyList() : departments;
    }

    /**
     * @return Whether one of this store's departments has the given service code ("94" pickup,
     * "0E" delivery).
     */
    public boolean isServiceAvailable(String serviceCode) {
        // Walks every department and returns on the first exact, case-sensitive code match.
        // Departments without a code are skipped, an empty list gives false, and a null
        // serviceCode never matches since equals(null) is false.
        for (Department department : getDepartments()) {
            if (department.getCode() != null && department.getCode().equals(serviceCode)) {
                return true;
            }
        }
        return false;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public List<Hours> getHours() {
        // Same null handling as getDepartments: no hours gives an empty list.
        return hours == null ? Collections.<Hours>emptyList() : hours;
    }

    @Nullable
    public Location getLocation() {
        return location;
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

    public Type getStoreType() {
        return storeType;
    }

    public String getVanityName() {
        return vanityName;
    }

    public String getNonMobileStoreType() {
        return nonMobileStoreType;
    }

    public boolean isLockerPickupEnabled() {
        return lockerPickupEnabled;
    }

    /** Whether the store offers locker pickup (the name its checkout callers use). */
    public boolean isLockerPickupAvailable() {
        // Returns the same flag as isLockerPickupEnabled, so the two never disagree.
        return lockerPickupEnabled;
    }
}
