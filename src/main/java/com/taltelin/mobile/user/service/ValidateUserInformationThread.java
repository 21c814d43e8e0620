package com.taltelin.mobile.user.service;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.user.service.ws.RegistrationWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Thread that performs the work for the validate user information service request.
 */
public class ValidateUserInformationThread extends MessengerWorkerThread {

    /**
     * The username being validated.
     */
    private final String username;
    /**
     * The password being validated.
     */
    private final String password;

    /**
     * Create a new instance with the specified username and password.
     * 
     * @param service
     *            the service this thread will perform work for.
     * @param messenger
     *            the messenger to inform of the status of the request.
     * @param newUsername
     *            the username to validate.
     * @param newPassword
     *            the password to validate.
     */
    public ValidateUserInformationThread(final AbstractAppService service,
            final Messenger messenger,
            final String newUsername,
            final String newPassword) {
        super(service, messenger);
        this.username = newUsername;
        this.password = newPassword;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork(final Message message) {
        try {
            // A null or empty errorMessage means the username and password passed validation.
            String errorMessage =
                RegistrationWebServiceAdapter.validateUserInformation(service, username,
                        password);

            // On success no data is set, so the receiver treats a message without an ERROR entry
            // as success.
            if (!StringUtil.isEmpty(errorMessage)) {
                Bundle b = new Bundle();
                b.putString("ERROR", errorMessage);

                // The bundle will be added to the intent that started the
                // request.
                message.setData(b);
            }
        } catch (ApplicationException exception) {
            // Only ApplicationException is caught, and it is reported under the same ERROR key as
            // a validation failure, so the receiver cannot tell the two apart.
            Log.e("ValidateUserInformationThread", "Error while validating user information",
                    exception);

            Bundle b = new Bundle();
            b.putString("ERROR", exception.getMessage());

            // The bundle will be added to the intent that started the request.
            message.setData(b);
        }
    }
}
