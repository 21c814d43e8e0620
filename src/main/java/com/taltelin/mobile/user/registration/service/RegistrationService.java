package com.taltelin.mobile.user.registration.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.WorkerThread;
import com.taltelin.mobile.util.log.Log;

/**
 * Service for performing registration specific tasks.
 */
public class RegistrationService extends AbstractAppService {

    /**
     * Constant for the username passed via an intent.
     */
    public static final String USERNAME_EXTRA = "USERNAME";

    /**
     * Constant for the password passed via an intent.
     */
    public static final String PASSWORD_EXTRA = "PASSWORD";

    /**
     * Constant for the shopper card number passed via an intent.
     */
    public static final String SHOPPERCARD_EXTRA = "SHOPPERCARD";

    /**
     * Constant for the last name passed via an intent.
     */
    public static final String LASTNAME_EXTRA = "LASTNAME";

    /**
     * Constant for the zip code passed via an intent.
     */
    public static final String SHOPPERCARDZIPCODE_EXTRA = "SHOPPERCARDZIPCODE";

    /**
     * Constant for store number passed via an intent.
     */
    public static final String EXTRA_STORE_NUMBER = "EXTRA_STORE_NUMBER";

    /**
     * Constant for division number passed via an intent.
     */
    public static final String EXTRA_DIVISION_NUMBER = "EXTRA_DIVISION_NUMBER";

    /**
     * Constant for e-mail opt in passed via an intent.
     */
    public static final String EMAIL_OPT_IN = "EMAILOPTIN";

    /**
     * ID for the operation to validate user information.
     */
    private static final int VALIDATE_USER_INFORMATION = 0;

    /**
     * ID for the operation to validate shopper card information.
     */
    private static final int VALIDATE_SHOPPER_CARD_INFORMATION = 1;

    /**
     * ID for the operation to register a user.
     */
    private static final int REGISTER_USER = 2;
    /**
     * ID for the operation to resend email.
     */
    private static final int RESEND_EMAIL = 3;

    /**
     * Tag for logging from this class.
     */
    private static final String TAG = "RegistrationService";

    /**
     * Create an intent that will start this service.
     * 
     * @param context
     *            the Context for which the intent will be used.
     * @param handler
     *            handler to receive message when request has been processed
     * @param username
     *            the username to be validated.
     * @param password
     *            the password to be validated.
     * @return an intent that will start this service.
     */
    public static Intent createValidateUserInformationIntent(final Context context,
            final Handler handler, final String username, final String password) {
        // Every factory sets the action ID, which getWorkerForAction uses to choose the worker,
        // plus a messenger wrapping the caller's handler, which receives the result.
        Intent newIntent = createServiceIntent(context, VALIDATE_USER_INFORMATION);

        setMessengerOnIntent(newIntent, new Messenger(handler));
        newIntent.putExtra(USERNAME_EXTRA, username);
        newIntent.putExtra(PASSWORD_EXTRA, password);

        return newIntent;
    }

    /**
     * Create an intent that will start this service.
     * 
     * @param context
     *            the Context for which the intent will be used.
     * @param handler
     *            handler to receive message when request has been processed
     * @param shopperCard
     *            the shopper card number to be validated.
     * @param lastname
     *            the last name to be validated.
     * @param shopperCardZipCode
     *            the zip code to be validated.
     * @return an intent that will start this service.
     */
    public static Intent createValidateShopperCardInformationIntent(final Context context,
            final Handler handler,
            final String shopperCard,
            final String lastname,
            final String shopperCardZipCode) {
        Intent newIntent = createServiceIntent(context, VALIDATE_SHOPPER_CARD_INFORMATION);

        setMessengerOnIntent(newIntent, new Messenger(handler));
        newIntent.putExtra(SHOPPERCARD_EXTRA, shopperCard);
        newIntent.putExtra(LASTNAME_EXTRA, lastname);
        newIntent.putExtra(SHOPPERCARDZIPCODE_EXTRA, shopperCardZipCode);

        return newIntent;
    }

