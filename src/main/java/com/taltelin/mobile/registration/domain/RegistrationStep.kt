package com.taltelin.mobile.registration.domain

/**
 * The steps of registration, in the order the customer goes through them.
 */
enum class RegistrationStep {
    ACCOUNT_INFORMATION,
    PICK_PREFERRED_STORE,
    REWARDS,
    CONFIRM_PREFERENCES
}
