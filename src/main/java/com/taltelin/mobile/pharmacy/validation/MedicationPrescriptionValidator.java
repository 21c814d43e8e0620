/*
 * Validates one medication row: the trimmed name must be non-empty and the trimmed prescription
 * number must be one or more digits. Every text change in either field asks the callback to
 * revalidate the whole form, not just this row, so the form's state follows each keystroke.
 */
package com.taltelin.mobile.pharmacy.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.taltelin.mobile.validation.Validator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.regex.Pattern;

/**
 * Checks one medication row of a prescription transfer: the medication name is required and the
 * prescription number is digits only. Each edit of either field has the form check all its fields.
 */
public class MedicationPrescriptionValidator implements Validator {

    /**
     * Used with matches(), so the whole number must be digits; without Unicode flags \d covers
     * only ASCII 0–9.
     */
    private static final Pattern PRESCRIPTION_NUMBER = Pattern.compile("\\d+");

    private final EditText medicationName;
    private final EditText prescriptionNumber;

    public MedicationPrescriptionValidator(EditText medicationName, EditText prescriptionNumber,
            final ValidatorCallback validatorCallback) {
        this.medicationName = medicationName;
        this.prescriptionNumber = prescriptionNumber;
        // One watcher serves both fields; only afterTextChanged does work.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null callback is allowed; edits are then simply not reported.
                if (validatorCallback != null) {
                    validatorCallback.validateAllFields();
                }
            }
        };
        // The listeners are added in the constructor and never removed here, so they stay for the
        // life of the fields.
        medicationName.addTextChangedListener(watcher);
        prescriptionNumber.addTextChangedListener(watcher);
    }

    @Override
    public boolean isValid() {
        String name = medicationName.getText().toString().trim();
        String number = prescriptionNumber.getText().toString().trim();
        // " 12345 " trims to "12345" and passes; "12a4" fails; an empty number fails because \d+
        // needs at least one digit.
        return !name.isEmpty() && PRESCRIPTION_NUMBER.matcher(number).matches();
    }
}
