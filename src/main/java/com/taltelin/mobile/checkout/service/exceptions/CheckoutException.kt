package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.DetailItem

/**
 * A checkout service failure that carries the service's [DetailItem]: its messages, the area of
 * the problem and, for a cart problem, what to tell the user about the cart.
 */
open class CheckoutException(val detail: DetailItem) :
    ApplicationException(detail.errorMessage, detail.userFacingMessage) {

    /** The title to show with [getUserFacingMessage]. */
    val userFacingTitle: String?
        get() = detail.userFacingTitle
}
