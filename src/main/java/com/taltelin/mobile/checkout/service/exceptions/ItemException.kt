package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure: a problem with items of the order.
 */
class ItemException(detail: DetailItem) : CheckoutException(detail)
