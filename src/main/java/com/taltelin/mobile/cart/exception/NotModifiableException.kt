package com.taltelin.mobile.cart.exception

import com.taltelin.mobile.util.app.BaseDetailErrorResponse

/**
 * Exception type for BasketNotModifiable errors, carrying the error response.
 */
class NotModifiableException(val response: BaseDetailErrorResponse) : Exception()
