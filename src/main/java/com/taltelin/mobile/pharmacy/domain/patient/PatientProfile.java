package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This represents a profile for a single patient.
 */
public class PatientProfile implements Parcelable, Comparable<PatientProfile> {
	public static final Comparator<PatientProfile> PatientProfileComparator = new Comparator<PatientProfile>() {
		@Override
		public int compare(final PatientProfile patient1, final PatientProfile patient2) {
			return patient1.compareTo(patient2);
		}

		
	};

    /**
     * Parcelable creator for recreating this object after serialization.
     */
    public static final Creator<PatientProfile> CREATOR = new Creator<PatientProfile>() {
        @Override
        public PatientProfile createFromParcel(final Parcel in) {
            return new PatientProfile(in);
        }

        @Override
        public PatientProfile[] newArray(final int size) {
            return new PatientProfile[size];
        }
    };

    /**
     * Raw gender codes as stored in the gender field. getGenderFormmatted maps them to the display
     * words below.
     */
    public static final String GENDER_MALE = "M";
    public static final String GENDER_MALE_TRANSLATED = "Male";
    public static final String GENDER_FEMALE = "F";
    public static final String GENDER_FEMALE_TRANSLATED = "Female";

    @Expose
    @SerializedName("isPrimary")
    private boolean primary;

    @Expose
    private String firstName;

    @Expose
    private String lastName;

    @Expose
    private String middleName;

    @Expose
    private String suffix;

    @Expose
    private String gender;

    @Expose
    @SerializedName("dob")
    private String dateOfBirth;

    @Expose
    private String relationshipType;

    @Expose
    private boolean veterinarySpecies = false;

    @Expose
    private List<String> insuranceInfo;

    @Expose
    private List<String> allergies;

    @Expose
    private String addressLineOne;

    @Expose
    private String addressLineTwo;

    @Expose
    private String city;

    @Expose
    private String state;

    @Expose
    private String zip;

    @Expose
    private String country;

    @Expose
    private PhoneNumber mobile;

    @Expose
    private PhoneNumber homePhone;

    @Expose
    private String email;

    @Expose
    private String bannerPlusCardNumber;

    @Expose
    private boolean notifyByEmail = false;

    @Expose
    private boolean notifyByVoice = false;

    @Expose
    private boolean notifyByText = false;

    @Expose
    private String voiceMessageContactPreference;

    public static final String VOICE_MESSAGE_PREFERENCE_HOME = "home";
    public static final String VOICE_MESSAGE_PREFERENCE_MOBILE = "mobile";

    @Expose
    private boolean enrolledForAutoRefill = false;

    @Expose
    private String patientNumber;

    @Expose
    private PharmacyDTO autoRefillPharmacy;

    @Expose
    private PharmacyDTO homePharmacy;

    @Expose
    private String loyaltyCardNumber;

    @Expose
    private boolean overridePrivacySetting = false;

    @Expose
    private List<PPSRXAddress> addresses;

    @Expose
    @SerializedName("billings")
    private List<BillingInfo> billingInfos;

    @Expose
    private NotificationSettings notificationSettings;

    @Expose
    @SerializedName("isMailOrder")
    private boolean mailOrder;

    @Expose
    private String eprnAccountNumber;

    /**
     * Not exposed for JSON, but it is carried through the parcel.
     */
    private int actualCachedProfilesIndex;

    private boolean showInPatientSelectorWithCustomerType;

    public PatientProfile() {
        // Nothing required
    }

