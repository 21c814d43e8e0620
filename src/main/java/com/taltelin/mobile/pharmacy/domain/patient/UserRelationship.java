package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Models a user relationship (to the patient).
 */
public class UserRelationship implements Parcelable, Comparable<UserRelationship> {
	public static final String LOG_TAG = "UserRelationship";

	public static final String ADULT_MALE_TRANSLATED = "Adult Male";
	public static final String ADULT_FEMALE_TRANSLATED = "Adult Female";
	public static final String MALE_CHILD_TRANSLATED = "Male Child";
	public static final String FEMALE_CHILD_TRANSLATED = "Female Child";
	public static final String PET_TRANSLATED = "Pet";

	public static final String RELATIONSHIP_TYPE_SELF = "SELF";
	public static final String RELATIONSHIP_TYPE_CHILD = "CHILD";
	public static final String RELATIONSHIP_TYPE_OTHER_ADULT = "OTHER_ADULT";
	public static final String RELATIONSHIP_TYPE_PET = "PET";

	
	@SerializedName("userId")
	@Expose
	private String userId;
	@SerializedName("patientNumber")
	@Expose
	private String patientNumber;
	@SerializedName("patientName")
	@Expose
	private String patientName;
	@SerializedName("relationshipType")
	@Expose
	private String relationshipType;
	@SerializedName("relationshipStatus")
	@Expose
	private String relationshipStatus;
	@SerializedName("requestStatus")
	@Expose
	private String requestStatus;
	@SerializedName("displayRequestStatus")
	@Expose	
	private String displayRequestStatus;


	/**
	 * The parameters are named rhs then lhs, but the comparator just calls the first argument's
	 * compareTo on the second, so it sorts in natural ascending order.
	 */
	public static final Comparator<UserRelationship> UserRelationShipComparator = new Comparator<UserRelationship>() {
		@Override
		public int compare(final UserRelationship rhs, final UserRelationship lhs) {

			return rhs.compareTo(lhs);
		}

		

	};

	/**
	 * Create a list of the profile names (i.e. for use in a dropdown).
	 * 
	 * @param userRelationships the profiles to transform
	 * 
	 * @return the list of profile names.
	 */
	public static String[] getRelationshipList(final List<UserRelationship> userRelationships) {
		final String[] parcelableNameUserRelationships = new String[userRelationships.size()];

		for (int i = 0; i < userRelationships.size(); i++) {
			parcelableNameUserRelationships[i] = userRelationships.get(i).getPatientName();
		}
		return parcelableNameUserRelationships;
	}

	public UserRelationship() { }

