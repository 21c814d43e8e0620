package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure: a problem with the order's fees.
 */
class FeesException(detail: DetailItem) : CheckoutException(detail)
