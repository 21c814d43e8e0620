package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.store.contract.StoreContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Department class.
 */
public class Department implements Parcelable {

    /**
     * Compared without regard to case in isOpen().
     */
    private static final String STATUS_OPEN = "OPEN";

    public static final String PHARMACY_CODE = "09";
    public static final String PHARMACY = "pharmacy";
    public static final String LIQUOR = "liquor";
    public static final String TICKETS = "event tickets";

    /**
     * Not exposed to Gson, so it is set only from a contract, the full constructor or a parcel.
     */
    @Nullable
    private Address address;

    @Expose
    @SerializedName(value = "code", alternate = { "Code" })
    private final String code;

    /**
     * Not exposed to Gson; it is filled from the contract's display text or friendly name.
     */
    private final String displayText;

    @Expose
    @SerializedName(value = "name", alternate = { "Name" })
    private final String name;

    @Expose
    @SerializedName(value = "hours", alternate = { "Hours" })
    private final List<Hours> hours;

    private final boolean offSite;

    private final String openStatus;

    @Expose
    @SerializedName(value = "openText", alternate = { "OpenText" })
    private final String openText;

    @Expose
    @SerializedName(value = "phoneNumber", alternate = { "PhoneNumber" })
    private final String phoneNumber;

    /**
     * Makes a Department object from the DepartmentContract.
     *
     * @param departmentContract departmentContract
     */
    Department(StoreContract.DepartmentContract departmentContract) {
        // Leaves address null when the contract has none, matching the @Nullable getter.
        if (departmentContract.getAddress() != null) {
            this.address = new Address(departmentContract.getAddress());
        }
        this.code = departmentContract.getCode();
        // Falls back to the friendly name when display text is null or empty; for example, "" with
        // friendly name "Pharmacy" gives "Pharmacy".
        this.displayText = departmentContract.getDisplayText() != null &&
                !departmentContract.getDisplayText().isEmpty() ?
                departmentContract.getDisplayText() : departmentContract.getFriendlyName();
        this.name = departmentContract.getName();
        // Never null on this path: a null or empty list becomes an empty list.
        this.hours = mapHoursContract(departmentContract.getHours());
        this.offSite = departmentContract.isOffSite();
        this.openStatus = departmentContract.getOpenStatus();
        this.openText = departmentContract.getOpenText();
        this.phoneNumber = departmentContract.getPhoneNumber();
    }

    /**
     * Makes a Departement object for the given address, code, display text, name,
     * hours, off site status, open status, open text, and phone number
     *
     * @param address address
     * @param code code
     * @param displayText displayText
     * @param name name
     * @param hours hours
     * @param offSite offSite
     * @param openStatus openStatus
     * @param openText openText
     * @param phoneNumber phoneNumber
     */
    public Department(@Nullable Address address,
                      String code,
                      String displayText,
                      String name,
                      List<Hours> hours,
                      boolean offSite,
                      String openStatus,
                      String openText,
                      String phoneNumber) {
        this.address = address;
        this.code = code;
        this.displayText = displayText;
        this.name = name;
        this.hours = hours;
        this.offSite = offSite;
        this.openStatus = openStatus;
        this.openText = openText;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Copies contract hours one for one in order; null or empty input yields the immutable
     * Collections.emptyList(), so callers must not add to it.
     */
    private List<Hours> mapHoursContract(@Nullable List<StoreContract.HoursContract> hoursContractList) {
        if (hoursContractList != null && !hoursContractList.isEmpty()) {
            List<Hours> hoursList = new ArrayList<>(hoursContractList.size());

            for (StoreContract.HoursContract hoursContract : hoursContractList) {
                hoursList.add(new Hours(hoursContract));
            }

            return hoursList;
        } else {
            return Collections.emptyList();
        }
    }

    @Nullable
    public Address getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getName() {
        return name;
    }

    public List<Hours> getHours() {
        return hours;
    }

    public boolean isOffSite() {
        return offSite;
    }

    /**
     * A null open status reads as closed, and "open" in any case reads as open.
     */
    public boolean isOpen() {
        return STATUS_OPEN.equalsIgnoreCase(openStatus);
    }

    public String getOpenText() {
        return openText;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; reordering either side
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.code);
        dest.writeString(this.displayText);
        dest.writeString(this.name);
        // writeList stores each Hours with its class name so readList can rebuild it.
        dest.writeList(this.hours);
        // The boolean is written as one byte, 1 or 0, because the parcel is written with no
        // boolean call here.
        dest.writeByte(this.offSite ? (byte) 1 : (byte) 0);
        dest.writeString(this.openStatus);
        dest.writeString(this.openText);
        dest.writeString(this.phoneNumber);
    }

    protected Department(Parcel in) {
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.code = in.readString();
        this.displayText = in.readString();
        this.name = in.readString();
        // After unparceling, the hours list is a new mutable list, unlike the immutable empty list
        // the contract path can produce.
        this.hours = new ArrayList<>();
        in.readList(this.hours, Hours.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.offSite = in.readByte() != 0;
        this.openStatus = in.readString();
        this.openText = in.readString();
        this.phoneNumber = in.readString();
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel source) {
            return new Department(source);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}
