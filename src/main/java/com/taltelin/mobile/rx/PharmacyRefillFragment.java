package com.taltelin.mobile.rx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.rxrefill.RxRefillRequestedEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.rx.domain.RxRefill;
import com.taltelin.mobile.rx.domain.RxRefill.RxRefillValidationHandlerAdapter;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * This class presents to UI to the user that allows them to set the information we need to submit
 * a rx refill request to the back-end.
 * <p/>
 * This fragment MUST be managed by a {@link PharmacyRefillFragmentHost}!
 */
public class PharmacyRefillFragment extends AbstractFragment {

    /**
     * This fragment MUST be managed by an Activity that implements this interface.
     */
    public interface PharmacyRefillFragmentHost {
        /**
         * Request that a validated rx refill be submitted.
         * 
         * @param rxRefill
         *            The {@link RxRefill} of information we need submitted.
         */
        void submitValidatedRefill(RxRefill rxRefill);
    }

    // Fields for the refill form's child views
    private EditText prescriptionNumber;
    /**
     * Trimmed before validation and persistence, so leading or trailing spaces never reach the
     * refill that is validated, saved or submitted.
     */
    private EditText customerPhoneNumber;
    private EditText pharmacyPhoneNumber;

    /**
     * Error labels are shown on an invalid result and hidden again only by a valid result from the
     * matching field's listeners; submit shows them but never hides them.
     */
    TextView prescriptionNumberError;
    TextView customerPhoneError;
    TextView pharmacyPhoneError;

    Spinner pickup;
    Button submitButton;

    /**
     * Never set to true in this class, so the analytics event reports false unless other code in
     * the package sets it.
     */
    boolean barCodeScanned = false;
    /**
     * Spinner position: 0 means pickup tomorrow is acceptable, any other position means it is not.
     * The order of rx_refill_pickup_time_options must match this mapping.
     */
    int pickupTimeSelected = 0;

    /**
     * Builds a new fragment whose arguments hold the given refill.
     * 
     * @param rxRefill
     *            The {@link RxRefill} to prefill the form with.
     * 
     * @return A new {@link PharmacyRefillFragment} managed by a
     *         {@link PharmacyRefillFragmentHost}
     */
    public static PharmacyRefillFragment buildPharmacyRefillFragment(final RxRefill rxRefill) {
        // Arguments hold the refill used as the first fill of the form; onActivityCreated reads
        // them back whenever there is no saved state.
        PharmacyRefillFragment fragment = new PharmacyRefillFragment();

        Bundle arguments = new Bundle();
        // Throws a NullPointerException on a null refill, so callers must always pass one, even if
        // empty.
        rxRefill.writeToBundle(arguments);

        fragment.setArguments(arguments);

        return fragment;
    }

    // We always must be a host!
    PharmacyRefillFragmentHost host;

