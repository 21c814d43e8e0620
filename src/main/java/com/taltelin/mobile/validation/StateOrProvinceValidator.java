package com.taltelin.mobile.validation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dynatrace.android.callback.Callback;

/**
 * State or province validator
 */
public class StateOrProvinceValidator implements Validator {

    private Spinner stateSpinner;

    private boolean required;

    protected ValidatorCallback validatorCallback;

    /**
     * Counts onItemSelected calls; the first one is the spinner's initial selection made during
     * layout, not a user choice.
     */
    private int countSelectionsMade = 0;

    private StateOrProvinceSelectedCallback stateOrProvinceSelectedCallback;

    /**
     * Interface to listen to callbacks when a state or province is selected.
     */
    public interface StateOrProvinceSelectedCallback {
        /**
         * Method for potential custom events based on a state or province selection
         */
        void selectedStateOrProvince();
    }

    /**
     *
     * @param stateSpinner - The state/province spinner
     * @param required - Determines if the spinner is a required entry
     * @param validatorCallback - Interface for performing validation callbacks
     */
    public StateOrProvinceValidator(Spinner stateSpinner, boolean required,
                                    ValidatorCallback validatorCallback) {
        // isValid accepts the unselected entry when required is false.
        this.required = required;
        this.stateSpinner = stateSpinner;
        this.validatorCallback = validatorCallback;
        setupListeners();
    }

    /**
     *
     * @param stateSpinner - The state/province spinner
     * @param required - Determines if the spinner is a required entry
     * @param validatorCallback - Interface for performing validation callbacks
     * @param stateOrProvinceSelectedCallback - Callback interface a state or province is selected.
     */
    public StateOrProvinceValidator(Spinner stateSpinner, boolean required,
                                    ValidatorCallback validatorCallback,
                                    StateOrProvinceSelectedCallback stateOrProvinceSelectedCallback) {
        this.stateSpinner = stateSpinner;
        this.validatorCallback = validatorCallback;
        this.stateOrProvinceSelectedCallback = stateOrProvinceSelectedCallback;
        this.required = required;
        setupListeners();
    }

    /**
     * Method to wire up listener to the state spinner
     */
    private void setupListeners() {
        // Throws if the spinner is null, so callers must pass one.
        this.stateSpinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The ENTER/EXIT calls bracket the handler body for the Dynatrace callback
                    // library and must stay paired.
                    Callback.onItemSelected_ENTER(view, position);
                    // Skipping the first call keeps the initial render from firing the selection
                    // callback or validating the form before the user picks anything.
                    if (countSelectionsMade > 0) {
                        // State selected callback
                        if (stateOrProvinceSelectedCallback != null) {
                            stateOrProvinceSelectedCallback.selectedStateOrProvince();
                        }

                        // validate all fields
                        if (validatorCallback != null) {
                            validatorCallback.validateAllFields();
                        }
                    }

                    // Count the selection [ since, on initial rendering the position is 0 ]
                    countSelectionsMade++;
                    Callback.onItemSelected_EXIT();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
    }

    @Override
    public boolean isValid() {
        boolean isValid = !required;
        int position = stateSpinner.getSelectedItemPosition();
        // Position 0 is treated as the unselected entry, so a required spinner needs a later item.
        if (position > 0) {
            isValid = true;
        }
        return isValid;
    }
}
