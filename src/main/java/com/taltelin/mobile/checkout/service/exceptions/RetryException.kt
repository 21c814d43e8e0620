package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure: the service asks the app to try the call again.
 */
class RetryException(detail: DetailItem) : CheckoutException(detail)
