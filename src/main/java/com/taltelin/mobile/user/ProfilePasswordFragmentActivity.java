package com.taltelin.mobile.user;

import android.app.Activity;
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
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Activity hosting the fragment that lets the user change their password.
 */
public class ProfilePasswordFragmentActivity extends AbstractMenuFragmentActivity 
    implements ProfilePasswordFragment.ProfilePasswordHost {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);

        if (savedInstanceState == null) {
            final ProfilePasswordFragment fragment = new ProfilePasswordFragment();
            
            // Only on first creation; after recreation the fragment manager restores the fragment
            // under the same "Primary" tag that the callbacks below look up.
            FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActionBar(R.string.action_bar_profile_password);
    }

    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(22);
    }
    
    /**
     * method called back to notify that the password
     * was successfully changed.
     */
    public final void onSuccessfulPasswordChange() {
        final ProfilePasswordFragment f = (ProfilePasswordFragment) FragmentHelper
                        .getCurrentFragment(this, "Primary");
        f.onPasswordChangeRequestFinished();
        
        // display a message letting the user know the password was saved successfully.
        GUIUtil.displayMessage(this, R.string.profile_password_saved);
        
        // update the user's stored credentials with the new password. 
        final String username = User.getUsername();
        // Read from the fragment after onPasswordChangeRequestFinished, which clears only the
        // confirmation field, so this is still the password that was just sent.
        final String password = f.getPasswordText();
        User.setUserCredentials(username, password);
        
        // close this activity
        finish();
    }
    
    /**
     * method called to notify that the password change was
     * unsuccessful.
     * @param reason the text to display.
     */
    public final void onUnsuccessfulPasswordChange(final String reason) {
        final ProfilePasswordFragment f = (ProfilePasswordFragment) FragmentHelper
                        .getCurrentFragment(this, "Primary");
        
        // reset the controls and display an error to the user
        f.onPasswordChangeRequestFinished();

        GUIUtil.displayMessage(this, reason);
    }
    
    /**
     * method called when there is a potential error caused by invalid data.
     * @param errorMsg the error to display the user.
     */
    public final void onPasswordChangeError(final String errorMsg) {
        GUIUtil.displayMessage(this, errorMsg);
    }
    
    /**
     * method called to notify that a password change attempt is complete.
     */
    public final void onPasswordChangeAttemptComplete() {
        // The tag matches the one used when the progress dialog was shown; the dialog may already
        // be gone after recreation, hence the null check.
        final ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("password");
        if (dialog != null) {
            dialog.dismiss(); 
        }
    }
    
    @Override
    public final void onPasswordChangePressed(final String newPassword) {
        // The handler is fetched by name through the handler manager; the listener is static and
        // gets the activity passed in, so it holds no reference to an old activity instance.
        final ServiceHandler handler = super.getHandlerManager()
                .getServiceHandler("PASSWORD_CHANGE", new PostPasswordListener());
        
        final Intent changePassword = CustomerProfileIntentService
                .buildPostPasswordIntent(this, handler, newPassword);
        
        startService(changePassword);
        
        // The dialog is shown after the service is started and is closed by
        // onPasswordChangeAttemptComplete through its "password" tag.
        ProgressDialogFragment
        .buildProgressDialogFragment(
                R.string.profile_password_saving,
                new DialogInterface.OnDismissListener() {
                    
                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                    }
                }).show(getSupportFragmentManager(), "password");
    }
    

    /**
     * Service listener used for Post Password Intent Service calls.
     */
    private static final class PostPasswordListener implements ServiceHandlerListener {

        @Override
        public final void onAfterHandleMessage(final Activity activity) {
            // The handler is only registered by this activity, so the cast holds for the activity
            // it delivers.
            final ProfilePasswordFragmentActivity thisActivity = (ProfilePasswordFragmentActivity) activity;
            thisActivity.onPasswordChangeAttemptComplete();
        }

        @Override
        public final void onError(final Activity activity,
                final WebServiceResponseError error) {
            final ProfilePasswordFragmentActivity thisActivity = (ProfilePasswordFragmentActivity) activity;
            // Transport and service errors only show a message; the form controls are not reset
            // here, unlike an unsuccessful response.
            thisActivity.onPasswordChangeError(error.getMessage());
        }

        @Override
        public final void onError(final Activity activity, final String error) {
            final ProfilePasswordFragmentActivity thisActivity = (ProfilePasswordFragmentActivity) activity;
            thisActivity.onPasswordChangeError(error);
        }

        @Override
        public final void onSuccess(final Activity activity, final Bundle data) {
            final ProfilePasswordFragmentActivity thisActivity = (ProfilePasswordFragmentActivity) activity;

            // A response counts as successful only when the "success" flag is true; a missing flag
            // reads as false and shows the "reason" text instead.
            if (data.getBoolean("success")) {

                thisActivity.onSuccessfulPasswordChange();
                
            } else {
                thisActivity.onUnsuccessfulPasswordChange(data.getString("reason"));
            }
            
        }
    }
}
