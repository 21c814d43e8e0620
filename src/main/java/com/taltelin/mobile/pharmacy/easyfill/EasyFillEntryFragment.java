package com.taltelin.mobile.pharmacy.easyfill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.easyfill.EasyFillEntryEvent;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequestData;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRxNumber;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.domain.ui.RxNumberView;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.PhoneNumberValidator;
import com.taltelin.mobile.validation.PrescriptionNumberValidator;
import com.taltelin.mobile.validation.RegularExpressionTextValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * EasyFillFragment provides a UX flow to allow the user to submit prescriptions for easy fill
 * along with their contact information for customer service.
 */
public class EasyFillEntryFragment extends AbstractEasyFillFragment implements ValidatorCallback {

    private static final int MAXIMUM_NUMBER_OF_PRESCRIPTIONS_ALLOWED = 20;
    private static final String LOG_TAG = "EasyFillFragment";
    // parent view to dynamically inflated prescription view hierarchies
    private LinearLayout dynamicPrescriptionsParent;

    private Button addAnotherPrescription;
    private Button continueButton;

    private EditText customerPhoneNumber;
    private RegularExpressionTextValidator customerPhoneNumberValidator;
    private TextView customerPhoneError;

    private EditText pharmacyPhoneNumber;
    private PhoneNumberValidator pharmacyPhoneNumberValidator;
    private TextView pharmacyPhoneError;
    private ImageView locateButton;
    private EasyFillFragmentHost host;
    private StoreLocatorComponentHost storeLocatorComponentHost;

    public static final String EASYFILL_ENTRY_FRAGMENT_TAG = "EASYFILL_ENTRY_FRAGMENT_TAG"; // NOPMD

    public static EasyFillEntryFragment buildEasyFillFragment() {
        return new EasyFillEntryFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            host = (EasyFillFragmentHost) activity;
        } catch (ClassCastException e) {
            String errorMsg = activity.toString() + " must implement " +
                    EasyFillFragmentHost.class.getSimpleName();
            Log.e(LOG_TAG, errorMsg);
            throw new ClassCastException(errorMsg);
        }

        try {
            storeLocatorComponentHost = (StoreLocatorComponentHost) activity;
        } catch (ClassCastException e) {
            String errorMsg = activity.toString()
                    + " the parent activity that invokes this fragment must implement StoreLocatorComponentHost";
            throw new ClassCastException(errorMsg);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entry event is posted only on first creation, not when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            new EasyFillEntryEvent().post();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    // Inflate the entry layout and wire up its controls and validators.
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View viewToReturn = inflater.inflate(R.layout.pharmacy_easyfill_prescription_entry, container, false);

        // Controls must be bound before the validators attach to them and before saved data is
        // written into them.
        setupViewControls(viewToReturn);
        // The validators need customerPhoneNumber and pharmacyPhoneNumber, which setupViewControls
        // assigns.
        setupIncrementalValidators();// check validity on fly
        bindViewWithEasyFillData();

        return viewToReturn;
    }

    @Override
    public void updateActionBar() {
        String title = getResources().getString(R.string.ada_pharmacy_easyfill_screen1_action_bar_heading);
        updateSupportActionBar(title);
    }

    /**
     * Builds the views based on prescription list
     * @param rxNumberList - Prescriptions to be bound to view
     */
    public void buildViewsForPrescriptions(final List<EasyFillRxNumber> rxNumberList) { // NOPMD - final needed

        // Existing rows and their tracking entries are cleared first; otherwise rebuilding would
        // duplicate rows.
        clearPrescriptionTracking();

        // An empty list still leaves one blank row, so the form always shows at least one
        // prescription row.
        if (rxNumberList.size() > 0) {

            loopThroughPrescriptions(rxNumberList);
            // Rows restored with numbers are validated at once, so Continue and the add button
            // reflect the restored data.
            validateAllFields();

        } else {
            addPrescriptionLayoutToCurrentView(false);
        }

    }

    private PharmacyUserRepo getPharmacyUserRepo() {
        return  PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
    }

    /**
     * Deletes the views if there are any.
     */
    private void clearPrescriptionTracking() {
        rxNumberViewList.clear();
        dynamicPrescriptionsParent.removeAllViews();
    }

