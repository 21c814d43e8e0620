package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks a loyalty card number given for the pharmacy: 10 to 13 digits, as {@link LoyaltyCardValidator} takes it, and may be left blank when not required.
 */
public class EprnLoyaltyCardValidator extends BaseValidatorWrapper {

    /**
     * 10 to 13 digits.
     */
    private static final Pattern PATTERN = Pattern.compile("\\d{10,13}");

    public EprnLoyaltyCardValidator(final EditText field, final View hintField, final boolean required, final ValidatorCallback validatorCallback) {
        super(new RegularExpressionTextValidator(field, hintField, PATTERN, required, validatorCallback));
    }
}
