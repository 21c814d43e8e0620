package com.taltelin.mobile.user.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.registration.domain.RegistrationShopperCardRequest;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StateSpinnerUtil;
import com.taltelin.mobile.validation.AlternateIdValidator;
import com.taltelin.mobile.validation.FirstNameValidator;
import com.taltelin.mobile.validation.FullAddressValidator;
import com.taltelin.mobile.validation.LastNameValidator;
import com.taltelin.mobile.validation.StateOrProvinceValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * VirtualCard Entry form
 */
public class LoyaltyLinkVirtualEntryFragment extends AbstractFragment implements
        ValidatorCallback,
        StateOrProvinceValidator.StateOrProvinceSelectedCallback {
    private static final String LOG_TAG = "LoyaltyLinkVirtualEntryFragment";
    private static final String EXTRA_SHOW_FRED_MEYER_DIALOG = "EXTRA_SHOW_FRED_MEYER_DIALOG";

    /**
     * Fred Meyer users are warned once when no address is entered,
     * but can still continue if they want to
     */
    public boolean isFredMeyerUser = false;
    private boolean fromRegistration = false;
    private boolean showFredMeyerDialog = false;
    private boolean hasIssuedWarning = false;


    //validators
    private FirstNameValidator firstNameValidator;
    private LastNameValidator lastNameValidator;
    private FullAddressValidator fullAddressValidator;
    private AlternateIdValidator alternateIdValidator;

    //Handle to parent Activity
    public LoyaltyLinkVirtualEntryFragmentHost host;

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText alternateIdEditText;
    private EditText addressOneEditText;
    private EditText addressTwoEditText;
    private EditText cityEditText;
    private Spinner stateOrProvince;
    private EditText zipEditText;

    private TextView registrationStep3;
    private View stepperView;
    private TextView alternateIdErrorTextView;
    private TextView nameHeader;
    private TextView addressInstructionsTextView;

    // Button
    private Button nextButton;
    

    /**
     * Make empty Fragment
     * @return LoyaltyLinkVirtualEntryFragment
     */
    public static LoyaltyLinkVirtualEntryFragment createLoyaltyLinkVirtualEntryFragment() {
        return new LoyaltyLinkVirtualEntryFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The instance is kept across configuration changes, so fields like hasIssuedWarning and
        // the validators survive rotation without being saved to the bundle.
        setRetainInstance(true);
        determineFredMeyerUser();
        if(savedInstance != null) {
            // Only the pending-dialog flag is restored here. The warning is shown again in
            // onResume if it was on screen when the state was saved.
            showFredMeyerDialog = savedInstance.getBoolean(EXTRA_SHOW_FRED_MEYER_DIALOG, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set while the Fred Meyer alert is up and cleared on OK or cancel, so a
        // recreated fragment shows the alert again only if the user had not dismissed it.
        if(showFredMeyerDialog) {
            displayFredMeyerAddressAlert();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_SHOW_FRED_MEYER_DIALOG, showFredMeyerDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.registration_loyalty_virtual_entry, container, false);

        firstNameEditText = rootView.findViewById(R.id.registration_loyalty_virtual_first_name);
        lastNameEditText = rootView.findViewById(R.id.registration_loyalty_virtual_last_name);
        alternateIdEditText = rootView.findViewById(R.id.registration_loyalty_virtual_alt_id);
        addressOneEditText = rootView.findViewById(R.id.registration_loyalty_virtual_user_address);
        addressTwoEditText = rootView.findViewById(R.id.registration_loyalty_virtual_user_address_2);
        cityEditText = rootView.findViewById(R.id.registration_loyalty_virtual_user_city);
        stateOrProvince = rootView.findViewById(R.id.registration_loyalty_virtual_user_state);
        zipEditText = rootView.findViewById(R.id.registration_loyalty_virtual_user_zip);

        // The widgets above must be assigned first, because getHandlesToWidgets wires a listener
        // on zipEditText and the validators are built from these fields.
        configureFragmentView(rootView);

        return rootView;
    }


    /**
     * Useful method to do {@link View} configuration, validator setup and prefilling of the name fields
     * @param contentView The {@link View} to create {@link EditText} objects from.
     */
    private void configureFragmentView(final View contentView) {
        // get references to GUI elements
        getHandlesToWidgets(contentView);

        // The stepper is shown only in the registration flow. The host has to call
        // setFromRegistration before the view is created, or the stepper stays hidden.
        if (!fromRegistration) {
            stepperView.setVisibility(View.GONE);
        }

        setupIncrementalValidators();

        // The name fields are filled in after the validators are attached, so the validators see
        // the prefilled text. A null profile leaves both names empty.
        CustomerProfile currentCustomerProfile =  CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        if(currentCustomerProfile != null) {
            firstNameEditText.setText(currentCustomerProfile.getFirstName());
            lastNameEditText.setText(currentCustomerProfile.getLastName());
        }

        // The button is never disabled. Invalid input is blocked in handleNextButton, and the
        // reason is given to accessibility through the content description.
        nextButton.setEnabled(true);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                handleNextButton();
                Callback.onClick_EXIT();
            }
        });

        setNextButtonADAValidation();

    }

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getString(R.string.registration_loyalty_virtual_actionbar_title));
    }

    /**
     * Useful method to retrieve handles to the GUI elements on the Card
     * Entry screen and save them as local member variables
     * Many of the GUI calls return a view available in the
     * incoming parameter to this method
     * @param  contentView {@link View} which will contain the GUI
     *         elements which you need handles for.
     */
    private void getHandlesToWidgets(final View contentView) {

        registrationStep3 = contentView.findViewById(R.id.stepsText1);
        registrationStep3.setText(R.string.registration_step3);

        addressInstructionsTextView = contentView.findViewById(R.id.address_instructions_id);

        // isFredMeyerUser is already set in onCreate, which runs before onCreateView, so the
        // instructions can be switched here.
        if (isFredMeyerUser) {
            addressInstructionsTextView.setText(R.string.registration_fred_meyer_error);
        }

        stepperView = contentView.findViewById(R.id.stepsLayout);

        alternateIdErrorTextView = contentView.findViewById(R.id.registration_loyalty_virtual_alt_id_error);

        nameHeader = contentView.findViewById(R.id.profile_name_header_id);
        // The header is read as the step text, then the step-of text, then the header itself, each
        // ending with a period. For example, "Step 3 of 3. Name." if those are the string values.
        nameHeader.setContentDescription(String.format("%s %s. %s.",
                getString(R.string.registration_step3),
                getString(R.string.registration_stepOfX),
                nameHeader.getText().toString()));

        zipEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    zipEditText.clearFocus();
                    GUIUtil.hideSoftKeyboard(zipEditText);
                }
                // Returning true consumes every editor action on the zip field, not only DONE, so
                // the keyboard never moves on to another field from here.
                return true;
            }
        });

        nextButton = contentView.findViewById(R.id.registration_loyalty__virtual_next_button);

    }



    private void displayFredMeyerAddressAlert() {
        // The flag is set before the dialog is shown, so a state save while it is visible records
        // it for recreation.
        showFredMeyerDialog = true;
        //display Alert Dialog
        new AlertDialog
                .Builder(getActivity())
                .setMessage(R.string.registration_fred_meyer_error)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        showFredMeyerDialog = false;
                    }
                })
                .setCancelable(true)
                .setNegativeButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showFredMeyerDialog = false;
                    }
                })
                .create()
                .show();
    }

    /**
     * Setup incremental validation fields.
     */
    private void setupIncrementalValidators() {

        // Do incremental validation.
        firstNameValidator = new FirstNameValidator(firstNameEditText, this);
        // The null argument is passed through to LastNameValidator as given.
        lastNameValidator = new LastNameValidator(lastNameEditText, null, this);

        // The fragment is passed twice, once as the state-selection callback and once as the
        // validator callback.
        fullAddressValidator = new FullAddressValidator(addressOneEditText, addressTwoEditText,
                cityEditText, stateOrProvince, this,
                zipEditText, null, false, this);

        alternateIdValidator = new AlternateIdValidator(alternateIdEditText, alternateIdErrorTextView, this);

    }

    private void determineFredMeyerUser() {
        String loginBannerForLoyaltyCard = BannerHelper
                .getBannerForLoyaltyCard(getTaltelinContext(), getTaltelinContext().getBanner())
                .getBannerKey();
        // A getBannerKey() that returns null would throw here. Any other banner key leaves
        // isFredMeyerUser at its default of false.
        if (loginBannerForLoyaltyCard.equals(Banners.FREDMEYER.getBannerKey())) {
            this.isFredMeyerUser = true;
        }
    }



    @Override
    public void validateAllFields() {
        // The alternate ID is checked only after name and address pass, and its result is ignored
        // here. The check is called for its side effect.
        if (firstNameValidator.isValid() && lastNameValidator.isValid()
                && fullAddressValidator.isValid()) {
            alternateIdValidator.isValid();
        }

        nextButton.setEnabled(true);
        setNextButtonADAValidation();
    }

    private void setNextButtonADAValidation() {
        // The null check guards a call made before the validators exist. Once
        // setupIncrementalValidators has run, all four are set together. An empty description
        // means every field is valid.
        if(
                (firstNameValidator==null && lastNameValidator==null && fullAddressValidator==null && alternateIdValidator==null)
                        || (
                                firstNameValidator.isValid()
                                        && lastNameValidator.isValid()
                                        && fullAddressValidator.isValid()
                                        && alternateIdValidator.isValid()
                                )
                )
        {
            nextButton.setContentDescription("");
        } else {
            // The message lists each invalid field in form order. For example, a bad last name and
            // alternate ID give "...invalid. Last Name. Alternate ID. ".
            String invalid = "The following information is incomplete or invalid. ";
            if (firstNameValidator!= null && !firstNameValidator.isValid()){
                invalid += "First Name. ";
            }
            if (lastNameValidator!= null && !lastNameValidator.isValid()){
                invalid += "Last Name. ";
            }
            if (fullAddressValidator!= null &&!fullAddressValidator.isValid()){
                invalid += "Address. ";
            }
            if (alternateIdValidator!= null &&!alternateIdValidator.isValid()){
                invalid += "Alternate ID. ";
            }
            nextButton.setContentDescription(invalid);
        }

}

    public boolean isFromRegistration() {
        return fromRegistration;
    }

    /**
     * Set the isFromRegistration boolean value true if this fragment is being used as part
     * of the registration process; this shows the registration stepper.
     *
     * Default is false.
     * @param fromRegistration boolean value to tell us if we are in the registration process
     */
    public void setFromRegistration(boolean fromRegistration) {
        this.fromRegistration = fromRegistration;
    }

    public interface LoyaltyLinkVirtualEntryFragmentHost {
        void handleNextButton(RegistrationShopperCardRequest registrationShopperCardRequest);
    }

    private void handleNextButton() {

        // A Fred Meyer user with no address fields filled in is warned only once. The next press
        // goes ahead and builds the request even if the address is still empty.
        if(isFredMeyerUser && fullAddressValidator.countAddressFieldsPopulated() == 0 && !hasIssuedWarning) {
            //display Alert Dialog
            hasIssuedWarning = true;
            displayFredMeyerAddressAlert();
        } else {
            RegistrationShopperCardRequest registrationShopperCardRequest = new RegistrationShopperCardRequest(RegistrationShopperCardRequest.CardType.virtual);

            // The request always uses the current app banner, even though the Fred Meyer check
            // uses the loyalty-card banner.
            registrationShopperCardRequest.banner = getTaltelinContext().getBanner().getBannerKey();
            registrationShopperCardRequest.firstName = firstNameEditText.getText().toString().trim();
            registrationShopperCardRequest.lastName = lastNameEditText.getText().toString().trim();
            CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
            if (customerProfile != null) {
                registrationShopperCardRequest.storeDivisionNumber = customerProfile.getPreferredDivisionNumber();
            }
            registrationShopperCardRequest.virtualCardAlternateID = alternateIdEditText.getText().toString().trim();
            registrationShopperCardRequest.customerAddress1 = addressOneEditText.getText().toString().trim();
            registrationShopperCardRequest.customerAddress2 = addressTwoEditText.getText().toString().trim();
            registrationShopperCardRequest.customerCity = cityEditText.getText().toString().trim();
            // The state code and the country code both come from the same spinner position, so
            // state and country always stay consistent.
            registrationShopperCardRequest.customerStateCode = StateSpinnerUtil.getSelectedStateOrProvinceAbbreviation(getTaltelinContext().getApplicationContext(), stateOrProvince.getSelectedItemPosition());
            registrationShopperCardRequest.customerZipCode = zipEditText.getText().toString().trim();
            registrationShopperCardRequest.customerCountryCode = StateSpinnerUtil.getCountryFromIndex(getTaltelinContext().getApplicationContext(), stateOrProvince.getSelectedItemPosition());

            // The request goes to the host only when all four validators pass. Otherwise nothing
            // is sent, and only the alternate ID error is shown here.
            if(alternateIdValidator.isValid() && firstNameValidator.isValid() && lastNameValidator.isValid()
                    && fullAddressValidator.isValid()) {
                host.handleNextButton(registrationShopperCardRequest);
            }

            // The alternate ID error is made visible even if only other fields passed, and
            // setValid(false) marks it invalid again.
            if(!alternateIdValidator.isValid()) {
                alternateIdErrorTextView.setVisibility(View.VISIBLE);
                alternateIdValidator.setValid(false);
            }

        }

    }


    @Override
    public void selectedStateOrProvince() {
        // A change of state or province can change which zip format is valid, so the zip is
        // validated again and focus moves to it.
        fullAddressValidator.revalidateZip();
        GUIUtil.hideSoftKeyboard(zipEditText);
        zipEditText.requestFocus();
    }


    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:account:create-card";
    }
}
