package com.taltelin.mobile.user.registration.service;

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
 * Thread that performs the work for the resend email service request.
 */
public class ResendEmailThread extends MessengerWorkerThread {

    /**
     * The email to resend to.
     */
    private final String email;

    /**
     * Create a new instance with the specified email.
     * 
     * @param service
     *            the service this thread will perform work for.
     * @param messenger
     *            the messenger to inform of the status of the request.
     * @param newEmail
     *            the email address to resend to.
     */
    public ResendEmailThread(final AbstractAppService service,
            final Messenger messenger,
            final String newEmail) {
        super(service, messenger);
        this.email = newEmail;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork(final Message message) {
        try {
            // This local shadows the field; both hold the same value.
            String email = this.email;

            String errorMessage =
                RegistrationWebServiceAdapter.resendEmail(service, email);

            // Unlike the validate threads, this always sets data. Success is indicated by an
            // emailaddress entry rather than by the absence of data.
            Bundle b = new Bundle();
            // A null or empty error message counts as success.
            if (!StringUtil.isEmpty(errorMessage)) {
                b.putString("ERROR", errorMessage);
            } else {
                b.putString("emailaddress", this.email);
            }
            message.setData(b);
        } catch (ApplicationException exception) {
            Log.e("ResendEmailThread", "Error while resending email", exception);

            Bundle b = new Bundle();
            // A failure here carries only ERROR, never emailaddress.
            b.putString("ERROR", exception.getMessage());

            // The bundle will be added to the intent that started the request.
            message.setData(b);
        }
    }
}
