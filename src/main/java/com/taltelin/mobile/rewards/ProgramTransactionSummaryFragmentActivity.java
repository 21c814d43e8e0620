package com.taltelin.mobile.rewards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.rewards.domain.ProgramTransaction;
import com.taltelin.mobile.rewards.domain.ProgramTransactionsResponse;
import com.taltelin.mobile.rewards.domain.RewardsProgram;
import com.taltelin.mobile.rewards.service.RewardsIntentService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 *
 * Activity hosting the program transaction summary. Requests the program's
 * transactions and manages the showing / hiding of the progress dialog.
 */
public class ProgramTransactionSummaryFragmentActivity extends
        AbstractMenuFragmentActivity implements
        ProgramTransactionSummaryFragment.ProgramTransactionSummaryFragmentHost {

    private static final String LOG_TAG = ProgramTransactionSummaryFragmentActivity.class
            .getSimpleName();

    private ProgramTransactionSummaryFragment programTransactionSummaryFragment;

    /**
     * Handler used to govern Rewards request / response operations.
     */
    private ServiceHandlerManager<ProgramTransactionSummaryFragmentActivity> handlerManager;

    private ProgramTransactionsResponse programTransactionsResponse;

    private ProgressDialog progressDialog;

    private RewardsProgram program;

    private static final String EXTRA_PROGRAM = "EXTRA_PROGRAM";
    private static final String EXTRA_TRANS = "EXTRA_TRANS";

    public static Intent buildIntent(final Context context,
                                     final RewardsProgram program) {
        Intent intent = new Intent(context,
                ProgramTransactionSummaryFragmentActivity.class);
        intent.putExtra(EXTRA_PROGRAM, program);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handlerManager = getHandlerManager();

        if (savedInstanceState == null) {
            // Only the first creation reads the intent; recreation restores the program from the
            // saved bundle instead.
            program = (RewardsProgram) getIntent().getSerializableExtra(EXTRA_PROGRAM);

            programTransactionSummaryFragment = ProgramTransactionSummaryFragment
                    .buildFragment();
            programTransactionSummaryFragment.setRewardsProgram(program);
            // The tag "Primary" must match the lookup used on recreation.
            FragmentHelper.addFragmentToActivity(this,
                    programTransactionSummaryFragment, "Primary");
            // The handler is obtained by a fixed name, presumably so the manager can route a
            // result arriving after recreation to the new activity.
            ServiceHandler handler = handlerManager.getServiceHandler(
                    "PROG_TRAN_SUMMARY_HANDLER",
                    new ProgramTransactionServiceHandlerListener());
            // program must be present in the intent; getProgramNumber is called on it without a
            // null check.
            Intent i = RewardsIntentService.buildTransactionsIntent(this,
                    handler,
                    program.getProgramNumber());

            String loadingMessage = getString(R.string.transactions_loading_progress);

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }

            progressDialog.setMessage(loadingMessage);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so it stays up until one of the listener callbacks
            // calls hideProgress.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The service is started only after the dialog is shown, so a fast response cannot try
            // to hide a dialog that does not exist yet.
            this.startService(i);
        } else {
            // This can be null if the activity was recreated before the response arrived; the
            // fragment then skips loading, and no new request is made.
            programTransactionsResponse = (ProgramTransactionsResponse) savedInstanceState.getSerializable(EXTRA_TRANS);

            program = (RewardsProgram) savedInstanceState.getSerializable(EXTRA_PROGRAM);

            // This relies on the fragment manager having restored the fragment under the same tag
            // during super.onCreate.
            programTransactionSummaryFragment = (ProgramTransactionSummaryFragment) FragmentHelper.getFragmentByTag(this, "Primary");
            programTransactionSummaryFragment.setRewardsProgram(program);
            programTransactionSummaryFragment.setProgramTransactionsResponse(programTransactionsResponse);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The response is saved so that recreation can render it without calling the service
        // again.
        outState.putSerializable(EXTRA_TRANS, programTransactionsResponse);
        outState.putSerializable(EXTRA_PROGRAM, program);
    }

    /**
     * @see {@link AbstractMenuFragmentActivity#getNavigationMenuSelection()
     *      AbstractMenuFragmentActivity.getNavigationMenuSelection()}
     *
     * @return ApplicationNavigationItem enum representing the selected menu
     *         item.
     */
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The value 8 selects the navigation menu item for this screen.
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(8);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // set the ActionBar title
        updateActionBar(R.string.transactions_title);
    }

    /**
     * Listener for the transactions service handler responses.
     */
    private final class ProgramTransactionServiceHandlerListener implements
            ServiceHandlerListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onSuccess(final Activity activity, final Bundle results) {
            ProgramTransactionSummaryFragmentActivity programTransactionSummaryFragmentActivity = (ProgramTransactionSummaryFragmentActivity) activity;
            ProgramTransactionsResponse programTransactionsResponse = (ProgramTransactionsResponse) results
                    .getSerializable("REWARDS_TRANSACTION");

            // The activity passed in by the handler and the outer instance may be different
            // objects after recreation, so both are hidden; hideProgress tolerates being called
            // more than once.
            programTransactionSummaryFragmentActivity.hideProgress();

            ProgramTransactionSummaryFragmentActivity.this.hideProgress();
            programTransactionSummaryFragmentActivity.programTransactionsResponse = programTransactionsResponse;

            // This updates the fragment held by the activity passed in; it requires that fragment's
            // view to have been created.
            programTransactionSummaryFragmentActivity.programTransactionSummaryFragment
                    .loadTransactions(programTransactionSummaryFragmentActivity.program, programTransactionsResponse);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onError(final Activity activity,
                            final WebServiceResponseError error) {
            ProgramTransactionSummaryFragmentActivity programTransactionSummaryFragmentActivity = (ProgramTransactionSummaryFragmentActivity) activity;

            programTransactionSummaryFragmentActivity.hideProgress();
            GUIUtil.displayMessage(programTransactionSummaryFragmentActivity,
                    error.getMessage());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onError(final Activity activity, final String error) {
            ProgramTransactionSummaryFragmentActivity programTransactionSummaryFragmentActivity = (ProgramTransactionSummaryFragmentActivity) activity;
            programTransactionSummaryFragmentActivity.hideProgress();
            GUIUtil.displayMessage(programTransactionSummaryFragmentActivity,
                    error);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onAfterHandleMessage(final Activity activity) {
        }

    }

    @Override
    public final void onTransactionSelected(
            final ProgramTransaction selectedRewardTransaction) {
        Intent intent = ProgramTransactionDetailFragmentActivity.buildIntent(
                this, selectedRewardTransaction);
        startActivity(intent);
    }

    /**
     * Hides the progress dialog. If the progress dialog is not currently
     * shown this method is safely ignored.
     */
    protected final void hideProgress() {
        if (progressDialog != null) {
            try {
                // Dismiss can throw, for example when the window is already gone; the exception is
                // logged and the reference is cleared regardless.
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.v(getClass().getSimpleName(),
                        "Error dismissing progress dialog", e);
            }
            progressDialog = null;
        }
    }
}
