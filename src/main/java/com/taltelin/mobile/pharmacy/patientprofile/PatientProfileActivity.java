package com.taltelin.mobile.pharmacy.patientprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.PharmacyLauncher;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfileChangeTracker;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.pharmacy.patientprofile.address.PatientProfileAddressesBillingActivity;
import com.taltelin.mobile.pharmacy.patientprofile.contacts.PatientProfileContactsActivity;
import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Hosts PatientProfileFragment and does the work it asks for: scanning a shopper card, opening the
 * address, billing and contacts screens, and saving the profile through an intent service.
 */
public class PatientProfileActivity extends BasePharmacyFragmentActivity implements PatientProfileFragment.PatientProfileFragmentHost {
    private static final String LOG_TAG = "PatientProfileActivity";

    private PatientProfileFragment patientProfileFragment;

    private ServiceHandlerManager<PatientProfileActivity> handlerManager;
    public static final String PATIENTPROFILE_SAVE_HANDLER_TAG = "PATIENTPROFILE_SAVE_HANDLER_TAG";


    /**
     * Returns an intent to open this activity.
     *
     * @param context the context to use
     * @return an intent to open this activity
     */
    public static Intent buildPatientProfileIntent(Context context) {
        return new Intent(context, PatientProfileActivity.class);
    }
    
    /**
     * Creates the fragment only when the fragment manager has none under "Primary", so a recreated
     * activity keeps its restored fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerManager = this.getHandlerManager();
        loadPatientProfileFragment();
    }
    
    /**
     * Receives the result of the shopping card scanner activity and populates the loyalty card
     * number on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 202 must match the request code passed to startActivityForResult in
        // onTapShoppingCardIcon.
        if (requestCode == 202) {
            if (resultCode == RESULT_OK) {          
                // Only a RESULT_OK return is read, and the scanned number is expected under
                // "EXTRA_RESULT".
                String result = data.getStringExtra("EXTRA_RESULT");
                patientProfileFragment.setShoppingCardValue(result);
            }
        }        
    }

    /**
     * Leaving this screen goes back to the pharmacy launcher.
     */
    @Override
    public void onBackPressed() {
        // The default back action runs first, then the pharmacy launcher is opened and this
        // activity is finished, so back always lands on the launcher.
        super.onBackPressed();
        Log.v(LOG_TAG, "onBackPressed invoking PharmacyLauncher");
        new PharmacyLauncher().launch(this, getTaltelinContext(), null, Bundle.EMPTY);
        finish();
    }

    /**
     * Start the shopping card scan activity for a result. This kicks off the in activity 
     * scan. 
     */
    @Override
    public void onTapShoppingCardIcon() {
        Log.v(LOG_TAG, "onTapShoppingCardIcon has been invoked");
        Intent scannerIntent = PharmacyShopperCardScannerActivity
            .buildPharmacyShopperCardScannerActivityIntent(this);
        // The result comes back to onActivityResult with this same code, 202.
        startActivityForResult(scannerIntent, 202);
    }
    
    /**
     * Kick off the save of the Profile, though the Intent service for update. 
     */
    @Override
    public void onPatientSaveClicked(PatientProfile patientProfile, PatientProfileChangeTracker changeTracker) {
        startSavePatientsService(UpdatedPatientProfileRequest.buildRequest(patientProfile, changeTracker));
    }

    /**
     * This pops the right activity for the given click of the billing addresses section.
     */
    @Override
    public void onBillingSectionClicked() {
        startActivity(PatientProfileAddressesBillingActivity.buildBillingInfosActivity(this));
    }

    /**
     * This pops the right activity for the given click of the non-billing addresses section.
     */
    @Override
    public void onAddressSectionClicked() {
        startActivity(PatientProfileAddressesBillingActivity.buildAddressesActivity(this));
    }

