package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks a city name: required, letters with spaces, apostrophes, hyphens and periods.
 */
public class CityValidator extends BaseValidatorWrapper {

    /**
     * A letter, then letters, spaces, periods, apostrophes or hyphens (e.g. "St. Louis", "Winston-Salem").
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Za-z][A-Za-z .'\\-]*");

    public CityValidator(final EditText field, final ValidatorCallback validatorCallback) {
        super(new RegularExpressionTextValidator(field, null, PATTERN, true, validatorCallback));
    }
}
