package com.taltelin.mobile.customerfeedback.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerfeedback.domain.CustomerService;
import com.taltelin.mobile.customerfeedback.service.ws.CustomerServiceWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

/**
 * The CustomerServiceService will send an email with information contained in a CustomerService
 * Object to Customer Service for assistance.
 */
public class CustomerServiceService {
  /** Log Tag. */
  private static final String LOG_TAG = "CustomerServiceService";

  /**
   * Sends an email with information contained in a CustomerService Object to Customer Service.
   *
   * @param message
   *          The CustomerService object, sent as a Json string.
   * @throws ApplicationException
   *           If the request fails.
   */
  public static void sendCustomerService(final TaltelinContext context,
      final CustomerService message) throws ApplicationException {
    // The whole CustomerService, including the nested device and store objects, is encoded to JSON
    // before sending.
    final String messageString = JsonHelper.encode(message);
    // the message holds personal data, so its content is not logged
    Log.v(LOG_TAG, "sendCustomerService invoking CustomerServiceWebServiceAdapter "
        + "to send Json string");
    // Any ApplicationException from the adapter propagates unchanged to the caller.
    CustomerServiceWebServiceAdapter.sendCustomerService(context, messageString);
  }
}
