package com.taltelin.mobile.registration.domain

/**
 * [ServiceResult] Sealed class.
 */
sealed class ServiceResult {
    /**
     * Validate email failure case
     */
    object ValidateEmailFailure : ServiceResult()

    /**
     * Validate email success case where the email is available
     *
     * @param available if the email is available
     */
    data class ValidateEmailSuccess(val available: Boolean) : ServiceResult()

    /**
     * Create account service call failed
     */
    object CreateAccountFailure : ServiceResult()

    /**
     * Account created service response successfully
     */
    object CreateAccountSuccess : ServiceResult()
}
