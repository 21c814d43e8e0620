package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure: a problem with the store of the order.
 */
class StoreException(detail: DetailItem) : CheckoutException(detail)
