package com.taltelin.mobile.pharmacy.domain.patient;

import java.util.HashMap;

/**
 * Holds per-field old and new values from one comparison, keyed by the field name constants below.
 */
public class PatientProfileFieldChanges {

	public static final String ADDRESS_LINEONE_FIELD = "addressLineOne";
	public static final String ADDRESS_LINETWO_FIELD = "addressLineTwo";
	public static final String CITY_FIELD = "city";
	public static final String STATE_FIELD = "state";
	public static final String ZIP_FIELD = "zip";
	public static final String EMAIL_FIELD = "email";
	public static final String NOTIFY_BY_EMAIL_FIELD = "notifyByEmail";
	public static final String MOBILE_PHONE_FIELD = "mobile";
	public static final String HOME_PHONE_FIELD = "homePhone";
	public static final String NOTIFY_BY_TEXT_FIELD = "notifyByText";
	public static final String NOTIFY_BY_VOICE_FIELD = "notifyByVoice";
	public static final String VOICE_MESSAGE_CONTACT_PREF = "voiceMessageContactPreference";
	public static final String LOYALTY_CARD_NUMBER_FIELD = "loyaltyCardNumber";

	// 0 is new value, 1 is old value.
	private HashMap<String, Object[]> fieldChanges = new HashMap<String, Object[]>(
			0);

	/**
	 * 0 is new value, 1 is old value
	 * 
	 * @return the field changes.
	 */
	public HashMap<String, Object[]> getFieldChanges() {
		return fieldChanges;
	}

	/**
	 * Store a field change (i.e. change in a value) - the first element in the
	 * array will be the new value, while the second element in the array will
	 * be the old value.
	 * 
	 * @param field the field name that changed.
	 * @param newValue the field's new value.
	 * @param oldValue the field's original value.
	 */
	public void addStringFieldChange(final String field, final String newValue,
			final String oldValue) {
		// The first value recorded for a field is kept; later calls with the same field name are
		// ignored until clearData runs.
		if (!fieldChanges.containsKey(field)) {
			final String[] values = new String[2];
			values[0] = newValue;
			values[1] = oldValue;

			fieldChanges.put(field, values);
		}

	}

	/**
	 * Store a field change (i.e. change in a value) - the first element in the
	 * array will be the new value, while the second element in the array will
	 * be the old value.
	 * 
	 * @param field the field name that changed.
	 * @param newValue the field's new value.
	 * @param oldValue the field's original value.
	 */
	public void addBooleanFieldChange(final String field,
			final Boolean newValue, final Boolean oldValue) {
		if (!fieldChanges.containsKey(field)) {
			final Boolean[] values = new Boolean[2];
			values[0] = newValue;
			values[1] = oldValue;

			fieldChanges.put(field, values);
		}

	}

	/**
	 * How many field changes are stored.
	 * 
	 * @return the number of field changes stored.
	 */
	public int getNumberOfChanges() {
		// The null guard is defensive, since the map is created when the field is declared and
		// never reassigned.
		return fieldChanges != null ? fieldChanges.size() : 0;
	}

	/**
	 * Get a new value for a field change, based upon the key.
	 * 
	 * @param key the key to search for.
	 * 
	 * @return the new value associated with the key, otherwise null.
	 */
	public String getNewFieldValueForKey(final String key) {
		final Object[] values = fieldChanges.get(key);
		// Values array - new value is stored in element 0 and old value in
		// element 1.
		return values != null && values[0] != null ? values[0].toString() : null;
	}

	/**
	 * Get a new value for a field change, based upon the key.
	 * 
	 * @param key the key for the value pair
	 * @return the new value associated with the key.
	 */
	public boolean getNewBooleanFieldValueForKey(final String key) {
		final Object[] values = fieldChanges.get(key);
		// Values array - new value is stored in element 0 and old value in
		// element 1.
		return (Boolean) values[0];
	}

	/**
	 * Clear the internal data to prepare for another set of field comparisons
	 * (i.e. save memory).
	 */
	public void clearData() {
		if (fieldChanges != null) {
			fieldChanges.clear();
		}
	}
}