	/**
	 * Constructor. Creates an instance of a user relationship.
	 */
	public UserRelationship(final String userId, final String patientNumber, final String patientName, final String relationshipType, final String relationshipStatus,
			final String requestStatus, final String displayRequestStatus){        
		this.userId = userId;
		this.patientNumber = patientNumber;
		this.patientName = patientName;
		this.relationshipType = relationshipType;
		this.relationshipStatus = relationshipStatus;
		this.requestStatus = requestStatus;
		this.displayRequestStatus = displayRequestStatus;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPatientNumber() {
		return patientNumber;
	}

	public void setPatientNumber(String patientNumber) {
		this.patientNumber = patientNumber;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}

	public String getRelationshipStatus() {
		return relationshipStatus;
	}

	public void setRelationshipStatus(String relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public String getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	public String getDisplayRequestStatus() {
		return displayRequestStatus;
	}

	public void setDisplayRequestStatus(String displayRequestStatus) {
		this.displayRequestStatus = displayRequestStatus;
	}

	/**
	 * Based on the user's relationship rules, the relationships
	 * will be sorted:
	 *       sort-level 1) SELF 2) CHILD 3) OTHER_ADULT 4) PET 5) Anything else on the profile
	 *       sort-level 2: If it is the same sort-level 1 number, then it will be sorted by profile name
	 * 
	 * @param list the relationships to sort
	 */
	public static void sortTheRelationships(final List<UserRelationship> list){
		Collections.sort(list, UserRelationShipComparator);
	}

	/**
	 * Based on the user's relationship rules, the relationships
	 * will be sorted:
	 *       sort-level 1) SELF 2) CHILD 3) OTHER_ADULT 4) PET 5) Anything else on the profile
	 *       sort-level 2: If it is the same sort-level 1 number, then it will be sorted by profile name
	 * 
	 * @param userRelationship
	 * @return a negative number, zero or a positive number
	 */
	@Override
	public int compareTo (final UserRelationship userRelationship) {
		// Ranks: SELF 1, CHILD 2, OTHER_ADULT 3, PET 4, any other type 5, null 6; a lower rank
		// sorts first.
		final int sortLevel =  determineRelativeRelationshipHierarchy(getRelationshipType());
		final int otherSortLevel = determineRelativeRelationshipHierarchy(userRelationship.getRelationshipType());

		int returnCode = 0;
		if (sortLevel > otherSortLevel){
			returnCode = 1;
		}else if (sortLevel < otherSortLevel){
			returnCode = -1;
		}else{
			// Within one rank the order is by name, ignoring case; a null name on this instance
			// throws a NullPointerException.
			returnCode = getPatientName().compareToIgnoreCase(userRelationship.getPatientName());
		}
		return returnCode;
	}

	/**
	 * What is the relationship hierarchy
	 * SELF ranks higher than CHILD which ranks higher than OTHER_ADULT....
	 * 
	 * @param rel (SELF, CHILD, OTHER_ADULT, PET)
	 * @return the number from highest (SELF=1) to lowest (null=6)
	 */
	public static int determineRelativeRelationshipHierarchy(final String rel){
		if(rel == null){
			return 6;
		}else if(rel.equalsIgnoreCase(RELATIONSHIP_TYPE_SELF)){
			return 1;
		}else if(rel.equalsIgnoreCase(RELATIONSHIP_TYPE_CHILD)){
			return 2;
		}else if(rel.equalsIgnoreCase(RELATIONSHIP_TYPE_OTHER_ADULT)){
			return 3;
		}else if(rel.equalsIgnoreCase(RELATIONSHIP_TYPE_PET)){
			return 4;
		}

		// Any unrecognized non-null type lands here, after PET but before null.
		return 5;
	}

	/**
	 * Determine the user relationship 
	 * 
	 * @param patientNumber as the key
	 * @param pharmacyUserRepo user who might have many relationships
	 * @return the user relationship for the passed in patient number
	 */
	public static String determineUserRelationshipPerPatientNumber(final String patientNumber, final PharmacyUserRepo pharmacyUserRepo){
		final List<UserRelationship> userRelationships = pharmacyUserRepo.getUserRelationships();
		// Returns "" when no relationship matches or the list is null, and returns null when the
		// match has no type.
		String relationshipType = "";
		if(userRelationships != null){
			for(UserRelationship userRelationship : userRelationships){
				// Called on the stored number, so an entry with a null patient number throws a
				// NullPointerException; the first match wins.
				if(userRelationship.getPatientNumber().equals(patientNumber)){
					relationshipType = userRelationship.getRelationshipType();
					break;
				}
			}
		}

		return relationshipType;
	}

	/**
	 * Get the type translation, so the relationship types "SELF", "OTHER_ADULT", "CHILD" and "PET"
	 * become "Adult Male", "Adult Female", "Male Child", "Female Child" or "Pet"
	 * 
	 * @param profile to check for type translation
	 * @return the type translation
	 */
	public static String getTypeTranslation(final PatientProfile profile){
		String typeTranslation = "";
		// SELF and OTHER_ADULT both map to the adult labels; a null type or gender throws a
		// NullPointerException.
		if(profile.getRelationshipType().equalsIgnoreCase(RELATIONSHIP_TYPE_SELF) || profile.getRelationshipType().equalsIgnoreCase(RELATIONSHIP_TYPE_OTHER_ADULT)){
			if(profile.getGender().equalsIgnoreCase("M")){
				typeTranslation = ADULT_MALE_TRANSLATED;
			}else{
				// Any gender other than "M" (ignoring case) falls through to the female label.
				typeTranslation = ADULT_FEMALE_TRANSLATED;
			}
		}else if(profile.getRelationshipType().equalsIgnoreCase(RELATIONSHIP_TYPE_CHILD)){
			if(profile.getGender().equalsIgnoreCase("M")){
				typeTranslation = MALE_CHILD_TRANSLATED;
			}else{
				typeTranslation = FEMALE_CHILD_TRANSLATED;
			}
		}else{
			// Any type that is not SELF, OTHER_ADULT or CHILD, not only PET, is shown as "Pet".
			typeTranslation = PET_TRANSLATED;
		}

		return typeTranslation;
	}

	/**
	 * Rebuild the user relationships from the patient profiles.
	 * 
	 * @param pharmacyUserRepo to repopulate list of user relationships from the profiles
	 */
	public static void populateUserRelationshipsFromPatientProfiles(final PharmacyUserRepo pharmacyUserRepo){
		// Create the list of user relationships from the patient profiles
		final List<UserRelationship> userRelationships = new ArrayList<UserRelationship>();
		for(PatientProfile patientProfile : pharmacyUserRepo.getPatientProfiles()){
			// Only the patient number and type are copied, so the rebuilt entries have null user
			// IDs, names and statuses; sorting them by name will throw.
			final UserRelationship userRelationship = new UserRelationship();
			userRelationship.setPatientNumber(patientProfile.getPatientNumber());
			userRelationship.setRelationshipType(patientProfile.getRelationshipType());
			userRelationships.add(userRelationship);
		}

		pharmacyUserRepo.setUserRelationships(userRelationships);
		Log.v(LOG_TAG, "populateUserRelationshipsFromPatientProfiles created:" + pharmacyUserRepo.getUserRelationships().size());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		// The write order must match the read order in the Parcel constructor exactly, or fields
		// come back in the wrong slots.
		out.writeString(userId);
		out.writeString(patientNumber);
		out.writeString(patientName);
		out.writeString(relationshipType);
		out.writeString(relationshipStatus);
		out.writeString(requestStatus);
		out.writeString(displayRequestStatus);
	}

	protected UserRelationship(final Parcel in) {
		userId = in.readString(); 
		patientNumber = in.readString();
		patientName = in.readString();
		relationshipType = in.readString();
		relationshipStatus = in.readString(); 
		requestStatus = in.readString();
		displayRequestStatus = in.readString(); 
	}

	public static final Parcelable.Creator<UserRelationship> CREATOR = new Parcelable.Creator<UserRelationship>() {
		@Override
		public UserRelationship createFromParcel(final Parcel in) {
			return new UserRelationship(in);
		}

		@Override
		public UserRelationship[] newArray(int size) {
			return new UserRelationship[size];
		}
	};
}
