package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.PersonalInfoEvent;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.domain.UserContactInfo;
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService;
import com.taltelin.mobile.user.service.UserContactInfoIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Activity hosting the fragment that lets the user edit his or her contact
 * info.
 */
public class ProfileContactInfoFragmentActivity extends
        AbstractMenuFragmentActivity implements ProfileContactInfoFragment.ProfileContactInfoHost {

    /**
     * Builds the intent to launch this screen
     * 
     * @param context
     *            Context from the calling activity
     * @return Intent to start this activity.
     */
    public static Intent buildProfileContactInfoFragmentActivity(
            final Context context) {
        return new Intent(context, ProfileContactInfoFragmentActivity.class);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // The same navigation item is used as by the email screen.
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(22);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar spinner is hidden because progress is shown in the modal dialog.
        setSupportProgressBarIndeterminateVisibility(false);

        updateActionBar(R.string.profile_contact_information_header);

        // The fragment is added and the load started only on first creation; after recreation the
        // fragment manager restores the fragment, and the fragment restores its own baseline.
        if (savedInstanceState == null) {
            ProfileContactInfoFragment contactInfoFragment = new ProfileContactInfoFragment();
            FragmentHelper.replaceFragmentInActivity(this,
                    contactInfoFragment, "Primary");

            showProgressDialog(R.string.profile_contact_info_loading);
            // The listener is registered by name through the handler manager so that the result
            // can be delivered to whichever activity instance is current.
            ServiceHandler serviceHandler = super.getHandlerManager()
                    .getServiceHandler(
                        "getContactInfo",
                        new GetContactInfoListener());
            Intent service = UserContactInfoIntentService
                    .buildUserContactInfoIntentService(this, serviceHandler);
            this.startService(service);
        }
    }

    /**
     * Shows a modal progress dialog.
     * 
     * @param messageResourceId
     *            The string resource id of the message.
     */
    private void showProgressDialog(final int messageResourceId) {
        // The dismiss listener does nothing; the dialog is closed by tag in onAfterHandleMessage.
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment
                .buildProgressDialogFragment(messageResourceId,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                        }

                    });
        // The listeners look the dialog up by this tag, so both must match.
        progressDialogFragment.show(getSupportFragmentManager(),
            "ProgressDialog");
    }

    /**
     * Called when the web service returns a successful update profile call.
     */
    public final void onContactInfoUpdateSuccess() {
        GUIUtil.displayMessage(this,
            R.string.profile_contact_save_successful);
        finish();
    }

    /**
     * A static class that holds no activity reference; each callback receives the current activity
     * and casts it, which assumes it is always this activity type.
     */
    private static final class PutContactInfoListener implements
            ServiceHandlerListener {
        @Override
        public void onAfterHandleMessage(final Activity activity) {
            ProfileContactInfoFragmentActivity contactInfoActivity = (ProfileContactInfoFragmentActivity) activity;
            ProgressDialogFragment progressDialog = (ProgressDialogFragment) contactInfoActivity
                    .getSupportFragmentManager().findFragmentByTag(
                        "ProgressDialog");
            // The dialog can be missing, for example after recreation, so it is null-checked
            // before dismissing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(final Activity activity, final Bundle data) {
            ProfileContactInfoFragmentActivity contactInfoActivity 
                = (ProfileContactInfoFragmentActivity) activity;
            contactInfoActivity.onContactInfoUpdateSuccess();
        }

        /**
         * Save was disabled on click; revalidating re-enables it so the user can try again.
         */
        @Override
        public void onError(final Activity activity,
                final WebServiceResponseError error) {
            ProfileContactInfoFragmentActivity contactInfoFragmentActivity 
                = (ProfileContactInfoFragmentActivity) activity;

            GUIUtil.displayMessage(contactInfoFragmentActivity,
                error.getMessage());

            // The fragment is looked up by the same "Primary" tag used in onCreate.
            Fragment fragment = FragmentHelper.getFragmentByTag(
                contactInfoFragmentActivity,
                "Primary");
            if (fragment != null
                    && fragment instanceof ProfileContactInfoFragment) {
                ProfileContactInfoFragment profileFragment 
                    = (ProfileContactInfoFragment) fragment;
                profileFragment.validateAllFields();
            }

        }

        @Override
        public void onError(final Activity activity, final String error) {
            ProfileContactInfoFragmentActivity contactInfoFragmentActivity = (ProfileContactInfoFragmentActivity) activity;
            GUIUtil.displayMessage(contactInfoFragmentActivity, error);

            Fragment fragment = FragmentHelper.getFragmentByTag(
                contactInfoFragmentActivity,
                "Primary");
            if (fragment != null
                    && fragment instanceof ProfileContactInfoFragment) {
                ProfileContactInfoFragment profileFragment 
                    = (ProfileContactInfoFragment) fragment;
                profileFragment.validateAllFields();
            }
        }
    }

    /**
     * The callback that is notified when the intent service completes the get
     * exchange with the web service.
     */
    private static final class GetContactInfoListener implements
            ServiceHandlerListener {
        @Override
        public void onAfterHandleMessage(final Activity activity) {
            ProfileContactInfoFragmentActivity contactInfoFragmentActivity = (ProfileContactInfoFragmentActivity) activity;
            ProgressDialogFragment progressDialog = (ProgressDialogFragment) contactInfoFragmentActivity
                    .getSupportFragmentManager().findFragmentByTag(
                        "ProgressDialog");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(final Activity activity, final Bundle data) {
            ProfileContactInfoFragmentActivity contactInfoFragmentActivity
                = (ProfileContactInfoFragmentActivity) activity;
            // A missing bundle, a fragment of another type or a missing payload leaves the form
            // empty, and save stays disabled.
            if (data != null) {
                // Make sure the primary fragment is of the right type before
                // casting it.
                Fragment fragment = FragmentHelper.getFragmentByTag(
                    contactInfoFragmentActivity,
                    "Primary");
                if (fragment != null
                        && fragment instanceof ProfileContactInfoFragment) {
                    ProfileContactInfoFragment profileFragment = (ProfileContactInfoFragment) fragment;
                    // This result key differs from the fragment's own saved-state key.
                    UserContactInfo userContactInfo = data
                            .getParcelable("UserContactInfoKey");
                    if (userContactInfo != null) {
                        profileFragment
                                .populateContactInfoFields(userContactInfo);
                    }
                }
            }
        }

        /**
         * On a load failure only a message is shown; the baseline stays null, so save can never be
         * enabled on this screen.
         */
        @Override
        public void onError(final Activity activity,
                final WebServiceResponseError error) {
            ProfileContactInfoFragmentActivity contactInfoFragmentActivity = (ProfileContactInfoFragmentActivity) activity;
            GUIUtil.displayMessage(contactInfoFragmentActivity,
                error.getMessage());
        }

        @Override
        public void onError(final Activity activity, final String error) {
            ProfileContactInfoFragmentActivity contactInfoFragmentActivity = (ProfileContactInfoFragmentActivity) activity;
            GUIUtil.displayMessage(contactInfoFragmentActivity, error);
        }
    }

    @Override
    public final void onSave(final UserContactInfo userContactInfo) {
        showProgressDialog(R.string.profile_contact_info_saving);
        ServiceHandler serviceHandler = super.getHandlerManager()
                .getServiceHandler(
                    "putContactInfo",
                    new PutContactInfoListener());
        Intent service = UpdateContactInfoIntentService
                .buildUpdateContactInfoIntentService(this, serviceHandler,
                    userContactInfo);
        this.startService(service);
        // The analytics event is sent when the save starts, whether or not it later succeeds.
        new PersonalInfoEvent(PersonalInfoEvent.PersonalInfoOrigin.Profile).post();
    }
}
