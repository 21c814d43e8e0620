package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure: the payment was refused.
 */
class PaymentException(detail: DetailItem) : CheckoutException(detail)
