package com.taltelin.mobile.storelocator.domain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.domain.Address;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyOperationalHoursDTO;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.encoder.InternalTaltelinStoreEncoder;
import com.taltelin.mobile.util.banner.Banners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entity representing a Taltelin Store.
 * 
 * <p>
 * Equality is done based on division number and store number.
 */
public class TaltelinStore implements Parcelable {

	/**
	 * List of store hours.
	 * <p>
	 * Immutable.
	 */
	public List<Hours> storeHours;

	/**
	 * List of pharmacy hours.
	 * <p>
	 * Immutable.
	 */
	public List<Hours> pharmacyHours;

	/**
	 * List of store services.
	 * <p>
	 * Immutable.
	 */
	public List<StoreFeatures> storeServices;

	public String storeOpenStatus;
	public String storeOpenText;
	public String pharmacyOpenStatus;
	public String pharmacyOpenText;

	/**
	 * User defined id. -- managed for you.
	 */
	public int id;

	/**
	 * Banner pertaining to this store.
	 */
	public Banners banner;

	/**
	 * Division of this store.
	 */
	public String divisionNumber;

	/**
	 * Store number.
	 */
	public String storeNumber;

	/**
	 * Whether Community Rewards is enabled for this store.
	 */
	public boolean communityRewardsEnabled;

	/**
	 * Geolocation of this store.
	 * <p>
	 * May return null.
	 */
	public SimpleLocation location;

	/**
	 * Local name.
	 * <p>
	 * May return null.
	 */
	public String localName;

	/**
	 * Local store phone number.
	 * <p>
	 * May return null.
	 */
	public String storePhoneNumber;

	/**
	 * Pharmacy phone number.
	 * <p>
	 * May return null.
	 */
	public String pharmacyPhoneNumber;

	/**
	 * Address of store.
	 * <p>
	 * May return null.
	 */
	public Address address;

	/**
	 * Distance to the store, if nearby. <br>
	 * <br>
	 * Otherwise, there is no distance set.
	 */
	public double distance;

	/**
	 * For when the store type is needed to determine what pin to use
	 */
	public StoreType storeType;

	/**
	 * Unique TaltelinStoreId value each time an object is created
	 */
	private static int nextId = 0;

	/**
	 * Standard constructor.
	 */
	public TaltelinStore() {
		storeHours = new ArrayList<Hours>();
		pharmacyHours = new ArrayList<Hours>();
		storeServices = new ArrayList<StoreFeatures>();
	}