    /**
     * The host Activity MUST implement {@link PharmacyRefillFragmentHost}!
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A ClassCastException here means the Activity does not implement
        // PharmacyRefillFragmentHost; every host callback depends on this cast.
        host = (PharmacyRefillFragmentHost) activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No setup here.
    }

    /**
     * Get a handle to all of the widgets and views we need to work with. Also, wire-up all of the
     * listeners.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.app_rx_refill, container, false);

        // ******************************************
        // Just a basic getting of the refs
        // *****************************************
        prescriptionNumber = (EditText) v.findViewById(R.id.rx_refill_scan_number_id);
        prescriptionNumberError = (TextView) v.findViewById(R.id.rx_refill_prescriptionNumberError);

        customerPhoneNumber = (EditText) v.findViewById(R.id.rx_refill_phone_number_id);
        customerPhoneError = (TextView) v.findViewById(R.id.rx_refill_customerPhoneError);

        pharmacyPhoneNumber = (EditText) v.findViewById(R.id.rx_refill_pharmacy_phone_number_id);
        pharmacyPhoneError = (TextView) v.findViewById(R.id.rx_refill_pharmacyPhoneError);

        pickup = (Spinner) v.findViewById(R.id.rx_refill_pickup_id);

        // Get the strings for pickup times to be able to add them to the spinner
        ArrayAdapter<CharSequence> pickupAdapter = ArrayAdapter.createFromResource(v.getContext(),
                R.array.rx_refill_pickup_time_options, R.layout.kb_spinner);

        // Specify the layout to use when the list of choices appears
        pickupAdapter.setDropDownViewResource(R.layout.kb_spinner_dropdown);

        pickup.setAdapter(pickupAdapter);
        pickup.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Store the time selected and update the spinner UI
                pickupTimeSelected = arg2;
                // Setting the selection the spinner already holds does not fire this listener
                // again, so there is no loop.
                pickup.setSelection(arg2);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> arg0) {
                // Purposefully do nothing
            }
        });

        submitButton = (Button) v.findViewById(R.id.rx_refill_submit);
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {

                // Since we navigating from this view, hide the keyboard
                GUIUtil.hideSoftKeyboard(getView(), R.id.rx_refill_scan_number_id);

                // Submit runs a full validation even though the button is only enabled when valid.
                // The submittable instance, not the raw entry, is what gets validated and handed
                // to the host.
                final RxRefill refill = buildRefillFromEnteredValues().createSubmittableInstance();

                refill.validate(new RxRefillValidationHandlerAdapter() {
                    @Override
                    public final void rxRefillValid() {
                        // The host receives the refill before the analytics event is posted. A
                        // host that throws here stops the event from being posted.
                        host.submitValidatedRefill(refill);

                        // Pickup-tomorrow is read from the submitted refill, not the spinner, so
                        // analytics matches what was sent.
                        new RxRefillRequestedEvent(
                                User.doesAuthenticatedEndUserHaveShoppingCard(), barCodeScanned, refill
                                        .isPickupTomorrowAcceptable()).post();
                    }

                    @Override
                    public final void rxRefillPrescriptionNumberInvalid() {
                        prescriptionNumberError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void rxRefillCustomerPhoneLineNumberInvalid() {
                        customerPhoneError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void rxRefillPharmacyPhoneNumberInvalid() {
                        pharmacyPhoneError.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        // prepare all the widgets
        prescriptionNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence s, int helpRegister, int before, int count) {
                // The whole refill is rebuilt on every keystroke so that
                // seeIfSubmitShouldBeEnabled can check all fields together, not just this one.
                final RxRefill rxRefill = buildRefillFromEnteredValues();
                rxRefill.validatePrescriptionNumber(new RxRefillValidationHandlerAdapter() {
                    @Override
                    public final void rxRefillPrescriptionNumberValid() {
                        prescriptionNumberError.setVisibility(View.GONE);
                        // A single valid field only makes the button eligible; it is enabled only
                        // if the whole submittable refill validates.
                        seeIfSubmitShouldBeEnabled(rxRefill);
                    }

                    @Override
                    public final void rxRefillPrescriptionNumberInvalid() {
                        prescriptionNumberError.setVisibility(View.VISIBLE);
                        // An invalid field disables submit at once, without checking the other
                        // fields.
                        submitButton.setEnabled(false);
                    }
                });
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // no-op
            }
        });
        // Focus changes, both gaining and losing focus, repeat the keystroke check. Leaving a
        // field untouched still shows its error.
        prescriptionNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public final void onFocusChange(View helpRegister, boolean hasFocus) {

                final RxRefill rxRefill = buildRefillFromEnteredValues();
                rxRefill.validatePrescriptionNumber(new RxRefillValidationHandlerAdapter() {
                    @Override
                    public final void rxRefillPrescriptionNumberValid() {
                        prescriptionNumberError.setVisibility(View.GONE);
                        seeIfSubmitShouldBeEnabled(rxRefill);
                    }

                    @Override
                    public final void rxRefillPrescriptionNumberInvalid() {
                        prescriptionNumberError.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                    }
                });
            }

        });

        customerPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                final RxRefill rxRefill = buildRefillFromEnteredValues();
                rxRefill.validateCustomerPhoneLineNumber(new RxRefillValidationHandlerAdapter() {
                    @Override
                    public final void rxRefillCustomerPhoneLineNumberValid() {
                        customerPhoneError.setVisibility(View.GONE);
                        seeIfSubmitShouldBeEnabled(rxRefill);
                    }

                    @Override
                    public final void rxRefillCustomerPhoneLineNumberInvalid() {
                        customerPhoneError.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                    }
                });
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // no-op
            }
        });
        customerPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public final void onFocusChange(View helpRegister, boolean hasFocus) {
                final RxRefill rxRefill = buildRefillFromEnteredValues();
                rxRefill.validateCustomerPhoneLineNumber(new RxRefillValidationHandlerAdapter() {
                    @Override
                    public final void rxRefillCustomerPhoneLineNumberValid() {
                        customerPhoneError.setVisibility(View.GONE);
                        seeIfSubmitShouldBeEnabled(rxRefill);
                    }

                    @Override
                    public final void rxRefillCustomerPhoneLineNumberInvalid() {
                        customerPhoneError.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                    }
                });
            }

        });

        pharmacyPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                final RxRefill rxRefill = buildRefillFromEnteredValues();
                rxRefill.validatePharmacyPhoneNumber(new RxRefillValidationHandlerAdapter() {

                    @Override
                    public final void rxRefillPharmacyPhoneNumberValid() {
                        pharmacyPhoneError.setVisibility(View.GONE);
                        seeIfSubmitShouldBeEnabled(rxRefill);
                    }

                    @Override
                    public final void rxRefillPharmacyPhoneNumberInvalid() {
                        pharmacyPhoneError.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                    }
                });

            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // no-op
            }
        });
        pharmacyPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public final void onFocusChange(View helpRegister, boolean hasFocus) {
                final RxRefill rxRefill = buildRefillFromEnteredValues();
                rxRefill.validatePharmacyPhoneNumber(new RxRefillValidationHandlerAdapter() {
                    @Override
                    public final void rxRefillPharmacyPhoneNumberValid() {
                        pharmacyPhoneError.setVisibility(View.GONE);
                        seeIfSubmitShouldBeEnabled(rxRefill);
                    }

                    @Override
                    public final void rxRefillPharmacyPhoneNumberInvalid() {
                        pharmacyPhoneError.setVisibility(View.VISIBLE);
                        submitButton.setEnabled(false);
                    }
                });
            }

        });

        return v;
    }

    /**
     * Update the action bar with the Rx Refill action bar text.
     */
    @Override
    public final void updateActionBar() {
        ((AbstractFragmentActivity) getActivity())
                .updateActionBar(R.string.pharmacy_easyfill_actionbar_title);
    }