    /**
     * Loops through the prescription list and populate the view on the UI
     * @param rxNumberList - Prescriptions to be bound to UI
     */
    private void loopThroughPrescriptions(final List<EasyFillRxNumber> rxNumberList) {
        for (EasyFillRxNumber easyFillRxNumber : rxNumberList) {
            RxNumberView rxNumberView = createPrescriptionLayout();
            dynamicPrescriptionsParent.addView(rxNumberView.getView());
            rxNumberViewList.add(rxNumberView);
            setPrescriptionEditText(rxNumberView.getView(), easyFillRxNumber.getRxNumber());
            // Runs after the row is added to rxNumberViewList, so the first row's remove control
            // shows only once a second row exists.
            setRemoveTextVisibilityForAddPrescription(rxNumberView);
        }


    }

    public void storeSelected(final TaltelinStore taltelinStore) {
        // The store's pharmacy number is saved together with the current customer number so
        // neither is lost from the saved data.
        pharmacyPhoneNumber.setText(taltelinStore.getPharmacyPhoneNumber());
        saveEasyFillData(customerPhoneNumber.getText().toString(), taltelinStore.getPharmacyPhoneNumber());
    }

    /**
     * The pharmacy number is normalized before saving, while the customer number is saved only
     * trimmed.
     */
    public void persistDataToPreferences() {
        saveEasyFillData(customerPhoneNumber.getText().toString().trim()
                , GeneralUtil.setPhoneNumberToStandardFormat(pharmacyPhoneNumber.getText().toString().trim()));
    }

    /**
     * Setup the initial view control attributes
     */
    private void setupViewControls(final View viewToReturn) {

        dynamicPrescriptionsParent = (LinearLayout) viewToReturn.findViewById(R.id.easyfill_prescriptions_dynamic_view_container_id);
        customerPhoneNumber = (EditText) viewToReturn.findViewById(R.id.easyfill_phone_number_id);
        customerPhoneError = (TextView) viewToReturn.findViewById(R.id.easyfill_customerPhoneError);
        pharmacyPhoneNumber = (EditText) viewToReturn.findViewById(R.id.easyfill_pharmacy_phone_number_id);
        // Formats the pharmacy number as it is typed; the value is normalized again with
        // setPhoneNumberToStandardFormat before it is saved or submitted.
        pharmacyPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        pharmacyPhoneError = (TextView) viewToReturn.findViewById(R.id.easyfill_pharmacyPhoneError);
        addAnotherPrescription = (Button) viewToReturn.findViewById(R.id.easyfillAddAnotherPrescriptionId);
        continueButton = (Button) viewToReturn.findViewById(R.id.easyfill_submit);
        locateButton = (ImageView) viewToReturn.findViewById(R.id.easyFillFindLocationId);

        // Prepopulation happens only when both stored numbers are non-empty, so the form never
        // shows one of them alone.
        if (arePhoneNumbersAvailableToPrepopulate()) {
            String customerPhone = getPharmacyUserRepo().getEasyfillPhoneNumberCustomer();
            customerPhoneNumber.setText(customerPhone);

            String pharmacyPhone = getPharmacyUserRepo().getEasyfillPhoneNumberPharmacy();
            pharmacyPhoneNumber.setText(pharmacyPhone);
        }

        setupClickListeners();
    }

