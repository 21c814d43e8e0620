package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.ApplicationException

/**
 * The order can't be cancelled (the service refused the cancellation).
 */
class CancelOrderException @JvmOverloads constructor(
    message: String,
    userFacingMessage: String? = null
) : ApplicationException(message, userFacingMessage)
