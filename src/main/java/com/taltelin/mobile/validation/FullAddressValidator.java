package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.StateSpinnerUtil;

/**
 * Validator for a full address.
 * 
 */
public class FullAddressValidator implements
		Validator
{

	/**
	 * Address Line 1 edittext control
	 */
	private EditText addressLine1;

	/**
	 * Address Line 2 edittext control
	 */
	private EditText addressLine2;

	/**
	 * City edittext control
	 */
	private EditText city;

	/**
	 * State or province spinner
	 */
	private Spinner stateSpinner;

	/**
	 * Zip code or postaalcode edittext control
	 */
	private EditText zip;

	/**
	 * Address validators
	 */
	private AddressLineValidator addressLine1Validator;

	/**
	 * Address line 2 validaotor
	 */
	private AddressLineValidator addressLine2Validator;

	/**
	 * City validator
	 */
	private CityValidator cityValidator;

	/**
	 * State or province validator
	 */
	private StateOrProvinceValidator stateOrProvinceValidator;

	/**
	 * Zip code validator
	 */
	private ZipOrPostalCodeValidator zipValidator;

	/**
	 * Address fields may be optional.  This will keep track of that.
	 */
	private boolean required;

	/**
	 * Constructor for FullAddressValidator
	 * This calls all other generic validators with whatever validatorCallback is provided
	 * @param txtAddressLine1
	 * @param txtAddressLine2
	 * @param txtCity
	 * @param spinStateOrProvince
	 * @param callback
	 * @param txtZipOrPostalCode
	 * @param hintField
	 * @param fullAddressRequired
	 * @param validatorCallback
	 */
	public FullAddressValidator(final EditText txtAddressLine1,
			final EditText txtAddressLine2,
			final EditText txtCity, final Spinner spinStateOrProvince,
			final StateOrProvinceValidator.StateOrProvinceSelectedCallback callback,
			final EditText txtZipOrPostalCode,
			final View hintField,
			final boolean fullAddressRequired,
			final ValidatorCallback validatorCallback)
	{
		// Line 1 is always validated as required and line 2 as optional, whatever
		// fullAddressRequired is.
		this.addressLine1Validator = new AddressLineValidator(txtAddressLine1,
				true,
				validatorCallback);

		this.addressLine2Validator = new AddressLineValidator(txtAddressLine2,
				false,
				validatorCallback);

		this.cityValidator = new CityValidator(txtCity, validatorCallback);

		this.stateOrProvinceValidator =
				new StateOrProvinceValidator(
						spinStateOrProvince,
						true, validatorCallback, callback);

		// The zip validator is given the state spinner and validator because the selected state
		// decides which zip format is accepted.
		this.zipValidator =
				new ZipOrPostalCodeValidator(txtZipOrPostalCode,
						hintField,
						spinStateOrProvince,
						stateOrProvinceValidator,
						true,
						validatorCallback);

		this.addressLine1 = txtAddressLine1;
		this.addressLine2 = txtAddressLine2;
		this.city = txtCity;
		this.stateSpinner = spinStateOrProvince;
		this.zip = txtZipOrPostalCode;
		// The views are stored after the validators are created and are read only for counting and
		// length checks.
		this.required = fullAddressRequired;
	}

	/**
	 * This is true if the address is not required and no address field is
	 * populated, or if all component field validators are true and address
	 * line 2 has at most 70 characters.
	 * 
	 */
	@Override
	public boolean isValid()
	{
		// An optional address with nothing filled in is valid; once any field is filled, all of
		// the component rules apply.
		if (!required && countAddressFieldsPopulated() == 0)
		{
			return true;
		}
		else
		{
			// Line 2 is capped at 70 characters here in addition to its pattern; for example, 71
			// characters fails.
			return addressLine1Validator.isValid()
					&& addressLine2Validator.isValid() && addressLine2.getText().toString().length() <= 70
					&& cityValidator.isValid() && stateOrProvinceValidator.isValid() && zipValidator.isValid();
		}
	}

	/**
	 * helper to count how many address fields are filled out.
	 * 
	 */
	public int countAddressFieldsPopulated()
	{
		int fieldCount = 0;
		if (addressLine1.getText().toString().trim().length() > 0)
		{
			fieldCount++;
		}

		// A line 2 longer than 70 characters is not counted, so an over-long line 2 alone still
		// counts as nothing filled in.
		if (addressLine2.getText().toString().trim().length() > 0
				&& addressLine2.getText().toString().length() <= 70)
		{
			fieldCount++;
		}

		if (city.getText().toString().trim().length() > 0)
		{
			fieldCount++;
		}

		if (zip.getText().toString().trim().length() > 0)
		{
			fieldCount++;
		}

		// A selection with an empty abbreviation counts as no state chosen.
		if (StateSpinnerUtil
				.getSelectedStateOrProvinceAbbreviation(
						stateSpinner.getContext(),
						stateSpinner.getSelectedItemPosition()).length() > 0)
		{
			fieldCount++;
		}

		return fieldCount;
	}

	/**
	 * This is done to handle the case where the user changes the state while
	 * zip field has data. The state dictates which zip formatter and validator
	 * to use.
	 */
	public void revalidateZip()
	{
		// Only the background is updated; the hint visibility is left unchanged.
		zip.setBackgroundResource(zipValidator.isValid() ? R.drawable.edit_text
				: R.drawable.edit_text_invalid);
	}

	/**
	 * Releases the references to the edittext controls
	 */
	public void dispose()
	{
		// After this call isValid and countAddressFieldsPopulated fail on the cleared views, so
		// the object must not be used again.
		addressLine1 = null;
		addressLine2 = null;
		city = null;
		stateSpinner = null;
		zip = null;
		addressLine1Validator.removeValidatorCallback();
		addressLine2Validator.removeValidatorCallback();
		cityValidator.removeValidatorCallback();
		zipValidator.removeValidatorCallback();
	}

}
