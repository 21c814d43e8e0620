package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.ApplicationException

/**
 * The service answered that what was asked for does not exist (HTTP 404).
 */
class NotFoundException(message: String) : ApplicationException(message)
