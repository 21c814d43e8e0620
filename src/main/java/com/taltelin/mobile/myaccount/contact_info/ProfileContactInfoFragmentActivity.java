package com.taltelin.mobile.myaccount.contact_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService;
import com.taltelin.mobile.user.service.UserContactInfoIntentService;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * FragmentActivity for viewing and updating a user's contact information
 */

public class ProfileContactInfoFragmentActivity
        extends AbstractMenuFragmentActivity
        implements
            ProfileContactInfoFragment.Host {

    /**
     * Builds an intent to launch the
     * {@link ProfileContactInfoFragmentActivity}.
     *
     * @param context
     *            The context that will be launching the activity.
     *
     * @return An intent that will launch that will display the contact
     *         information screen when launched.
     */

    @NonNull
    public static Intent build(Context context) {

        return new Intent(context, ProfileContactInfoFragmentActivity.class);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.profile_contact_information_header);
        this.replaceDrawerIconWithBackButton();
        this.hideBottomNavigation();

        // The fragment and the load run only on a first start; after recreation the restored
        // fragment keeps its state and no new load starts.
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragmentInActivity(this,
                    new ProfileContactInfoFragment(),
                    "Primary");
            // The dialog is dismissed in onAfterHandleMessage, which runs after either success or
            // error.
            showProgressDialog(R.string.profile_contact_info_loading);
            startService(UserContactInfoIntentService.getIntent(this,
                    getHandlerManager().getServiceHandler(
                            "getContactInfo",
                            new GetContactInfoListener())));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar Up button goes through the same analytics and back handling as the
            // system back button.
            handleBackPressedAction();
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows a progress dialog while loading/saving Contact Information.
     */
    private void showProgressDialog(int messageId) {
        ProgressDialogFragment
                .buildProgressDialogFragment(getString(messageId))
                .show(getSupportFragmentManager(),
                        "ProgressDialog");
    }

    private void hideProgressDialog() {
        final Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("ProgressDialog");

        // The dialog is looked up by tag because it may already be gone, for example after
        // recreation.
        if (fragment != null) {
            ((ProgressDialogFragment) fragment).dismiss();
        }
    }

    /**
     * A static listener holds no activity reference; the handler passes in the current activity on
     * each callback.
     */
    private static class GetContactInfoListener
            implements
                ServiceHandlerListener<ProfileContactInfoFragmentActivity> {

        @Override
        public void onSuccess(ProfileContactInfoFragmentActivity fragmentActivity, Bundle data) {

            fragmentActivity.onContactInfoLoadSuccess(data);
        }

        @Override
        public void onError(ProfileContactInfoFragmentActivity fragmentActivity, String error) {

            fragmentActivity.onContactInfoError(error);
        }

        @Override
        public void onAfterHandleMessage(ProfileContactInfoFragmentActivity fragmentActivity, Bundle data) {

            fragmentActivity.onContactInfoComplete();
        }
    }

    private void onContactInfoLoadSuccess(Bundle data) {

        final Fragment fragment = FragmentHelper.getFragmentByTag(this, "Primary");

        // The fragment is checked by type and tag so a result that arrives when no contact
        // fragment is present is ignored.
        if (fragment instanceof ProfileContactInfoFragment && data != null) {
            PersonalInformation userContactInfo = data.getParcelable("UserContactInfoKey");

            if (userContactInfo != null) {
                ((ProfileContactInfoFragment) fragment).populateContactInfoFields(userContactInfo);
            }
        }
    }

    private void onContactInfoError(String message) {
        ErrorMessenger.from(getTaltelinContext()).showToast(
                this,
                message,
                "account summary",
                "app:settings:personal-information",
                ErrorEventConstants.PROFILE,
                1,
                "account summary-Personal Information");
    }

    private void onContactInfoComplete() {

        hideProgressDialog();
    }

    private static class PutContactInfoListener
            implements
                ServiceHandlerListener<ProfileContactInfoFragmentActivity> {

        @Override
        public void onSuccess(ProfileContactInfoFragmentActivity fragmentActivity, Bundle data) {
            fragmentActivity.onContactInfoUpdateSuccess();
        }

        @Override
        public void onError(ProfileContactInfoFragmentActivity fragmentActivity, String error) {
            // After a failed save, revalidating enables Save again, since the fragment disabled it
            // on press.
            fragmentActivity.onContactInfoError(error);
            Fragment fragment = FragmentHelper.getFragmentByTag(
                    fragmentActivity,
                    "Primary");
            if (fragment instanceof ProfileContactInfoFragment) {
                ProfileContactInfoFragment profileContactInfoFragment = (ProfileContactInfoFragment) fragment;
                profileContactInfoFragment.validateAllFields();
            }
        }

        @Override
        public void onAfterHandleMessage(ProfileContactInfoFragmentActivity fragmentActivity, Bundle data) {
            fragmentActivity.onContactInfoComplete();
        }
    }

    private void onContactInfoUpdateSuccess() {
        // Reload the customer profile.
        this.startService(CustomerProfileIntentService
                .buildGetCustomerProfileIntent(this,
                        getTaltelinContext().getComponent(FakeHandler.class)));
        GUIUtil.displayMessage(this, R.string.profile_contact_save_successful);

        new AccountUpdateEvent(getTaltelinContext(),
                "account summary",
                "app:settings:personal-information",
                "personal information").post();

        finish();
    }

    /**
     * Handles the case where the user attempts to save their contact
     * information
     *
     * @param personalInformation
     *            The object containing the info to be saved
     */
    @Override
    public void onSave(PersonalInformation personalInformation) {

        showProgressDialog(R.string.profile_contact_info_saving);
        startService(UpdateContactInfoIntentService
                .buildUpdateContactInfoIntentService(this,
                        getHandlerManager().getServiceHandler(
                                "putContactInfo",
                                new PutContactInfoListener()),
                        personalInformation));
    }

    @Override
    public void onBackPressed() {
        handleBackPressedAction();
        super.onBackPressed();
    }

    /**
     * Analytics call for pressing back button
     */
    private void handleBackPressedAction() {
        Fragment currentFragment = FragmentHelper.getCurrentFragment(this, "Primary");
        // Only the contact fragment reports field abandonment; any other fragment under the tag is
        // ignored.
        if (currentFragment != null && currentFragment instanceof ProfileContactInfoFragment) {
            ProfileContactInfoFragment profileContactInfoFragment = (ProfileContactInfoFragment) currentFragment;
            profileContactInfoFragment.onBackPressedAction();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }
}
