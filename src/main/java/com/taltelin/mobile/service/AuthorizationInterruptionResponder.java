package com.taltelin.mobile.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.domain.UserPreferences;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import javax.inject.Inject;

/**
 * AuthorizationInterruptionResponder handles forcing a user to sign in again when their
 * authorization is revoked, their account is reset, or their pharmacy sign in is revoked.
 */
public class AuthorizationInterruptionResponder {

    @Inject
    public AuthorizationInterruptionResponder(){}

    /**
     * Sign the user out and return to the home screen, marked for a forced sign out.
     * Nothing happens if the user is not authenticated.
     * @param taltelinContext the taltelinContext
     */
    public void onAuthorizationRevoked(@NonNull TaltelinContext taltelinContext) {

        // Only force a sign in while the user is still signed in.
        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            // Signing out first means the home screen opens with the user already signed out.
            UserPreferences.signout(taltelinContext);
            // Reached only while authenticated, so a second revocation after sign out starts no
            // new home screen.
            requestSignIn(taltelinContext);
        }

    }

    /**
     * Sign the user out if authenticated and return to the home screen with an account reset.
     * @param taltelinContext the taltelinContext
     */
    public void onAccountReset(@NonNull TaltelinContext taltelinContext) {

        // Both branches open the account reset screen; only the sign out depends on
        // authentication.
        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            UserPreferences.signout(taltelinContext);
            // The application context is passed because no activity is at hand here.
            requestSignInWithPasswordReset(taltelinContext.getApplicationContext());
        } else {
            requestSignInWithPasswordReset(taltelinContext.getApplicationContext());
        }

    }

    /**
     * Sign the user out of Pharmacy if they are signed in to pharmacy and an activity is given.
     * If not, then nothing happens.
     *
     * @param activity - activity to notify about the pharmacy sign on
     * @param taltelinContext - krogercontext
     */
    public void onAuthorizationPharmacyRevoked(final Activity activity, final TaltelinContext taltelinContext) {
        // The repo comes from the given context, so this works even when no activity is given.
        PharmacyUserRepo pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext);

        // Only the pharmacy session is signed out here.
        if (pharmacyUserRepo.isUserPharmacySignedIn()) {
            // With a null activity the pharmacy session stays signed in, since signing out and
            // notifying go together.
            if (activity != null) {
                pharmacyUserRepo.signOutOfPharmacy();

                // Other activities are signed out of pharmacy but get no notification.
                if (activity instanceof BasePharmacyFragmentActivity) {
                    ((BasePharmacyFragmentActivity) activity).pharmacySignOnNotification();
                }
            }
        }
    }

    /**
     * Returns to the home screen, marked for a forced sign out.
     * @param taltelinContext - krogercontext
     */
    private void requestSignIn(TaltelinContext taltelinContext) {
        // Built on the application context, since the responder may run without a foreground
        // activity.
        Intent signInIntent = HomeActivity.buildHomeActivityIntent(taltelinContext.getApplicationContext());
        // The mark must be set before the intent is started, or the home screen opens without the
        // forced sign out.
        HomeActivity.markForceSignOut(signInIntent);
        taltelinContext.getApplicationContext().startActivity(signInIntent);
    }

    /**
     * Returns to the home screen with an account reset.
     * @param applicationContext - application context
     */
    private void requestSignInWithPasswordReset(Context applicationContext) {
        Intent intent = HomeActivity.buildHomeActivityIntentWithAccountReset(applicationContext);
        applicationContext.startActivity(intent);
    }


}
