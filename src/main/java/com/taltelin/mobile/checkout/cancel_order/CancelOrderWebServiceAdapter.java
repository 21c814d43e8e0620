package com.taltelin.mobile.checkout.cancel_order;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.service.exceptions.CancelOrderException;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.BaseDetailErrorResponse;
import com.taltelin.mobile.util.ws.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Asks the checkout service to cancel a placed order.
 */
public class CancelOrderWebServiceAdapter {

    private final TaltelinContext taltelinContext;

    private final CheckoutService checkoutService;

    public CancelOrderWebServiceAdapter(TaltelinContext taltelinContext,
            CheckoutService checkoutService) {
        this.taltelinContext = taltelinContext;
        this.checkoutService = checkoutService;
    }

    /**
     * Cancels the order (a blocking call).
     *
     * @return the id of the cancelled order
     * @throws CancelOrderException when the service refuses to cancel it (HTTP 409, e.g. the order
     * is already being prepared)
     * @throws ApplicationException on any other failure
     */
    public String cancelOrder(String orderId) throws ApplicationException {
        Response<HttpResponse, BaseDetailErrorResponse> response;
        try {
            response = checkoutService.cancelOrder(orderId).execute();
        } catch (IOException e) {
            throw new ApplicationException("Network failure cancelling the order", e);
        }
        if (response.isSuccessful()) {
            return orderId;
        }
        BaseDetailErrorResponse error = response.error();
        String userFacingMessage = error != null && error.getDetail() != null
                ? error.getDetail().getUserFacingMessage() : null;
        if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
            throw new CancelOrderException("The order can't be cancelled", userFacingMessage);
        }
        throw new ApplicationException("Unable to cancel the order (" + response.code() + ")",
                userFacingMessage);
    }
}
