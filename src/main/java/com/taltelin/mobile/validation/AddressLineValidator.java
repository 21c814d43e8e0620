package com.taltelin.mobile.validation;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Validator for an address line field
 *
 */
public class AddressLineValidator extends BaseValidatorWrapper
{
	/**
	 * Constructor for AddressLineValidator
	 * addressline means anything other than
	 * backslash and less than and greater than chars
	 * @param addressLineField
	 * @param required
	 * @param validatorCallback
	 */
	public AddressLineValidator(final EditText addressLineField,
			final boolean required,
			final ValidatorCallback validatorCallback)
	{
		// At least one character, none of which may be a backslash, '<', '>', newline or carriage
		// return; the hint field is null, so no hint is ever shown.
		super(new RegularExpressionTextValidator(addressLineField, null,
				Pattern.compile("[^\\\\<>\n\r]+"), required,
				validatorCallback));
	}
}
