/*
 * Pairs a medication row's layout with the validator of that row's fields.
 */
package com.taltelin.mobile.pharmacy.domain.ui;

import android.widget.RelativeLayout;

import com.taltelin.mobile.pharmacy.validation.MedicationPrescriptionValidator;

/**
 * One medication row added to the transfer screen, with the validator of its fields.
 */
public class DynamicMedicationView {

    /**
     * Both values are final and set once by the constructor.
     */
    private final RelativeLayout relativeLayout;
    private final MedicationPrescriptionValidator validator;

    public DynamicMedicationView(RelativeLayout relativeLayout, MedicationPrescriptionValidator validator) {
        this.relativeLayout = relativeLayout;
        this.validator = validator;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public MedicationPrescriptionValidator getValidator() {
        return validator;
    }
}