	/**
	 * Constructs a new store from a parcel.
	 */
	public TaltelinStore(final Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Constructor.
	 * 
	 * @param banner
	 *            the banner pertaining to this store.
	 * 
	 * @param divisionNumber
	 *            the Taltelin division number.
	 * 
	 * @param storeNumber
	 *            the Taltelin store number.
	 * 
	 * @param location
	 *            the geolocation.
	 * 
	 * @param localName
	 *            the local name.
	 * 
	 * @param storePhoneNumber
	 *            the phone number.
	 * 
	 * @param pharmacyPhoneNumber
	 *            the pharmacy phone number.
	 * 
	 * @param storeType
	 *            the type of the store.
	 */
	public TaltelinStore(final Banners banner, final String divisionNumber,
			final String storeNumber, final SimpleLocation location,
			final double distance, final String localName,
			final String storePhoneNumber, final String pharmacyPhoneNumber,
			final Address address, List<Hours> storeHours,
			List<Hours> pharmacyHours, List<StoreFeatures> storeServices,
			final StoreType storeType, boolean communityRewardsEnabled) {

		// Only this constructor draws from the static counter. Each call takes the next value, so
		// ids are unique per process but start again from 0 after a restart.
		this.id = nextId++;
		this.banner = banner;
		this.divisionNumber = divisionNumber;
		this.storeNumber = storeNumber;

		this.communityRewardsEnabled = communityRewardsEnabled;

		this.location = location;
		this.localName = localName;
		this.storePhoneNumber = storePhoneNumber;
		this.pharmacyPhoneNumber = pharmacyPhoneNumber;
		this.address = address;
		this.distance = distance;

		// These are read-only views over the caller's lists, not copies. Later changes to the
		// caller's lists still show through, and a null list makes the view fail here.
		this.storeHours = Collections.unmodifiableList(storeHours);
		this.pharmacyHours = Collections.unmodifiableList(pharmacyHours);
		this.storeServices = Collections.unmodifiableList(storeServices);
		this.storeType = storeType;
	}

	/**
	 * Returns whether the object passed in is an equal store.
	 */
	@Override
	public boolean equals(final Object o) {
		boolean isEqual = false;
		// Stores are equal when division and store numbers both match, or when all four are null.
		// A null on one side only is never equal.
		if (null != o && o instanceof TaltelinStore) {
			TaltelinStore otherStore = (TaltelinStore) o;
			isEqual = (this.divisionNumber == null
					&& otherStore.divisionNumber == null
					&& this.storeNumber == null && otherStore.storeNumber == null)
					|| (this.divisionNumber != null
							&& otherStore.divisionNumber != null
							&& this.storeNumber != null
							&& otherStore.storeNumber != null
							&& this.divisionNumber
									.equals(otherStore.divisionNumber) && this.storeNumber
								.equals(otherStore.storeNumber));
		}
		return isEqual;
	}

	/**
	 * Returns a hash code based on division number and store number.
	 */
	@Override
	public int hashCode() {
		int result = divisionNumber != null ? divisionNumber.hashCode() : 0;
		result = 31 * result + (storeNumber != null ? storeNumber.hashCode() : 0);
		return result;
	}

	/**
	 * @return a boolean specifying that this store is currently the user's
	 *         preferred store.
	 */
	public final boolean isPreferredStore() {
		// If there is no preferred store, equals gets null and this returns false.
		return equals(UserStoreManager.getPreferredStoreForCurrentBanner());
	}

	public static void removeFromIntent(Intent i) {
		i.removeExtra("TaltelinStore");
	}

	public static TaltelinStore readFromIntent(Intent i) {
		// Every intent and bundle helper here uses the same extra key, "TaltelinStore". Writers and
		// readers must keep it in sync.
		String encoding = i.getStringExtra("TaltelinStore");
		// A missing extra gives null rather than a decode attempt.
		if (encoding == null) {
			return null;
		}
		TaltelinStore store = InternalTaltelinStoreEncoder
				.decodeJsonIntoStore(encoding);
		return store;
	}

	public static TaltelinStore readFromBundle(Bundle b) {
		String encoding = b.getString("TaltelinStore");
		if (encoding == null) {
			return null;
		}
		TaltelinStore store = InternalTaltelinStoreEncoder
				.decodeJsonIntoStore(encoding);
		return store;
	}

	public static TaltelinStore readFromString(String asJson) {
		TaltelinStore store = InternalTaltelinStoreEncoder
				.decodeJsonIntoStore(asJson);
		return store;
	}

	public final void persistIntoIntent(Intent i) {
		String encoding = InternalTaltelinStoreEncoder.encodeStoreToJson(this);
		i.putExtra("TaltelinStore", encoding);
	}

	public final void persistIntoBundle(Bundle b) {
		String encoding = InternalTaltelinStoreEncoder.encodeStoreToJson(this);
		b.putString("TaltelinStore", encoding);
	}

	public final String persistIntoString() {
		return InternalTaltelinStoreEncoder.encodeStoreToJson(this);
	}

	/**
	 * Converts pharmacy operational hours into a list of seven {@link Hours}
	 * entries, one per day starting with Sunday. Returns an empty list if
	 * no operational hours are given.
	 * 
	 * @param operationalHours
	 *            {@linkplain PharmacyOperationalHoursDTO}
	 */
	public static List<Hours> convertPharmacyHoursToTaltelinStoreHours(
			List<PharmacyOperationalHoursDTO> operationalHours) {
		// Index is day-of-week minus 1, so day 1 is Sunday and day 7 is Saturday; any other day
		// value fails the array index.
		String[] translatedDayOfWeek = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
		new Hours("", "");
		List<Hours> hours = new ArrayList<Hours>(7);
		// Seven blank placeholders are added first so set() can place each day by index. A day
		// missing from the input keeps a blank label and blank hours.
		for (int i = 0; i < 7; i++) {
			hours.add(new Hours("", ""));
		}
		if (operationalHours != null && operationalHours.size() != 0) {
			for (PharmacyOperationalHoursDTO oneEntry : operationalHours) {
				String hoursTextForEntry;
				// A 24-hour day shows only the opening-time text, not a range.
				if (oneEntry.isOpen24Hours()) {
					hoursTextForEntry = oneEntry.getPharmacyOpeningTime();
				} else {
					// For example, "9:00 AM" and "9:00 PM" give "9:00 AM - 9:00 PM".
					hoursTextForEntry = oneEntry.getPharmacyOpeningTime()
							+ " - " + oneEntry.getPharmacyClosingTime();
				}
				Hours hoursEntry = new Hours(
						translatedDayOfWeek[oneEntry.getDayOftheWeek() - 1],
						hoursTextForEntry);
				// A repeated day overwrites the earlier entry, so the last one in the input wins.
				hours.set(oneEntry.getDayOftheWeek() - 1, hoursEntry);
			}
		} else {
			// Null or empty input returns an empty list, not seven blanks.
			hours.clear();
		}
		return hours;
	}

	/**
	 * Returns boolean on whether the store belongs to the same banner
	 */
	public final boolean sameBannerAs(Banners banner) {
		// The argument is dereferenced, so a null banner throws, while a null banner on this store
		// just gives false.
		return banner.equals(this.banner);
	}

	/**
	 * Returns the first address line of the store, or a blank string if the
	 * address has not been initialized.
	 */
	public String getShortDescription() {
		String shortDescription = "";
		if (address != null) {
			shortDescription = address.getAddress1();
		}
		return shortDescription;
	}

	public final boolean hasPharmacy() {
		// Null and the empty string both count as no pharmacy.
		return pharmacyPhoneNumber != null
				? pharmacyPhoneNumber.length() > 0
				: false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The field order here must match readFromParcel exactly. banner and storeType are
		// dereferenced, so both must be non-null.
		dest.writeInt(this.id);
		dest.writeString(this.banner.bannerKey());
		dest.writeString(this.divisionNumber);
		dest.writeString(this.storeNumber);
		dest.writeByte((byte) (this.communityRewardsEnabled ? 1 : 0));
		dest.writeParcelable(this.location, flags);
		dest.writeString(this.localName);
		dest.writeString(this.storePhoneNumber);
		dest.writeString(this.pharmacyPhoneNumber);
		dest.writeParcelable(this.address, flags);
		dest.writeTypedList(this.storeHours);
		dest.writeTypedList(this.pharmacyHours);

		// Services are flattened to their service names. On read they are looked up again with
		// StoreFeatures.fromKey, so an unknown name comes back as a null entry.
		List<String> services = new ArrayList<String>();
		for (StoreFeatures service : this.storeServices) {
			services.add(service.serviceNameText);
		}
		dest.writeStringList(services);
		dest.writeDouble(this.distance);
		// storeType travels as its declaration index, decoded with StoreType.fromValue.
		dest.writeInt(storeType.getValue());
	}

	private void readFromParcel(final Parcel in) {

		this.id = in.readInt();
		this.banner = Banners.fromKey(in.readString());
		this.divisionNumber = in.readString();
		this.storeNumber = in.readString();

		int val = in.readInt();
		this.communityRewardsEnabled = (val != 0);

		this.location = in
				.readParcelable(SimpleLocation.class.getClassLoader());
		this.localName = in.readString();
		this.storePhoneNumber = in.readString();

		this.pharmacyPhoneNumber = in.readString();
		this.address = in.readParcelable(Address.class.getClassLoader());

		// Lists rebuilt from a parcel are plain mutable ArrayLists, unlike the read-only views the
		// full constructor makes.
		this.storeHours = new ArrayList<Hours>();
		in.readTypedList(this.storeHours, Hours.CREATOR);

		this.pharmacyHours = new ArrayList<Hours>();
		in.readTypedList(this.pharmacyHours, Hours.CREATOR);

		this.storeServices = new ArrayList<StoreFeatures>();
		List<String> services = new ArrayList<String>();
		in.readStringList(services);
		for (String service : services) {
			storeServices.add(StoreFeatures.fromKey(service));
		}
		this.distance = in.readDouble();
		// An index out of range decodes to a null storeType.
		this.storeType = StoreType.fromValue(in.readInt());
	}

	public static final Parcelable.Creator<TaltelinStore> CREATOR = new Parcelable.Creator<TaltelinStore>() {

		@Override
		public TaltelinStore createFromParcel(final Parcel in) {
			return new TaltelinStore(in);
		}

		@Override
		public TaltelinStore[] newArray(final int size) {
			return new TaltelinStore[size];
		}
	};

	public String getStoreOpenStatus() {
		return this.storeOpenStatus;
	}

	public void setStoreOpenStatus(String storeOpenStatus) {
		this.storeOpenStatus = storeOpenStatus;
	}

	public String getStoreOpenText() {
		return this.storeOpenText;
	}

	public void setStoreOpenText(String storeOpenText) {
		this.storeOpenText = storeOpenText;
	}

	public String getPharmacyOpenStatus() {
		return this.pharmacyOpenStatus;
	}

	public void setPharmacyOpenStatus(String pharmacyOpenStatus) {
		this.pharmacyOpenStatus = pharmacyOpenStatus;
	}

	public String getPharmacyOpenText() {
		return this.pharmacyOpenText;
	}

	public void setPharmacyOpenText(String pharmacyOpenText) {
		this.pharmacyOpenText = pharmacyOpenText;
	}

	public String getFacilityId() {
		// Plain concatenation with no separator, e.g. "014" and "00352" give "01400352". A null
		// part shows as "null".
		return this.divisionNumber + this.storeNumber;
	}
}
