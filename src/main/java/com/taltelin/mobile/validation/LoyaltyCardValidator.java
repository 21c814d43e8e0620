package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobile.R;

import java.util.regex.Pattern;

/**
 * Validator for a Rewards Card number. Rewards Card numbers must be numeric and
 * between 10 and 13 digits.
 * 
 */
public class LoyaltyCardValidator extends
		BaseValidatorWrapper
{

	public LoyaltyCardValidator(final EditText rewardsCardField,
			final View hintField,
			final ValidatorCallback validatorCallback)
	{
		// Must be 10 to 13 digits with no other characters; for example, a 9-digit or 14-digit
		// number fails.
		super(new RegularExpressionTextValidator(rewardsCardField, hintField,
				Pattern.compile("(^\\d{10}$)|(^\\d{11}$)|(^\\d{12}$)|(^\\d{13}$)"),
				true, validatorCallback));
	}

	/**
	 * Sets color of UIdependent on valid state
	 * 
	 * @param editText
	 *            the control to setup.
	 * @param valid
	 *            if true, the field gets the normal background. Otherwise,
	 *            it gets the invalid background.
	 */
	public void setLineStateValidity(final EditText editText, final boolean valid)
	{
		// If the field is valid set field to normal colors, otherwise make red.
		editText.setBackgroundResource(valid ? R.drawable.edit_text
				: R.drawable.edit_text_invalid);
	}
}