    /**
     * Copy Constructor
     */
    public PatientProfile(final PatientProfile copy) {
        // Lists, phone numbers, addresses, billing infos and notification settings are shared with
        // the source, so changing one of them through either profile shows in both. Only the two
        // pharmacies get their own instance. primary, overridePrivacySetting,
        // actualCachedProfilesIndex and showInPatientSelectorWithCustomerType are not carried over
        // and keep their defaults.
        firstName = copy.firstName;
        lastName = copy.lastName;
        middleName = copy.middleName;
        suffix = copy.suffix;
        gender = copy.gender;
        dateOfBirth = copy.dateOfBirth;
        relationshipType = copy.relationshipType;
        veterinarySpecies = copy.veterinarySpecies;
        insuranceInfo = copy.insuranceInfo;
        allergies = copy.allergies;
        addressLineOne = copy.addressLineOne;
        addressLineTwo = copy.addressLineTwo;
        city = copy.city;
        state = copy.state;
        zip = copy.zip;
        country = copy.country;
        mobile = copy.mobile;
        homePhone = copy.homePhone;
        email = copy.email;
        bannerPlusCardNumber = copy.bannerPlusCardNumber;
        notifyByEmail = copy.notifyByEmail;
        notifyByText = copy.notifyByText;
        notifyByVoice = copy.notifyByVoice;
        voiceMessageContactPreference = copy.voiceMessageContactPreference;
        enrolledForAutoRefill = copy.enrolledForAutoRefill;
        patientNumber = copy.patientNumber;
        // A null pharmacy stays null in the copy instead of being passed to the PharmacyDTO copy
        // constructor.
        if (copy.autoRefillPharmacy != null) {
            autoRefillPharmacy = new PharmacyDTO(copy.autoRefillPharmacy);
        }
        if (copy.homePharmacy != null) {
            homePharmacy = new PharmacyDTO(copy.homePharmacy);
        }
        loyaltyCardNumber = copy.loyaltyCardNumber;
        addresses = copy.addresses;
        billingInfos = copy.billingInfos;
        notificationSettings = copy.notificationSettings;
        mailOrder = copy.mailOrder;
        eprnAccountNumber = copy.eprnAccountNumber;
    }

    /**
     * Positional constructor with many same-typed arguments, so a swapped pair compiles without
     * error. autoRefillPharmacyId is accepted but never stored, and country, primary and the two
     * selector fields are left at their defaults.
     */
    public PatientProfile(final String firstName, final String lastName, final String middleName,
            final String suffix, final String gender, final String dateOfBirth,
            final String relationshipType, final boolean veterinarySpecies,
            final List<String> insuranceInfo, final List<String> allergies,
            final String addressLineOne, final String addressLineTwo, final String city,
            final String state, final String zip, final PhoneNumber mobile,
            final PhoneNumber homePhone, final String email, final String bannerPlusCardNumber,
            final boolean notifyByEmail, final boolean notifyByVoice, final boolean notifyByText,
            final String voiceMessageContactPreference, final boolean enrolledForAutoRefill,
            final String patientNumber, final PharmacyDTO autoRefillPharmacy,
            final PharmacyDTO homePharmacy, final String loyaltyCardNumber,
            final boolean overridePrivacySetting, final String autoRefillPharmacyId,
            final List<PPSRXAddress> addresses, final List<BillingInfo> billingInfos,
            final NotificationSettings notificationSettings, final boolean mailOrder,
            final String eprnAccountNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.suffix = suffix;
        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
        this.relationshipType = relationshipType;
        this.veterinarySpecies = veterinarySpecies;
        this.insuranceInfo = insuranceInfo;
        this.allergies = allergies;
        this.addressLineOne = addressLineOne;
        this.addressLineTwo = addressLineTwo;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.mobile = mobile;
        this.homePhone = homePhone;
        this.email = email;
        this.bannerPlusCardNumber = bannerPlusCardNumber;
        this.notifyByEmail = notifyByEmail;
        this.notifyByText = notifyByText;
        this.notifyByVoice = notifyByVoice;
        this.voiceMessageContactPreference = voiceMessageContactPreference;
        this.enrolledForAutoRefill = enrolledForAutoRefill;
        this.patientNumber = patientNumber;
        this.autoRefillPharmacy = autoRefillPharmacy;
        this.homePharmacy = homePharmacy;
        this.loyaltyCardNumber = loyaltyCardNumber;
        this.overridePrivacySetting = overridePrivacySetting;
        this.addresses = addresses;
        this.billingInfos = billingInfos;
        this.notificationSettings = notificationSettings;
        this.mailOrder = mailOrder;
        this.eprnAccountNumber = eprnAccountNumber;
    }

    /**
     * If the patient already exists in the supplied list, this method "updates" the patient by
     * replacing the pre-existing patient with the new patient info from the "newPatientProfile"
     * argument. Otherwise the list is left unchanged.
     * 
     * @param pppsPatientProfiles - List of pre-existing patient profiles.
     * @param newPatientProfile - The patient profile to be placed in the supplied list.
     * @return Updated list of patient profiles.
     */
    public static List<PatientProfile> updateListWithNewProfile(
            final List<PatientProfile> pppsPatientProfiles, final PatientProfile newPatientProfile) {
        // Replaces only the first profile whose patient number matches, keeping its position.
        // Without a match nothing is added. The list is changed in place and the same list is
        // returned, so it must support set. A profile in the list with a null patient number
        // throws a NullPointerException.
        PatientProfile patientProfileInList = null;
        int position = 0;

        // Search list for patient
        for (final PatientProfile patientProfile : pppsPatientProfiles) {
            if (patientProfile.getPatientNumber().equals(newPatientProfile.getPatientNumber())) {
                patientProfileInList = patientProfile;
                break;
            } else {
                position++;
            }
        }

        // position is valid only when a match was found. Without one it ends up equal to the list
        // size.
        if (null != patientProfileInList) {
            // If patient exists already in the list, replace it in place with the latest data.
            pppsPatientProfiles.set(position, newPatientProfile);
        }

        return pppsPatientProfiles;
    }

