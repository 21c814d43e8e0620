package com.taltelin.mobile.validation;

/**
 * Base class that wraps BaseValidator for use in intermediate validations.
 *
 */
public class BaseValidatorWrapper
		implements
		Validator
{

	/**
	 * Holds BaseValidator
	 */
	private BaseValidator mValidator;


	/**
	 * Constructor.
	 *
	 * @param validator
	 *            BaseValidatior subclass to wrap.
	 */
	public BaseValidatorWrapper(final BaseValidator validator)
	{
		// Only isValid and removeValidatorCallback pass through; the wrapped validator still
		// handles hints and backgrounds on its own through its listeners.
		this.mValidator = validator;
	}

	@Override
	public boolean isValid()
	{

		boolean valid = true;
		// The initial true is always overwritten; the result is just what the wrapped validator
		// returns.
		valid = mValidator.isValid();

		return valid;
	}

	/**
	 * Remove the validatorcallback
	 */
	public void removeValidatorCallback()
	{
		mValidator.removeValidatorCallback();
	}


}
