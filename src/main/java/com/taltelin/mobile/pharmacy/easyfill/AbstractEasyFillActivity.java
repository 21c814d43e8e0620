package com.taltelin.mobile.pharmacy.easyfill;

import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyBackEvent;
import com.taltelin.mobile.analytics.events.pharmacy.easyfill.EasyFillEntryEvent;
import com.taltelin.mobile.analytics.events.pharmacy.easyfill.EasyFillPromiseTimeChangeEvent;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillDetails;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequest;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillResponse;
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * This abstract Activity sets up the common logic shared by all EasyFill Activities.
 * 
 */

public abstract class AbstractEasyFillActivity extends BasePharmacyFragmentActivity {

    protected ServiceHandlerManager<AbstractEasyFillActivity> easyFillHandlerManager;
    protected EasyFillQueryRequest easyFillQueryRequest;
    protected EasyFillQueryResponse easyFillQueryResponse;

    public static final String EASYFILL_HANDLER_TAG = "EASYFILL_HANDLER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.easyFillHandlerManager = this.getHandlerManager();
    }

    /**
     * Called only for responses reaching an EasyFillFragmentActivity. A successful response that
     * carries no prescriptions is still shown as the generic service error, not as an empty submit
     * screen.
     */
    private void handleRefillQueryResponse(EasyFillRequest request, EasyFillResponse response) {
        if (response.isSuccessful()) {
            if (hasPrescriptions(response)) {
                loadEasyFillSubmitActivity(request, response);
            } else {
                displayErrorMessage(this.getString(R.string.pharmacy_easyfill_generic_service_error));
            }
        } else {
            handleErrorResponse(response);
        }
    }

    /**
     * This checks details for null but not the prescription list, so getPrescriptions() must
     * return a non-null list whenever details are present.
     */
    private boolean hasPrescriptions(EasyFillResponse response) {
        return response.getEasyFillDetails() != null
                && response.getEasyFillDetails().getPrescriptions().size() > 0;
    }

    private void loadEasyFillSubmitActivity(EasyFillRequest request, EasyFillResponse response) {
        Intent intent = null;
        try {
            // The casts assume the query flow always passes an EasyFillQueryRequest and an
            // EasyFillQueryResponse. Any other subtype throws ClassCastException here.
            intent = EasyFillSubmitFragmentActivity
                    .buildEasyFillSubmitFragmentActivityIntent(this,
                            (EasyFillQueryRequest) request, (EasyFillQueryResponse) response);
        } catch (ApplicationException e) {
            e.printStackTrace();
            displayErrorMessage(this.getString(R.string.pharmacy_easyfill_generic_service_error));
            return;
        }
        // If building the intent threw, an error is shown and startActivity is not reached.
        startActivity(intent);
    }

    private void handleRefillSubmitResponse(EasyFillRequest request, EasyFillResponse response) {
        if (response.isSuccessful()) {
            navToConfirmationActivity((EasyFillSubmitRequest) request, response);
        } else {
            handleErrorResponse(response);
        }
    }

    private void navToConfirmationActivity(EasyFillSubmitRequest request, EasyFillResponse response) {
        // The home activity is started before the confirmation, so the confirmation sits on top of
        // home in the back stack.
        super.startHomeActivity();
        startActivity(loadConfirmationIntent(request, response));
    }

    private Intent loadConfirmationIntent(EasyFillSubmitRequest request, EasyFillResponse response) {
        String formattedTimeForDisplay = buildPromiseTimeString(request);

        // Unlike hasPrescriptions, this does not check details for null. A successful submit
        // response is expected to carry details.
        int numberOfPrescriptions = response.getEasyFillDetails().getPrescriptions().size();
        String confirmationMessage;
        // A count above 1 gets the plural string with the count filled in, for example 3 becomes
        // "3". Both 0 and 1 fall back to the single text.
        if (numberOfPrescriptions > 1) {
            confirmationMessage = String.format(getResources().getString(
                    R.string.pharmacy_easyfill_confirmation_message_multi_text),
                    String.valueOf(numberOfPrescriptions));
        } else {
            confirmationMessage = getResources().getString(
                    R.string.pharmacy_easyfill_confirmation_message_single_text);
        }

        // Confirmation merges the earlier query response, kept in easyFillQueryResponse, with this
        // submit response. That field must be set before a submit completes.
        return PharmacyConfirmationFragmentActivity.buildIntentEasyfill(this, confirmationMessage,
                formattedTimeForDisplay, Confirmation.buildConfirmation(
                        easyFillQueryResponse, response),
                        SOURCE_EASYFILL);
    }

    private String buildPromiseTimeString(EasyFillSubmitRequest request) {
        // Date and time parts are joined with one space, for example a date part and a time part
        // become "<date> <time>".
        return request.getPromiseDatePart() + " " + request.getPromiseTimePart();
    }

    private void handleErrorResponse(EasyFillResponse response) {
        String messageText = response.getResponseMessage();
        // Both a null and an empty server message fall back to the generic error text.
        if (StringUtils.isEmpty(messageText)) {
            messageText = getString(R.string.pharmacy_easyfill_generic_service_error);
        }
        displayErrorMessage(messageText);
    }

    private void displayErrorMessage(String errorMessage) {
        // The dialog is not cancelable, so the user has to dismiss it with the OK button.
        AlertDialogFragment.alertDialogFragment(
                getString(R.string.common_ok), errorMessage).withCancelable(false)
                .withTitle(getResources().getString(R.string.pharmacy_home_menu_easyfill_text))
                .build()
                .show(getSupportFragmentManager(), "AlertDialogWithListener");

    }

    /**
     * This static class listens for responses from the query.
     */
    static class EasyFillServiceHandlerListener implements
            ServiceHandlerListener<AbstractEasyFillActivity> {

        public EasyFillServiceHandlerListener() {
        }

        @Override
        public void onAfterHandleMessage(AbstractEasyFillActivity context, Bundle bundle) {
        }

        @Override
        public void onSuccess(AbstractEasyFillActivity context, Bundle bundle) {
            // These keys must match the ones the service handler uses when it fills the result
            // bundle.
            EasyFillRequest request =
                    (EasyFillRequest) bundle.getParcelable("EASYFILL_REQUEST");
            EasyFillResponse response =
                    (EasyFillResponse) bundle
                            .getParcelable("EASYFILL_RESPONSE");
            // The progress dialog is hidden even when the response is null. In that case nothing
            // else happens and no dialog is shown.
            context.hideProgressDialog();

            if (response != null) {
                int numberOfPrescriptions = response.getEasyFillDetails() != null
                        ? response.getEasyFillDetails().getPrescriptions().size() : 0;
                // The activity type chooses the flow. EasyFillFragmentActivity handles the query
                // step, and every other subclass is treated as the submit step.
                if (context instanceof EasyFillFragmentActivity) {
                    new EasyFillEntryEvent(numberOfPrescriptions).post();
                    context.handleRefillQueryResponse(request, response);
                } else {
                    // The analytics event is logged before the submit response is checked, so it
                    // fires even when the submit fails.
                    context.logEasyFillSubmitPromiseTimeEvent(request);
                    context.handleRefillSubmitResponse(request, response);
                }
            }
        }

        @Override
        public void onError(AbstractEasyFillActivity context, String errorMessage) {
            context.hideProgressDialog();
            context.displayErrorMessage(errorMessage);
        }
    }

    /**
     * Analytics: Do nothing
     */
    @Override
    public String getFragmentAnalyticsFeatureName() {
        return null;
    }

    private void logEasyFillSubmitPromiseTimeEvent(EasyFillRequest request) {
        // This depends on easyFillQueryResponse and its details, pharmacy and store times all
        // being non-null from the earlier query.
        EasyFillDetails details = easyFillQueryResponse.getEasyFillDetails();
        ArrayList<Prescription> prescriptions = details.getPrescriptions();
        String timeZone = details.getPharmacy().getPharmacyTimeZone();
        String originalPromiseTime = StorePromiseTimes.getPromiseTimeForAnalytics(
                details.getStorePromiseTimes(), prescriptions, timeZone);
        // The cast assumes this path only runs for submit requests. The UTC time is converted to
        // the pharmacy's time zone, so both strings share one format.
        String requestPromiseTime =
                DateTimeUtil.getStandardFormatFromUTCFormat(((EasyFillSubmitRequest) request)
                        .getPromiseTime(), timeZone);
        // The change event fires only when the submitted time differs from the original promise
        // time as formatted for analytics.
        if (!originalPromiseTime.equals(requestPromiseTime)) {
            new EasyFillPromiseTimeChangeEvent(originalPromiseTime, requestPromiseTime).post();
        }
    }

    protected void logPharmacyBackEvent() {
        new PharmacyBackEvent("easyfill").post();
    }
}
