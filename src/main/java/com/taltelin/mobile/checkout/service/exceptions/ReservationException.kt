package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * Checkout failure: a problem with the order's time slot reservation.
 */
class ReservationException(detail: DetailItem) : CheckoutException(detail)