    /**
     * Sorts in place, so the list must be modifiable. The order is the one defined by compareTo.
     */
    public static void sortThePatientProfiles(final List<PatientProfile> patientList) {
        Collections.sort(patientList, PatientProfileComparator);
    }
    
    /**
     * Orders patients by relationship hierarchy, then alphabetically by full name.
     */
    @Override
	public int compareTo(final PatientProfile another) {
        // A lower hierarchy value sorts first. With equal values, "first last" strings are
        // compared case-sensitively, so "Zoe Ann" sorts before "adam Lee". A null name becomes the
        // text "null" rather than throwing.
        int ret;
        final int patient1HierarchyValue = UserRelationship.determineRelativeRelationshipHierarchy(getRelationshipType());
        final int patient2HierarchyValue = UserRelationship.determineRelativeRelationshipHierarchy(another.getRelationshipType());
        if(patient1HierarchyValue > patient2HierarchyValue){
            ret = 1 ;
        }else if(patient1HierarchyValue < patient2HierarchyValue){
            ret = -1 ;
        }else{
            ret = (getFirstName() + " " + getLastName()).compareTo(another.getFirstName() + " " + another.getLastName());
        }
        return ret;
	}

	/**
	 * Returns one "first last" label per profile, in list order, so index i of the result matches
	 * index i of the list.
	 */
	public static String[] getPatientProfileList(final List<PatientProfile> patientProfiles) {
        final String[] patientList = new String[patientProfiles.size()];
        for (int i = 0; i < patientProfiles.size(); i++) {
            patientList[i] =
                    patientProfiles.get(i).getFirstName() + " "
                            + patientProfiles.get(i).getLastName();
        }
        return patientList;
    }

