package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure carrying the detail item for a disallowed action.
 */
class NotAllowedException(detail: DetailItem) :
        CheckoutException(detail)
