package com.taltelin.mobile.store.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.store.model.pharmacy.PharmacyOperationalHoursDTO;
import com.taltelin.mobile.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * This object represents a store model.
 *
 */
public class TaltelinStore implements Parcelable {

    public static final String EXTRA_STORE = "TaltelinStore";

    public static void removeFromIntent(Intent intent) {
        intent.removeExtra(EXTRA_STORE);
    }

    public static TaltelinStore readFromIntent(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_STORE);
    }

    public static TaltelinStore readFromBundle(Bundle bundle) {
        return bundle.getParcelable(EXTRA_STORE);
    }

    public static TaltelinStore readFromString(String jsonString) {
        return decodeJsonIntoStore(jsonString);
    }

    @Nullable
    public static TaltelinStore decodeJsonIntoStore(String jsonString) {
        TaltelinStore taltelinStore = null;
        if (!StringUtils.isBlank(jsonString)) {
            taltelinStore = JsonHelper.parse(jsonString, TaltelinStore.class);
        }

        return taltelinStore;
    }

    public static final Creator<TaltelinStore> CREATOR = new Creator<TaltelinStore>() {
        public TaltelinStore createFromParcel(Parcel in) {
            return new TaltelinStore(in);
        }

        public TaltelinStore[] newArray(int size) {
            return new TaltelinStore[size];
        }
    };

    @NonNull
    @Expose
    @SerializedName("StoreHours")
    private List<Hours> storeHours = new ArrayList<>();

    @NonNull
    @Expose
    @SerializedName("PharmacyHours")
    private List<Hours> pharmacyHours = new ArrayList<>();

    @NonNull
    @Expose
    @SerializedName(value = "StoreDepartments", alternate = {"departments"})
    private List<Department> storeDepartments = new ArrayList<>();

    @NonNull
    @Expose
    @SerializedName("StoreServices")
    private HashMap<String, Boolean> services = new HashMap<>(0) ;

    @NonNull
    @Expose
    private Set<String> serviceCodes = new HashSet<>();

    @Nullable
    @Expose
    @SerializedName("StoreBannerName")
    private String bannerKey;

    @Nullable
    @Expose
    @SerializedName("DivisionNumber")
    private String divisionNumber;

    @Nullable
    @Expose
    @SerializedName("StoreNumber")
    private String storeNumber;

    @Expose
    @SerializedName("Latitude")
    private double latitude;

    @Expose
    @SerializedName("Longitude")
    private double longitude;

    private Location location;

    @Nullable
    @Expose
    @SerializedName("VanityName")
    private String vanityName;

    @Expose
    private boolean newVanityName;

    @Nullable
    @Expose
    @SerializedName("LocalName")
    public String localName;

    @Expose
    @SerializedName("CommunityRewardsEnabled")
    private boolean communityRewardsEnabled;

    @Nullable
    @Expose
    @SerializedName("StorePhoneNumber")
    private String storePhoneNumber;

    @Nullable
    @Expose
    @SerializedName("PharmacyPhoneNumber")
    private String pharmacyPhoneNumber;

    @Nullable
    @Expose
    @SerializedName("Address")
    private Address address;

    @Expose
    @SerializedName("searchOriginDistance")
    public double distance;

    @Expose
    @SerializedName("StoreType")
    public StoreType storeType;

    @Nullable
    @Expose
    @SerializedName("StoreOpenStatus")
    private String storeOpenStatus;

    @Nullable
    @Expose
    @SerializedName("StoreOpenText")
    private String storeOpenText;

    @Nullable
    @Expose
    @SerializedName("PharmacyOpenStatus")
    private String pharmacyOpenStatus;

    @Nullable
    @Expose
    @SerializedName("PharmacyOpenText")
    private String pharmacyOpenText;

    @Nullable
    @Expose
    @SerializedName("nonMobileStoreType")
    private String nonMobileStoreType;

    private boolean selected;

    private boolean isLockerPickupAvailable;

    private static final String SPACE = "";
    private static final String EMPTY_STORE = "";
    private static final String STORE = "store";

    private static final String WALGREENS_IDENTIFIER_LEGACY = "AL";
    private static final String WALGREENS_IDENTIFIER_MODERN = "WG";

    public static final String STATUS_OPEN = "Open";
    public static final String STATUS_CLOSED = "Closed";

    /**
     * Builds a fixed seven-slot week, Sunday first, from pharmacy DTOs. getDayOftheWeek() must be
     * 1..7, with 1 meaning Sunday; any other value throws out of bounds. Days with no DTO keep a
     * placeholder Hours with empty day and hours. A null or empty input yields an empty list
     * rather than seven placeholders.
     */
    @NonNull
    public static List<Hours> convertPharmacyHoursToTaltelinStoreHours
            (
                    @Nullable List<PharmacyOperationalHoursDTO> pharmacyHours
            )
    {
        final String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        final int daysInAWeek = 7;

        List<Hours> convertedHrs = new ArrayList<>(daysInAWeek);
        for (int i = 0; i < daysInAWeek; i++)
        {
            convertedHrs.add(new Hours(SPACE, SPACE));
        }

        if (pharmacyHours == null || pharmacyHours.size() == 0)
        {
            convertedHrs.clear();
        }
        else
        {
            for (final PharmacyOperationalHoursDTO pHours : pharmacyHours)
            {
                // A 24-hour day shows only the opening time. Otherwise the result is "open -
                // close", for example "9:00 AM - 9:00 PM".
                String rHours = pHours.isOpen24Hours() ? pHours.getPharmacyOpeningTime() :
                    (pHours.getPharmacyOpeningTime() + " - " + pHours.getPharmacyClosingTime());
                Hours hours = new Hours(days[pHours.getDayOftheWeek() - 1], rHours);
                // Uses set, not add, so a later DTO for the same day replaces the earlier one and
                // the list stays at seven entries.
                convertedHrs.set(pHours.getDayOftheWeek() - 1, hours);
            }
        }
        return convertedHrs;
    }

    /**
     * GSON calls this no-arg constructor. The collections are reassigned so they are non-null even
     * when the JSON omits them.
     */
    public TaltelinStore() {
        // Needed for GSON
        this.services = new HashMap<>(0);
        this.serviceCodes = new HashSet<>();
    }

    /**
     * Parcel reads must mirror writeToParcel field for field and in the same order. Adding,
     * removing or reordering a field on one side only shifts every later read.
     */
    public TaltelinStore(@NonNull Parcel in) {
        services = new HashMap<>(0);
        serviceCodes = new HashSet<>();
        bannerKey = in.readString();
        divisionNumber = in.readString();
        storeNumber = in.readString();
        communityRewardsEnabled = (in.readInt() != 0);
        location = in.readParcelable(Location.class.getClassLoader());
        localName = in.readString();
        vanityName = in.readString();
        newVanityName = in.readInt() != 0;
        storePhoneNumber = in.readString();
        pharmacyPhoneNumber = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        // readTypedList appends into the lists created by the field initialisers, so those
        // initialisers must run before this constructor body.
        in.readTypedList(storeHours, Hours.CREATOR);
        in.readTypedList(pharmacyHours, Hours.CREATOR);
        List<String> serviceNames = new ArrayList<>();
        in.readStringList(serviceNames);
        // Each name read from the parcel becomes a key mapped to true. Services that were false
        // are never written, so they come back absent rather than false.
        for (String serviceKey : serviceNames) {
            services.put(serviceKey, true);
        }
        distance = in.readDouble();
        // Store type travels as StoreType.getValue() and is rebuilt through fromValue, not through
        // ordinal.
        storeType = StoreType.fromValue(in.readInt());
        storeOpenStatus = in.readString();
        storeOpenText = in.readString();
        pharmacyOpenStatus = in.readString();
        pharmacyOpenText = in.readString();
        // Departments are read after the four open-status strings, matching their late position in
        // writeToParcel.
        in.readTypedList(storeDepartments, Department.CREATOR);
        nonMobileStoreType = in.readString();
        isLockerPickupAvailable = in.readInt() != 0;
    }

    public TaltelinStore
            (
                    @Nullable final String bannerKey,
                    @Nullable final String divisionNumber,
                    @Nullable final String storeNumber,
                    @Nullable final Location location,
                    final double distance,
                    @Nullable final String localName,
                    @Nullable final String vanityName,
                    @Nullable final String storePhoneNumber,
                    @Nullable final String pharmacyPhoneNumber,
                    @Nullable final Address address,
                    @NonNull final List<Hours> storeHours,
                    @NonNull final List<Hours> pharmacyHours,
                    @NonNull final List<StoreFeatures> storeServices,
                    @NonNull final List<Department> storeDepartments,
                    @Nullable final StoreType storeType,
                    final boolean communityRewardsEnabled,
                    @Nullable final String storeOpenStatus,
                    @Nullable final String storeOpenText,
                    @Nullable final String pharmacyOpenStatus,
                    @Nullable final String pharmacyOpenText,
                    @Nullable final String nonMobileStoreType,
                    final boolean isNewVanityName,
                    @NonNull final Set<String> serviceCodes,
                    final boolean isLockerPickupAvailable
            )
    {
        // The services map is replaced again below. This early assignment only guarantees a
        // non-null map before that point.
        services = new HashMap<>(0);
        this.serviceCodes = new HashSet<>();
        this.bannerKey = bannerKey;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.communityRewardsEnabled = communityRewardsEnabled;
        this.location = location;
        // Latitude and longitude stay 0.0 when no Location is given. getLocation() will later
        // build a Location at 0,0 from them.
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
        this.localName = localName;
        this.vanityName = vanityName;
        this.storePhoneNumber = storePhoneNumber;
        this.pharmacyPhoneNumber = pharmacyPhoneNumber;
        this.address = address;
        this.distance = distance;
        // The hour and department lists are wrapped read-only, so callers of the getters cannot
        // add to them. serviceCodes is kept as the caller's own set.
        this.storeHours = Collections.unmodifiableList(storeHours);
        this.pharmacyHours = Collections.unmodifiableList(pharmacyHours);
        this.services = new HashMap<>();
        // Features are stored as name() mapped to true, which is the key form hasEnabledService
        // looks up.
        for (StoreFeatures service : storeServices) {
            this.services.put(service.name(), true);
        }
        this.storeDepartments = Collections.unmodifiableList(storeDepartments);
        this.storeType = storeType;
        this.storeOpenStatus = storeOpenStatus;
        this.storeOpenText = storeOpenText;
        this.pharmacyOpenStatus = pharmacyOpenStatus;
        this.pharmacyOpenText = pharmacyOpenText;
        this.nonMobileStoreType = nonMobileStoreType;
        newVanityName = isNewVanityName;
        this.serviceCodes = serviceCodes;
        this.isLockerPickupAvailable = isLockerPickupAvailable;
    }

    @VisibleForTesting
    public TaltelinStore(@NonNull String divisionNumber,
            @NonNull String storeNumber) {
        this("taltelin", divisionNumber, storeNumber,
                null, 0, "", "", "", "",
                null, Collections.<Hours>emptyList(),
                Collections.<Hours>emptyList(), Collections.<StoreFeatures>emptyList(),
                Collections.<Department>emptyList(), StoreType.BANNER_STORE, false,
                "", "", "", "", "", false,
                new HashSet<String>(), false);
    }

    @VisibleForTesting
    public TaltelinStore(@NonNull String bannerKey, @NonNull String divisionNumber,
            @NonNull String storeNumber) {
        this(bannerKey, divisionNumber, storeNumber,
                null, 0, "", "", "", "",
                null, Collections.<Hours>emptyList(),
                Collections.<Hours>emptyList(), Collections.<StoreFeatures>emptyList(),
                Collections.<Department>emptyList(), StoreType.BANNER_STORE, false,
                "", "", "", "", "", false,
                new HashSet<String>(), false);
    }

    @VisibleForTesting
    public TaltelinStore(@NonNull String bannerKey,
            @NonNull String divisionNumber,
            @NonNull String storeNumber,
            @Nullable Location location,
            double distance,
            @NonNull String localName,
            @NonNull String vanityName,
            @NonNull String storePhoneNumber,
            @NonNull String pharmacyPhoneNumber,
            @Nullable Address address,
            @NonNull List<Hours> storeHours,
            @NonNull List<Hours> pharmacyHours,
            @NonNull List<StoreFeatures> storeServices,
            @NonNull StoreType storeType,
            boolean communityRewardsEnabled) {
        this(bannerKey, divisionNumber, storeNumber, location, distance, localName,
                vanityName, storePhoneNumber, pharmacyPhoneNumber, address, storeHours,
                pharmacyHours, storeServices,
                Collections.<Department>emptyList(), storeType,
                communityRewardsEnabled,
                null, null, null, null, "", false,
                new HashSet<String>(), false);
    }

    public TaltelinStore
            (
                    @Nullable final String bannerKey,
                    @Nullable final String divisionNumber,
                    @Nullable final String storeNumber,
                    @Nullable final Location location,
                    final double distance,
                    @Nullable final String localName,
                    @Nullable final String vanityName,
                    final boolean communityRewardsEnabled,
                    @Nullable final String storePhoneNumber,
                    @Nullable final String pharmacyPhoneNumber,
                    @Nullable final Address address,
                    @NonNull final List<Hours> storeHours,
                    @NonNull final List<Hours> pharmacyHours,
                    @NonNull final Set<String> serviceCodes,
                    @NonNull final List<Department> storeDepartments,
                    @Nullable final StoreType storeType,
                    final boolean newVanityName,
                    @Nullable final String storeOpenStatus,
                    @Nullable final String storeOpenText,
                    @Nullable final String pharmacyOpenStatus,
                    @Nullable final String pharmacyOpenText,
                    @Nullable final String nonMobileStoreType,
                    final boolean isLockerPickupAvailable
            )
    {

        // Delegates with an empty feature list, so in this form enabled services come only from
        // serviceCodes.
        this(bannerKey, divisionNumber, storeNumber, location, distance, localName,
                vanityName, storePhoneNumber, pharmacyPhoneNumber, address, storeHours,
                pharmacyHours, Collections.<StoreFeatures>emptyList(),
                Collections.unmodifiableList(storeDepartments), storeType,
                communityRewardsEnabled,
                storeOpenStatus, storeOpenText, pharmacyOpenStatus, pharmacyOpenText, nonMobileStoreType,
                newVanityName, serviceCodes, isLockerPickupAvailable);
    }


    /**
     * Constructs this object from another {@link Store}.
     *
     * @param store The source Store.
     *
     * @return Newly constructed TaltelinStore.
     */
    @Deprecated
    public static TaltelinStore from(Store store)
    {
        // The pharmacy phone is passed as an empty string, so hasPharmacy() is false for stores
        // built here.
        return new TaltelinStore(store.getBannerKey(),
                store.getDivisionNumber(),
                store.getStoreNumber(),
                store.getLocation(),
                0,
                store.getFacilityName(),
                store.getVanityName(),
                store.getPhoneNumber(),
                "",
                store.getAddress(),
                store.getHours(),
                Collections.<Hours>emptyList(),
                Collections.<StoreFeatures>emptyList(),
                StoreType.fromValue(store.getStoreType().getCode()),
                store.isCommunityRewardsEnabled());
    }

    @NonNull
    public String getBannerKey() {
        // Never returns null. A missing banner reads as "Unknown".
        return bannerKey != null ? bannerKey : "Unknown";
    }

    public void setBannerKey(String bannerKey) {
        this.bannerKey = bannerKey;
    }

    @Nullable
    public String getDivisionNumber() {
        return divisionNumber;
    }

    @Nullable
    public String getStoreNumber() {
        return storeNumber;
    }

    @Nullable
    public String getDivisionAndStoreNumber() {
        // String concatenation turns a null part into the text "null", so this never actually
        // returns null.
        return divisionNumber + storeNumber;
    }

    public boolean isCommunityRewardsEnabled() {
        return communityRewardsEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Nullable
    public String getLocalName() {
        return localName;
    }

    @Nullable
    public String getStorePhoneNumber()
    {
        return storePhoneNumber;
    }

    @Nullable
    public String getPharmacyPhoneNumber()
    {
        return pharmacyPhoneNumber;
    }

    @Nullable
    public Address getAddress()
    {
        return address;
    }

    @NonNull
    public List<Hours> getStoreHours() {
        return storeHours;
    }

    @NonNull
    public List<Hours> getPharmacyHours() {
        return pharmacyHours;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getStoreOpenStatus() {
        return storeOpenStatus;
    }

    @Nullable
    public String getStoreOpenText() {
        return storeOpenText;
    }

    public String getPharmacyOpenStatus() {
        return pharmacyOpenStatus;
    }

    public String getPharmacyOpenText() {
        return pharmacyOpenText;
    }

    public boolean isNewVanityName() {
        return newVanityName;
    }

    public void setStoreType(int storeType) {
        this.storeType = StoreType.fromValue(storeType);
    }

    /**
     * Returns the enum ordinal, while setStoreType and the parcel use StoreType values. The two
     * numberings are not interchangeable. This throws when storeType is null.
     */
    public int getStoreType() {
        return storeType.ordinal();
    }

    public String getNonMobileStoreType(){
        return (StringUtils.isNotEmpty(nonMobileStoreType)) ? nonMobileStoreType : SPACE;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TaltelinStore) {
            TaltelinStore otherTaltelinStore = (TaltelinStore) other;
            // Two stores with null division and store numbers are equal regardless of banner.
            // Otherwise all three identity fields must be non-null and equal.
            if (this.divisionNumber == null && otherTaltelinStore.divisionNumber == null
                    && this.storeNumber == null
                    && otherTaltelinStore.storeNumber == null)
            {
                return true;
            }
            if (this.bannerKey == null || otherTaltelinStore.bannerKey == null
                    || this.divisionNumber == null || otherTaltelinStore.divisionNumber == null
                    || this.storeNumber == null	|| otherTaltelinStore.storeNumber == null)
            {
                return false;
            }
            return this.bannerKey.equals(otherTaltelinStore.bannerKey)
                    && this.divisionNumber.equals(otherTaltelinStore.divisionNumber)
                    && this.storeNumber.equals(otherTaltelinStore.storeNumber);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Combines the same three fields equals compares, with null counting as 0. Equal stores
        // therefore share a hash.
        return (((this.bannerKey != null) ? this.bannerKey.hashCode() : 0) * 31
                + ((this.divisionNumber != null) ? this.divisionNumber.hashCode() : 0)) * 31
                + ((this.storeNumber != null) ? this.storeNumber.hashCode() : 0);
    }

    /**
     * Serializes into given {@code intent}.
     */
    public void persistIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_STORE, this);
    }

    public Intent toIntent(Intent intent) {
        return intent.putExtra(EXTRA_STORE, this);
    }

    /**
     * Serializes into given {@code bundle}.
     */
    public void persistIntoBundle(Bundle bundle) {
        bundle.putParcelable(EXTRA_STORE, this);
    }

    public String persistIntoString() {
        return JsonHelper.encode(this);
    }

    /**
     * Returns short description of this store.
     *
     * @return the street address, or an empty string when there is no address.
     */
    @Nullable
    public String getShortDescription() {
        return address != null ? address.getStreetAddress() : SPACE;
    }

    /**
     * Returns the street address, or "store" followed by the store number when no address is available.
     *
     * @return Address, store label, or an empty string.
     */
    @NonNull
    public String getStoreAddress() {
        String storeAddress = getShortDescription();

        if (storeAddress.isEmpty()) {
            // Reached only when there is no street address. Calls isEmpty on the store number, so
            // a null store number throws here. The result is "store" followed by the number, for
            // example "store00123".
            storeAddress = getStoreNumber().isEmpty() ? EMPTY_STORE : STORE + getStoreNumber();
        }

        return storeAddress;
    }

    /**
     * return true if pharmacyPhoneNumber is not empty, false otherwise.
     */
    public boolean hasPharmacy() {
        return !StringUtils.isEmpty(pharmacyPhoneNumber);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NonNull
    public HashMap<String, Boolean> getServices() {
        return services;
    }

    public void setServices(@NonNull HashMap<String, Boolean> services) {
        this.services = services;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int arg1) {
        // getBannerKey() substitutes "Unknown" for a null banner, so a parcelled copy never has a
        // null bannerKey. Its equals and hashCode may therefore differ from the source object.
        parcel.writeString(getBannerKey());
        parcel.writeString(divisionNumber);
        parcel.writeString(storeNumber);
        parcel.writeInt(communityRewardsEnabled ? 1 : 0);
        parcel.writeParcelable(location, arg1);
        parcel.writeString(localName);
        parcel.writeString(vanityName);
        parcel.writeInt(newVanityName ? 1 : 0);
        parcel.writeString(storePhoneNumber);
        parcel.writeString(pharmacyPhoneNumber);
        parcel.writeParcelable(address, arg1);
        parcel.writeTypedList(storeHours);
        parcel.writeTypedList(pharmacyHours);
        List<String> serviceNames = new ArrayList<>();
        // getStoreServices() merges serviceCodes and the services map, so both sources reach the
        // parcel as one list of service names, the keys the parcel constructor puts back into
        // the services map. Null entries are skipped.
        for (StoreFeatures service : getStoreServices()) {
            if (service != null) {
                serviceNames.add(service.name());
            }
        }
        parcel.writeStringList(serviceNames);
        parcel.writeDouble(distance);
        // storeType must be non-null here, or this line throws. The JSON and delegating
        // constructors can leave it null.
        parcel.writeInt(storeType.getValue());
        parcel.writeString(storeOpenStatus);
        parcel.writeString(storeOpenText);
        parcel.writeString(pharmacyOpenStatus);
        parcel.writeString(pharmacyOpenText);
        parcel.writeTypedList(storeDepartments);
        parcel.writeString(nonMobileStoreType);
        parcel.writeInt(isLockerPickupAvailable ? 1 : 0);
    }

    /**
     *
     * Gets the facility Id.
     *
     * @return The facility id.
     */
    public String getFacilityId() {
        // Same concatenation as getDivisionAndStoreNumber. For division "014" and store "00123" it
        // gives "01400123".
        return divisionNumber + storeNumber;
    }

    /**
     *
     * Gets the location for this store, built from latitude and longitude if not set.
     *
     * @return The location.
     */
    @Nullable
    public Location getLocation() {
        // Built lazily and cached. After JSON parsing only latitude and longitude are set, so the
        // first call creates the Location from them, 0,0 when absent.
        if (location == null) {
            location = new Location(latitude, longitude);
        }
        return location;
    }

    /**
     * Return true if this store supports ClickList, false otherwise.
     *
     * @return Is ClickList supported by this store.
     */
    public boolean isClickListEnabled() {
        // Enabled by the service code or by either map flag. containsKey is checked before get, so
        // unboxing only happens for a key that is present. A key mapped to null would still throw.
        return serviceCodes.contains("94") ||
                (services != null && services.containsKey("HomeShop") && services.get("HomeShop")) ||
                (services != null && services.containsKey("Pickup") && services.get("Pickup"));
    }

    /**
     * @param serviceCode A store service code, e.g. "94" (ClickList pickup) or "0E" (home delivery).
     * @return Whether this store lists the service of that code.
     */
    public boolean isServiceAvailable(String serviceCode) {
        return serviceCodes.contains(serviceCode);
    }

    public boolean isClickListHomeDeliveryEnabled() {
        return serviceCodes.contains("0E") ||
                (services != null
                        && services.containsKey("ClicklistHomeDelivery")
                        && services.get("ClicklistHomeDelivery"));
    }

    @NonNull
    public String getVanityName() {
        return (vanityName != null ? vanityName : "");
    }

    public List<Department> getStoreDepartments() {
        return storeDepartments;
    }

    /**
     * Only an exact, case-sensitive match with STATUS_OPEN counts. A null or unknown status reads
     * as closed.
     */
    public Boolean isOpen() {
        return STATUS_OPEN.equals(storeOpenStatus);
    }

    /**
     * Gets a list of all services/features that this store offers that are supported on mobile
     *
     * @return A list of all services that this store offers
     */
    public List<StoreFeatures> getStoreServices() {
        ArrayList<StoreFeatures> enabledFeatures = new ArrayList<>();
        // Iterates in StoreFeatures declaration order, so the result is ordered and duplicate-free
        // however the data was supplied.
        for (StoreFeatures feature : StoreFeatures.values()) {
            if (this.serviceCodes.contains(feature.getCode()) || this.hasEnabledService(feature.name())) {
                enabledFeatures.add(feature);
            }
        }
        return enabledFeatures;
    }

    private boolean hasEnabledService(String featureCode) {
        // Null-safe lookup: a missing key and a false value both mean disabled.
        Boolean isEnabled = services.get(featureCode);
        return isEnabled != null && isEnabled;
    }

    public boolean isWalgreensStore() {
        // Both the legacy and the modern identifier mark the same store kind. Comparison is exact
        // and case-sensitive.
        return (nonMobileStoreType != null && nonMobileStoreType.equals(WALGREENS_IDENTIFIER_LEGACY) ||
                nonMobileStoreType != null && nonMobileStoreType.equals(WALGREENS_IDENTIFIER_MODERN));
    }

    public boolean isLockerPickupAvailable() {
        return this.isLockerPickupAvailable;
    }

    @VisibleForTesting
    public void enableCommunityRewards(boolean enabled) {
        this.communityRewardsEnabled = enabled;
    }

    public String toString() {
        return vanityName + storeNumber + ":" + divisionNumber;
    }

    public boolean has(@NonNull String storeNum, @NonNull String divisionNum) {
        // Throws when this store's number or division is null. The arguments are compared store
        // first, then division.
        return (this.storeNumber.equals(storeNum) && this.divisionNumber.equals(divisionNum));
    }

}
