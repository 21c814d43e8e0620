package com.taltelin.mobile.pharmacy.domain.patient;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;

/**
 * Utility class for tracking changes to a patient's profile.
 */
public class PatientProfileChangeTracker {
	/**
	 * The baseline profile; every comparison treats it as the old value and the argument as the
	 * new one.
	 */
	@Expose
	private PatientProfile patient;
	@Expose
	private PatientProfileAreaChanges patientAreaChanges = new PatientProfileAreaChanges();
	@Expose
	private PatientProfileFieldChanges patientFieldChanges = new PatientProfileFieldChanges();

	/**
	 * Create a tracker based upon the passed-in patient profile.
	 * 
	 * @param patient the patient profile to track.
	 */
	public PatientProfileChangeTracker(final PatientProfile patient) {
		// The profile is held by reference, so changes made to it after construction move the
		// baseline too.
		this.patient = patient;
	}

	/**
	 * Retrieve the patient area changes (i.e. the profile areas such as phone
	 * numbers, address, etc).
	 * 
	 * @return the patient area changes.
	 */
	public PatientProfileAreaChanges getPatientAreaChanges() {
		return patientAreaChanges;
	}

	/**
	 * Retrieve the patient field-level changes (i.e. the new/old values for
	 * specific fields).
	 * 
	 * @return the patient field level changes.
	 */
	public PatientProfileFieldChanges getPatientFieldChanges() {
		return patientFieldChanges;
	}

	/**
	 * Check if a two profiles are different. This will check the entire
	 * profile, so multiple areas could be considered changed.
	 * 
	 * @param patientProfile the patient profile to compare against.
	 * 
	 * @return true if the profiles are different, otherwise false.
	 */
	public boolean isProfileChanged(final PatientProfile patientProfile) {

		// Reusing the same objects between calls currently, so need to clear
		// them to get a fresh set for later comparisons.
		patientAreaChanges.clearData();
		patientFieldChanges.clearData();

		// Each check is stored in its own variable before the OR, because a short-circuit would
		// skip later checks and leave their area and field changes unrecorded.
		boolean changed = isAddressChanged(patientProfile);
		final boolean emailChanged = hasEmailNotificationChanged(patientProfile);
		final boolean contactChanged = hasPhoneNumbersChanged(patientProfile);
		final boolean notificationChanged = hasContactNotificationInformationChanged(patientProfile);
		final boolean loyaltyCardChanged = hasLoyaltyCardInformationChanged(patientProfile);

		changed = changed || contactChanged || emailChanged || notificationChanged || loyaltyCardChanged;

		return changed;
	}

	/**
	 * Compare this patient profile with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient addresses do not match, otherwise false.
	 */
	private boolean isAddressChanged(final PatientProfile patientProfile) {

		boolean changed = isAddress1Changed(patientProfile);
		// Every check runs before the results are combined, so each changed address field is
		// recorded even once an earlier one has already differed.
		changed = isAddress2Changed(patientProfile) || changed;
		changed = isCityChanged(patientProfile) || changed;
		changed = isStateChanged(patientProfile) || changed;
		changed = isZipChanged(patientProfile) || changed;

		if (changed) {
			patientAreaChanges.addArea("address");
		}

		return changed;
	}

