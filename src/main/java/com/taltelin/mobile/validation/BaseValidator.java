package com.taltelin.mobile.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.taltelin.mobile.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for validation, except having validation check.
 *
 */
public abstract class BaseValidator implements
		Validator
{

	/**
	 * The field that gets validated.
	 */
	protected EditText field;

	/**
	 * The hint field.
	 */
	protected View hintField;

	/**
	 * Callback to get populated for broadcasting.
	 */
	protected ValidatorCallback validatorCallback;

	/**
	 * Optional listener to further listen to focus change events.
	 */
	protected View.OnFocusChangeListener focusChangeListener;

	/**
	 * When a field is required, a valid field must not be blank, for example.
	 * This is typically true.
	 */
	protected boolean required = true;

	/**
	 * Constructor for BaseValidator.
	 *
	 * @param field
	 *            the edit text field associated to this validator.
	 * @param hintField
	 *            the hint field associated to this validator.
	 * @param required
	 *            whether isValid will return false if a field is blank
	 * @param validatorCallback
	 *            optional callback run on each keypress.
	 */
	public BaseValidator(final EditText field, final View hintField,
			final boolean required, final ValidatorCallback validatorCallback)
	{
		this.field = field;
		this.hintField = hintField;
		this.validatorCallback = validatorCallback;
		this.required = required;

		// Listeners are attached during construction, so subclass fields assigned after super()
		// are not yet set if a callback fires this early.
		setupListeners();
	}

	/**
	 * Validators are required by default. If you need non-required, use
	 * Base(EditText, View, boolean, ValidatorCallback)
	 *
	 * @param field
	 *            the edit text field associated to this validator.
	 * @param hintField
	 *            the hint field associated to this validator.
	 * @param validatorCallback
	 *            optional callback run on each keypress.
	 */
	public BaseValidator(final EditText field, final View hintField,
			final ValidatorCallback validatorCallback)
	{
		this(field, hintField, true, validatorCallback);
	}

	/**
	 * Adds listeners to the associate fields.
	 */
	private void setupListeners()
	{
		field.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(final View view, final boolean hasFocus)
			{
				// Gaining focus always refreshes the hint and background. On losing focus, an
				// empty optional field just hides its hint without changing the background.
				if (hasFocus)
				{
					setFieldHintVisibilityAndTextFont();
				}
				else
				{
					if (!required && StringUtils.isEmpty(field.getText().toString()))
					{
						if (hintField != null)
						{
							hintField.setVisibility(View.GONE);
						}
					}
					else
					{
						setFieldHintVisibilityAndTextFont();
					}
				}

				// Every validator in the form is checked again, because a field being left may
				// affect how other fields validate.
				if (validatorCallback != null)
				{
					/**
					 * validate all fields in case they involve the the control
					 * the user is leaving.
					 */
					validatorCallback.validateAllFields();
				}

				// Any extra listener runs after this validator's own handling.
				if (focusChangeListener != null)
				{
					focusChangeListener.onFocusChange(view, hasFocus);
				}
			}

		});

		field.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(final CharSequence s, final int start,
					final int before,
					final int count)
			{

				// Feedback is updated only while the field has focus or holds non-blank text, so
				// text set programmatically into an unfocused field while it stays blank does not
				// mark it.
				if (field.hasFocus()
						|| field.getText().toString().trim().length() > 0)
				{
					setFieldHintVisibilityAndTextFont();
				}

				if (validatorCallback != null)
				{
					validatorCallback.validateAllFields();
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s,
					final int start,
					final int count, final int after)
			{
			}

			@Override
			public void afterTextChanged(final Editable s)
			{
			}
		});
	}

	/**
	 * Determines whether the field is valid based on validation criteria.
	 *
	 *
	 */
	@Override
	public abstract boolean isValid();

	/**
	 * This is the method that handles making sure the line in the field reflect
	 * the "validity" of the field. Checks the state of the text view and then
	 * sets the hint visibility and the background for it
	 *
	 *
	 */
	protected void setFieldHintVisibilityAndTextFont()
	{
		// returns true for all non-required fields that are blank
		final boolean valid = isValid();
		// isValid returns true for empty optional fields, so the empty-field cases are handled
		// first.
		if (valid)
		{
			if (!required)
			{
				if (field.getText().toString().length() == 0
						&& field.hasFocus())
				{
					// empty and selected
					updateHintFieldVisibility(View.VISIBLE);
					// An empty optional field that has focus shows its hint with the normal
					// background.
					setLineStateValidity(true);
					return;
				}
				else if (field.getText().toString().length() == 0
						&& !field.hasFocus())
				{
					// empty and not selected
					updateHintFieldVisibility(View.GONE);
					setLineStateValidity(valid);
					return;
				}
			}
			// the field has data and is selected
			updateHintFieldVisibility(View.GONE);
			setLineStateValidity(valid);
		}
		else if (!field.hasFocus())
		{
			if (field.getText().toString().length() == 0)
			{
				// the field is empty - we just pretend this is valid since the edit text field is empty
				updateHintFieldVisibility(View.GONE);
				// An empty invalid field that is not focused is shown as valid, so required fields
				// that were never filled are not marked red until the user edits them.
				setLineStateValidity(true);
			}
			else if (field.getText().toString().length() > 0)
			{
				// the field is actually invalid and of nonzero length
				updateHintFieldVisibility(View.VISIBLE);
				// Non-empty invalid text outside focus shows the hint and the invalid background.
				setLineStateValidity(valid);
			}
		}
		else
		{
			// field is selected, highlight red and allow hint
			updateHintFieldVisibility(View.VISIBLE);
			// While the field is focused and invalid, the hint stays visible and the line is
			// marked invalid.
			setLineStateValidity(valid);
		}

	}

	/**
	 * Sets color of UIdependent on valid state
	 *
	 *
	 */
	protected void setLineStateValidity(final boolean valid)
	{
		// If the field is valid set field to normal colors, otherwise make red.
		field.setBackgroundResource(valid ? R.drawable.edit_text
				: R.drawable.edit_text_invalid);

	}

	/**
	 * Control visibility of hint text
	 *
	 * @param showOrHide
	 *            {@link View#VISIBLE} or {@link View#GONE}
	 */
	protected void updateHintFieldVisibility(final int showOrHide)
	{
		// The hint field is optional, and a null one is skipped.
		if (hintField != null)
		{
			hintField.setVisibility(showOrHide);
		}
	}

	/**
	 * Sets the field's focus change listener.
	 *
	 * @param focusChangeListener
	 */
	public void setFocusChangeListener(final View.OnFocusChangeListener focusChangeListener)
	{
		this.focusChangeListener = focusChangeListener;
	}

	/**
	 * This is used to set the validator call back
	 * @param validatorCallback
	 */
	public void setValidatorCallback(ValidatorCallback validatorCallback)
	{
		// Replaces the callback that the listeners attached in setupListeners will call.
		this.validatorCallback = validatorCallback;
	}

	/**
	 * Sets the validator callback to null
	 */
	public void removeValidatorCallback()
	{
		// The listeners stay attached; they only stop notifying the callback.
		this.validatorCallback = null;
	}

}
