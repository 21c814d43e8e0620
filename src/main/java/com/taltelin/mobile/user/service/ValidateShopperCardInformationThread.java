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
 * Thread that performs the work for the validate shopper card service request.
 */
public class ValidateShopperCardInformationThread extends MessengerWorkerThread {

    /**
     * The shopper card number being validated.
     */
    private final String shopperCard;

    /**
     * The last name being validated.
     */
    private final String lastName;

    /**
     * The zip code being validated.
     */
    private final String zipCode;

    /**
     * Create a new instance with the specified shopper card information.
     * 
     * @param service
     *            the service this thread will perform work for.
     * @param messenger
     *            the messenger to inform of the status of the request.
     * @param newShopperCard
     *            the shopper card number to validate.
     * @param newLastName
     *            the last name to validate.
     * @param newZipCode
     *            the zip code to validate.
     */
    public ValidateShopperCardInformationThread(final AbstractAppService service,
            final Messenger messenger,
            final String newShopperCard,
            final String newLastName,
            final String newZipCode) {
        super(service, messenger);
        this.shopperCard = newShopperCard;
        this.lastName = newLastName;
        this.zipCode = newZipCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork(final Message message) {
        try {
            // A null or empty errorMessage means the card details passed validation.
            String errorMessage =
                RegistrationWebServiceAdapter
                        .validateShopperCardInformation(service, shopperCard, lastName,
                                zipCode);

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
            Log.e("ValidateShopperCardInformationThread",
                    "Error while validating shopper card information", exception);

            Bundle b = new Bundle();
            b.putString("ERROR", exception.getMessage());

            // The bundle will be added to the intent that started the request.
            message.setData(b);
        }
    }
}
