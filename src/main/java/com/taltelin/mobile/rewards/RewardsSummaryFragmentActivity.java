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
import com.taltelin.mobile.rewards.domain.RewardsProgram;
import com.taltelin.mobile.rewards.domain.RewardsPrograms;
import com.taltelin.mobile.rewards.service.RewardsIntentService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Fragment based rewards summary activity.
 */
public class RewardsSummaryFragmentActivity extends AbstractMenuFragmentActivity implements
        RewardsSummaryFragment.RewardsSummaryFragmentHost {
    /**
     * Log tag for this Class.
     */
    private static final String LOG_TAG = RewardsSummaryFragmentActivity.class.getSimpleName();

    /**
     * Handles rewards processing.
     */
    private ServiceHandlerManager<RewardsSummaryFragmentActivity> handlerManager;

    /**
     * Busy indicator.
     */
    private ProgressDialog progressDialog;

    /**
     * Rewards summary.
     */
    private RewardsPrograms rewardsPrograms;

    /**
     * The summary fragment.
     */
    private RewardsSummaryFragment rewardsSummaryFragment;

    /**
     * Creates an intent to launch this activity.
     * 
     * @param context the launching context
     * @return the intent for this activity
     */
    public static Intent buildIntent(final Context context) {
        return new Intent(context, RewardsSummaryFragmentActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is fetched on every creation, including recreation, because the service
        // listener is looked up through it by name.
        handlerManager = getHandlerManager();

        // A null bundle means a fresh start: only then is the fragment added and the service
        // started, so a rotation does not launch a second request.
        if (savedInstanceState == null) {
            // Add the summary fragment to the activity
            this.rewardsSummaryFragment = RewardsSummaryFragment.buildFragment();

            // The "Primary" tag must match the lookup in the restore branch below, or the fragment
            // reference will be null after recreation.
            FragmentHelper.addFragmentToActivity(this, this.rewardsSummaryFragment,
                    "Primary");

            // Service handler setup
            ServiceHandler handler = handlerManager.getServiceHandler(
                    "REWARDS_SUMMARY_HANDLER",
                    new RewardsSummaryServiceHandlerListener());

            // Create the intent
            Intent i = RewardsIntentService.buildSummaryIntent(this, handler);

            // Show progress and launch the service
            String strMessage = this.getString(R.string.rewards_loading_progress);
            // The dialog is created only if absent; hideProgress sets it back to null once
            // dismissed.
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
            }
            this.progressDialog.setMessage(strMessage);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so it stays up until a success or error callback
            // calls hideProgress.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.startService(i);
        } else {
            // The restored fragment is the one the framework recreated, so no new instance is
            // added here.
            this.rewardsSummaryFragment = (RewardsSummaryFragment) FragmentHelper
                    .getFragmentByTag(this, "Primary");
            this.rewardsPrograms = (RewardsPrograms) savedInstanceState
                    .getSerializable("EXTRA_REWARDS");
            // Programs are absent if the state was saved before loading finished
            if (rewardsPrograms != null) {
                // The restored programs are pushed into the fragment, because the service is not
                // called again on recreation.
                this.rewardsSummaryFragment.setPrograms(rewardsPrograms.getPrograms());
            }
        }

    }

    @Override
    protected void onSaveInstanceState(final Bundle outStateBundle) {
        super.onSaveInstanceState(outStateBundle);
        // This may store null if loading has not finished; onCreate treats a null value as "not
        // loaded yet".
        outStateBundle.putSerializable("EXTRA_REWARDS", this.rewardsPrograms);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(8);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActionBar(R.string.action_bar_loyalty_rewards_description);
    }

    @Override
    public final void onProgramSelected(final RewardsProgram program) {
        Intent intent = ProgramTransactionSummaryFragmentActivity.buildIntent(this, program);
        this.startActivity(intent);
    }

    /**
     * Hide progress bar.
     */
    protected final void hideProgress() {
        if (progressDialog != null) {
            // Dismiss can throw if the window is already gone, so failures are logged and ignored
            // rather than crashing.
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
                Log.v(getClass().getSimpleName(), "Error dismissing progress dialog", ex);
            }
            // Clearing the field makes repeated calls harmless, and lets onCreate build a new
            // dialog.
            progressDialog = null;
        }
    }

    /**
     * {@link com.taltelin.mobile.service.ServiceHandlerListener} for the rewards
     * summary service.
     */
    private final class RewardsSummaryServiceHandlerListener implements ServiceHandlerListener {

        @Override
        public void onAfterHandleMessage(final Activity activity) {
            // Do nothing
        }

        @Override
        public void onError(final Activity activity, final WebServiceResponseError serviceError) {
            // The callback is handed the current activity, so the cast assumes only this activity
            // registers the listener.
            final RewardsSummaryFragmentActivity rewardsSummaryFragmentActivity = (RewardsSummaryFragmentActivity) activity;
            rewardsSummaryFragmentActivity.hideProgress();

            // serviceError must not be null here, since its message is read with no check.
            GUIUtil.displayMessage(rewardsSummaryFragmentActivity, serviceError.getMessage());
        }

        @Override
        public void onError(final Activity activity, final String message) {
            final RewardsSummaryFragmentActivity rewardsSummaryFragmentActivity = (RewardsSummaryFragmentActivity) activity;
            rewardsSummaryFragmentActivity.hideProgress();

            GUIUtil.displayMessage(rewardsSummaryFragmentActivity, message);
        }

        @Override
        public void onSuccess(final Activity activity, final Bundle data) {
            final RewardsSummaryFragmentActivity rewardsSummaryFragmentActivity = (RewardsSummaryFragmentActivity) activity;
            final RewardsPrograms rewardsPrograms = (RewardsPrograms) data
                    .getSerializable("REWARDS_SUMMARY");
            // The progress dialog is hidden before the view is updated, so it is dismissed even if
            // loading the programs throws.
            rewardsSummaryFragmentActivity.hideProgress();
            // Update the view
            rewardsSummaryFragmentActivity.rewardsPrograms = rewardsPrograms;
            // This throws if the bundle had no "REWARDS_SUMMARY" entry, because getPrograms is
            // called on the result with no null check.
            rewardsSummaryFragmentActivity.rewardsSummaryFragment.loadPrograms(
                    rewardsSummaryFragmentActivity.rewardsPrograms.getPrograms(),
                    rewardsSummaryFragmentActivity);

        }
    }

}
