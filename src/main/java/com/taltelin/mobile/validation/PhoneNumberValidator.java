package com.taltelin.mobile.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.taltelin.mobile.util.app.GeneralUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Phone Number Validator.
 * When 1800 numbers are not allowed, a leading "1" typed as the first character is removed.
 */
public class PhoneNumberValidator extends BaseValidator {
    private boolean is1800NumberValid = true;

    public PhoneNumberValidator(EditText field, View hintField, boolean required,
                                boolean is1800NumberValid, ValidatorCallback validatorCallback) {
        super(field, hintField, required, validatorCallback);
        // Stored before setupListeners so the text watcher sees the final setting.
        this.is1800NumberValid = is1800NumberValid;
        setupListeners();
    }

    /*
     * Method to set up both focus and text related listeners for the field
     */
    private void setupListeners() {
        // Focus change listener to hide the field hint view when there is no focus and field is empty
        field.setOnFocusChangeListener(
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        setFieldHintVisibilityAndTextFont();
                    } else {
                        // Required fields, or ones with text, keep their hint after focus is lost;
                        // only optional empty fields hide it.
                        if (required || !StringUtils.isEmpty(field.getText().toString())) {
                            setFieldHintVisibilityAndTextFont();
                        } else if (hintField != null) {
                            hintField.setVisibility(View.GONE);
                        }
                    }

                    if (validatorCallback != null) {
                        validatorCallback.validateAllFields();
                    }
                }
            });

        // Text change listener to show the field hint view when there is text in the field
        field.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (field.hasFocus() || field.getText().toString().trim().length() > 0) {
                        setFieldHintVisibilityAndTextFont();
                    }

                    if (validatorCallback != null) {
                        validatorCallback.validateAllFields();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a lone "1" as the whole content is removed, so typing 1 first is
                    // swallowed; a 1 pasted along with other digits or typed later stays.
                    if (!is1800Valid()
                        && s.length() == 1
                        && Character.toString(s.charAt(0)).equals("1")) {
                        // Deleting inside afterTextChanged fires the watchers again; the second
                        // pass sees length 0 and stops.
                        s.delete(0, 1);
                    }
                }
            });
    }

    @Override
    public boolean isValid() {
        boolean validNumber;
        String number = field.getText().toString();
        // An optional empty field is valid; a required empty field falls through and fails.
        if (!required && StringUtils.isEmpty(number)) {
            validNumber = true;
        } else {
            if (!StringUtils.isEmpty(number)
                && GeneralUtil.isPhoneNumberValid(number)) {
                validNumber = true;
            } else {
                validNumber = false;
            }
        }
        return validNumber;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utility Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     *
     * @return true if numbers starting with 1 are allowed
     */
    private boolean is1800Valid() {
        return is1800NumberValid;
    }

}
