package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

/**
 * A validator base class that validates a field based on length and that its 
 * first character is not a blank space 
 * 
 */
public class MinimumLengthTextValidatorNoInitialBlankSpace extends BaseValidator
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
    public MinimumLengthTextValidatorNoInitialBlankSpace(final EditText field, final View hintField,
    		final int minimumLength, final boolean required, final ValidatorCallback validatorCallback)
    {
        // The required flag decides the result when the input has no countable characters or there
        // is no positive minimum.
        super(field, hintField, required, validatorCallback);

        this.minimumLength = minimumLength;
    }

    @Override
    public boolean isValid()
    {
        //check first character is it is not a blank space character
        String inputString = field.getText().toString();
        // A leading space or newline always fails, even for optional fields.
        if (firstCharacterIsBlank(inputString))
        {
            return false;
        }

        //Check minimum number of characters entered
        String noSpaceString = inputString.replace(" ", "");
        // All spaces and newlines are left out of the count; tabs and carriage returns still
        // count. For example, "a b\nc" counts as 3.
        String noEnterKeyString = noSpaceString.replace("\n", "");
        int textLength = noEnterKeyString.length();

        if (minimumLength > 0 && textLength > 0)
        {
            return textLength >= minimumLength;
        }

        // an empty string, or no minimum length, is valid only if the field
        // is not required.
        return !required;
    }
    
    /**
     * An empty string is not considered to begin with a blank.
     */
    private boolean firstCharacterIsBlank(final String inputString)
    {
        return (!inputString.isEmpty() && (inputString.charAt(0) == ' ' || inputString.charAt(0) == '\n'));
    }

}
