package com.taltelin.mobile.oauth.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.ApplicationUser;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.user.TaltelinUser;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.AccountFoundNotLinkedException;
import com.taltelin.mobile.util.app.AccountLockedOutException;
import com.taltelin.mobile.util.app.AccountNotFoundException;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GoogleAccountLinkException;
import com.taltelin.mobile.util.app.InvalidCredentialsException;
import com.taltelin.mobile.util.app.UnauthorizedException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Intent service that executes background requests for the OAuth Service
 */
public class OAuthIntentService extends IntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = OAuthIntentService.class.getSimpleName();

    public static final int EXTRA_TOKEN_SUCCESS_RESPONSE = 1001;
    public static final int EXTRA_TOKEN_ERROR_RESPONSE = 1002;
    private static final String RECEIVER = "receiver";
    private static final String MESSENGER = "messenger";
    public static final String OAUTH_LOGIN = "oauth_login";
    protected static final String EXTRA_LOGIN_USERNAME = "EXTRA_LOGIN_USERNAME";
    protected static final String EXTRA_LOGIN_PASSWORD = "EXTRA_LOGIN_PASSWORD";
    protected static final String EXTRA_GOOGLE_SOCIAL_TOKEN = "EXTRA_GOOGLE_SOCIAL_TOKEN";
    protected static final String OAUTH_RESPONSE_OBJECT = "OAUTH_RESPONSE_OBJECT";
    protected static final String ACTION_GET_TOKEN = "ACTION_GET_TOKEN";
    protected static final String ACTION_SOCIAL_LOGIN = "ACTION_SOCIAL_LOGIN";
    protected static final String ACTION_GET_TOKEN_FOR_REGISTRATION = "ACTION_GET_TOKEN_FOR_REGISTRATION";
    private static final String EXTRA_ACTION = "action";
    private static final String HOME_LOGIN_RESULT = "com.taltelin.mobile.user.service.HOME_LOGIN_RESULT";
    private static final String EXTRA_RESULT = "OAUTH_EXTRA_RESULT";
    private static final String RESULT_SUCCESS = "SUCCESS";
    private static final String RESULT_ERROR = "ERROR";
    private static final String RESULT_LOCKED = "ERROR_ACCOUNT_LOCKED";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String RESULT_SOCIAL_UNAUTHENTICATED = "RESULT_SOCIAL_UNAUTHENTICATED";
    private static final String RESULT_SOCIAL_USER_NOT_FOUND = "RESULT_SOCIAL_USER_NOT_FOUND";
    private static final String EXTRA_EMAIL_ADDRESS = "EXTRA_EMAIL_ADDRESS";
    private static final String EXTRA_FIRST_NAME = "EXTRA_FIRST_NAME";
    private static final String EXTRA_LAST_NAME = "EXTRA_LAST_NAME";
    private static final String RESULT_SOCIAL_USER_FOUND_NOT_LINKED = "RESULT_SOCIAL_USER_FOUND_NOT_LINKED";
    private static final String RESULT_SOCIAL_ERROR = "RESULT_SOCIAL_ERROR";
    private static final String RESULT_GOOGLE_ACCOUNT_LINK_ERROR = "RESULT_GOOGLE_ACCOUNT_LINK_ERROR";
    private static final String RESULT_GOOGLE_SIGN_IN_SUCCESS = "GOOGLE_SIGN_IN_SUCCESS";
    @Inject
    OAuthTokenManagerImpl oAuthTokenManager;

    public OAuthIntentService() {
        super("OAuthIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkComponentProvider.INSTANCE.getComponent().inject(this);
    }

    /**
     * Builds an intent which starts the oauth token aquire service
     *
     * @param context
     * Application context
     * 
     * @param username
     * Username
     * 
     * @param password
     * Password
     * @return Intent
     */
    public static Intent buildGetTokenIntent(Context context, String username, String password) {

        Intent intent = new Intent(context, OAuthIntentService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_GET_TOKEN);
        intent.putExtra(EXTRA_LOGIN_USERNAME, username);
        intent.putExtra(EXTRA_LOGIN_PASSWORD, password);
        return intent;
    }

    /**
     * Builds an intent which starts the oauth token aquire service with a social google login token.
     *
     * @param context
     * Application context.
     *
     * @param googleSocialToken
     * The google social token that was generated as part of the users sign in.
     */
    public static Intent buildGoogleSocialTokenLink(Context context, String googleSocialToken, String emailAddress, String firstName, String lastName) {
        Intent intent = new Intent(context, OAuthIntentService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_SOCIAL_LOGIN);
        intent.putExtra(EXTRA_GOOGLE_SOCIAL_TOKEN, googleSocialToken);
        intent.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress);
        intent.putExtra(EXTRA_FIRST_NAME, firstName);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        return intent;
    }

    /**
     * Builds an intent which starts the oauth token aquire service
     *
     * @param context
     * Application context
     * 
     * @param resultsReceiver
     * Receiver for the response
     * 
     * @param username
     * Username
     * 
     * @param password
     * Password
     * @return Intent
     */
    public static Intent buildGetTokenIntentForNewAccount(Context context, DetachableResultsReceiver resultsReceiver, String username, String password) {

        Intent intent = new Intent(context, OAuthIntentService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_GET_TOKEN_FOR_REGISTRATION);
        intent.putExtra(RECEIVER, resultsReceiver);
        intent.putExtra(EXTRA_LOGIN_USERNAME, username);
        intent.putExtra(EXTRA_LOGIN_PASSWORD, password);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Intent resultIntent = new Intent().setAction(HOME_LOGIN_RESULT);
        // A missing action extra yields null, and switching on a null String throws
        // NullPointerException. Every intent must therefore come from one of the build methods.
        switch (intent.getStringExtra(EXTRA_ACTION)) {
            case ACTION_GET_TOKEN:
                // Results for plain login go out as a local broadcast to ResultsReceiver, not to a
                // receiver carried in the intent.
                try {
                    final Bundle loginResult = handleLogin(intent);
                    // The bundle from handleLogin is always empty, so only EXTRA_RESULT is
                    // actually delivered on success.
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_SUCCESS).putExtras(loginResult);
                
                } catch (ApplicationException ae){
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_ERROR);
                    resultIntent.putExtra(EXTRA_MESSAGE, ae.getUserFacingMessage());
                
                } catch (ValidIdButNotConfirmedException | InvalidCredentialsException ie) {
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_ERROR);
                    resultIntent.putExtra(EXTRA_MESSAGE, "The email address / password you "
                            + "entered is not valid or currently locked.");
                
                } catch (AccountLockedOutException alo) {
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_LOCKED);
                    resultIntent.putExtra(EXTRA_MESSAGE, alo.getMessage());
                
                } catch (UnsupportedEncodingException e) {
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_ERROR);
                    resultIntent.putExtra(EXTRA_MESSAGE, "The email address / password you "
                            + "entered is not valid supported, please try changing your password.");
                }
                
                // Sent on every outcome that was caught. An exception outside the catch list, such
                // as NullPointerException from a missing username, skips the broadcast entirely.
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                break;

            // The three social failures each set a different result, which ResultsReceiver maps to
            // its own callback.
            case ACTION_SOCIAL_LOGIN:
                try {
                    final Bundle handleGoogleSocialToken = handleGoogleSocialTokenLink(intent);
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_GOOGLE_SIGN_IN_SUCCESS).putExtras(handleGoogleSocialToken);
                } catch (AccountNotFoundException accountNotFoundException) {
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_SOCIAL_USER_NOT_FOUND);
                    resultIntent.putExtra(EXTRA_EMAIL_ADDRESS, accountNotFoundException.getEmailAddress());
                    resultIntent.putExtra(EXTRA_FIRST_NAME, accountNotFoundException.getFirstName());
                    resultIntent.putExtra(EXTRA_LAST_NAME, accountNotFoundException.getLastName());

                } catch (GoogleAccountLinkException googleSignInErrorException) {
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_GOOGLE_ACCOUNT_LINK_ERROR);
                    resultIntent.putExtra(EXTRA_MESSAGE, googleSignInErrorException.getMessage());
                } catch (AccountFoundNotLinkedException notLinkedException) {
                    resultIntent.putExtra(EXTRA_RESULT, RESULT_SOCIAL_USER_FOUND_NOT_LINKED);
                    resultIntent.putExtra(EXTRA_EMAIL_ADDRESS, notLinkedException.getEmailAddress());
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
                break;

            case ACTION_GET_TOKEN_FOR_REGISTRATION:
                // No build method in this class puts a Messenger extra. When it is absent, the
                // ResultReceiver from buildGetTokenIntentForNewAccount is used instead.
                final Messenger messenger = (Messenger) intent.getParcelableExtra(MESSENGER);

                final Message message = Message.obtain();
                final ResultReceiver resultsReceiver = intent.getParcelableExtra(RECEIVER);

                // The messenger takes precedence. If both are null the login still runs, but
                // nobody is told the result.
                try {
                    if (messenger != null) {
                        message.setData(handleLogin(intent));
                        messenger.send(message);
                    } else {
                        if (resultsReceiver != null) {
                            resultsReceiver.send(EXTRA_TOKEN_SUCCESS_RESPONSE, handleLogin(intent));
                        }
                    }
                    // Breaks on success so the error handlers below are skipped.
                    break;

                } catch (UnauthorizedException e) {
                    handleException(messenger, resultsReceiver, e);

                } catch (ApplicationException e) {
                    handleException(messenger, resultsReceiver, e);

                } catch (UnsupportedEncodingException e) {
                    handleException(messenger, resultsReceiver, e);
                } catch (RemoteException e) {
                    // Failures delivering to the remote messenger are ignored
                }
                break;

            default:
                // An unknown action reaches here and crashes the worker thread instead of
                // reporting an error.
                throw new UnsupportedOperationException("Intent service received unknown action.");
        }

    }

    /**
     * This method executes the user login call.
     *
     * @param intent
     *            the intent containing the user data
     * @return an empty bundle
     */
    private Bundle handleLogin(Intent intent) throws ApplicationException,
            ValidIdButNotConfirmedException, InvalidCredentialsException,
            AccountLockedOutException, UnsupportedEncodingException
    {
        // The bundle is never filled, so callers receive an empty Bundle.
        final Bundle bundle = new Bundle();
        final String username = intent.getStringExtra(EXTRA_LOGIN_USERNAME);
        // A missing username or password throws NullPointerException, which none of the callers'
        // catch blocks handle.
        Objects.requireNonNull(username);
        final String password = intent.getStringExtra(EXTRA_LOGIN_PASSWORD);
        Objects.requireNonNull(password);
        // Only the username is trimmed. The password is used exactly as entered.
        final String trimmedUsername = username.trim();

        final BasicAuthCredentials credentials = new BasicAuthCredentials(trimmedUsername, password);
        // This must succeed before the user record is touched. If it throws, no credentials are
        // stored.
        oAuthTokenManager.getOAuthTokenOnLogin(credentials);
        TaltelinUser newUser;
        // The existing user is reused if there is one, otherwise a new ApplicationUser is created.
        // Either way the credentials are stored and the user is saved.
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class)
                .getUser() != null) {
            newUser = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class)
                    .getUser();
        } else {
            newUser = new ApplicationUser(getTaltelinContext());
        }
        // Credentials are stored under the "BASIC_AUTH_TYPE" key, replacing whatever was stored
        // for that key before.
        newUser.putCredentials("BASIC_AUTH_TYPE", credentials);
        getTaltelinContext().getComponent(TaltelinUserManagerComponent.class)
                .updateUser(newUser);

        return bundle;
    }

    /**
     * This method executes the google social login token exchange.
     */
    private Bundle handleGoogleSocialTokenLink(Intent intent) throws GoogleAccountLinkException,
            AccountNotFoundException, AccountFoundNotLinkedException {
        final Bundle bundle = new Bundle();

        final String socialToken = intent.getStringExtra(EXTRA_GOOGLE_SOCIAL_TOKEN);
        // All four extras are required. A null in any of them throws NullPointerException, which
        // ACTION_SOCIAL_LOGIN does not catch, so no broadcast is sent.
        Objects.requireNonNull(socialToken);
        final String emailAddress = intent.getStringExtra(EXTRA_EMAIL_ADDRESS);
        Objects.requireNonNull(emailAddress);
        final String firstName = intent.getStringExtra(EXTRA_FIRST_NAME);
        Objects.requireNonNull(firstName);
        final String lastName = intent.getStringExtra(EXTRA_LAST_NAME);
        Objects.requireNonNull(lastName);

        // Unlike handleLogin, this does not update the stored user. Success is reported only
        // through the broadcast result.
        oAuthTokenManager.signInWithGoogleSocialLink(socialToken, emailAddress, firstName, lastName);

        return bundle;
    }

    /**
     * This method handles sending an error notification on exceptional conditions.
     */
    private void handleException(Messenger messenger, ResultReceiver resultsReceiver, Exception e) {
        Log.v(LOG_TAG, "handleException: onHandleIntent threw exception " + e.getMessage());
        // The original exception's message is only logged. Callers always receive this fixed text
        // under the "ERROR" key.
        final String errorString = "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";
        final Message error = Message.obtain();
        final Bundle errorBundle = new Bundle();
        errorBundle.putString("ERROR", errorString);
        error.setData(errorBundle);

        // Both targets are notified when both are present, unlike the success path, which prefers
        // the messenger.
        if (messenger != null) {
            sendMessage(messenger, error);
        }

        if (resultsReceiver != null) {
            // The bundle sent here is the same one attached to the Message above.
            resultsReceiver.send(EXTRA_TOKEN_ERROR_RESPONSE, errorBundle);
        }
    }

    /**
     * This method sends a message using the supplied Messenger.
     */
    private void sendMessage(Messenger messenger, Message message) {
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Log.v(LOG_TAG, "Error sending message:" + e.getMessage());
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the Application implements TaltelinContextProvider, otherwise this throws
        // ClassCastException.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
    
    /**
     * Convenience abstract to enforce an implementation of all possible errors during the single
     * sign on to Taltelin.
     */
    public static abstract class ResultsReceiver extends BroadcastReceiver {

        /**
         * Register this receiver for results.
         * 
         * @param context
         *            associated with receiver
         */
        public void register(Context context) {
            // Registration is with LocalBroadcastManager, so only in-process broadcasts from this
            // service arrive. Each register call must be paired with unregister.
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(this, getFilter());
        }

        /**
         * Get associated filter.
         */
        private IntentFilter getFilter() {
            return new IntentFilter(HOME_LOGIN_RESULT);
        }

        /**
         * Unregister broadcast receiver.
         * 
         * @param context the context
         *        Activity context that was previously registered.
         */
        public void unregister(Context context) {
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Throws if the intent has no action at all, since getAction returns null in that
            // case.
            if (!intent.getAction().equals(HOME_LOGIN_RESULT)) {
                throw new IllegalStateException(
                        ResultsReceiver.class.getSimpleName() +
                                " is unable to handle the intent action " +
                                intent.getAction());
            }

            // Every EXTRA_RESULT value that onHandleIntent can set must have a case here. A
            // missing extra throws NullPointerException, and an unknown value throws in the
            // default case.
            switch (intent.getStringExtra(EXTRA_RESULT)) {
                case RESULT_SUCCESS:
                    onSuccess();
                    break;
                case RESULT_GOOGLE_SIGN_IN_SUCCESS:
                    onGoogleSignInSuccess();
                    break;

                case RESULT_LOCKED:
                    onAccountLockout(intent.getStringExtra(EXTRA_MESSAGE));
                    break;

                case RESULT_ERROR:
                    onError(intent.getStringExtra(EXTRA_MESSAGE));
                    break;

                // The service in this class never sends this result or RESULT_SOCIAL_ERROR, so
                // these cases only fire for broadcasts sent from elsewhere.
                case RESULT_SOCIAL_UNAUTHENTICATED:
                    onNotAuthenticated(intent.getStringExtra(EXTRA_MESSAGE));
                    break;

                case RESULT_SOCIAL_USER_NOT_FOUND:
                    onUserNotFound(intent.getStringExtra(EXTRA_EMAIL_ADDRESS),
                            intent.getStringExtra(EXTRA_FIRST_NAME),
                            intent.getStringExtra(EXTRA_LAST_NAME));
                    break;

                case RESULT_SOCIAL_USER_FOUND_NOT_LINKED:
                    onUserFoundNotLinked(intent.getStringExtra(EXTRA_EMAIL_ADDRESS));
                    break;

                case RESULT_GOOGLE_ACCOUNT_LINK_ERROR:
                    onGoogleAccountLinkError(intent.getStringExtra(EXTRA_MESSAGE));
                    break;

                case RESULT_SOCIAL_ERROR:
                    onError(intent.getStringExtra(EXTRA_MESSAGE));
                    break;

                default:
                    throw new IllegalArgumentException("Unknown result received.");

            }
        }

        
        /**
         * Called with the exception message from AccountLockedOutException, which may be null.
         */
        protected abstract void onAccountLockout(String message);

        /**
         * On Success callback.
         */
        protected abstract void onSuccess();

        /**
         * On Error callback.
         *
         * @param message associated with the error.
         */
        protected abstract void onError(@Nullable String message);

        /**
         * Not authenticated callback.
         *
         * @param message associated with the error.
         */
        protected abstract void onNotAuthenticated(String message);

        /**
         * Callback when the account user was not found using the email address.
         *
         * @param emailAddress the attempted email address.  You should populate this for the user
         *                     when opening the create account screen.
         * @param firstName the users first name.  You should populate this for the user
         *                  when opening the create account screen.
         * @param lastName the users last name.  You should populate this for the user
         *                 when opening the create account screen.
         */
        protected abstract void onUserNotFound(String emailAddress, String firstName, String lastName);

        /**
         * Callback when the account user was found but not linked to the Google account.
         *
         * @param emailAddress the attempted email address.  You should populate this for the user
         *                     when opening the link account screen.
         */
        protected abstract void onUserFoundNotLinked(String emailAddress);

        /**
         * Google account link error callback.
         *
         * @param message associated with the error.
         */
        protected abstract void onGoogleAccountLinkError(String message);

        /**
         * Google account sign in success callback.
         */
        protected abstract void onGoogleSignInSuccess();
    }

}
