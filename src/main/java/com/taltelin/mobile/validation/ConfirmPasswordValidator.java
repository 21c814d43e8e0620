package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

/**
 * Validator for a field that should confirm another field. For instance a
 * confirm password.
 * 
 */
public class ConfirmPasswordValidator extends
		BaseValidator
{

	/**
	 * The field that another confirms with.
	 */
	private EditText confirmWithField;

	/**
	 * Constructor for ConfirmPasswordValidator
	 * 
	 * @param confirmField
	 * @param baseFieldToMatch
	 * @param hintField
	 * @param validatorCallback
	 */
	public ConfirmPasswordValidator(final EditText confirmField,
			final EditText baseFieldToMatch,
			final View hintField, final ValidatorCallback validatorCallback)
	{
		// Uses the required-by-default constructor, although isValid below never reads the
		// required flag.
		super(confirmField, hintField, validatorCallback);

		this.confirmWithField = baseFieldToMatch;
	}

	@Override
	public boolean isValid()
	{
		final String confirmPasswordText = confirmWithField.getText().toString();
		final String passwordtext = field.getText().toString();

		// Both fields must be non-empty and match exactly, with no trimming, so a blank
		// confirmation is never valid.
		return !StringUtils.isEmpty(passwordtext)
				&& !StringUtils.isEmpty(confirmPasswordText)
				&& confirmPasswordText.equals(passwordtext);
	}

}
