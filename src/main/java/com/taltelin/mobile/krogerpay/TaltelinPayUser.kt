/*
 * Holds per-customer Taltelin Pay state: onboarding and fingerprint flags and a hashed PIN in
 * preferences, plus an in-memory PIN attempt count and card-management flag. Each preference key
 * is a prefix joined with the customer id and hashed with HASH_TYPE, so values stay apart per
 * customer. A reset stores the hash of RESET_PIN, which needsToSetupPin() treats like having no
 * PIN.
 */
package com.taltelin.mobile.krogerpay

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.StringUtilKt

import javax.inject.Inject

/**
 * Utility class to facilitate KPay User.
 *
 */
@ActivityScope
class TaltelinPayUser @Inject constructor(
    private val preferences: TaltelinPreferencesManager,
    private val customerProfileProvider: CustomerProfileProvider,
    private val fingerprintSignInManager: FingerprintSigninManager
) {

    companion object {
        const val ON_BOARDING_SEEN_PREF = "kp_on_boarding_seen"
        const val HASH_TYPE = "SHA-256"
        const val RESET_PIN = "reset_pin"
        const val FINGERPRINT_ENROLLMENT_DECLINED_PREF = "taltelin_pay_fingerprint_enrollment_declined"
    }

    /**
     * Read once from the required customer profile on first use; every key getter depends on it.
     */
    val id: String by lazy {
        customerProfileProvider.getRequiredCustomerProfile().userId
    }

    var hasSeenOnBoarding
        get() = preferences.getBoolean(getOnboardingKey(id), false)
        set(value) = preferences.setBoolean(getOnboardingKey(id), value)

    var hasDeclinedFingerprintEnrollment
        get() = preferences.getBoolean(getFingerprintEnrollmentKey(id), false)
        set(value) = preferences.setBoolean(getFingerprintEnrollmentKey(id), value)

    /**
     * A null or empty loyalty card number counts as not loyal.
     */
    fun isLoyal() = !customerProfileProvider
        .getRequiredCustomerProfile()
        .loyaltyCardNumber
        .isNullOrEmpty()

    // Stored hash of the user's pin
    val pin: String
        get() = preferences.getString(getPinHashKey(id))

    /**
     * Kept only in memory, so it starts at zero for each new instance; only the increment and
     * reset methods change it.
     */
    var pinAttempts: Int = 0
        private set

    var isManagingCards = false

    fun incrementPinAttemptCount() {
        pinAttempts += 1
    }

    fun resetPinAttemptCount() {
        pinAttempts = 0
    }

    fun savePin(pin: String): Boolean {
        preferences.setString(getPinHashKey(id), getPinHashValue(pin))
        return true
    }

    /**
     * Clears attempts, then overwrites the stored hash with the RESET_PIN hash rather than
     * removing it, so pin stays non-blank but needsToSetupPin() returns true.
     */
    fun resetPin() {
        resetPinAttemptCount()
        deletePin()
    }

    private fun deletePin() {
        preferences.setString(
            getPinHashKey(id),
            getPinHashValue(RESET_PIN)
        )
    }

    fun isNewUser() = StringUtil.isNullOrBlank(pin)

    fun needsToSetupPin() = isNewUser() || hasSamePin(RESET_PIN)

    /**
     * Compares the stored value with the hash of the entered PIN, the same hashing savePin() uses.
     */
    fun hasSamePin(enteredPin: String) =
        pin == StringUtilKt.hashString(HASH_TYPE, enteredPin)

    fun hasFingerprintAuthenticationEnabled(): Boolean =
        fingerprintSignInManager.isFingerprintEnabledAndPresent() &&
            !hasDeclinedFingerprintEnrollment

    private fun getPinHashKey(customerId: String) =
        StringUtilKt.hashString(HASH_TYPE, "${"TALTELIN_PAY_PIN"}${customerId}")

    private fun getPinHashValue(pin: String) =
        StringUtilKt.hashString(HASH_TYPE, pin)

    private fun getOnboardingKey(customerId: String) =
        StringUtilKt.hashString(HASH_TYPE, "${ON_BOARDING_SEEN_PREF}${customerId}")

    private fun getFingerprintEnrollmentKey(customerId: String) =
        StringUtilKt.hashString(HASH_TYPE, "${FINGERPRINT_ENROLLMENT_DECLINED_PREF}${customerId}")
}
