package com.taltelin.mobile.pharmacy.easyfill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyBackEvent;
import com.taltelin.mobile.analytics.events.pharmacy.easyfill.EasyFillEntryEvent;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillDetails;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;
import com.taltelin.mobile.pharmacy.service.is.EasyFillIntentService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * The activity to host easyfill submit fragment.
 * 
 * Create an activity to control the prescriptions the user wants to submit for easyfill.
 * 
 */
public class EasyFillSubmitFragmentActivity extends AbstractEasyFillActivity implements
        EasyFillSubmitFragment.EasyFillSubmitFragmentHost {

    /**
     * The LOG_TAG identifier.
     */
    private static final String LOG_TAG = "EasyFillSubmitActivity";

    /**
     * The key to the easyfill query request bundle.
     */
    private static final String EXTRA_EASYFILL_QUERY_REQUEST = "EXTRA_EASYFILL_QUERY_REQUEST";

    /**
     * The key to the easyfill query response bundle.
     */
    private static final String EXTRA_EASYFILL_QUERY_RESPONSE = "EXTRA_EASYFILL_QUERY_RESPONSE";

    /**
     * The easyfill submit fragment handle.
     */
    private EasyFillSubmitFragment fragment;

    /**
     * Creates intent for this activity with easyfill response data bundled as extras.
     * 
     * @throws ApplicationException
     */
    public static Intent buildEasyFillSubmitFragmentActivityIntent(final Context context,
            EasyFillQueryRequest easyFillQueryRequest, EasyFillQueryResponse easyFillQueryResponse)
            throws ApplicationException {
        // Both objects are read from the extras in onCreate without null checks, so they are
        // refused here rather than failing later inside the activity.
        if (easyFillQueryRequest == null || easyFillQueryResponse == null) {
            throw new ApplicationException(
                    "Bundle data cannot be null for this activity");
        }
        Intent intent = new Intent(context, EasyFillSubmitFragmentActivity.class);
        intent.putExtra(EXTRA_EASYFILL_QUERY_REQUEST, easyFillQueryRequest);
        intent.putExtra(EXTRA_EASYFILL_QUERY_RESPONSE, easyFillQueryResponse);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras must be loaded before either branch, because building the fragment and later
        // submit requests read the query request and response fields.
        loadExtrasFromIntent();
        // Only a fresh start builds the fragment; after recreation the fragment manager has
        // restored it, so it is looked up by tag instead of added a second time.
        if (bundle == null) {
            createEasyFillSubmitFragment();
        } else {
            reloadCurrentFragment();
        }
    }

    /**
     * Start backpressed event logging.
     */
    @Override
    public void onBackPressed() {
        // The events are posted before the activity is finished by the superclass call.
        new EasyFillEntryEvent().post();
        new PharmacyBackEvent("easyfill").post();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragment field is set in onCreate on both paths; if the tag lookup found nothing,
        // this call would throw.
        fragment.persistDataToPreferences();
    }

    /**
     * Load easyfill query data extras for the activity.
     */
    private void loadExtrasFromIntent() {
        easyFillQueryResponse = getIntent().getExtras().getParcelable(EXTRA_EASYFILL_QUERY_RESPONSE);
        easyFillQueryRequest = getIntent().getExtras().getParcelable(EXTRA_EASYFILL_QUERY_REQUEST);
    }

    /**
     * Build easyfill submit fragment.
     */
    private void createEasyFillSubmitFragment() {
        fragment = EasyFillSubmitFragment.buildEasyFillSubmitFragment(EasyFillDetails.getDisplayPromiseTime(easyFillQueryResponse.getEasyFillDetails()),
                EasyFillDetails.getSoonestPromiseTime(easyFillQueryResponse.getEasyFillDetails()),
                easyFillQueryResponse.getEasyFillDetails().getPrescriptions(),
                easyFillQueryResponse);

        fragment.host = this;
        FragmentHelper.addFragmentToActivity(this, fragment, "EasyFillSubmitTag");
    }

    /**
     * Reload the current easyfill fragment.
     */
    private void reloadCurrentFragment() {
        // The tag must match the one used when the fragment was added, or the lookup returns null
        // and the host is never reattached.
        fragment = (EasyFillSubmitFragment) getSupportFragmentManager()
                .findFragmentByTag("EasyFillSubmitTag");
        // The restored fragment keeps no host of its own, so this activity sets itself as host
        // again after every recreation.
        if (fragment instanceof EasyFillSubmitFragment) {
            fragment.host = this;
        }
    }

    /**
     * Allow easyfill to be submitted with a callback from fragment.
     */
    @Override
    public void submitEasyFill(String localizedPromiseTime, String soonestPromiseTime,
            ArrayList<Prescription> prescriptions) {

        try {
            EasyFillSubmitRequest easyFillSubmitRequest = buildEasyFillSubmitRequest(
                    localizedPromiseTime, soonestPromiseTime,
                    prescriptions);

            startEasyFillSubmitService(easyFillSubmitRequest);
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Raise easyfill cancel event.
     */
    @Override
    public void prescriptionListEmptyNotification() {
        // An emptied prescription list leaves the screen through the same path as the back key, so
        // the same analytics events are posted.
        onBackPressed();
    }

    /**
     * Build easyfill submit request.
     * 
     * @throws ApplicationException
     */
    private EasyFillSubmitRequest buildEasyFillSubmitRequest(String appointmentTime, String soonestPromiseTime,
            ArrayList<Prescription> prescriptions) throws ApplicationException {

        EasyFillSubmitRequest easyFillSubmitRequest = EasyFillSubmitRequest.buildSubmitRequest(
                easyFillQueryRequest,
                prescriptions);

        // Without pharmacy details the request is sent with no facility id or promise time set.
        PharmacyDTO pharmacy = easyFillQueryResponse.getEasyFillDetails().getPharmacy();
        if (pharmacy != null) {
            easyFillSubmitRequest.setFacilityId(pharmacy.getFacilityId());

            // The promise times are passed with the pharmacy's own time zone.
            easyFillSubmitRequest.setPromiseTime(appointmentTime,
                    soonestPromiseTime, pharmacy.getPharmacyTimeZone());
        }

        return easyFillSubmitRequest;
    }

    /**
     * Start easyfill submit service.
     */
    private void startEasyFillSubmitService(EasyFillSubmitRequest easyFillSubmitRequest) {
        // The dialog is shown before the service starts, so it is up while the submit runs.
        showProgressDialog(R.string.pharmacy_easyfill_loading);

        EasyFillServiceHandlerListener serviceHandlerListener = new EasyFillServiceHandlerListener();
        // The handler is fetched by this fixed name from the shared handler manager, so every
        // submit from this activity uses the same name.
        final String easyFillHandler = "EASYFILL_HANDLER";

        startService(EasyFillIntentService.buildEasyFillSubmitIntent(this,
                easyFillHandlerManager.getServiceHandler(easyFillHandler,
                        serviceHandlerListener), easyFillSubmitRequest));
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // No feature name is reported for this activity.
        return null;
    }
}
