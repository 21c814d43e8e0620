package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobile.util.StringUtil;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Validator for customer alternate ID input field
 */
public class AlternateIdValidator extends
		BaseValidator
{

	/**
	 * Member variable for Edittext
	 */
	public EditText editText;

	/**
	 * Valid value do not start with 0 and is 10 digit numeric value
	 */
	private final Pattern mPattern = Pattern.compile("^[1-9]\\d{9}$");

	/**
	 * Constructor for AlternateIdValidator
	 * @param alternateIdTextField
	 * @param hintField
	 * @param validatorCallback
	 */
	public AlternateIdValidator(final EditText alternateIdTextField, final View hintField,
			final ValidatorCallback validatorCallback)
	{
		super(alternateIdTextField, hintField, validatorCallback);
		editText = alternateIdTextField;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid()
	{
		// The text is checked as typed; it is not trimmed before matching, so a value with
		// surrounding spaces fails the pattern.
		final String entry = field.getText().toString();
		// Any non-basic-ASCII character fails validation, even when the field is not required.
		if (!StringUtil.isBasicAscii(entry))
		{
			return false;
		}

		// Whitespace-only input counts as empty and is valid only when the field is not required.
		if (!StringUtils.isEmpty(entry.trim()))
		{
			return matches(entry);
		}
		return !required;
	}

	/**
	 * Determines on a string matches the validator's regex
	 * @param str
	 * @return
	 */
	protected boolean matches(final String str)
	{
		// Exactly 10 digits with a leading digit from 1 to 9, for example 1234567890.
		return mPattern.matcher(str).matches();
	}

	/**
	 * Set valid
	 */
	public void setValid(final boolean valid)
	{
		// Only the invalid state is applied; passing true leaves the hint and background as they
		// are.
		if (!valid)
		{
			updateHintFieldVisibility(View.VISIBLE);
			setLineStateValidity(false);
		}
	}

}
