package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.domain.CommunityRewardsDonation;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

import java.util.ArrayList;

/**
 * The Community Rewards activity (sign-up and donation information).
 * 
 */
public class ProfileCommunityRewardsFragmentActivity extends AbstractMenuFragmentActivity implements
        ProfileCommunityRewardsFragment.ProfileCommunityRewardsFragmentHost {

    private static final String LOG_TAG = ProfileCommunityRewardsFragmentActivity.class.getSimpleName();

    /**
     * Parent activity constructs this fragment activity to view community rewards.
     * 
     * @param context the context of the activity.
     * 
     * @return intent which starts community rewards
     */
    public static Intent buildProfileCommunityRewardsFragmentActivity(Context context) {

        return new Intent(context, ProfileCommunityRewardsFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        updateActionBar(R.string.profile_community_rewards);

        setSupportProgressBarIndeterminateVisibility(false);

        // Runs only on first creation; after recreation the restored fragment keeps its saved list
        // and no new request is made.
        if (savedInstanceState == null) {
            ProfileCommunityRewardsFragment fragment = new ProfileCommunityRewardsFragment();
            // The "Primary" tag is how the listener finds this fragment again when the result
            // arrives.
            FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
            ProgressDialogFragment progressDialogFragment =
                    ProgressDialogFragment.buildProgressDialogFragment(R.string.profile_community_rewards_loading,
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });

            // The "ProgressDialog" tag is what onAfterHandleMessage uses to find and dismiss it.
            progressDialogFragment.show(getSupportFragmentManager(), "ProgressDialog");

            // Call the service to get data from the service handlers
            setSupportProgressBarVisibility(true);

            // The result is delivered to CommunityRewardsListener through the handler registered
            // under this name.
            startService(CustomerProfileIntentService.buildGetCommunityRewardsIntent(this, super.getHandlerManager()
                    .getServiceHandler("getCommunityRewardsData",
                            new CommunityRewardsListener())));

        }
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {

        return ApplicationNavigationFactory.getApplicationNavigationItemById(22);
    }

    /**
     * The class which listens for service intent results from the community rewards service started above.
     * 
     */
    private final class CommunityRewardsListener implements ServiceHandlerListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void onSuccess(Activity activity, Bundle bundle) {

            // Works on the activity passed in instead of the enclosing instance, so a recreated
            // activity still receives the result.
            ProfileCommunityRewardsFragmentActivity communityRewards = (ProfileCommunityRewardsFragmentActivity) activity;
            Log.v(LOG_TAG, "rewards successful");

            Fragment frag =
                    FragmentHelper.getFragmentByTag(communityRewards, "Primary");

            // When the bundle or list is null the fragment is not updated and no analytics are
            // logged.
            if (frag != null && frag instanceof ProfileCommunityRewardsFragment) {
                if (bundle != null) {

                    ArrayList<CommunityRewardsDonation> rewards = bundle.getParcelableArrayList("communityRewards");

                    if (rewards != null) {
                        Log.v(LOG_TAG, rewards.toString());
                        ProfileCommunityRewardsFragment communityRewardsFragment = (ProfileCommunityRewardsFragment) frag;

                        // Must run before logging, because logCommunityRewardsAnalytics reads the
                        // list that this call stores.
                        communityRewardsFragment.populateRewardsData(rewards);
                        communityRewardsFragment.logCommunityRewardsAnalytics();
                    }

                }

            }

        }

        /**
         * On after handle message.
         * 
         * @param activity the activity
         */
        @Override
        public void onAfterHandleMessage(Activity activity) {

            Log.v(LOG_TAG, "comm rewards complete");
            ProfileCommunityRewardsFragmentActivity profileCommunityRewardsFragmentActivity =
                    (ProfileCommunityRewardsFragmentActivity) activity;

            // Runs whether the call succeeded or failed, so the spinner and dialog are always
            // removed.
            profileCommunityRewardsFragmentActivity.setSupportProgressBarIndeterminateVisibility(false);

            ProgressDialogFragment dialog = (ProgressDialogFragment) profileCommunityRewardsFragmentActivity
                    .getSupportFragmentManager().findFragmentByTag("ProgressDialog");

            if (dialog != null) {
                dialog.dismiss();
            }

        }

        /**
         * On error.
         * 
         * @param activity the activity
         * @param message the message
         */
        @Override
        public void onError(Activity activity, String message) {

            Log.v(LOG_TAG, "comm rewards error");

            // Like onSuccess, this shows the message through the activity argument rather than
            // the enclosing instance.
            GUIUtil.displayMessage(activity, message);

        }

        /**
         * On error.
         * 
         * @param activity the activity
         * @param errors the errors
         */
        @Override
        public void onError(Activity activity, WebServiceResponseError errors) {

            Log.v(LOG_TAG, "comm rewards error");

            GUIUtil.displayMessage(activity, errors.getMessage());
        }

    }

    @Override
    public final void onSignupLinkClicked(String url) {
        try {
            url = "http://www." + url;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "No application can handle this request," + " please install a webbrowser", Toast.LENGTH_LONG)
                    .show();
            e.printStackTrace();
        }

    }
}
