package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.ApplicationException

/**
 * A fulfillment (time slot) call failed in a way the service reported, e.g. the reservation could
 * not be made.
 */
class MobileFulfillmentException @JvmOverloads constructor(
    message: String,
    userFacingMessage: String? = null
) : ApplicationException(message, userFacingMessage)
