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
            // A null or empty errorMessage means the email was resent.
            String errorMessage =
                RegistrationWebServiceAdapter.resendEmail(service, email);

            // On success this thread sets no data, unlike the registration package's version,
            // which adds an emailaddress entry.
            if (!StringUtil.isEmpty(errorMessage)) {
                Bundle b = new Bundle();
                b.putString("ERROR", errorMessage);

                // The bundle will be added to the intent that started the
                // request.
                message.setData(b);
            }
        } catch (ApplicationException exception) {
            // Only ApplicationException is caught, and it is reported under the same ERROR key as
            // a rejected resend.
            Log.e("ResendEmailThread", "Error while resending email", exception);

            Bundle b = new Bundle();
            b.putString("ERROR", exception.getMessage());

            // The bundle will be added to the intent that started the request.
            message.setData(b);
        }
    }
}