    /**
     * Create an intent that will start this service.
     * 
     * @param context
     *            the Context for which the intent will be used.
     * @param handler
     *            handler to receive message when request has been processed
     * @param username
     *            the username to register.
     * @param password
     *            the password to register.
     * @param storeNumber
     *            the preferred store number.
     * @param divisionNumber
     *            the preferred store division.
     * @param emailOpt
     *            if the user wants to receive e-mails.
     * @return an intent that will start this service.
     */
    public static Intent createRegisterUserIntent(final Context context,
            final Handler handler,
            final String username,
            final String password,
            final String storeNumber,
            final String divisionNumber,
            final boolean emailOpt) {
        Intent newIntent = createServiceIntent(context, REGISTER_USER);

        setMessengerOnIntent(newIntent, new Messenger(handler));
        // The extras keys must match the keys read in getWorkerForAction; store and division are
        // written here in the order storeNumber, divisionNumber, but each is read back by its own
        // key.
        newIntent.putExtra(USERNAME_EXTRA, username);
        newIntent.putExtra(PASSWORD_EXTRA, password);
        newIntent.putExtra(EXTRA_STORE_NUMBER, storeNumber);
        newIntent.putExtra(EXTRA_DIVISION_NUMBER, divisionNumber);
        // Stored as a boolean extra, so it must be read with getBooleanExtra, which defaults to
        // false if absent.
        newIntent.putExtra(EMAIL_OPT_IN, emailOpt);

        return newIntent;
    }

    /**
     * Create an intent that will start this service.
     * 
     * @param context
     *            the Context for which the intent will be used.
     * @param email
     *            The email address to which to send the e-mail
     * @param handler
     *            handler to receive message when request has been processed
     * @return an intent that will start this service.
     */
    public static Intent createResendEmailIntent(final Context context,
            final String email,
            final Handler handler) {
        Intent newIntent = createServiceIntent(context, RESEND_EMAIL);

        setMessengerOnIntent(newIntent, new Messenger(handler));
        // The address is stored under USERNAME_EXTRA, the same key as the username, and is read
        // back under that key for RESEND_EMAIL.
        newIntent.putExtra(USERNAME_EXTRA, email);

        return newIntent;
    }

    /**
     * Creates a special intent for this service.
     * 
     * @param context
     *            the context to use when creating the intent.
     * @param action
     *            the action that the service is being started with.
     * @return the intent for this service.
     */
    private static Intent createServiceIntent(final Context context, final int action) {
        return createServiceIntent(context, RegistrationService.class, action);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getBroadcastAction() {
        // null means this service sends no broadcast for its actions.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final WorkerThread getWorkerForAction(final int action, final Intent intent) {
        // An unknown action leaves worker null, and that null is returned to the caller.
        WorkerThread worker = null;

        switch (action) {
        case VALIDATE_USER_INFORMATION:
            Log.v(TAG, "Validating user information...");

            // Local variables declared in the first case are reused by later cases, because all
            // switch cases share one scope.
            Messenger messenger = getMessenger(intent);
            String username = intent.getStringExtra(USERNAME_EXTRA);
            String password = intent.getStringExtra(PASSWORD_EXTRA);

            worker = new ValidateUserInformationThread(this, messenger, username, password);
            break;
        case VALIDATE_SHOPPER_CARD_INFORMATION:
            Log.v(TAG, "Validating shopper card information...");

            messenger = getMessenger(intent);
            String shopperCard = intent.getStringExtra(SHOPPERCARD_EXTRA);
            String lastname = intent.getStringExtra(LASTNAME_EXTRA);
            String shopperCardZipCode = intent.getStringExtra(SHOPPERCARDZIPCODE_EXTRA);

            worker =
                new ValidateShopperCardInformationThread(this, messenger, shopperCard, lastname,
                        shopperCardZipCode);
            break;
        case REGISTER_USER:
            Log.v(TAG, "Registering user...");

            messenger = getMessenger(intent);
            username = intent.getStringExtra(USERNAME_EXTRA);
            password = intent.getStringExtra(PASSWORD_EXTRA);
            String division = intent.getStringExtra(EXTRA_DIVISION_NUMBER);
            String store = intent.getStringExtra(EXTRA_STORE_NUMBER);
            // Defaults to false when the extra is absent, so a missing opt-in means no emails.
            boolean emailOpt = intent.getBooleanExtra(EMAIL_OPT_IN, false);

            worker =
                new RegisterUserThread(this, messenger, username, password, division, store,
                        emailOpt);
            break;
        case RESEND_EMAIL:
            Log.v(TAG, "Resending email...");

            messenger = getMessenger(intent);
            String email = intent.getStringExtra(USERNAME_EXTRA);

            worker = new ResendEmailThread(this, messenger, email);
            break;
        default:
            break;
        }
        return worker;
    }

}
