package com.taltelin.mobile.rx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.rx.domain.PharmacySummary;
import com.taltelin.mobile.rx.domain.RxRefill;
import com.taltelin.mobile.rx.service.PharmacyIntentService;
import com.taltelin.mobile.service.ServiceHandler;

/**
 * Hosts both the refill entry and summary fragments in one "Primary" slot and swaps them as a
 * refill proceeds.
 */
public class PharmacyFragmentActivity extends AbstractMenuFragmentActivity implements
        PharmacyRefillFragment.PharmacyRefillFragmentHost,
        PharmacySummaryFragment.PharmacySummaryFragmentHost {

    /**
     * <p>
     * Creates an intent to launch the Pharmacy refill Activity.
     * 
     * @param context The content object which provides access to application
     *            specific resources.
     * @return The pharmacy refill intent that provides the ability to call this
     *         Activity.
     */
    public static Intent buildPharmacyRefillIntent(final Context context) {
        return new Intent(context, PharmacyFragmentActivity.class);
    }

    /**
     * @see com.taltelin.fragments.common.AbstractMenuFragmentActivity#getNavigationMenuSelection()
     */
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(10);
    }

    /**
     * Handler used to track the outstanding pharmacy refill requests. This is
     * stored so that it can be persisted into the Configuration object during a
     * configuration change, this way the state of the outstanding requests will
     * not be lost.
     */
    private RefillServiceHandler submitHandler;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Start with an empty refill entry screen
            final RxRefill rx = new RxRefill("", "", "", true);
            showRefillEntryScreen(rx);
        }

        // The handler survives rotation through the retained instance, so a reply from the service
        // still reaches the screen after recreation.
        if (getLastCustomNonConfigurationInstance() == null) {
            submitHandler = new RefillServiceHandler();
        } else {
            final Configuration config = (Configuration) getLastCustomNonConfigurationInstance();
            submitHandler = config.submitHandler;
        }

        // Run after the handler is resolved, so a retained handler points at this new activity
        // rather than the destroyed one.
        submitHandler.updateActivity(this);
    }

    /**
     * @see android.support.v4.app.FragmentActivity#onRetainCustomNonConfigurationInstance()
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Wraps the handler so the next instance can take it back in onCreate.
        return new Configuration(submitHandler);
    }

    /**
     * Required to register the resume of the ServiceHandler
     * 
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Message delivery is allowed only while the activity is started, so fragment changes
        // never happen after onStop.
        submitHandler.setReceiverReady(true, this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Passing null drops the reference while stopped; handleMessage still reads the activity
        // field set by updateActivity.
        submitHandler.setReceiverReady(false, null);
    }

    /**
     * Render the pharmacy refill fragment that is used to enter data in order
     * to submit an Rx refill request.
     * 
     * @param rx prefilled field data used to populate the pharmacy refill
     *            fragment
     */
    private void showRefillEntryScreen(final RxRefill rx) {
        // Display the easy refill fragment
        final PharmacyRefillFragment fragment = PharmacyRefillFragment
                .buildPharmacyRefillFragment(rx);
        FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
    }

    /**
     * @see com.taltelin.mobile.rx.PharmacyRefillFragment.PharmacyRefillFragmentHost#
     *      refillAnotherPrescription(com.taltelin.mobile.rx.domain.RxRefill)
     */
    @Override
    public final void refillAnotherPrescription(final RxRefill rx) {
        // Construct a new RxRefill object with data we want initialized
        final RxRefill newRx = new RxRefill("", rx.customerPhoneLineNumber, rx.pharmacyPhoneNumber,
                rx.pickupTomorrowAcceptable);

        showRefillEntryScreen(newRx);
    }

    /**
     * @see com.taltelin.mobile.rx.PharmacyRefillFragment.PharmacyRefillFragmentHost
     *      #submitValidatedRefill(com
     *      .taltelin.mobile.rx.domain.RxRefill)
     */
    @Override
    public final void submitValidatedRefill(final RxRefill rxRefill) {
        // Show progress while the refill is submitted
        ProgressDialogFragment.buildProgressDialogFragment(R.string.rx_refill_submit_clicked).show(
                getSupportFragmentManager(), "progress");

        // Create the intent
        final Intent i = PharmacyIntentService.buildRefillIntent(this, submitHandler, rxRefill);

        // Launch the service
        this.startService(i);
    }

    /**
     * Handles the messages from the PharmacyIntentService. Currently this
     * service handler class will listen for the event that the service has
     * successfully launched a pharmacy refill request. In the event of a
     * successful request, the client is sent to the confirmation screen,
     * otherwise, an error is displayed.
     */
    private static final class RefillServiceHandler extends ServiceHandler {

        /**
         * The Activity that is referenced only when the ServiceHandler is
         * considered ready to interact with the Activity. This read-only object
         * is created, destroyed, and passed in through updateActivity(...)
         * method to appropriately handle changing configurations. When the
         * ServiceHandler changes to the ready state, this activity is the
         * Activity that should be known at that time.
         */
        private PharmacyFragmentActivity activity = null;

        /**
         * Creates the service handler object.
         */
        private RefillServiceHandler() {
            // Nothing to do here
        }

        /**
         * Updates the object to be the Activity from the Activity upon which
         * the service is being used.
         * 
         * @param activity The PharmacyFragment activity
         */
        public final void updateActivity(final PharmacyFragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(final Bundle data) {
            // NO-op, see #handleMessage(Message) for response handling
        }

        @Override
        public final void handleMessage(final Message msg) {
            // Assumes updateActivity has been called; a null activity here throws.
            final ProgressDialogFragment pDialog = (ProgressDialogFragment) activity
                    .getSupportFragmentManager().findFragmentByTag("progress");
            // The dialog may already be gone, for instance if it was not restored after
            // recreation, so its absence is tolerated.
            if (pDialog != null) {
                pDialog.dismiss();
            }

            final Bundle data = msg.getData();

            // Both objects come from the same reply bundle; the refill is passed on so the summary
            // can show what was submitted.
            final RxRefill refill = RxRefill.readFromBundle(data);
            final PharmacySummary summary = PharmacySummary.readFromBundle(data);
            // A false success flag shows the reason text in a dialog and keeps the entry form, so
            // the user can try again.
            if (summary.success) {
                // Start pharmacy summary fragment
                FragmentHelper.replaceFragmentInActivity(activity, PharmacySummaryFragment
                        .buildPharmacySumaryFragment(refill, summary), "Primary");
            } else {
                // Build the error dialog
                final ErrorDialogFragment error = ErrorDialogFragment.buildInstance(
                        R.string.action_bar_rx_refill, summary.reason);

                // Show the error dialog
                error.show(activity.getSupportFragmentManager(), "error");
            }
        }
    }

    /**
     * Dialog fragment which is used to display an error message to the user
     * indicating that the attempt to submit an Rx refill request failed.
     */
    public static class ErrorDialogFragment extends AbstractDialogFragment {

        /**
         * Returns an instance of the error message dialog fragment to display.
         * 
         * @param titleResId Resource identifier that will be used to display
         *            the title on the dialog
         * @param errorMessage Error message which will be displayed to the
         *            user.
         * @return An instance of the error message dialog fragment.
         */
        public static ErrorDialogFragment buildInstance(final int titleResId, final String errorMessage) {
            final ErrorDialogFragment fragment = new ErrorDialogFragment();

            // Title and message go into the arguments bundle so the framework can rebuild the
            // dialog after recreation.
            final Bundle b = new Bundle();
            b.putInt("Title", titleResId);
            b.putString("Message", errorMessage);
            fragment.setArguments(b);

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            final int titleResId = getArguments().getInt("Title");
            final String message = getArguments().getString("Message");

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(titleResId);
            builder.setMessage(message);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            };
            builder.setPositiveButton(R.string.common_ok, listener);

            return builder.create();
        }

        @Override
        public String getAnalyticsPageName() {
            // Null page name with "easyfill" feature name sets this dialog's analytics labels.
            return null;
        }

        @Override
        public String getAnalyticsFeatureName() {
            return "easyfill";
        }

    }

    /**
     * Provides a container for holding objects that need to live across
     * configuration changes.
     */
    private static final class Configuration {

        /**
         * Handles the messages from the PharmacyIntentService.
         */
        private final RefillServiceHandler submitHandler;

        /**
         * Creates the container.
         * 
         * @param submitHandler The service handler
         */
        private Configuration(final RefillServiceHandler submitHandler) {
            this.submitHandler = submitHandler;
        }
    }
}
