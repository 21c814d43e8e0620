package com.taltelin.mobile.registration.domain

import com.taltelin.mobile.store.model.TaltelinStore

/**
 * What the customer has entered so far in registration, one part for each step.
 */
data class RegistrationInformation(
    val accountInformation: AccountInformation = AccountInformation(),
    val preferredStore: PreferredStoreInformation = PreferredStoreInformation(),
    val loyaltyInformation: LoyaltyInformation = LoyaltyInformation(),
    val preferences: RegistrationPreferences = RegistrationPreferences()
)

/**
 * The account step: name, email and password; [validated] once the email is known to be free.
 */
data class AccountInformation(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val password: String = "",
    val validated: Boolean = false
)

/**
 * The store step: the picked store; [validated] once it is known to belong to the app's banner.
 */
data class PreferredStoreInformation(
    val store: TaltelinStore? = null,
    val validated: Boolean = false
)

/**
 * The last step: whether the customer wants emails and personalised advertising.
 */
data class RegistrationPreferences(
    val sendEmailPreference: Boolean = false,
    val seeAdvertisingPreference: Boolean = false
)
