package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

/**
 * Checks an email address field: a well-formed address of at most 100 characters; blank only
 * when the field is not required.
 */
public class EmailValidator extends BaseValidator {

    /**
     * The longest address accepted.
     */
    private static final int MAX_LENGTH = 100;

    public EmailValidator(final EditText field, final View hintField, final boolean required,
            final ValidatorCallback validatorCallback) {
        super(field, hintField, required, validatorCallback);
    }

    @Override
    public boolean isValid() {
        final String text = field.getText().toString().trim();
        if (text.length() == 0) {
            return !required;
        }
        return text.length() <= MAX_LENGTH
                && org.apache.commons.validator.routines.EmailValidator.getInstance().isValid(text);
    }
}
