package com.taltelin.mobile.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.SignInOutEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapCache;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.user.domain.UserPid;
import com.taltelin.mobile.user.registration.PreferredStoreFragmentActivity;
import com.taltelin.mobile.user.registration.PreferredStorePickerActivity;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;
import com.taltelin.mobile.util.app.StringUtil;

import java.io.Serializable;

/**
 * Activity responsible for showing the login fragment, and managing overall state.
 */
public class LoginToApplicationActivity extends AbstractMenuFragmentActivity 
    implements LoginFragment.LoginFragmentHost {

    /**
     * Constant for the saved state key for this activity. 
     */
    public static String ACTIVITY_STATE_KEY = "activity_state_key";

    /**
     * The current user defined state of the activity.
     */
    private ActivityState activityState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);

        if (savedInstanceState == null) {
            // Only built on first creation; after a configuration change the existing fragment is
            // reattached, and adding it again would stack a duplicate.
            final LoginFragment fragment = LoginFragment.buildLoginFragment(this);
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");

            final Intent intent = getIntent();
            // The re-authorization flag is set by withReLoginFlag and shows the password-changed
            // dialog on top of the login form.
            if (intent.getBooleanExtra("RE-AUTHORIZATION-REQUEST", false)) {
                
                // consume the flag so the dialog is only shown once.
                intent.removeExtra("RE-AUTHORIZATION-REQUEST");
                
                final PasswordChangedDialog dialog = new PasswordChangedDialog();
                dialog.show(getSupportFragmentManager(), "");
            }
        }
        else {
            // On recreation the fragment is restored by the fragment manager, so only the saved
            // login state is read back; it may be null if no state was ever set, and every getter
            // below treats that as empty.
            activityState = (ActivityState) savedInstanceState.getSerializable(ACTIVITY_STATE_KEY);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
         
        // Saved so that the entered username, password and in-progress flag outlive a
        // configuration change; ActivityState is Serializable for this reason.
        icicle.putSerializable(ACTIVITY_STATE_KEY, activityState);
    }


    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(22);
    }

    @Override
    public final void setActivityState(String username, String password, boolean inProgress) {
        // Each call replaces the whole state object; the fields are final, so a partial update is
        // not possible.
        activityState = new ActivityState(username, password, inProgress);
    }
    
    @Override
    public String getUsername() {
        return   activityState == null ? null : activityState.username;
    }


    @Override
    public String getPassword() {
        return   activityState == null ? null : activityState.password;
    }


    @Override
    public boolean isInProgress() {
        // With no state recorded yet, no login is treated as in progress.
        return   activityState == null ? false : activityState.inProgress;
    }
    
    @Override
    public final void notifyUserLogin() {
        // The user is marked authenticated first, so the bootstrap refresh and the analytics event
        // that follow run as a signed-in user.
        User.setUserAuthenticated(this);

        // invalidate the bootstrap timestamp so the data is reloaded after login
        BootstrapCache.removeBootstrapTimestamp();

        UserPid.setPidIsLink();

        // Now that you're logged in, get the bootstrap cache
        refreshBootstrapService();

        // notify analytics
        new SignInOutEvent(SignInOutEvent.Action.SignIn).post();

        // return to the state we were called from
        setResult(RESULT_OK);
        if (super.hasReturnToFeatureBreadCrumb()) {
            try {
                // Create an intent to launch the return-to feature manually
                final String returnToFeature = getReturnToFeatureClassName();
                // The breadcrumb holds a fully qualified class name; if it cannot be loaded, the
                // exception is swallowed and the activity still finishes with RESULT_OK, so the
                // user lands wherever the back stack leaves them.
                final Intent i = new Intent(this, Class.forName(returnToFeature));
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the return-to activity
                // to the front and drops the screens above it, instead of stacking a second copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            } catch (ClassNotFoundException e) {
                // Do nothing
            }

        }
        // Always reached, whether or not a return-to activity was started, so this screen never
        // stays on the back stack after login.
        finish();
    }
    
    
    
    @Override
    public final void onCreateAccountTapped() {
        // pop to user registration page
        
        if (getIntent().getExtras() != null) {
            // A breadcrumb present but empty is handled the same as no extras at all: registration
            // starts without a return-to target.
            final String breadCrumb = getIntent().getExtras().getString("EXTRA_BREADCRUMB");

            if (!StringUtil.isEmpty(breadCrumb)) {
                startActivity(PreferredStoreFragmentActivity.createPreferredStoreIntent(
                        this,
                        breadCrumb));
            } else {
                startUserRegistrationIntentWithoutBreadCrumb();
            }

        } else {
            startUserRegistrationIntentWithoutBreadCrumb();
        }
    }

    @Override
    public final void onPreferredStoreRedirect(final String userName, final String password) {

        if (getIntent().getExtras() != null) {
            final String currentBreadCrumb = getIntent().getExtras().getString("EXTRA_BREADCRUMB");

            // The breadcrumb is passed on so the return-to feature can still be launched after the
            // preferred store is chosen.
            if (!StringUtil.isEmpty(currentBreadCrumb)) {
                // Create an intent to launch the PreferredStorePickerActivity
                // Preserve the current breadcrumb so we can launch it after preferred store is selected
                startActivity(PreferredStorePickerActivity.createPreferredStoreIntent(
                        this,
                        userName,
                        password,
                        currentBreadCrumb));
            } else {
                startPreferredStoreIntent(userName, password);
            }
        } else {
            startPreferredStoreIntent(userName, password);
        }
        
    }

    /**
     * starts preferred store intent without a breadcrumb for return to feature.
     * 
     * @param userName the users username.
     * @param password the users password.
     */
    private void startPreferredStoreIntent(final String userName, final String password) {
        final Intent registrationIntent = PreferredStorePickerActivity.createPreferredStoreIntent(
                this,
                userName,
                password);
        startActivity(registrationIntent);
    }


    /**
     * starts user registration intent without a breadcrumb for return to feature.
     */
    private void startUserRegistrationIntentWithoutBreadCrumb() {
        final Intent registrationIntent = PreferredStoreFragmentActivity.createPreferredStoreIntent(
                this);
        startActivity(registrationIntent);
    }


    /**
     * Convenience method for creating an intent to launch this activity.
     * @param context the current context.
     * @param breadcrumb the class to return to upon successful login.
     * @return an intent for the LoginToApplicationActivity.
     */
    public static Intent buildLoginIntent(Context context, Class<?> breadcrumb) {
       // Stores breadcrumb.getName(), the form that notifyUserLogin later resolves with
       // Class.forName; a null breadcrumb throws here.
       return new  LoginToApplicationActivity.INTENT_BUILDER(context)
               .withBreadCrumbClass(breadcrumb.getName())
               .create();
    }
    
    /**
     * Dialog used to display the password has been changed message.
     */
    public static class PasswordChangedDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Cancelling and the OK button both just close the dialog; no result is sent back to
            // the activity.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.profile_password_changed))
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            // just capture this as we don't care if the dialog was cancelled
                            // in this case
                        }
                    })
                    .setPositiveButton(R.string.button_ok, new EmptyDialogOnClickListener())
                    .create();

            return dialog;
        }
    }

    /**
     * Holds the values the login fragment needs to rebuild its form after recreation; instances
     * are immutable.
     */
    private static final class ActivityState implements
       Serializable  {
       
        public final String username;
        public final String password;
        public final boolean inProgress;
        

       public ActivityState(String username, String password, boolean inProgress){
           this.username = username;
           this.password = password;
           this.inProgress = inProgress;
       }
    }

    /**
     * Builder object for this Activity
     */
    public static class INTENT_BUILDER {
        private Intent i;

        /**
         * Baseline Builder to get the intent built.
         * @param context Context that will be pushed.
         */
        public INTENT_BUILDER(final Context context) {
            i = new Intent(context, LoginToApplicationActivity.class);
        }
        
        /**
         * Flag this intent as a Re-Login Request
         * 
         * @return the builder for this new Activity.
         */
        public final INTENT_BUILDER withReLoginFlag() {
            i.putExtra("RE-AUTHORIZATION-REQUEST", true);
            return this;
        }

        /**
         * Use the classname of the Activity as the breadcrumb.
         * 
         * @param <T> the Activity type.
         * @param breadCrumb class name to return to
         * @return this Builder object
         */
        public final <T extends Activity> INTENT_BUILDER withBreadCrumbClass(String breadCrumb) {
            // The type parameter T is not used; any string is stored as the breadcrumb, and it
            // must be a loadable class name to be relaunched after login.
            i.putExtra("EXTRA_BREADCRUMB", breadCrumb);
            return this;
        }

        /**
         * Build the actual intent
         * 
         * @return the intent built by the Builder
         */
        public final Intent create() {
            // Each call returns the same Intent instance held by this builder, so later builder
            // calls change intents already returned.
            return i;
        }
    }
}
