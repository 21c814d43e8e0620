package com.taltelin.mobile.myaccount.sms_preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.model.PersonalInformation;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * sms preferences main activity
 */
public class SmsPreferencesActivity extends AbstractMenuFragmentActivity implements SmsPrefFlow {
    /**
     * Bundle key under which the current flow step survives recreation.
     */
    private static final String EXTRA_STEP = "step";
    private static final String HANDLER_NAME_SERVICE = "updateService";
    private static final String HANDLER_NAME_PROFILE = "updateProfile";

    /**
     * build intent
     *
     * @param context context
     * @return Intent
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, SmsPreferencesActivity.class)
                .putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "my account")
                .putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:account:text-preferences");
    }

    /**
     * Restricts step to the two flow constants below; the annotation is source-only and not
     * checked at runtime.
     */
    @IntDef({FLOW_STEP_VIEW_PHONE_NUMBER, FLOW_STEP_MANAGE_PHONE_NUMBER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FLOW_STEP {
    }


    /**
     * view phone number
     */
    private static final int FLOW_STEP_VIEW_PHONE_NUMBER = 0;
    /**
     * edit phone number
     */
    private static final int FLOW_STEP_MANAGE_PHONE_NUMBER = 1;

    // current step
    private @FLOW_STEP int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch keeps step at its default 0, which is FLOW_STEP_VIEW_PHONE_NUMBER.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(EXTRA_STEP);
        }

        replaceDrawerIconWithBackButton();
        hideBottomNavigation();
        // Must run after step is restored so a recreated activity reopens the same screen.
        setUpFragmentAccordingToStep();
    }

    /**
     * Depending on our step, open up a the correct fragments
     */
    private void setUpFragmentAccordingToStep() {
        switch (step) {
            case FLOW_STEP_VIEW_PHONE_NUMBER:
                setUpSmsPreferencesFragment(false);
                break;
            case FLOW_STEP_MANAGE_PHONE_NUMBER:
                setUpManagePhoneNumberFragment(null);
                break;
            default:
                // Only reachable if step holds a value outside the two flow constants.
                throw new UnsupportedOperationException("reached without valid step");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar home goes through onBackPressed so the manage step returns to the
            // preferences screen instead of closing.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_STEP, step);

    }


    @Override
    public void onBackPressed() {
        // Back from the manage step shows the preferences screen and stays in this activity.
        if (step == FLOW_STEP_MANAGE_PHONE_NUMBER) {
            setUpSmsPreferencesFragment(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set up sms preferences fragment
     */
    private void setUpSmsPreferencesFragment(Boolean guaranteeNewFragment) {
        // Step is set before the fragment swap so onSaveInstanceState records the new screen.
        step = FLOW_STEP_VIEW_PHONE_NUMBER;
        Fragment savedInstanceFragment =
                FragmentHelper.getFragmentByTag(this, SmsPreferencesFragment.class.getSimpleName());


        // An existing fragment is reused unless the caller forces a new one, which reloads the
        // data shown.
        FragmentHelper.replaceFragmentInActivity(this,
                savedInstanceFragment == null || guaranteeNewFragment
                        ? SmsPreferencesFragment.newInstance() : savedInstanceFragment,
                SmsPreferencesFragment.class.getSimpleName());
    }

    /**
     * set up manage phone number fragment
     */
    private void setUpManagePhoneNumberFragment(CustomerProfile customerProfile) {
        step = FLOW_STEP_MANAGE_PHONE_NUMBER;
        Bundle args = new Bundle();

        // On restore from saved state the profile is null, so the fragment gets empty arguments.
        if (customerProfile != null) {
            args.putParcelable("customerProfile", customerProfile);
        }

        Fragment managePhoneNumberFragment =
                FragmentHelper.getFragmentByTag(this, ManagePhoneNumberFragment.class.getSimpleName());

        managePhoneNumberFragment = managePhoneNumberFragment == null
                ? ManagePhoneNumberFragment.buildFragmentToManagePhoneNumber() :
                managePhoneNumberFragment;

        // Arguments are replaced on each entry, including on a reused fragment.
        managePhoneNumberFragment.setArguments(args);

        FragmentHelper.replaceFragmentInActivity(this, managePhoneNumberFragment,
                ManagePhoneNumberFragment.class.getSimpleName());

    }


    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection
            () {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }


    @Override
    public void navigateToManagePhone(CustomerProfile customerProfile) {
        setUpManagePhoneNumberFragment(customerProfile);
    }

    @Override
    public void navigateToViewSmsPref(Boolean bool) {
        setUpSmsPreferencesFragment(bool);
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void updateMobileNumber(String mobileNumber, CustomerProfile customerProfile) {
        PersonalInformation personalInformation = PersonalInformation.from(mobileNumber, customerProfile);
        // Result comes back through the named handler to UpdateMobileNumberListener.
        startService(UpdateContactInfoIntentService.buildUpdateContactInfoIntentService(this,
                getHandlerManager().getServiceHandler(HANDLER_NAME_SERVICE, new UpdateMobileNumberListener()),
                personalInformation));

    }

    /**
     * Show error message if update fails
     */
    public void onUpdateMobileNumberError() {
        // Passing false also returns to the preferences screen, reusing the existing fragment.
        hideProgressDialog(false);
        ErrorMessenger.from(getTaltelinContext())
                .showToast(getApplicationContext(),
                        getString(R.string.error_updating_personal_info),
                        analyticsFeatureName, analyticsPageName, ErrorEventConstants.PROFILE, Toast.LENGTH_LONG, "");
    }

    /**
     * fetch the customer profile after mobile number update succeeds
     */
    public void onUpdateMobileNumberSuccess() {
        // After a successful update the profile is fetched again so the screen shows the new
        // number.
        startService(CustomerProfileIntentService.buildGetCustomerProfileIntent(this,
                getHandlerManager().getServiceHandler(HANDLER_NAME_PROFILE, new UpdateProfilerListener())));
    }

    /**
     * Show error when profile fails to update
     *
     * @param errorMessage error message to be displayed
     */
    public void onUpdateProfilerError(String errorMessage) {
        hideProgressDialog(false);
        ErrorMessenger.from(getTaltelinContext()).showToast(this,
                errorMessage, analyticsFeatureName, analyticsPageName,
                ErrorEventConstants.PROFILE, Toast.LENGTH_LONG, "");
    }

    /**
     * Hide loading dialog after profile has successfully been updated
     */
    public void onUpdateProfilerSuccess() {
        // True forces a new preferences fragment so it picks up the refreshed profile.
        hideProgressDialog(true);
    }


    @Override
    public void showProgressDialog(int progressMessage) {
        // The tag lets hideProgressDialog find this dialog again.
        ProgressDialogFragment.buildProgressDialogFragment(
                getString(progressMessage)).show(getSupportFragmentManager(), "ProgressDialog");
    }

    /**
     * Hide loading dialog
     */
    public void hideProgressDialog(Boolean bool) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        // The dialog may be gone already, for example after recreation.
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
        // Every hide also moves back to the preferences screen; the flag decides whether that
        // fragment is rebuilt.
        navigateToViewSmsPref(bool);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }
}