	/**
	 * Compare this patient profile's 1st line with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient addresses do not match, otherwise false.
	 */
	private boolean isAddress1Changed(final PatientProfile patientProfile) {

		// Null and non-null count as a change, two nulls count as no change, and two values are
		// compared with equals, so case and whitespace differences count.
		boolean changed = false;

		// Check for nulls
		if (patient.getAddressLineOne() == null && patientProfile.getAddressLineOne() != null) {
			changed = true;
		} else if (patient.getAddressLineOne() != null && patientProfile.getAddressLineOne() == null) {
			changed = true;
		} else if (patient.getAddressLineOne() != null && patientProfile.getAddressLineOne() != null) {
			// Compare
			changed =
					!patient.getAddressLineOne().equals(patientProfile.getAddressLineOne());
		}

		if (changed) {
			// The argument's value is passed as new and the stored profile's value as old,
			// matching the slot order in PatientProfileFieldChanges.
			patientFieldChanges.addStringFieldChange(
					PatientProfileFieldChanges.ADDRESS_LINEONE_FIELD,
					patientProfile.getAddressLineOne(), patient.getAddressLineOne());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's 2nd line with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient addresses do not match, otherwise false.
	 */
	private boolean isAddress2Changed(final PatientProfile patientProfile) {

		boolean changed = false;

		// Check for nulls
		if (patient.getAddressLineTwo() == null && patientProfile.getAddressLineTwo() != null) {
			changed = true;
		} else if (patient.getAddressLineTwo() != null && patientProfile.getAddressLineTwo() == null) {
			changed = true;
		} else if (patient.getAddressLineTwo() != null && patientProfile.getAddressLineTwo() != null) {
			// Compare
			changed =
					!patient.getAddressLineTwo().equals(patientProfile.getAddressLineTwo());
		}

		if (changed) {
			patientFieldChanges.addStringFieldChange(
					PatientProfileFieldChanges.ADDRESS_LINETWO_FIELD,
					patientProfile.getAddressLineTwo(), patient.getAddressLineTwo());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's city with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient addresses do not match, otherwise false.
	 */
	private boolean isCityChanged(final PatientProfile patientProfile) {

		boolean changed = false;

		// Check for nulls
		if (patient.getCity() == null && patientProfile.getCity() != null) {
			changed = true;
		} else if (patient.getCity() != null && patientProfile.getCity() == null) {
			changed = true;
		} else if (patient.getCity() != null && patientProfile.getCity() != null) {
			// Compare
			changed = !patient.getCity().equals(patientProfile.getCity());
		}

		if (changed) {
			patientFieldChanges.addStringFieldChange(PatientProfileFieldChanges.CITY_FIELD,
					patientProfile.getCity(), patient.getCity());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's state with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient addresses do not match, otherwise false.
	 */
	private boolean isStateChanged(final PatientProfile patientProfile) {
		boolean changed = false;

		// Check for nulls
		if (patient.getState() == null && patientProfile.getState() != null) {
			changed = true;
		} else if (patient.getState() != null && patientProfile.getState() == null) {
			changed = true;
		} else if (patient.getState() != null && patientProfile.getState() != null) {
			// Compare
			changed = !patient.getState().equals(patientProfile.getState());
		}

		if (changed) {
			patientFieldChanges.addStringFieldChange(PatientProfileFieldChanges.STATE_FIELD,
					patientProfile.getState(), patient.getState());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's zip code with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient addresses do not match, otherwise false.
	 */
	private boolean isZipChanged(final PatientProfile patientProfile) {
		boolean changed = false;

		// Check for nulls
		if (patient.getZip() == null && patientProfile.getZip() != null) {
			changed = true;
		} else if (patient.getZip() != null && patientProfile.getZip() == null) {
			changed = true;
		} else if (patient.getZip() != null && patientProfile.getZip() != null) {
			// Compare
			changed = !patient.getZip().equals(patientProfile.getZip());
		}

		if (changed) {
			patientFieldChanges.addStringFieldChange(PatientProfileFieldChanges.ZIP_FIELD,
					patientProfile.getZip(), patient.getZip());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's email notification information with the
	 * one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient email notification information does not
	 *         match, otherwise false.
	 */
	private boolean hasEmailNotificationChanged(
			final PatientProfile patientProfile) {

		final boolean emailAddressChanged = isEmailAddressChanged(patientProfile);
		final boolean emailAlertsChanged = isEmailAlertsChanged(patientProfile);

		// Email address and email alerts are reported as separate areas, so both can be added in
		// one call.
		if (emailAddressChanged || emailAlertsChanged) {
			if (emailAddressChanged) {
				patientAreaChanges.addArea("email");
			}
			if (emailAlertsChanged) {
				// "notifications" can also be added by hasContactNotificationInformationChanged,
				// so the area list may receive it twice in one comparison.
				patientAreaChanges.addArea("notifications");
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compare this patient profile's email address with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient email addresses do not match, otherwise
	 *         false.
	 */
	private boolean isEmailAddressChanged(final PatientProfile patientProfile) {

		boolean changed = false;

		// Check for nulls; an empty new email where there was none is not a change
		if (patient.getEmail() == null && patientProfile.getEmail() != null
				&& !patientProfile.getEmail().equals("")) {
			changed = true;
		} else if (patient.getEmail() != null && patientProfile.getEmail() == null) {
			changed = true;
		} else if (patient.getEmail() != null
				&& patientProfile.getEmail() != null) {
			changed = !patient.getEmail().equals(patientProfile.getEmail());
		}

		if (changed) {
			patientFieldChanges.addStringFieldChange(PatientProfileFieldChanges.EMAIL_FIELD,
					patientProfile.getEmail(), patient.getEmail());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's email alerts with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient email alert notifications do not match,
	 *         otherwise false.
	 */
	private boolean isEmailAlertsChanged(final PatientProfile patientProfile) {
		// This uses reference comparison, not equals; that compares values only if the getters
		// return primitives.
		final boolean changed =
				patient.getNotifyByEmail() != patientProfile.getNotifyByEmail();

		if (changed) {
			patientFieldChanges.addBooleanFieldChange(
					PatientProfileFieldChanges.NOTIFY_BY_EMAIL_FIELD,
					patientProfile.getNotifyByEmail(), patient.getNotifyByEmail());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's phone numbers with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient phone numbers do not match, otherwise false.
	 */
	private boolean hasPhoneNumbersChanged(final PatientProfile patientProfile) {
		// Both phone checks run so that each records its own area and field change.
		final boolean mobilePhoneChanged = isContactMobilePhoneChanged(patientProfile);
		final boolean homePhoneChanged = isContactHomePhoneChanged(patientProfile);
		return mobilePhoneChanged || homePhoneChanged;
	}

	/**
	 * Compare this patient profile's mobile phone number with the one passed
	 * in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient mobile phone numbers do not match, otherwise
	 *         false.
	 */
	private boolean isContactMobilePhoneChanged(
			final PatientProfile patientProfile) {

		// Phones are compared by their formatted form but recorded by their unformatted form; a
		// missing phone is recorded as "" rather than null.
		boolean changed = false;

		// Check for nulls
		if (patient.getMobile() == null && patientProfile.getMobile() != null) {
			changed = true;
		} else if (patient.getMobile() != null && patientProfile.getMobile() == null) {
			changed = true;
		} else if (patient.getMobile() != null && patientProfile.getMobile() != null) {
			// Compare
			changed =
					!patient.getMobile()
					.getFormattedPhoneNumber()
					.toString()
					.equals(
							patientProfile.getMobile().getFormattedPhoneNumber()
							.toString());
		}

		if (changed) {
			final String oldValue =
					patient.getMobile() != null ? patient.getMobile()
							.getUnFormattedPhoneNumber() : "";
					final String newValue =
							patientProfile.getMobile() != null ? patientProfile.getMobile()
									.getUnFormattedPhoneNumber() : "";
									// Only the phone and loyalty card checks add their area
									// themselves; for the other fields the calling method adds the
									// area.
									patientAreaChanges.addArea("mobile");
									patientFieldChanges.addStringFieldChange(
											PatientProfileFieldChanges.MOBILE_PHONE_FIELD, newValue,
											oldValue);
		}

		return changed;
	}

	/**
	 * Compare this patient profile's home phone number with the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient home phone numbers do not match, otherwise
	 *         false.
	 */
	private boolean isContactHomePhoneChanged(
			final PatientProfile patientProfile) {
		boolean changed = false;

		// Check for nulls
		if (patient.getHomePhone() == null && patientProfile.getHomePhone() != null) {
			changed = true;
		} else if (patient.getHomePhone() != null
				&& patientProfile.getHomePhone() == null) {
			changed = true;
		} else if (patient.getHomePhone() != null && patientProfile.getHomePhone() != null) {
			// Compare
			changed =
					!patient.getHomePhone()
					.getFormattedPhoneNumber()
					.toString()
					.equals(
							patientProfile.getHomePhone().getFormattedPhoneNumber()
							.toString());
		}

		if (changed) {
			final String oldValue =
					patient.getHomePhone() != null ? patient.getHomePhone()
							.getUnFormattedPhoneNumber() : "";
					final String newValue =
							patientProfile.getHomePhone() != null ? patientProfile.getHomePhone()
									.getUnFormattedPhoneNumber() : "";
									patientAreaChanges.addArea("homePhone");
									patientFieldChanges.addStringFieldChange(
											PatientProfileFieldChanges.HOME_PHONE_FIELD, newValue,
											oldValue);
		}

		return changed;
	}

	/**
	 * Compare this patient profile's contact (communication) with the one
	 * passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient contact notification information does not
	 *         match, otherwise false.
	 */
	private boolean hasContactNotificationInformationChanged(
			final PatientProfile patientProfile) {
		// Voice preference changes are grouped under the same "notifications" area as the text and
		// voice flags.
		final boolean contactMethodChanged = isContactMethodChanged(patientProfile);
		final boolean contactVoicePreferenceChanged =
				isContactMethodVoicePreferenceChanged(patientProfile);

		if (contactMethodChanged || contactVoicePreferenceChanged) {
			patientAreaChanges.addArea("notifications");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Determine if the contact method for notifications has changed.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the notify by text or notify by voice has changed,
	 *         otherwise false.
	 */
	private boolean isContactMethodChanged(final PatientProfile patientProfile) {
		// Both checks run so that each flag records its field change even when the other one
		// already changed.
		final boolean changedByText = isNotifyByTextChanged(patientProfile);
		final boolean changedByVoice = isNotifyByVoiceChanged(patientProfile);
		return changedByText || changedByVoice;
	}

	/**
	 * Compare this patient profile's notify by text attributes with the one
	 * passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient notify by text attributes do not match,
	 *         otherwise false.
	 */
	private boolean isNotifyByTextChanged(final PatientProfile patientProfile) {
		final boolean changed =
				patient.getNotifyByText() != patientProfile.getNotifyByText();

		if (changed) {
			patientFieldChanges.addBooleanFieldChange(
					PatientProfileFieldChanges.NOTIFY_BY_TEXT_FIELD,
					patientProfile.getNotifyByText(), patient.getNotifyByText());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's notify by voice attributes with
	 * the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient notify by voice attributes do not match,
	 *         otherwise false.
	 */
	private boolean isNotifyByVoiceChanged(final PatientProfile patientProfile) {
		final boolean changed =
				patient.getNotifyByVoice() != patientProfile.getNotifyByVoice();

		if (changed) {
			patientFieldChanges.addBooleanFieldChange(
					PatientProfileFieldChanges.NOTIFY_BY_VOICE_FIELD,
					patientProfile.getNotifyByVoice(), patient.getNotifyByVoice());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's voice message contact preference with
	 * the one passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the voice message contact information has changed,
	 *         otherwise false.
	 */
	private boolean isContactMethodVoicePreferenceChanged(
			final PatientProfile patientProfile) {
		boolean changed = false;

		// Check for nulls
		if (patient.getVoiceMessageContactPreference() == null
				&& patientProfile.getVoiceMessageContactPreference() != null) {
			changed = true;
		} else if (patient.getVoiceMessageContactPreference() != null
				&& patientProfile.getVoiceMessageContactPreference() == null) {
			changed = true;
		} else if (patient.getVoiceMessageContactPreference() != null
				&& patientProfile.getVoiceMessageContactPreference() != null) {
			changed = !patient
					.getVoiceMessageContactPreference()
					.equals(patientProfile.getVoiceMessageContactPreference());
		}

		if (changed) {
			patientFieldChanges.addStringFieldChange(
					PatientProfileFieldChanges.VOICE_MESSAGE_CONTACT_PREF,
					patientProfile.getVoiceMessageContactPreference(),
					patient.getVoiceMessageContactPreference());
		}

		return changed;
	}

	/**
	 * Compare this patient profile's loyalty card information with the one
	 * passed in.
	 * 
	 * @param patientProfile the patient to compare current instance with.
	 * 
	 * @return true if the patient loyalty card information does not match,
	 *         otherwise false.
	 */
	private boolean hasLoyaltyCardInformationChanged(
			final PatientProfile patientProfile) {
		// Unlike the other checks, this one records both the area and the field change.
		boolean changed = false;

		// Check for nulls
		if (patient.getLoyaltyCardNumber() == null && patientProfile.getLoyaltyCardNumber() != null) {
			changed = true;
		} else if (patient.getLoyaltyCardNumber() != null
				&& patientProfile.getLoyaltyCardNumber() == null) {
			changed = true;
		} else if (patient.getLoyaltyCardNumber() != null
				&& patientProfile.getLoyaltyCardNumber() != null) {
			// Compare
			changed =
					!patient
					.getLoyaltyCardNumber()
					.equals(patientProfile.getLoyaltyCardNumber());
		}

		if (changed) {
			patientAreaChanges
					.addArea("loyaltyCardNumber");
			patientFieldChanges.addStringFieldChange(
					PatientProfileFieldChanges.LOYALTY_CARD_NUMBER_FIELD,
					patientProfile.getLoyaltyCardNumber(),
					patient.getLoyaltyCardNumber());
		}

		return changed;
	}
}