    /**
     * We may be from a rotation -- make sure we put out any state we have previously been exposed
     * too.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state, when present, replaces the arguments. Rotation keeps the user's edits, not
        // the refill first passed in.
        RxRefill refill = RxRefill.readFromBundle(getArguments());
        if (savedInstanceState != null) {
            refill = RxRefill.readFromBundle(savedInstanceState);
        }

        // setText fires the text watchers above, so each restored field is validated and its error
        // label set as it is filled in.
        prescriptionNumber.setText(refill.prescriptionNumber);
        customerPhoneNumber.setText(refill.customerPhoneLineNumber);
        pharmacyPhoneNumber.setText(refill.pharmacyPhoneNumber);

        // Inverse of buildRefillFromEnteredValues: true maps to position 0, false to position 1.
        pickupTimeSelected = (refill.pickupTomorrowAcceptable) ? 0 : 1;
        pickup.setSelection(pickupTimeSelected);

        // The spinner listener does not re-check submit, so after restoring all fields the button
        // state is set once from the full refill.
        seeIfSubmitShouldBeEnabled(refill);
    }

    /**
     * Put the {@link PharmacyRefillFragment} state into the bundle so when we rotate we preserve
     * everything the user has entered.
     */
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);

        // Built from the current widgets, so it holds trimmed text and the spinner choice.
        // onActivityCreated reads these back in place of the arguments.
        RxRefill rxRefill = buildRefillFromEnteredValues();
        rxRefill.writeToBundle(outstate);
    }

    /**
     * This is the return point for the bar code scanner (request code 27).
     * <p/>
     * {@inheritDoc}
     * 
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
        // If the scanner was the source request and we actually executed a scan
            case 27:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the contents of the result - which should be the prescription number.
                    // Make sure it is not null and it's all digits.
                    String contents = result.getStringExtra("SCAN_RESULT");

                    boolean fromBarCodeScanFailure = false;
                    // A null or empty scan is treated as a failure and clears the field rather
                    // than keeping the old number.
                    if (contents == null || contents.length() == 0) {
                        fromBarCodeScanFailure = true;
                    } else {
                        // -- digits only
                        for (int i = 0; i < contents.length(); i++) {
                            // A single non-digit rejects the whole scan; for example "12A45"
                            // clears the field, while "01234" is kept.
                            if (!Character.isDigit(contents.charAt(i))) {
                                fromBarCodeScanFailure = true;
                                break;
                            }
                        }
                    }

                    // If anything is off from the scan, clear the prescription number
                    if (fromBarCodeScanFailure) {
                        contents = "";
                    }

                    // Update the prescription number field with the scanned code - which may be
                    // blank (if it is invalid for any reason -- note that we don't do a validation
                    // of the code itself -- we are making the assumption that rx bar codes will be
                    // the 'digits only' spec)
                    prescriptionNumber.setText(contents);
                }

                break;

            default:
                super.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * Condition check if a rx refill submit is possible.
     * <p/>
     * If the submittable instance of the refill is valid the submit button will be enabled,
     * otherwise it will be disabled.
     */
    final void seeIfSubmitShouldBeEnabled(final RxRefill rxRefill) {
        // Validates the submittable form, the same check used on submit, so an enabled button
        // matches what submit will accept.
        rxRefill.createSubmittableInstance().validate(new RxRefillValidationHandlerAdapter() {
            @Override
            public final void rxRefillValid() {
                submitButton.setEnabled(true);
            }

            @Override
            public final void rxRefillInvalid() {
                submitButton.setEnabled(false);
            }
        });
    }

    /**
     * An convienience method to build a {@link RxRefill} from the entry fields (trimming all the
     * user entry values).
     * 
     * @return RxRefill built from the fields all cleaned up
     */
    final RxRefill buildRefillFromEnteredValues() {

        String cleanPrescriptionNumber = prescriptionNumber.getText().toString().trim();
        String cleanCustomerPone = customerPhoneNumber.getText().toString().trim();
        String cleanedPharmacyPhone = pharmacyPhoneNumber.getText().toString().trim();
        // Any spinner position other than 0 means pickup tomorrow is not acceptable.
        boolean pickupAvailable = (pickupTimeSelected == 0) ? true : false;

        return new RxRefill(cleanPrescriptionNumber, cleanCustomerPone, cleanedPharmacyPhone,
                pickupAvailable);
    }

    /**
     * The view name for this fragment.
     * 
     * @return "Rx Home"
     */
    @Override
    public String getAnalyticsPageName() {
        return "Rx Home";
    }

    /**
     * The feature name for Rx is "easyfill".
     * 
     * @return "easyfill"
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "easyfill";
    }

    /**
     * Retrieve the Pharmacy analytics report suite.
     * 
     * @return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE
     */
    @Override
    public int getAnalyticsSuite() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
