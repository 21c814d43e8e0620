package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.transfer.PharmacyTransferPharmacyEvent;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionData;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyInfo;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.app.StateSpinnerUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.CityValidator;
import com.taltelin.mobile.validation.MinimumLengthTextValidator;
import com.taltelin.mobile.validation.PhoneNumberValidator;
import com.taltelin.mobile.validation.StateOrProvinceValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * In this stage of the process, users enter the from and to pharmacies.
 */
public class TransferPrescriptionPharmaciesFragment extends AbstractFragment
                                                    implements ValidatorCallback,
                                                               StateOrProvinceValidator.StateOrProvinceSelectedCallback {

    private static final String LOG_TAG = "TransferPrescriptionPharmaciesFragment";

    // this fragment has a whole lot of validations, and storing these here simplifies the code
    private EditText pharmacyName;
    private MinimumLengthTextValidator pharmacyNameValidator;
    private EditText pharmacyPhoneNumber;
    private PhoneNumberValidator pharmacyPhoneNumberValidator;
    private EditText pharmacyCity;
    private CityValidator pharmacyCityValidator;
    private Spinner pharmacyState;
    private StateOrProvinceValidator pharmacyStateValidator;
    private TextView pharmacyPhoneNumberError;
    private Button theButton;
    private TextView toPharmacy;
    private StoreLocatorComponentHost storeLocatorComponentHost;
    private TransferPrescriptionData currentTransferData;

    /**
     * The fragment factory method.
     * @return the fragment
     */
    public static TransferPrescriptionPharmaciesFragment buildFragment() {
        return new TransferPrescriptionPharmaciesFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // deal with the store search callback
        try {
            // The host must implement StoreLocatorComponentHost; the cast fails early at attach
            // time instead of on the first tap.
            storeLocatorComponentHost = (StoreLocatorComponentHost) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " the parent activity that invokes this fragment must implement StoreLocatorComponentHost");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        super.onCreate(savedInstanceState);
        // Loaded once here; later steps reload or overwrite it, and validateAllFields reads the
        // new pharmacy from this copy.
        this.currentTransferData =
                PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        View rootView =
                inflater.inflate(R.layout.pharmacy_prescription_transfer_pharmacies,
                                 container,
                                 false);

        // setup the screen, adding appropriate listeners and validators
        this.pharmacyName =
                (EditText) rootView.findViewById(R.id.prescription_from_pharmacy_name_id);

        this.pharmacyPhoneNumber =
                (EditText) rootView.findViewById(R.id.prescription_from_pharmacy_phone_number_id);
        // The watcher formats digits as they are typed, so the text read back later may hold
        // separators.
        this.pharmacyPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        this.pharmacyPhoneNumberError =
                (TextView) rootView
                        .findViewById(R.id.prescription_from_pharmacy_phone_number_error_id);

        this.pharmacyCity = (EditText) rootView.findViewById(R.id.prescription_from_city_id);

        this.pharmacyState =
                (Spinner) rootView.findViewById(R.id.prescription_from_state_or_province_id);

        this.toPharmacy = (TextView) rootView.findViewById(R.id.prescription_to_pharmacy_id);
        this.toPharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Callback.onClick_ENTER(view);
                // Small devices get the full store locator screen, larger ones a dialog.
                if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
                    TransferPrescriptionPharmaciesFragment.this.storeLocatorComponentHost
                            .displayStoreLocator();
                } else {
                    TransferPrescriptionPharmaciesFragment.this.storeLocatorComponentHost
                            .displayDialog();
                }
                Callback.onClick_EXIT();
            }
        });

        this.theButton = (Button) rootView.findViewById(R.id.prescription_from_button_id);
        this.theButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Callback.onClick_ENTER(view);
                handleButtonTap();
                Callback.onClick_EXIT();
            }
        });

        // Validators must exist before validateAllFields, which dereferences each of them.
        setupIncrementalValidators();
        validateAllFields();

        // we can only fire the event if the screen has not been recreated
        if (savedInstanceState == null) {
            // A null bundle means a first creation, so the analytics event is posted once and not
            // again on rotation.
            new PharmacyTransferPharmacyEvent().post();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // put the data on the screen,
        persistDataFromCacheToScreen();

        // which allows the validators to check themselves
        this.validateAllFields();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle savedInstanceState) {

        // when the screen state is about to be destroyed, push the data back into
        // the model so that we do not lose the entered data
        persistDataFromScreenToCache();

        // call the super to do the rest of the screen state saving
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * This method sets up the incremental validators for the form.
     */
    private void setupIncrementalValidators() {
        // A name of at least one character is required; the validator reports back through this
        // fragment.
        this.pharmacyNameValidator =
                new MinimumLengthTextValidator(this.pharmacyName,
                                               null,
                                               1,
                                               true,
                                               this);
        this.pharmacyPhoneNumberValidator =
                new PhoneNumberValidator(this.pharmacyPhoneNumber,
                                         this.pharmacyPhoneNumberError,
                                         true,
                                         true,
                                         this);
        this.pharmacyCityValidator =
                new CityValidator(this.pharmacyCity, this);
        this.pharmacyStateValidator =
                new StateOrProvinceValidator(this.pharmacyState, true, this);
    }

    /**
     * This method is called when validation happens on the individual edit texts. This method
     * verifies the individual validators and determines whether the button is enabled.
     */
    @Override
    public void validateAllFields() {
        // look for errors and build up a list of descriptions
        List<String> errorDescriptions = new ArrayList<String>();

        if (!this.pharmacyNameValidator.isValid()) {
            errorDescriptions.add(getResources()
                    .getString(R.string.ada_pharmacy_transfer_prescription_from_pharmacy_name_error));
        }
        if (!this.pharmacyPhoneNumberValidator.isValid()) {
            errorDescriptions.add(getResources()
                    .getString(R.string.ada_pharmacy_transfer_prescription_phone_number_error));
        }
        if (!this.pharmacyCityValidator.isValid()) {
            errorDescriptions.add(getResources()
                    .getString(R.string.ada_pharmacy_transfer_prescription_city_error));
        }
        if (!this.pharmacyStateValidator.isValid()) {
            errorDescriptions.add(getResources()
                    .getString(R.string.ada_pharmacy_transfer_prescription_state_error));
        }
        // The destination pharmacy has no validator; it counts as missing until a store has been
        // picked.
        if (currentTransferData.getTransferPrescriptionTransaction().getNewPharmacy() == null) {
            errorDescriptions.add(getResources()
                    .getString(R.string.ada_pharmacy_transfer_prescription_to_pharmacy_name_error));
        }

        // The button is enabled only when every check passes; otherwise its content description
        // lists each error for accessibility.
        if (errorDescriptions.isEmpty()) {
            this.theButton.setEnabled(true);
            this.theButton.setContentDescription(getResources()
                    .getString(R.string.ada_continue_text));

            Log.v(LOG_TAG, "validateAllFields: all fields are valid");
        } else {
            this.theButton.setEnabled(false);

            // Errors are joined with ". " after the form errors heading, so a screen reader reads
            // them as separate sentences.
            String compiledErrors =
                    GeneralUtil.generateCompleteErrorMessage(errorDescriptions,
                                                             getResources()
                                                                     .getString(R.string.ada_form_errors),
                                                             null,
                                                             null,
                                                             ". ");
            this.theButton.setContentDescription(compiledErrors);
            Log.v(LOG_TAG, "validateAllFields.setContentDescription <" + compiledErrors + ">");
        }
    }

    /**
     * This method is called when the user taps the button. The method starts the next screen and
     * updates the underlying models.
     */
    private void handleButtonTap() {

        // drop the keyboard
        GUIUtil.hideSoftKeyboard(this.pharmacyName);
        GUIUtil.hideSoftKeyboard(this.pharmacyPhoneNumber);
        GUIUtil.hideSoftKeyboard(this.pharmacyCity);

        // build the pharmacy info object and persist it
        persistDataFromScreenToCache();

        // and, move to the next screen
        Intent intent = TransferPrescriptionPrescriptionsFragmentActivity.buildIntent(getActivity());
        startActivity(intent);
    }

    /**
     * This method builds a pharmacy info object from the entered data on the screen and persists
     * that data where other screens can get to it.
     */
    public void persistDataFromScreenToCache() {
        String name = this.pharmacyName.getText().toString().trim();
        String city = this.pharmacyCity.getText().toString().trim();

        // build the pharmacy info
        PharmacyInfo pharmacy = new PharmacyInfo();
        pharmacy.setPhoneNumber(new PhoneNumber(this.pharmacyPhoneNumber.getText()
                .toString().trim()));
        pharmacy.setName(name);
        pharmacy.setCity(city);
        // The state is stored as an abbreviation looked up from the spinner position, and mapped
        // back to an index when restored.
        pharmacy.setState(StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(getTaltelinContext()
                .getApplicationContext(),
                this.pharmacyState.getSelectedItemPosition()));

        // persist the pharmacy info
        this.currentTransferData = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
        currentTransferData.getTransferPrescriptionTransaction().setCurrentPharmacy(pharmacy);
        PharmacyPreferences.setTransferPrescriptionData(getTaltelinContext(),
                                                        this.currentTransferData);
    }

    /**
     * This method puts data on the screen from the cached version of the pharmacy in the model data
     * object.
     */
    private void persistDataFromCacheToScreen() {
        PharmacyInfo pharmacy =
                this.currentTransferData.getTransferPrescriptionTransaction().getCurrentPharmacy();

        // No current pharmacy means nothing was entered yet, so the fields keep their defaults.
        if (pharmacy != null) {
            if (this.pharmacyName != null) {
                // Only the view is null-checked here; a null name or phone number on a stored
                // pharmacy would throw.
                this.pharmacyName.setText(pharmacy.getName().toString().trim());
            }

            if (this.pharmacyPhoneNumber != null) {
                this.pharmacyPhoneNumber.setText(pharmacy.getPhoneNumber()
                        .getFormattedPhoneNumber());
            }

            if (pharmacy.getCity() != null) {
                this.pharmacyCity.setText(pharmacy.getCity().toString().trim());
            }

            if (pharmacy.getState() != null) {
                this.pharmacyState
                        .setSelection(StateSpinnerUtil
                                .getStateIndexByAbbreviation(getTaltelinContext()
                                                                     .getApplicationContext(),
                                                             pharmacy.getState()));
            }
        }

        // The destination text is only refreshed when a new pharmacy exists, so an empty selection
        // leaves the label as it is.
        if (this.currentTransferData.getTransferPrescriptionTransaction().getNewPharmacy() != null) {
            updateToPharmacyText();
        }
    }

    @Override
    public void selectedStateOrProvince() {
        // hide the keyboard, and move focus off the city field
        this.theButton.requestFocus();
        GUIUtil.hideSoftKeyboard(this.pharmacyCity);
    }

    /**
     * This method is called when the user selects a store from the store locator. The method
     * updates the to pharmacy text, and persists the pharmacy object away.
     * @param taltelinStore the store selected by the user
     */
    public void storeSelected(final TaltelinStore taltelinStore) {
        // The new pharmacy and the raw store data are stored together and saved at once, so both
        // stay in step.
        this.currentTransferData = PharmacyPreferences.getTransferPrescriptionData(getTaltelinContext());
        currentTransferData.getTransferPrescriptionTransaction().setNewPharmacy(createPharmacyFromStore(taltelinStore));
        currentTransferData.setTaltelinStoreData(taltelinStore.persistIntoString());
        PharmacyPreferences.setTransferPrescriptionData(getTaltelinContext(),
                                                        currentTransferData);
        updateToPharmacyText();

        // and allow the validation routines to check themselves
        this.validateAllFields();
    }

    /**
     * This method marshals data from a taltelin store object into a pharmacy object.
     * @param store taltelin store
     * @return the populated pharmacy object
     */
    private PharmacyDTO createPharmacyFromStore(final TaltelinStore store) {
        PharmacyDTO pharmacy = new PharmacyDTO();

        pharmacy.setPharmacyLegalName(store.getLocalName());

        Address address = new Address();
        address.setStreetAddress(store.getAddress().getStreetAddress());
        address.setAddressLine2(store.getAddress().getAddressLine2());
        address.setCity(store.getAddress().getCity());
        address.setState(store.getAddress().getState());
        address.setPostalCode(store.getAddress().getPostalCode());
        pharmacy.setAddress(address);

        pharmacy.setFacilityId(store.getFacilityId());
        // Only the digits of the store phone number are kept, dropping any formatting.
        pharmacy.setPhoneNumber(new PhoneNumber(GeneralUtil.getPhoneNumberDigits(store.getPharmacyPhoneNumber())));

        return pharmacy;
    }

    /**
     * This method displays the street address of the new pharmacy.
     */
    private void updateToPharmacyText() {
        PharmacyDTO pharmacy = this.currentTransferData.getTransferPrescriptionTransaction().getNewPharmacy();

        // A pharmacy without a street address is shown as blank rather than as stale text from an
        // earlier choice.
        if (pharmacy != null && pharmacy.getAddress() != null
            && !StringUtils.isEmpty(pharmacy.getAddress().getStreetAddress())) {
            this.toPharmacy.setText(pharmacy.getAddress().getStreetAddress());
        } else // The street address isn't present, if the user had previously set a pharmacy somehow clear it
        {
            this.toPharmacy.setText("");
        }
    }
    
    
    //------- Analytics
    
    @Override
    public int getAnalyticsSuite() {
        // These values identify this screen to analytics; changing them splits reporting for this
        // page.
        return 1;
    }
    
    @Override
    public String getAnalyticsFeatureName() {
        return "transfer prescription";
    }
    
    @Override
    public String getAnalyticsPageName() {
        return "transfer prescriptions pharmacy information";
    }

}
