package com.taltelin.mobile.user.registration.service;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.user.domain.RegistrationResult;
import com.taltelin.mobile.user.registration.domain.RegistrationRequest;
import com.taltelin.mobile.user.service.ws.RegistrationWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

/**
 * Thread that performs the work for the register user service request.
 */
public class RegisterUserThread extends MessengerWorkerThread {

    /**
     * The username being registered.
     */
    private final String username;
    /**
     * The password being registered.
     */
    private final String password;

    /**
     * The user's division number.
     */
    private final String divisionNumber;

    /**
     * The user's store number.
     */
    private final String storeNumber;

    /**
     * The user's opt in selection.
     */
    private final boolean emailOptIn;

    /**
     * Create a new instance with the specified registration details.
     * 
     * @param service
     *            the service this thread will perform work for.
     * @param messenger
     *            the messenger to inform of the status of the request.
     * @param newUsername
     *            the username to register.
     * @param newPassword
     *            the password to register.
     * @param division
     *            Customer's division number.
     * @param store
     *            Customer's store number.
     * @param emailOpt
     *            Customer's selection on email opt.
     */
    public RegisterUserThread(final AbstractAppService service,
            final Messenger messenger,
            final String newUsername,
            final String newPassword,
            final String division,
            final String store,
            final boolean emailOpt) {
        super(service, messenger);
        this.username = newUsername;
        this.password = newPassword;
        this.divisionNumber = division;
        this.storeNumber = store;
        this.emailOptIn = emailOpt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork(final Message message) {
        try {
            // The request is built from the fields captured when the thread was created, so later
            // changes to the intent have no effect here.
            RegistrationRequest regRequest = new RegistrationRequest(username, password,
                    divisionNumber, storeNumber, emailOptIn);
            // registerUser either returns a result or throws ApplicationException; both paths
            // report back through the ERROR key on the message data.
            RegistrationResult result = RegistrationWebServiceAdapter.registerUser(service,
                    regRequest);
            // On success no data is set, so the receiver treats a message without an ERROR entry
            // as success.
            if (!result.success) {
                Bundle b = new Bundle();
                // Only the first reason is passed on. A failed result with an empty reasons list
                // throws IndexOutOfBoundsException, which the catch below does not handle.
                b.putString("ERROR", result.reasons.get(0));
                message.setData(b);
            }
        } catch (ApplicationException exception) {
            // Only ApplicationException is caught here; any other runtime exception leaves doWork.
            Log.e("RegisterUserThread", "Error while registering user", exception);

            Bundle b = new Bundle();
            // The exception message may be null, in which case ERROR is present but null.
            b.putString("ERROR", exception.getMessage());

            // The bundle will be added to the intent that started the request.
            message.setData(b);
        }
    }
}
