package com.taltelin.mobile.validation;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.taltelin.mobile.util.app.StateSpinnerUtil;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to handle Zip or postal code validations
 */
public class ZipOrPostalCodeValidator extends BaseValidator {
    /**
     * ISO 3166-1 alpha-2 code for Canada
     */
    private static final String CANADA_CODE = "CA";

    private Spinner stateOrProvince;
    private StateOrProvinceValidator stateOrProvinceValidator;

    public ZipOrPostalCodeValidator(EditText field, View hintField, Spinner stateOrProvince,
                                    StateOrProvinceValidator stateOrProvinceValidator,
                                    boolean required, ValidatorCallback validatorCallback) {
        // The required flag is not passed to the parent; an empty zip is always invalid here.
        super(field, hintField, validatorCallback);
        this.stateOrProvince = stateOrProvince;
        this.stateOrProvinceValidator = stateOrProvinceValidator;
        setupListeners();
    }

    protected void setupListeners() {
        // Focus change listener to update the keyboard type and the field hint view
        field.setOnFocusChangeListener(
            (v, hasFocus) -> {
                // Rechecked on each focus change because the country selection may have changed
                // while the field was unfocused.
                setKeyboardType();
                setFieldHintVisibilityAndTextFont();
                // Revalidate all fields to check if there is a problem [ if all fields are valid ]
                if (validatorCallback != null) {
                    validatorCallback.validateAllFields();
                }
            });

        // Click listener to update the keyboard type
        field.setOnClickListener((v) -> setKeyboardType());

        // Text change listener to show the field hint view when there is text in the field
        field.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Upper-casing makes Canadian codes like "k1a 0b1" match the upper-case-only
                    // regex.
                    String zip = field.getText().toString().toUpperCase();
                    if (!zip.equals(field.getText().toString())) {
                        // setText fires this watcher again, but then the text is already
                        // upper-case so the check stops the loop; the cursor is moved back to the
                        // end because setText resets it.
                        field.setText(zip);
                        field.setSelection(field.getText().length());
                    }
                    setKeyboardType();

                    if (field.hasFocus() || field.getText().toString().trim().length() > 0) {
                        setFieldHintVisibilityAndTextFont();
                    }

                    // Revalidate all fields to check if there is a problem [ if all fields are valid ]
                    if (validatorCallback != null) {
                        validatorCallback.validateAllFields();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
    }

    public void revalidateZip() {
        if (field.hasFocus() || field.getText().toString().trim().length() > 0) {
            setFieldHintVisibilityAndTextFont();
        }
    }

    /*
     * Set the keyboard type for the zip or postal code field
     */
    private void setKeyboardType() {
        // Dereferences stateOrProvinceValidator without a null check whenever a spinner is given;
        // the keyboard is left alone until a real state is chosen.
        if (stateOrProvince != null && stateOrProvinceValidator.isValid()) {
            int keyboardType;
            String selectedIso
                    = StateSpinnerUtil.getCountryFromIndex(
                            stateOrProvince.getContext(),
                            stateOrProvince.getSelectedItemPosition());

            if (CANADA_CODE.equals(selectedIso)) {
                // Canada gets a letter keyboard with capitals; every other country gets a numeric
                // one.
                keyboardType = InputType.TYPE_CLASS_TEXT
                               | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            } else {
                keyboardType = InputType.TYPE_CLASS_NUMBER;
            }

            // Only resets the input type when it changes, since setInputType runs on every
            // keystroke and click.
            if (field.getInputType() != keyboardType) {
                field.setInputType(keyboardType);
            }
        }
    }

    @Override
    public boolean isValid() {
        String zip = field.getText().toString();
        boolean isZipOrPostalValid = false;

        // With a spinner, the zip is only checked once a real state is picked; an unpicked state
        // makes any zip invalid.
        if (!StringUtils.isEmpty(zip) && stateOrProvince != null
                && stateOrProvinceValidator != null && stateOrProvinceValidator.isValid()) {
            String selectedIso;
            int position = stateOrProvince.getSelectedItemPosition();
            selectedIso = StateSpinnerUtil.getCountryFromIndex(
                stateOrProvince.getContext(), position);

            isZipOrPostalValid = matchesCountryRegex(zip, selectedIso);
        } else if (!StringUtils.isEmpty(zip) && stateOrProvince == null
                && stateOrProvinceValidator == null) {
            // Validate if no state and zip picker validator exist
            isZipOrPostalValid =
                matches(zip, "^\\d{5}$|\\d{9}$|(^\\d{5}[' ',-]\\d{4}$)");
        }
        return isZipOrPostalValid;
    }

    /*
     * Check the selected country and match the zip against the appropriate regex;
     * other countries only match an empty regex
     */
    private boolean matchesCountryRegex(String zip, String selectedIso) {
        String digitalRegex = "";

        // US and Mexico share one rule, so "12345", "12345-6789" and "123456789" all pass for
        // either.
        if ("US".equals(selectedIso) || "MX".equals(selectedIso)) {
            digitalRegex = "^\\d{5}$|\\d{9}$|(^\\d{5}[' ',-]\\d{4}$)";
        } else if (CANADA_CODE.equals(selectedIso)) {
            // Canadian format letter-digit-letter, optional single space, digit-letter-digit, e.g.
            // "K1A 0B1"; the first letter excludes W and Z.
            digitalRegex = "^([ABCEGHJKLMNPRSTVXY]\\d[ABCEGHJKLMNPRSTVWXYZ]){1}([ ]){0,1}(\\d[ABCEGHJKLMNPRSTVWXYZ]\\d){1}$";
        }

        // Other countries keep the empty regex, which matches only empty text, and zip is never
        // empty here, so they always fail.
        return matches(zip, digitalRegex);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utility Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Checks if the given text matches the regular expression pattern.
     *
     * @param text    - the target text to match the regex on.
     * @param pattern - the regex to match the text with.
     * @return true if yes otherwise false.
     */
    private boolean matches(String text, String pattern) {
        // Compiled on every call; the whole text must match, though the unanchored "\\d{9}$"
        // branch still needs the text to be digits only to pass.
        return Pattern.compile(pattern).matcher(text).matches();
    }

}