    /**
     * Determine if a specific profile is for a RelationshipType of Self.
     */
    public boolean isRelationshipSelf() {
        // The match is exact and case-sensitive. A null relationship type returns false.
        return "SELF".equals(relationshipType);
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(final boolean primary) {
        this.primary = primary;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public List<String> getInsuranceInfo() {
        return insuranceInfo;
    }

    /**
     * Indicates whether there is insurance information in this PatientProfile.
     * 
     * @return true if there is insurance info, false if it is missing or empty.
     */
    public boolean hasInsuranceInfo() {
        return insuranceInfo != null && !insuranceInfo.isEmpty();
    }

    public void setInsuranceInfo(final List<String> insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(final String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public void setAddressLineTwo(final String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(final String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderFormmatted() {
        // Matches "m" or "f" in either case and returns an empty string for any other value. A
        // null gender throws a NullPointerException.
        if (gender.equalsIgnoreCase(GENDER_MALE)) {
            return GENDER_MALE_TRANSLATED;
        } else if (gender.equalsIgnoreCase(GENDER_FEMALE)) {
            return GENDER_FEMALE_TRANSLATED;
        } else {
            return "";
        }
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public PharmacyDTO getAutoRefillPharmacy() {
        return autoRefillPharmacy;
    }

    public void setAutoRefillPharmacy(final PharmacyDTO autoRefillPharmacy) {
        this.autoRefillPharmacy = autoRefillPharmacy;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public List<String> getAllergies() {
        return allergies;
    }

    /**
     * Returns a formatted string of allergies, separated by newlines, with no newline character at
     * the front of the string.
     */
    public String getAllergiesFormatted() {
        // For ["Peanuts", "Latex"] this returns "Peanuts\nLatex". A null or empty list returns an
        // empty string. A null entry is appended as "null".
        String allergies = "";
        if (this.allergies != null) {
            String newLine = "";
            for (final String allergy : this.allergies) {
                allergies = allergies + newLine + allergy;
                newLine = "\n";

            }
        }
        return allergies;
    }

    /**
     * Each name part is capitalized separately, so a null first name gives "  Smith" with two
     * leading spaces.
     */
    public String formatFullNameWithFirstCharacterCapitalized() {
        String firstNameFirstLetterCapitalized = PatientProfile.capitalizeFirstCharacterOfName(this
                .getFirstName());
        String lastNameFirstLetterCapitalized = PatientProfile.capitalizeFirstCharacterOfName(this
                .getLastName());
        return firstNameFirstLetterCapitalized + " " + lastNameFirstLetterCapitalized;
    }

    public void setAllergies(final List<String> allergies) {
        this.allergies = allergies;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(final String middleName) {
        this.middleName = middleName;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public String getBannerPlusCardNumber() {
        return bannerPlusCardNumber;
    }

    public void setBannerPlusCardNumber(final String bannerPlusCardNumber) {
        this.bannerPlusCardNumber = bannerPlusCardNumber;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public void setAddressLineOne(final String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(final String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getVoiceMessageContactPreference() {
        return voiceMessageContactPreference;
    }

    public void setVoiceMesssageContactPreference(final String voiceMessageContactPreference) {
        this.voiceMessageContactPreference = voiceMessageContactPreference;
    }

    public PharmacyDTO getHomePharmacy() {
        return homePharmacy;
    }

    public void setHomePharmacy(final PharmacyDTO homePharmacy) {
        this.homePharmacy = homePharmacy;
    }

    /**
     * The Boolean wrappers on these accessors unbox into primitive fields, so passing null to any
     * of these setters throws a NullPointerException.
     */
    public Boolean getVeterinarySpecies() {
        return veterinarySpecies;
    }

    public void setVeterinarySpecies(final Boolean veterinarySpecies) {
        this.veterinarySpecies = veterinarySpecies;
    }

    public Boolean getEnrolledForAutoRefill() {
        return enrolledForAutoRefill;
    }

    public void setEnrolledForAutoRefill(final Boolean enrolledForAutoRefill) {
        this.enrolledForAutoRefill = enrolledForAutoRefill;
    }

    public boolean getNotifyByVoice() {
        return notifyByVoice;
    }

    public void setNotifyByVoice(final Boolean notifyByVoice) {
        this.notifyByVoice = notifyByVoice;
    }

    public boolean getNotifyByEmail() {
        return notifyByEmail;
    }

    public void setNotifyByEmail(final Boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public boolean getNotifyByText() {
        return notifyByText;
    }

    public void setNotifyByText(final Boolean notifyByText) {
        this.notifyByText = notifyByText;
    }

    public PhoneNumber getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(final PhoneNumber homePhone) {
        this.homePhone = homePhone;
    }

    public PhoneNumber getMobile() {
        return mobile;
    }

    public void setMobile(final PhoneNumber mobile) {
        this.mobile = mobile;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public void setLoyaltyCardNumber(final String loyaltyCardNumber) {
        this.loyaltyCardNumber = loyaltyCardNumber;
    }

    public boolean getOverridePrivacySetting() {
        return overridePrivacySetting;
    }

    public void setOverridePrivacySetting(final Boolean override) {
        overridePrivacySetting = override;
    }

    public List<PPSRXAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(final List<PPSRXAddress> addresses) {
        this.addresses = addresses;
    }

    public List<BillingInfo> getBillingInfos() {
        return billingInfos;
    }

    public void setBillingInfos(final List<BillingInfo> billingInfo) {
        billingInfos = billingInfo;
    }

    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(final NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public boolean getMailOrder() {
        return mailOrder;
    }

    public void setMailOrder(final boolean mailOrder) {
        this.mailOrder = mailOrder;
    }

    public String getEprnAccountNumber() {
        return eprnAccountNumber;
    }

    public void setEprnAccountNumber(final String eprnAccountNumber) {
        this.eprnAccountNumber = eprnAccountNumber;
    }

    /**
     * Returns the index of this patient profile in the cached profiles.
     */
    public int getActualCachedProfilesIndex() {
        return actualCachedProfilesIndex;
    }

    /**
     * Sets the index of this patient profile in the cached profiles.
     */
    public void setActualCachedProfilesIndex(final int actualCachedProfilesIndex) {
        this.actualCachedProfilesIndex = actualCachedProfilesIndex;
    }

    public boolean isShowInPatientSelectorWithCustomerType() {
        return showInPatientSelectorWithCustomerType;
    }

    public void setShowInPatientSelectorWithCustomerType(
            final boolean showInPatientSelectorWithCustomerType) {
        this.showInPatientSelectorWithCustomerType = showInPatientSelectorWithCustomerType;
    }

    public boolean hasLoyaltyCard() {
        // Blank or null card numbers count as no loyalty card.
        return !StringUtil.isNullOrBlank(loyaltyCardNumber);
    }

    /**
     * Works on raw text such as a JSON body, replacing only quoted codes, so "US" becomes "USA"
     * and "CA" becomes "CAN". Unquoted occurrences are left as they are. A null argument throws.
     */
    public static String convertCountryCodes(final String countryCodesString) {
        return countryCodesString.replace("\"US\"", "\"USA\"").replace("\"CA\"", "\"CAN\"");
    }
    /**
     * Make the first Character Capitalized and the rest lower case; returns a single space for a
     * null or empty name.
     */
    public static String capitalizeFirstCharacterOfName(final String firstName) {
    	// Example: "mARY" becomes "Mary", and "j" becomes "J". Case changes use the default
    	// locale.
    	if(firstName==null||firstName.length()==0)
    		return " ";
    	else if(firstName.length()==1)
    		return firstName.substring(0,1).toUpperCase();
    	else
        return firstName.substring(0, 1).toUpperCase()+firstName.substring(1).toLowerCase();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; inserting, removing or reordering one write without the matching read shifts
        // every later value.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(suffix);
        dest.writeString(gender);
        dest.writeString(dateOfBirth);
        dest.writeString(relationshipType);
        dest.writeByte((byte) (veterinarySpecies ? 1 : 0));
        dest.writeStringList(insuranceInfo);
        dest.writeStringList(allergies);
        dest.writeString(addressLineOne);
        dest.writeString(addressLineTwo);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
        dest.writeParcelable(mobile, flags);
        dest.writeParcelable(homePhone, flags);
        dest.writeString(email);
        dest.writeString(bannerPlusCardNumber);
        dest.writeByte((byte) (notifyByEmail ? 1 : 0));
        dest.writeByte((byte) (notifyByVoice ? 1 : 0));
        dest.writeByte((byte) (notifyByText ? 1 : 0));
        dest.writeString(voiceMessageContactPreference);
        dest.writeByte((byte) (enrolledForAutoRefill ? 1 : 0));
        dest.writeString(patientNumber);
        dest.writeParcelable(autoRefillPharmacy, flags);
        dest.writeParcelable(homePharmacy, flags);
        dest.writeString(loyaltyCardNumber);
        dest.writeByte((byte) (overridePrivacySetting ? 1 : 0));
        dest.writeTypedList(addresses);
        dest.writeTypedList(billingInfos);
        dest.writeParcelable(notificationSettings, flags);
        dest.writeByte((byte) (mailOrder ? 1 : 0));
        dest.writeString(eprnAccountNumber);
        dest.writeInt(actualCachedProfilesIndex);
        dest.writeByte((byte) (showInPatientSelectorWithCustomerType ? 1 : 0));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Unlike the copy constructor,
     * this restores actualCachedProfilesIndex and showInPatientSelectorWithCustomerType, and it
     * also restores overridePrivacySetting.
     */
    protected PatientProfile(final Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        suffix = in.readString();
        gender = in.readString();
        dateOfBirth = in.readString();
        relationshipType = in.readString();
        veterinarySpecies = in.readByte() != 0;
        insuranceInfo = in.createStringArrayList();
        allergies = in.createStringArrayList();
        addressLineOne = in.readString();
        addressLineTwo = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
        mobile = in.readParcelable(PhoneNumber.class.getClassLoader());
        homePhone = in.readParcelable(PhoneNumber.class.getClassLoader());
        email = in.readString();
        bannerPlusCardNumber = in.readString();
        notifyByEmail = in.readByte() != 0;
        notifyByVoice = in.readByte() != 0;
        notifyByText = in.readByte() != 0;
        voiceMessageContactPreference = in.readString();
        enrolledForAutoRefill = in.readByte() != 0;
        patientNumber = in.readString();
        autoRefillPharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        homePharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        loyaltyCardNumber = in.readString();
        overridePrivacySetting = in.readByte() != 0;
        addresses = in.createTypedArrayList(PPSRXAddress.CREATOR);
        billingInfos = in.createTypedArrayList(BillingInfo.CREATOR);
        notificationSettings = in.readParcelable(NotificationSettings.class.getClassLoader());
        mailOrder = in.readByte() != 0;
        eprnAccountNumber = in.readString();
        actualCachedProfilesIndex = in.readInt();
        showInPatientSelectorWithCustomerType = in.readByte() != 0;
    }

}
