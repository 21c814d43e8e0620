package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks a last name: required, letters with spaces, apostrophes, hyphens and periods.
 */
public class LastNameValidator extends BaseValidatorWrapper {

    /**
     * A letter, then letters, spaces, periods, apostrophes or hyphens (e.g. "St. John", "O'Neil").
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Za-z][A-Za-z .'\\-]*");

    public LastNameValidator(final EditText field, final View hintField, final ValidatorCallback validatorCallback) {
        super(new RegularExpressionTextValidator(field, hintField, PATTERN, true, validatorCallback));
    }
}