    /**
     * This pops the right activity for the given click of the contact info detail.
     */
    @Override
    public void onContactsSectionClicked() {
        startActivity(PatientProfileContactsActivity.buildActivity(this));
    }

    /**
     * This pulls the fragment from the FragmentMgr if it exists, else it adds the default from here.
     */
    private void loadPatientProfileFragment() {
        // The "Primary" tag must be the same for the lookup and the add below, or every recreate
        // would stack a second fragment.
        patientProfileFragment = (PatientProfileFragment) FragmentHelper.getCurrentFragment(this, "Primary");
        if (null == patientProfileFragment) {
            patientProfileFragment = PatientProfileFragment.buildFragment();
            FragmentHelper.addFragmentToActivity(this, patientProfileFragment, "Primary");
        }
    }

    /**
     * This kicks the save off in the intent service. 
     * @param changedPatientRequest
     */
    public void startSavePatientsService(UpdatedPatientProfileRequest changedPatientRequest) {
        // The dialog stays up until the listener's onSuccess or onError hides it.
        super.showProgressDialog(R.string.pharmacy_profile_saving);
        SavePatientProfileServiceListener listener = new SavePatientProfileServiceListener();
        // The handler is looked up by PATIENTPROFILE_SAVE_HANDLER_TAG so the service reply reaches
        // whichever activity instance the manager currently holds.
        Intent intent = PatientProfilesIntentService.buildSavePatientProfileIntent(this,
            this.handlerManager.getServiceHandler(PATIENTPROFILE_SAVE_HANDLER_TAG, listener), changedPatientRequest);
        startService(intent);
    }

    /**
     * Static, so it keeps no reference to one activity instance; the activity to act on is passed
     * into each callback.
     */
    static class SavePatientProfileServiceListener implements ServiceHandlerListener<PatientProfileActivity> {

        @Override
        public void onSuccess(PatientProfileActivity activity, Bundle data) {
            activity.hideProgressDialog();
            // The response and the original request are read back from the reply bundle by these
            // keys; the request gives the profile that was saved.
            UpdatePatientProfileResponse response = (UpdatePatientProfileResponse) data
                .getParcelable("EXTRA_PHARMACY_PATIENT_PROFILES");
            activity.handleSuccessfulSaveResponse((UpdatedPatientProfileRequest) data.getParcelable(
                "EXTRA_SAVE_PATIENT_PROFILE_REQUEST"), response);
        }

        @Override
        public void onAfterHandleMessage(PatientProfileActivity activity, Bundle result) {
        }

        @Override
        public void onError(PatientProfileActivity activity, String errorTitle) {
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }

    /**
     * This naturally pops up an error message on the failed case of an update profile service call.
     * On the success case it updates this activity and all the associated caching with the new
     * info.
     *
     * @param serviceRequest
     * @param response
     */
    private void handleSuccessfulSaveResponse(UpdatedPatientProfileRequest serviceRequest, UpdatePatientProfileResponse response) {
        // Runs for any service reply; the reply itself reports whether the server accepted the
        // update.
        if (response.isSuccessful()) {
            // update the list of patients with our saved patient
            GUIUtil.displayMessage(this, R.string.pharmacy_profile_save_successful);
            PatientProfile savedPatientProfile = serviceRequest.getUpdatedProfile();
            List<PatientProfile> patients = patientProfileFragment.getPatientList();
            // The list is updated in place, then handed to the fragment and to the user repo so
            // the screen and the cache hold the same patients.
            PatientProfile.updateListWithNewProfile(patients, savedPatientProfile);
            patientProfileFragment.updatePatientList(patients, savedPatientProfile);
            getPharmacyUserRepo().setPatientProfiles(patients);
        } else {
            // display the message from the error
            if (!StringUtils.isEmpty(response.getErrorMessage())) {
                GUIUtil.displayMessage(this, response.getErrorMessage());
            }
            else {
                GUIUtil.displayMessage(this, R.string.http_response_error);
            }
        }
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return null;
    }

}
