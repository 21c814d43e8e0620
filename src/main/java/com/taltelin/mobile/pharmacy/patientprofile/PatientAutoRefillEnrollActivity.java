package com.taltelin.mobile.pharmacy.patientprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ClickToCallEvent;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfileChangeTracker;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse;
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsInfoResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentResponse;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsTermsAndConditionsActivity;
import com.taltelin.mobile.pharmacy.service.is.AutoRefillsIntentService;
import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Allows the user to enroll a patient
 * into the auto refills program.
 */
public class PatientAutoRefillEnrollActivity extends
        BasePharmacyFragmentActivity implements PickupLocationPresenter.PickupLocationPresenterHost,
        StoreLocatorComponentHost, PatientAutoRefillEnrollFragment.PatientAutoRefillEnrollFragmentHost {

    /**
     * Set to true by buildPatientAutoRefillEnrollIntent; this class never reads it back.
     */
    public static final String EXTRA_ENROLL_PATIENT
            = "EXTRA_ENROLL_PATIENT";

    public static final String EXTRA_PATIENT_PROFILE
            = "EXTRA_PATIENT_PROFILE";

    /**
     * The key text differs from the constant name; it must match what the profile service writes.
     */
    public static final String EXTRA_PHARMACY_PATIENT_PROFILE_DATA
            = "EXTRA_PHARMACY_PATIENT_PROFILES";

    private static final String PATIENTPROFILE_ENROLL_HANDLER_TAG =
            "PATIENTPROFILE_ENROLL_HANDLER_TAG";

    private static final String PATIENTPROFILE_SAVE_HANDLER_TAG =
            "PATIENTPROFILE_SAVE_HANDLER_TAG";

    private static final String AUTO_REFILL_GET_INFO_HANDLER_TAG =
            "AUTO_REFILL_GET_INFO_HANDLER_TAG";

    public  static final int ACTIVITY_REQUEST_CODE = 3;


    private PatientProfile patientProfile = null;

    private ServiceHandlerManager<PatientAutoRefillEnrollActivity> handlerManager;
    private PatientAutoRefillEnrollFragment patientAutoEnrollFragment;
    private String selectedFacilityId;
    private String homePhamacyFacilityId;
    private PharmacySelectorFragment pharmacySelectorFragment;
    public List<TaltelinStore> storeList;
    
    private StoreLocatorLayoutListener selectedStoreListener = new StoreLocatorLayoutListener() {
        public void storeSelected(TaltelinStore selectedStore) {
            // The cached list is cleared once a store is chosen so a later dialog starts with a
            // fresh search.
            storeList = null;
            pharmacySelectorFragment.dismiss();
            selectedFacilityId = selectedStore.getFacilityId();
            PharmacyDTO selectedPharmacy = PharmacyDTO.createPharmacyFromTaltelinStore(selectedStore);
            patientAutoEnrollFragment.setPickupLocation(selectedPharmacy, selectedFacilityId);
        }

        public void handleCurrentLocationFail(final StoreLocatorLayout layout) {
            PermissionUtil.showSnackForLocation(getApplicationContext(),
                PatientAutoRefillEnrollActivity.this, layout, R.color.colorAccent);
        }
    };
    /**
     * Gets the intent to start the PatientAutoRefillEnrollActivity.
     * @param context the context
     * @param patientProfile the patient profile with the info to be updates suchs as first name, last name, etc.
     * @return Intent object needed to launch the activity
     */
    public static Intent buildPatientAutoRefillEnrollIntent(Context context, PatientProfile patientProfile) {
        Intent intent = new Intent(context, PatientAutoRefillEnrollActivity.class);
        intent.putExtra(EXTRA_ENROLL_PATIENT, true);
        intent.putExtra(EXTRA_PATIENT_PROFILE, patientProfile);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerManager = getHandlerManager();

        extractExtrasFromBundle(getIntent());
        loadFragment();
        // The suggested pickup location is fetched only on first creation; after a configuration
        // change the retained fragment already holds it.
        if (savedInstanceState == null) {
            loadSuggestedPickupLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pharmacySelectorFragment != null) {
            setupPharmacyLocatorFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode,
            int resultCode,
            Intent data) {
        // Request code 2 matches the one passed in displayStoreLocator; other results are ignored.
        if (RESULT_OK == resultCode
                && PharmacyStoreLocatorFragmentActivity.PICK_STORE_REQUEST == requestCode) {
            updateFragmentWithPickupLocation(data);
        }
    }

    private void updateFragmentWithPickupLocation(final Intent data) {
        TaltelinStore selectedStore = TaltelinStore.readFromIntent(data);
        selectedFacilityId = selectedStore.getFacilityId();
        PharmacyDTO selectedPharmacy = PharmacyDTO
                .createPharmacyFromTaltelinStore(selectedStore);
        patientAutoEnrollFragment.setPickupLocation(
                selectedPharmacy,
                selectedFacilityId);
    }

    @Override
    public void onPatientEnrollClick(final PatientProfile updatedPatientProfile,
            final PatientProfileChangeTracker patientProfileUpdatesTracker,
            final String facilityId,
            final String homeFacilityId) {
        UpdatedPatientProfileRequest saveUpdatedPatientProfileRequest
                = UpdatedPatientProfileRequest
                    .buildRequest(updatedPatientProfile, patientProfileUpdatesTracker);
        // These fields carry the chosen facilities across the asynchronous save, because the save
        // response only returns the updated profile and request.
        selectedFacilityId = facilityId;
        homePhamacyFacilityId = homeFacilityId;
        // A null change list means no profile fields were edited, so enrollment starts at once;
        // otherwise the profile is saved first and enrollment follows from
        // handleSuccessfulSaveResponse, which reads the facility ids stored just above.
        if (patientProfileUpdatesTracker.getPatientAreaChanges().getAreaChangeList() == null) {
            final AutoRefillsProgramEnrollmentRequest autoRefillsProgramEnrollmentRequest =
                buildAutoRefillsProgramEnrollmentRequest(updatedPatientProfile, facilityId, homeFacilityId);
            startEnrollPatientsService(autoRefillsProgramEnrollmentRequest);
        } else {
            startSavePatientsService(saveUpdatedPatientProfileRequest);
        }
    }

    @Override
    public void onDisplayTermsAndConditionsClick() {
        showTermsAndConditionsPerFormFactor();
    }

    /**
     * Display terms and conditions based on form factor. 
     */
    private void showTermsAndConditionsPerFormFactor() {
        if (LayoutTypeSpecifications.isThisDeviceSmall(this)) {
            startActivity(AutoRefillsTermsAndConditionsActivity.buildIntent(this));
        } else {
            showTermsAndConditionsDialogFragment(); 
        }
    }

    /**
     * Shows the terms and conditions dialog.
     */
    private void showTermsAndConditionsDialogFragment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.pharmacy_refills_auto_terms_and_conditions, null, false);
        builder.setTitle(R.string.pharmacy_refills_auto_terms_and_conditions_actionbar_title);
        builder.setView(layout);
        builder.show();
    }

    @Override
    public void onLocationClicked(View v) {
        if (LayoutTypeSpecifications.isThisDeviceSmall(this)) {
            displayStoreLocator();
        } else {
            displayDialog();
        }
    }

    @Override
    public void onPharmacyPhoneNumberTap(String number) {
        boolean hasTelephonyFeature = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);
        String fragmentAnalyticsFeatureName = patientAutoEnrollFragment.getAnalyticsFeatureName();
        int fragmentAnalyticsSuite = patientAutoEnrollFragment.getAnalyticsSuite();
        new ClickToCallEvent(new AnalyticsEventInfo(fragmentAnalyticsFeatureName, fragmentAnalyticsSuite), number)
                .post();
        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasTelephonyFeature, number));
    }

    /**
     * Used on larger screens; small devices open a full store locator activity instead. The
     * argument 4 is passed through to the selector as given.
     */
    public void displayDialog() {
        pharmacySelectorFragment = PharmacySelectorFragment.buildFragment(SOURCE_REFILL_FROM_LIST);
        pharmacySelectorFragment.show(getSupportFragmentManager(), "dialog");
        setupPharmacyLocatorFragment();
    }

    /**
     * The listener must be set after each show or restore, since the dialog fragment does not keep
     * it across recreation.
     */
    private void setupPharmacyLocatorFragment() {
        pharmacySelectorFragment.setStoreLocatorLayoutListener(selectedStoreListener);
        if (storeList != null) {
            pharmacySelectorFragment.setStoresList(storeList);
        }
    }

    /**
     * The result returns through onActivityResult with request code 2.
     */
    public void displayStoreLocator() {
        Intent intent = PharmacyStoreLocatorFragmentActivity.buildPharmacyStoreLocatorFragmentActivityIntent(
                this,
                SOURCE_REFILL_FROM_LIST);
        startActivityForResult(intent, PharmacyStoreLocatorFragmentActivity.PICK_STORE_REQUEST);
    }

    private void extractExtrasFromBundle(final Intent intent) {
        // The extras bundle is assumed present; launching without them throws here. A missing
        // profile only leaves the fragment unloaded, but loadSuggestedPickupLocation would then
        // fail on first creation.
        patientProfile = (PatientProfile)
                intent.getExtras().getParcelable(EXTRA_PATIENT_PROFILE);
    }

    private void loadFragment() {
        if (patientProfile != null) {
            loadPatientAutoEnrollFragment();
        }
    }

    private void loadPatientAutoEnrollFragment() {
        // The fragment is looked up by the "Primary" tag first so a fragment restored after
        // recreation is reused rather than duplicated, and the host is reset on it every time
        // because the old activity is gone.
        patientAutoEnrollFragment =
                (PatientAutoRefillEnrollFragment) FragmentHelper
                    .getCurrentFragment(this, "Primary");

        if (patientAutoEnrollFragment == null) {
            patientAutoEnrollFragment =
                    PatientAutoRefillEnrollFragment.buildFragment(patientProfile);
            FragmentHelper.addFragmentToActivity(
                    this, patientAutoEnrollFragment,
                    "Primary");
        }
        patientAutoEnrollFragment.setHost(this);
        attachStoreLocatorDialogFragment();
    }

    /**
     * A selector dialog restored by the fragment manager has lost its listener and store list;
     * this reattaches the cached stores, and onResume then rewires the listener.
     */
    private void attachStoreLocatorDialogFragment() {
        Fragment fragment = FragmentHelper.getFragmentByTag(this,
            "dialog");
        if (fragment instanceof PharmacySelectorFragment) {
            pharmacySelectorFragment = (PharmacySelectorFragment)fragment;
            storeList = getStoreListFromBundle();
        }
    }

    private List<TaltelinStore> getStoreListFromBundle() {
        // This returns whatever was kept across the last configuration change, or null; the cast
        // assumes it was a store list.
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }

    private void loadSuggestedPickupLocation() {
        // Patients already enrolled skip the info call, leaving the pickup location as the
        // fragment shows it.
        if (!patientProfile.getEnrolledForAutoRefill()) {
            startGetEnrollInfoService(this.patientProfile.getPatientNumber());
        }
    }

    private void startGetEnrollInfoService(final String patientNumber) {
        showProgressDialog(R.string.pharmacy_profile_auto_enroll_get_info);
        Intent serviceIntent = AutoRefillsIntentService
                .buildGetAutoRefillInfoIntent(this,
                        handlerManager.getServiceHandler(AUTO_REFILL_GET_INFO_HANDLER_TAG,
                            new AutoEnrollInfoListener()),
                        patientNumber);
        startService(serviceIntent);
    }

    /**
     * A null response is ignored silently; errors from the call reach onError instead.
     */
    private void handleSucessfulInfoResponse(final AutoRefillsInfoResponse autoRefillsInfoResponse) {
        if (autoRefillsInfoResponse != null) {
            PharmacyDTO autoRefillsPharmacy = autoRefillsInfoResponse.getAutoRefillPharmacy();
            // An existing auto refill pharmacy is preferred over the home pharmacy; when neither
            // is returned the fragment is left unchanged.
            if (autoRefillsPharmacy != null) {
                displayAutoRefillPharmacy(autoRefillsInfoResponse, autoRefillsPharmacy);
            } else if (autoRefillsInfoResponse.getHomePharmacy() != null){
                patientAutoEnrollFragment.setHomePharmacy(autoRefillsInfoResponse.getHomePharmacy());
            }
        }

    }

    private void displayAutoRefillPharmacy(final AutoRefillsInfoResponse autoRefillsInfoResponse,
            PharmacyDTO autoRefillsPharmacy) {
        patientAutoEnrollFragment.setPickupLocation(
                autoRefillsInfoResponse.getHomePharmacy(),
                autoRefillsPharmacy,
                autoRefillsPharmacy.getFacilityId());
    }

    /**
     * Handles the AutoEnrollInfoListener event when receives a response from the api call.  
     *
     */
    private static class AutoEnrollInfoListener implements ServiceHandlerListener<PatientAutoRefillEnrollActivity> {

        @Override
        public void onSuccess(final PatientAutoRefillEnrollActivity activity, final Bundle data) {
            activity.hideProgressDialog();
            AutoRefillsInfoResponse autoRefillsInfoResponse =
                    data.getParcelable("EXTRA_AUTO_REFILLS_GET_INFO_RESPONSE_KEY");
            activity.handleSucessfulInfoResponse(autoRefillsInfoResponse);
        }

        @Override
        public void onAfterHandleMessage(final PatientAutoRefillEnrollActivity activity,
                final Bundle data) { }

        @Override
        public void onError(final PatientAutoRefillEnrollActivity activity, final String message) {
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
        
    }

    private void startSavePatientsService(final UpdatedPatientProfileRequest updatedPatientProfileRequest) {
        showProgressDialog(R.string.pharmacy_profile_saving);
        Intent serviceIntent = PatientProfilesIntentService
                .buildSavePatientProfileIntent(this,
                        handlerManager.getServiceHandler(PATIENTPROFILE_SAVE_HANDLER_TAG,
                            new SavePatientProfileServiceListener()), updatedPatientProfileRequest);
        startService(serviceIntent);
    }

    /**
     * Handles the SavePatientProfileServiceListener event when receives a response from the api call.  
     *
     */
    static class SavePatientProfileServiceListener implements ServiceHandlerListener<PatientAutoRefillEnrollActivity> {

        @Override
        public void onSuccess(final PatientAutoRefillEnrollActivity activity, final Bundle data) {
            activity.hideProgressDialog();
            UpdatePatientProfileResponse updatePatientProfileResponse =
                    data.getParcelable(EXTRA_PHARMACY_PATIENT_PROFILE_DATA);
            UpdatedPatientProfileRequest updatedPatientProfileRequest =
                    data.getParcelable("EXTRA_SAVE_PATIENT_PROFILE_REQUEST");
            activity.handleSuccessfulSaveResponse(updatedPatientProfileRequest, updatePatientProfileResponse);
            // The profile list is refetched after any save result, successful or not, so the
            // cached profiles reflect the server state.
            activity.reloadPatientProfile();
        }

        @Override
        public void onAfterHandleMessage(final PatientAutoRefillEnrollActivity activity,
                final Bundle data) { }

        @Override
        public void onError(final PatientAutoRefillEnrollActivity activity, final String message) {
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }

    /**
     * Only a successful save continues to enrollment; otherwise the server's message is shown, or
     * a generic error when it is empty.
     */
    private void handleSuccessfulSaveResponse(
            final UpdatedPatientProfileRequest updatedPatientProfileRequest,
            final UpdatePatientProfileResponse updatePatientProfileResponse) {
        if (updatePatientProfileResponse.isSuccessful()) {
            AutoRefillsProgramEnrollmentRequest autoRefillsProgramEnrollmentRequest =
                    buildAutoRefillsProgramEnrollmentRequest(
                            updatedPatientProfileRequest.getUpdatedProfile(),
                            selectedFacilityId,
                            homePhamacyFacilityId);
            startEnrollPatientsService(autoRefillsProgramEnrollmentRequest);
        } else if (!StringUtils.isEmpty(updatePatientProfileResponse.getErrorMessage())) {
            GUIUtil.displayMessage(this, updatePatientProfileResponse.getErrorMessage());
        } else {
            GUIUtil.displayMessage(this, R.string.http_response_error);
        }
    }
    
    private AutoRefillsProgramEnrollmentRequest buildAutoRefillsProgramEnrollmentRequest(
            final PatientProfile patientProfile,
            final String facilityId,
            final String homeFacilityId) {
        String patientNumber = patientProfile.getPatientNumber();
        String relationshipCode = patientProfile.getRelationshipType();
        // The home pharmacy is flagged for change only when a home facility is known and differs
        // from the pickup facility. For example, facility "100" with home "200" gives true, and
        // "100" with a null home gives false. A null facilityId with a non-null home throws here.
        boolean changeHomePharmacy = (homeFacilityId != null) ? !facilityId.equals(homeFacilityId) : false;
        return new AutoRefillsProgramEnrollmentRequest(patientNumber, relationshipCode, facilityId, changeHomePharmacy);
    }

    /**
     * Makes call to Auto Refills service to enroll patient.
     * @param autoRefillsProgramEnrollmentRequest the auto refills program enrollment request object
     */
    public void startEnrollPatientsService(
            final AutoRefillsProgramEnrollmentRequest autoRefillsProgramEnrollmentRequest) {
        showProgressDialog(R.string.pharmacy_refills_auto_enroll_patient);
        Intent serviceIntent = AutoRefillsIntentService
                .buildProgramEnrollmentIntent(this,
                        handlerManager.getServiceHandler(PATIENTPROFILE_ENROLL_HANDLER_TAG,
                            new PatientEnrollServiceListener()), autoRefillsProgramEnrollmentRequest);

        startService(serviceIntent);
    }
    
    @Override
    public void reloadPatientProfile() {
        Log.v(LOG_TAG, "reloadPatientProfile invoking service call");
        invokeGetPatientProfilesService();
    }

    static class PatientEnrollServiceListener
            implements ServiceHandlerListener<PatientAutoRefillEnrollActivity> {

        @Override
        public void onSuccess(final PatientAutoRefillEnrollActivity activity, final Bundle data) {
            activity.hideProgressDialog();
            AutoRefillsProgramEnrollmentResponse autoRefillsProgramEnrollmentResponse
                = data.getParcelable("EXTRA_AUTO_REFILLS_ENROLL_UNENROLL_RESPONSE_KEY");
            activity.handleSuccessfulEnrollResponse(autoRefillsProgramEnrollmentResponse);
        }

        @Override
        public void onAfterHandleMessage(final PatientAutoRefillEnrollActivity activity,
                final Bundle data) {
        }

        @Override
        public void onError(final PatientAutoRefillEnrollActivity activity, final String message) {
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }

    /**
     * Success closes this screen with RESULT_OK so the caller can refresh; failure keeps the user
     * here to retry.
     */
    private void handleSuccessfulEnrollResponse(
            final AutoRefillsProgramEnrollmentResponse autoRefillsProgramEnrollmentResponse) {
        if (autoRefillsProgramEnrollmentResponse.isSuccessful()) {
            returnToAutoRefillsActivity();
        } else {
            displayErrorMessage(autoRefillsProgramEnrollmentResponse);
        }
    }
    
    /**
     * RESULT_OK tells the launching activity that enrollment finished.
     */
    private void returnToAutoRefillsActivity() {
        setResult(RESULT_OK);
        finish();
    }
    
    private void displayErrorMessage(final AutoRefillsProgramEnrollmentResponse autoRefillsProgramEnrollmentResponse) {
        if (!StringUtils.isEmpty(autoRefillsProgramEnrollmentResponse.getErrorMessage())) {
            GUIUtil.displayMessage(this, autoRefillsProgramEnrollmentResponse.getErrorMessage());
        } else {
            GUIUtil.displayMessage(this, R.string.http_response_error);
        }
    }

    /**
     * Handlers are keyed by this tag, so reusing it for another call would route responses to the
     * wrong listener.
     */
    String PHARMACY_GET_PROFILES_HANDLER_TAG =
            "PHARMACY_GET_PROFILES_HANDLER_TAG";

    private void invokeGetPatientProfilesService() {
        showProgressDialog(R.string.pharmacy_patients_loading);

        // This local manager shadows the field and is fetched for this activity class explicitly.
        ServiceHandlerManager<PatientAutoRefillEnrollActivity> handlerManager =
                getHandlerManager(PatientAutoRefillEnrollActivity.class);
        GetPatientProfilesServiceListener getPatientProfilesServiceListener =
                new GetPatientProfilesServiceListener();
        Handler getPatientProfilesServiceHandler =
                handlerManager.getServiceHandler(
                        PHARMACY_GET_PROFILES_HANDLER_TAG,
                        getPatientProfilesServiceListener);
        startService (PatientProfilesIntentService
                .buildGetPatientProfilesIntent (this, getPatientProfilesServiceHandler));
    }

    static class GetPatientProfilesServiceListener
            implements ServiceHandlerListener<PatientAutoRefillEnrollActivity> {

        @Override
        public void onSuccess(final PatientAutoRefillEnrollActivity activity, final Bundle data) {
            Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess invoked");
            // The list is assumed non-null; a missing key throws on size().
            ArrayList<PatientProfile> patientProfiles =
                    data.getParcelableArrayList(EXTRA_PHARMACY_PATIENT_PROFILE_DATA);
            Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess caching patient profiles:"
                    + patientProfiles.size());
            // The selected patient index is read before the profiles are replaced and restored
            // afterwards, so the user's current patient selection survives setPatientProfiles and
            // the relationship rebuild.
            int patientIndexBeingUsed = activity.getPharmacyUserRepo().getPatientProfileIndexBeingUsed();
            activity.getPharmacyUserRepo().setPatientProfiles(patientProfiles);
            // Relationships are derived from the repo's profiles, so this must run after
            // setPatientProfiles.
            UserRelationship.populateUserRelationshipsFromPatientProfiles(activity.getPharmacyUserRepo());
            activity.getPharmacyUserRepo().setPatientProfileIndexBeingUsed(patientIndexBeingUsed);
            activity.hideProgressDialog();
        }

        @Override
        public void onAfterHandleMessage(final PatientAutoRefillEnrollActivity activity,
                final Bundle data) {
        }

        @Override
        public void onError(final PatientAutoRefillEnrollActivity activity, final String message) {
            Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onErrorA invoked");
            activity.hideProgressDialog();
            GUIUtil.displayMessage(activity, R.string.http_response_error);
        }
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "auto refill";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
