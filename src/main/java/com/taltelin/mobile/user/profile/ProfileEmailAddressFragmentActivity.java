package com.taltelin.mobile.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.domain.CustomerProfile;
import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Activity hosting the fragment that lets the user change his or her email
 * address.
 */
public class ProfileEmailAddressFragmentActivity extends
        AbstractMenuFragmentActivity implements ProfileEmailAddressFragment.ProfileEmailAddressHost {

    /**
     * Builds the intent to launch this screen
     * 
     * @param context
     *            Context from the calling activity
     * @return Intent to start this activity.
     */
    public static Intent buildProfileEmailAddressFragmentActivity(
            final Context context) {
        return new Intent(context, ProfileEmailAddressFragmentActivity.class);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(22);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);

        updateActionBar(R.string.profile_email_address_header);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            ProfileEmailAddressFragment emailFragment = new ProfileEmailAddressFragment();
            FragmentHelper.replaceFragmentInActivity(this, emailFragment,
                "Primary");

        }
    }

    /**
     * Called when the web service returns a successful update call.
     *
     * @param data
     *            The result data holding the updated email address.
     */
    public final void onEmailUpdateSuccess(final Bundle data) {
        // Throws a NullPointerException if the success bundle is null. The stored credentials are
        // updated with the new address and the existing password.
        String updatedEmailAddress = data
                .getString("UpdateEmailAddressKey");
        CustomerProfile customerProfile;

        // Update user information
        User.setUserCredentials(updatedEmailAddress, User.getPassword());
        // The cached profile is fetched, changed and stored again, so the next screen that reads
        // User sees the new address.
        customerProfile = User.getCustomerProfile();
        customerProfile.emailAddress = updatedEmailAddress;
        User.setCustomerProfile(customerProfile);

        GUIUtil.displayMessage(this,
            R.string.profile_email_save_successful);

        // The new address is returned to the caller under the same key that the service result
        // uses.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(
                "UpdateEmailAddressKey",
                updatedEmailAddress);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final void onSave(final String updatedEmailAddress) {
        // The dismiss listener does nothing; the listener closes the dialog through the
        // "ProgressDialog" tag.
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment
                .buildProgressDialogFragment(
                    R.string.profile_email_address_saving,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                        }

                    });
        progressDialogFragment.show(getSupportFragmentManager(),
            "ProgressDialog");
        // Registered by name so the result reaches the current activity instance after recreation.
        ServiceHandler serviceHandler = super.getHandlerManager()
                .getServiceHandler(
                    "updateEmailAddress",
                    new PutEmailUpdateListener());
        Intent service = UpdateEmailAddressIntentService
                .buildUpdateEmailAddressIntentService(this, serviceHandler,
                    updatedEmailAddress);
        this.startService(service);
    }

    private static final class PutEmailUpdateListener implements
            ServiceHandlerListener {
        @Override
        public void onAfterHandleMessage(final Activity activity) {
            ProfileEmailAddressFragmentActivity emailAddressFragmentActivity 
                = (ProfileEmailAddressFragmentActivity) activity;
            ProgressDialogFragment progressDialog = (ProgressDialogFragment) emailAddressFragmentActivity
                    .getSupportFragmentManager().findFragmentByTag(
                        "ProgressDialog");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(final Activity activity, final Bundle data) {
            ProfileEmailAddressFragmentActivity emailAddressFragmentActivity
                = (ProfileEmailAddressFragmentActivity) activity;
            emailAddressFragmentActivity.onEmailUpdateSuccess(data);

        }

        /**
         * On failure only a message is shown and the save button remains disabled.
         */
        @Override
        public void onError(final Activity activity,
                final WebServiceResponseError error) {
            ProfileEmailAddressFragmentActivity emailAddressFragmentActivity
                 = (ProfileEmailAddressFragmentActivity) activity;
            GUIUtil.displayMessage(emailAddressFragmentActivity,
                error.getMessage());

        }

        @Override
        public void onError(final Activity activity, final String error) {
            ProfileEmailAddressFragmentActivity emailAddressFragmentActivity = 
                    (ProfileEmailAddressFragmentActivity) activity;
            GUIUtil.displayMessage(emailAddressFragmentActivity, error);
        }

    }

}
