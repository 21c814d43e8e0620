package com.taltelin.mobile.krogerpay.service

/**
 * Request body for sending an email; it carries only the email type.
 */
data class TaltelinPayEmailRequest(
    val type: TaltelinPayEmailType
)
