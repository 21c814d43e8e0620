package com.taltelin.mobile.pharmacy.domain.ui;

import android.view.View;

import com.taltelin.mobile.validation.Validator;

/**
 * A view of a form together with the validator of its fields.
 */
public class ViewWithValidator {

    private final View view;
    private final Validator validator;

    public ViewWithValidator(View view, Validator validator) {
        this.view = view;
        this.validator = validator;
    }

    public View getView() {
        return view;
    }

    public Validator getValidator() {
        return validator;
    }
}
