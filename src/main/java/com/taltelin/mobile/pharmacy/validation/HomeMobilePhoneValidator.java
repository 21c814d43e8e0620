/*
 * Validates a home and mobile phone pair. The pair passes only if at least one field has non-blank
 * text and each field also passes its own PhoneNumberValidator. Both sub-validators share the
 * caller's callback and hint views.
 */
package com.taltelin.mobile.pharmacy.validation;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobile.validation.PhoneNumberValidator;
import com.taltelin.mobile.validation.Validator;
import com.taltelin.mobile.validation.ValidatorCallback;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks a patient's home and mobile phone numbers together: at least one of the two is needed,
 * and each one given must be a valid phone number.
 */
public class HomeMobilePhoneValidator implements Validator {

    private final EditText homePhone;
    private final EditText mobilePhone;
    private final PhoneNumberValidator homePhoneValidator;
    private final PhoneNumberValidator mobilePhoneValidator;

    public HomeMobilePhoneValidator(EditText homePhone, View homePhoneHint, EditText mobilePhone,
            View mobilePhoneHint, ValidatorCallback validatorCallback) {
        this.homePhone = homePhone;
        this.mobilePhone = mobilePhone;
        this.homePhoneValidator = new PhoneNumberValidator(homePhone, homePhoneHint, false, false, validatorCallback);
        this.mobilePhoneValidator = new PhoneNumberValidator(mobilePhone, mobilePhoneHint, false, false, validatorCallback);
    }

    @Override
    public boolean isValid() {
        // isBlank treats whitespace-only text as empty, so "   " in both fields fails here.
        boolean anyNumber = !StringUtils.isBlank(homePhone.getText().toString())
                || !StringUtils.isBlank(mobilePhone.getText().toString());
        // && short-circuits: with both fields blank, false returns before either sub-validator
        // runs. With home blank and mobile filled, the home validator still decides whether its
        // blank field is accepted.
        return anyNumber && homePhoneValidator.isValid() && mobilePhoneValidator.isValid();
    }
}
