package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

/**
 * A validator base class that validates a field based on a length.
 * 
 */
public class MinimumLengthTextValidator extends
		BaseValidator
{
	/**
	 * The minimum length in which it can be valid.
	 */
	private int minimumLength;

	/**
	 * Constructor.
	 * 
	 * @param field
	 *            the field to get the text from.
	 * @param hintField
	 *            the hint field associated to the text field.
	 * @param minimumLength
	 *            the minimum length of the text.
	 * @param validatorCallback
	 *            the callback to run.
	 */
	public MinimumLengthTextValidator(final EditText field,
			final View hintField,
			final int minimumLength, final boolean required,
			final ValidatorCallback validatorCallback)
	{
		super(field, hintField, required, validatorCallback);

		this.minimumLength = minimumLength;
	}

	@Override
	public boolean isValid()
	{
		// Leading and trailing whitespace does not count toward the length; for example, "  ab "
		// has a length of 2.
		final String cleansedString = field.getText().toString().trim();
		final int textLength = cleansedString.length();

		// With a minimum of zero or less, or blank input, the result depends only on whether the
		// field is required.
		if (minimumLength > 0 && textLength > 0)
		{
			return textLength >= minimumLength;
		}
		// an empty string, or no minimum length, is valid only if the field
		// is not required.
		return !required;
	}

}