    private void setupClickListeners() {
        addAnotherPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                handleAddAnotherPrescriptionTap();
                Callback.onClick_EXIT();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                handleContinue();
                Callback.onClick_EXIT();
            }
        });

        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                // Small devices open the full store locator and larger ones a dialog; either way
                // the chosen store comes back through storeSelected.
                if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
                    storeLocatorComponentHost.displayStoreLocator();
                } else {
                    storeLocatorComponentHost.displayDialog();
                }
                Callback.onClick_EXIT();
            }
        });

    }

    public void bindViewWithEasyFillData() {
        // Saved request data replaces any prepopulated phone numbers, because it is bound after
        // setupViewControls filled them from the user repo.
        easyfillRequestData = PharmacyPreferences.getEasyFillRequestData(getTaltelinContext());

        if (easyfillRequestData != null && easyfillRequestData.getEasyFill() != null) {
            // user has data saved, so populate view accordingly
            bindNonDynamicFields(easyfillRequestData);
        }

        bindDynamicPrescriptionViews(easyfillRequestData);
    }

    private void bindNonDynamicFields(final EasyFillRequestData easyfillRequestData) {
        if (easyfillRequestData.getEasyFill().getPatientPhoneNumber() != null) {
            customerPhoneNumber.setText(easyfillRequestData.getEasyFill().getPatientPhoneNumber());
        }

        if (easyfillRequestData.getEasyFill().getPharmacyPhoneNumber() != null) {
            pharmacyPhoneNumber.setText(easyfillRequestData.getEasyFill().getPharmacyPhoneNumber());
        }
    }

    private void bindDynamicPrescriptionViews(final EasyFillRequestData easyfillRequestData) {

        // With nothing saved, or with saved data but no prescription numbers, one blank row is
        // added.
        if (easyfillRequestData == null || easyfillRequestData.getEasyFill() == null) {
            // if no easyRequestData data saved load up a default prescription view
            addPrescriptionLayoutToCurrentView(false);

        } else {
            List<EasyFillRxNumber> rxNumberList = easyfillRequestData.getEasyFill().getRxNumbers();

            if (rxNumberList != null && rxNumberList.size() > 0) {
                buildViewsForPrescriptions(rxNumberList);
            } else {
                addPrescriptionLayoutToCurrentView(false);
            }

        }
    }

    private void setPrescriptionEditText(final View view, final String rxNumber) {

        // The same id can resolve to an EditText, which is also a TextView, so in that case the
        // text is set twice with the same value.
        View v = view.findViewById(R.id.easyfill_scan_number_id);
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            et.setText(rxNumber);
        }

        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            textView.setText(rxNumber);
        }
    }

    /**
     * add some rules that need to be real-time validated (as the user types)
     */
    private void setupIncrementalValidators() {

        // Passed to the customer phone validator; it matches exactly four digits.
        Pattern pattern = Pattern.compile("\\d{4}");

        // CUSTOMER PHONE NUMBER
        customerPhoneNumberValidator = new RegularExpressionTextValidator(
                customerPhoneNumber, customerPhoneError, pattern, true, this);

        // PHARMACY PHONE NUMBER
        pharmacyPhoneNumberValidator = new PhoneNumberValidator(
                pharmacyPhoneNumber, pharmacyPhoneError, true, true, this);
    }



    @SuppressLint("NewApi")
    private void handleRemovePrescriptionTap(final View v) {
        // The remove control sits two levels below the row's root view, so the grandparent is the
        // view that findRxNumberView matches against the tracked rows.
        RxNumberView rxNumberView = findRxNumberView((ViewGroup) v.getParent().getParent());
        removePrescriptionView(rxNumberView);
        // The removed row is kept in the shared field for the base class; the animation runs after
        // the row has already left rxNumberViewList, so validation ignores it.
        prescriptionViewToDelete = rxNumberView.getView();
        RxNumberView.animateOutPrecriptionView(rxNumberView);

        // An analytics event is posted only when the row has a prescription attached; rows that
        // are only typed in post nothing.
        if (rxNumberView.getPrescription() != null) {
            new EasyFillEntryEvent(rxNumberView.getPrescription().getHumanReadableMessages()).post();
        }

    }

    private void removePrescriptionView(final RxNumberView rxNumberView) {
        rxNumberViewList.remove(rxNumberView);

        // Removing the last row immediately adds a fresh empty row with focus, so the list never
        // stays empty after a removal.
        if (rxNumberViewList.size() == 0) {
            addPrescriptionLayoutToCurrentView(true);
        }

        // With a single row left its remove control is hidden, so the user can never remove the
        // last row.
        if (rxNumberViewList.size() == 1) {
            View v = rxNumberViewList.get(0).getView().findViewById(R.id.easyFillPrescriptionRemoveId);
            v.setVisibility(View.GONE);
        }

        setAddAnotherPrescriptionTapAreaVisibility(true);

    }

    @SuppressLint("NewApi")
    private void addPrescriptionLayoutToCurrentView(final boolean setFocusToEditText) {

        RxNumberView rxNumberView = createPrescriptionLayout();
        // if this is not the first view added to container, then animate
        if (rxNumberViewList.size() > 0) {
            RxNumberView.animateInPrescriptionView(rxNumberView, dynamicPrescriptionsParent);
        } else {
            dynamicPrescriptionsParent.addView(rxNumberView.getView());
        }

        if (setFocusToEditText) {

            View view = rxNumberView.getRxNumberEditText();
            view.requestFocus();
        }

        // A new row starts empty, so Continue is disabled until the next validateAllFields pass
        // finds every field valid.
        continueButton.setEnabled(false);
        rxNumberViewList.add(rxNumberView);
        // Adding another row stays disabled while the new empty row exists; validateAllFields
        // enables it again once every prescription is valid.
        setAddAnotherPrescriptionTapAreaVisibility(false);
        setRemoveTextVisibilityForAddPrescription(rxNumberView);
    }

    /**
     * Builds a new rxNumber header view layout and creates a new RxNumberView binding object
     * @return RxNumberView - new rxnumber layout view to be index to the rx number list
     */
    private RxNumberView createPrescriptionLayout() {

        // If building the row throws ApplicationException the error is only printed and null is
        // returned; callers use the result without a null check.
        RxNumberView rxNumberView = null;
        try {
            View newRxNumberNodeView = getActivity().getLayoutInflater().inflate(R.layout.pharmacy_easyfill_prescription_number, dynamicPrescriptionsParent, false);
            rxNumberView = buildNewRxNumberView(newRxNumberNodeView);
        } catch (ApplicationException e) {
            e.printStackTrace();
        }
        return rxNumberView;
    }

    /**
     * Builds a new rxNumber view
     * @param viewToReturn - rxNumber view hierarchy to build object RxNumberView
     * @return RxNumberView - new rx number view
     * @throws ApplicationException - thrown when error in finding the view from within
     * the supplied view hierarchy
     */
    private RxNumberView buildNewRxNumberView(final View viewToReturn) throws ApplicationException{

        RxNumberView rxNumberView = new RxNumberView();
        rxNumberView.createEntryView(viewToReturn);
        rxNumberView.getRemovePrescriptionImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Callback.onClick_ENTER(v);
                handleRemovePrescriptionTap(v);
                validateAllFields();
                Callback.onClick_EXIT();
            }
        });
        // A null error view is passed, so prescription errors reach the user only through the
        // Continue button's content description.
        rxNumberView.attachViewValidator(new PrescriptionNumberValidator(rxNumberView.getRxNumberEditText(), null, this));

        return rxNumberView;
    }


    private void handleAddAnotherPrescriptionTap() {
        addPrescriptionLayoutToCurrentView(true);
    }

    /**
     * The argument is whether all prescription rows are currently valid; false always disables the
     * add button.
     */
    private void setAddAnotherPrescriptionTapAreaVisibility(final boolean mustAllFieldsBeValid) {

        // The limit check runs first, so once 20 rows exist the button stays disabled even when
        // every field is valid.
        if (rxNumberViewList.size() >= MAXIMUM_NUMBER_OF_PRESCRIPTIONS_ALLOWED || !mustAllFieldsBeValid) {
            enableDisableView(addAnotherPrescription, false);
        } else {
            enableDisableView(addAnotherPrescription, true);
        }

    }

    /**
     * Recursively enables or disables the view and all sub-views nested within it.
     */
    private void enableDisableView(final View view, final boolean enable) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enable);
            }
        }
    }

    /**
     * Must be called after rxNumberView has been added to rxNumberViewList, because it reads
     * element 0 and the list size.
     */
    private void setRemoveTextVisibilityForAddPrescription(final RxNumberView rxNumberView) {
        View firstPrescriptionRemoveTextView = rxNumberViewList.get(0).getView().findViewById(R.id.easyFillPrescriptionRemoveId);

        // A single row hides its remove control; from two rows on, the first row's control is
        // shown again and the new row's is enabled.
        if (rxNumberViewList.size() == 1) {
            firstPrescriptionRemoveTextView.setVisibility(View.GONE);
        } else {

            if (rxNumberViewList.size() == 2) {
                firstPrescriptionRemoveTextView.setEnabled(true);
            }

            View twoPrescriptionRemoveTextView = rxNumberView.getView().findViewById(R.id.easyFillPrescriptionRemoveId);
            twoPrescriptionRemoveTextView.setEnabled(true);
            firstPrescriptionRemoveTextView.setVisibility(View.VISIBLE);
        }

    }


    private void handleContinue() {
        hideSoftKeyboard();

        String customerPhone = customerPhoneNumber.getText().toString().trim();
        // The host receives the normalized pharmacy number, but the user repo keeps the trimmed
        // text as typed for the next prepopulation.
        String pharmacyPhone = GeneralUtil.setPhoneNumberToStandardFormat(pharmacyPhoneNumber.getText().toString().trim());

        // save this info for prepopulate next time around
        getPharmacyUserRepo().setEasyfillPhoneNumberCustomer(customerPhoneNumber.getText().toString().trim());
        getPharmacyUserRepo().setEasyfillPhoneNumberPharmacy(pharmacyPhoneNumber.getText().toString().trim());

        // The host receives the live row list, so later changes to the rows can affect what it
        // sees.
        host.submitValidatedEasyFill(customerPhone, pharmacyPhone, getRxNumberViewList());
    }

    private void hideSoftKeyboard() {
        final int rxNumberEditTextId = R.id.easyfill_scan_number_id;
        GUIUtil.hideSoftKeyboard(this.getView(), rxNumberEditTextId);
    }

    private boolean arePhoneNumbersAvailableToPrepopulate() { // NOPMD

        String customerPhoneNumber = getPharmacyUserRepo().getEasyfillPhoneNumberCustomer();
        String pharmacyPhoneNumber = getPharmacyUserRepo().getEasyfillPhoneNumberPharmacy();

        if (StringUtils.isEmpty(customerPhoneNumber) || StringUtils.isEmpty(pharmacyPhoneNumber)) {
            Log.v(LOG_TAG,
                    "arePhoneNumbersAvailableToPrepopulate phoneNumbers are not available");
            return false;
        } else {
            Log.v(LOG_TAG,
                    "arePhoneNumbersAvailableToPrepopulate phoneNumbers are available from"
                            + " last use");
            return true;
        }

    }

    // Re-checks every field and updates the continue button and its accessibility description
    @Override
    public void validateAllFields() {

        List<String> errorList = new ArrayList<String>();
        boolean showError = false;
        boolean prescriptionsAreValid = true;

        // input field 1 - customer phone number
        if (!customerPhoneNumberValidator.isValid()) {
            showError = true;
            errorList.add(getResources().getString(R.string.ada_pharmacy_easyfill_screen1_phone_number_error));
        }
        // input field 2 - pharmacy phone number
        if (!pharmacyPhoneNumberValidator.isValid()) {
            showError = true;
            errorList.add(getResources().getString(R.string.ada_pharmacy_easyfill_screen1_pharmacy_phone_number_error));
        }
        // repeating block
        int rxNumberCounter = 0;
        for (RxNumberView viewData : rxNumberViewList) {
            rxNumberCounter = rxNumberCounter + 1;

            if (!viewData.getValidator().isValid()) {
                prescriptionsAreValid = false;
                showError = true;
                // Each prescription error is numbered from 1 by row position, for example the
                // third row gets the prescription error text followed by 3.
                errorList.add(getResources().getString(R.string.ada_pharmacy_easyfill_screen1_prescription_error)
                        + rxNumberCounter);
            }
        }

        // Corner case - disable the add another prescription option if the user has not
        // entered all of the currently prescription numbers correctly
        setAddAnotherPrescriptionTapAreaVisibility(prescriptionsAreValid);

        if (!showError) {
            continueButton.setEnabled(true);
            continueButton.setContentDescription(getResources().getString(R.string.ada_continue_button_text));
            Log.v(LOG_TAG, "validateAllFields: all fields are valid");
        } else {
            continueButton.setEnabled(false);
            String titleString = getResources().getString(R.string.ada_form_errors);
            String errorMessage = GeneralUtil.generateCompleteErrorMessage(errorList, titleString, null, null, ". ");
            continueButton.setContentDescription(errorMessage);
            Log.v(LOG_TAG, "validateAllFields.setContentDescription <" + errorMessage + ">");
        }

    }

    @Override
    public String getAnalyticsFeatureName() {
        return "easyfill";
    }

    @Override
    public String getAnalyticsPageName() {
        return "easyfill add";
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }

    public static interface EasyFillFragmentHost {
        public void submitValidatedEasyFill(final String customerPhoneNumber, final String pharmacyPhoneNumber,
                                            final List<RxNumberView> rxNumberViewList);
    }
}
