package com.taltelin.mobile.user.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.AccountLockedOutException;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.BannerPreferredStoreMissingException;
import com.taltelin.mobile.util.app.InvalidCredentialsException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;

/**
 * Returns a response based on the status of the logon.
 */
public class LoginIntentService extends CustomerProfileIntentService {

    /**
     * Result codes sent in EXTRA_RESULT. ResultsReceiver.onReceive switches on exactly these
     * strings, so renaming one here changes both sides together, but any other value it receives
     * throws.
     */
    private static final String RESULT_SUCCESS = "SUCCESS";
    private static final String RESULT_ERROR = "ERROR";
    private static final String RESULT_LOCKED = "ERROR_ACCOUNT_LOCKED";

    private static final String EXTRA_RESULT = "EXTRA_RESULT";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    /**
     * Broadcast only through LocalBroadcastManager, so the result reaches receivers in this
     * process only.
     */
    private static final String ACTION_LOGIN_RESULT =
            "com.taltelin.mobile.user.service.LOGIN_RESULT";

    /**
     * Builds an intent that requests a customer profile; upon success or error
     * makes a broadcast to {@code #ACTION_LOGIN_RESULT}. A {@code #ResultsReceiver} can be
     * subscribed.
     *
     * @param context Context
     * @param username Login user name
     * @param password Login password
     *
     * @return Intent for {@code LoginIntentService}
     */
    public static Intent buildLoginIntent(Context context, String username, String password) {
        return new Intent(context, LoginIntentService.class)
                .putExtra("CustomerProfileActionType",
                        "getInitialCustomerProfile")
                .putExtra("EXTRA_LOGIN_USERNAME", username)
                .putExtra("EXTRA_LOGIN_PASSWORD", password);
    }

    /**
     * Builds an intent that requests a customer profile without resetting the store; upon
     * success or error makes a broadcast to {@code #ACTION_LOGIN_RESULT}. A
     * {@code #ResultsReceiver} can be subscribed.
     *
     * @param context Context
     * @param username Login user name
     * @param password Login password
     *
     * @return Intent for {@code LoginIntentService}
     */
    public static Intent buildLoginIntentNoStoreReset(Context context, String username, String password) {
        // Same as buildLoginIntent but also puts EXTRA_RESET_STORE as false. buildLoginIntent
        // leaves it unset, so whatever default the handling code reads applies there.
        return new Intent(context, LoginIntentService.class)
                .putExtra("CustomerProfileActionType",
                        "getInitialCustomerProfile")
                .putExtra("EXTRA_RESET_STORE", false)
                .putExtra("EXTRA_LOGIN_USERNAME", username)
                .putExtra("EXTRA_LOGIN_PASSWORD", password);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The action is set up front so every outcome of the login branch is broadcast on the same
        // action that ResultsReceiver filters on.
        Intent resultIntent = new Intent().setAction(ACTION_LOGIN_RESULT);

        String action = intent.getStringExtra("CustomerProfileActionType");

        // Switching on a String throws NullPointerException when the intent has no
        // CustomerProfileActionType extra; both builders always set it.
        switch (action) {
            case "getInitialCustomerProfile":
                try {
                    Bundle resultBundle = handleLogin(intent);

                    // The status goes in first and the login bundle is merged over it, so a key in
                    // that bundle named EXTRA_RESULT would replace the status.
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_SUCCESS)
                            .putExtras(resultBundle);

                } catch (ApplicationException e) {
                    // Application errors pass on their user-facing message as it stands, which may
                    // be null; onError takes a nullable message.
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_ERROR);
                    resultIntent.putExtra(EXTRA_MESSAGE, e.getUserFacingMessage());
                } catch (ValidIdButNotConfirmedException
                        | InvalidCredentialsException
                        | BannerPreferredStoreMissingException e) {

                    // These three failures all show the same invalid-logon string, so the user
                    // cannot tell which of them happened.
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_ERROR);
                    resultIntent.putExtra(EXTRA_MESSAGE,
                            getApplicationContext().getResources().getString(
                            R.string.error_invalid_logon));
                } catch (AccountLockedOutException e) {
                    // Lockout has its own result code so the receiver can call onAccountLockout
                    // instead of onError. Its message comes from getMessage, not a user-facing
                    // message.
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_LOCKED);
                    resultIntent.putExtra(EXTRA_MESSAGE, e.getMessage());
                }

                // Sent once after the try, so exactly one result goes out for each login request.
                // An exception not caught above skips the broadcast.
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);

                break;
            // Other actions go to the parent class and no login result is broadcast for them.
            default: // For all other action types, don't make a result.
                super.onHandleIntent(intent);
        }

    }

    /**
     * Message receiver that allows registering and unregistering for login results.
     */
    public abstract static class ResultsReceiver extends BroadcastReceiver {

        /**
         * Registers a receiver for the login results.
         *
         * @param context Context to register to.
         */
        public void register(Context context) {

            // Each register call should be paired with unregister on the same instance, or the
            // receiver stays registered with the local manager.
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(this, getFilter());
        }

        private IntentFilter getFilter() {
            return new IntentFilter(ACTION_LOGIN_RESULT);
        }

        /**
         * Unregisters a receiver for login results
         *
         * @param context Context to unregister to.
         */
        public void unregister(Context context) {

            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_LOGIN_RESULT is expected here because register filters on it. Anything
            // else is treated as a programming error.
            if (!intent.getAction().equals(ACTION_LOGIN_RESULT)) {
                throw new IllegalStateException(
                        ResultsReceiver.class.getSimpleName()
                                + " is unable to handle the intent action "
                                + intent.getAction());
            }

            String result = intent.getStringExtra(EXTRA_RESULT);

            // A missing EXTRA_RESULT makes the switch throw NullPointerException; an unknown value
            // reaches the default and throws.
            switch (result) {
                case RESULT_SUCCESS:
                    onSuccess();
                    break;
                case RESULT_LOCKED:
                    onAccountLockout(intent.getStringExtra(EXTRA_MESSAGE));
                    break;
                case RESULT_ERROR:
                    onError(intent.getStringExtra(EXTRA_MESSAGE));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown result received.");
            }
        }

        /**
         * Called on a successful login.
         */
        protected abstract void onSuccess();

        /**
         * Called on a failed login
         *
         * @param message Error message for the user.
         */
        protected abstract void onError(@Nullable String message);

        /**
         * Called if the account is locked out.
         *
         * @param message User facing message regarding the lock out.
         */
        protected abstract void onAccountLockout(String message);
    }
}
