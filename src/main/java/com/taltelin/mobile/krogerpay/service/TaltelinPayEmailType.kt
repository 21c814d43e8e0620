package com.taltelin.mobile.krogerpay.service

/**
 * Kinds of email that can be requested.
 */
enum class TaltelinPayEmailType {
    ONBOARDING_COMPLETE,
    PIN_CHANGE
}
