package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks a prescription (Rx) number: required, digits only.
 */
public class PrescriptionNumberValidator extends BaseValidatorWrapper {

    /**
     * One or more digits.
     */
    private static final Pattern PATTERN = Pattern.compile("\\d+");

    public PrescriptionNumberValidator(final EditText field, final View hintField, final ValidatorCallback validatorCallback) {
        super(new RegularExpressionTextValidator(field, hintField, PATTERN, true, validatorCallback));
    }
}
