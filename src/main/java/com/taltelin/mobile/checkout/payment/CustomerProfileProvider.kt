package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil

import javax.inject.Inject

/**
 * Class which provides the [CustomerProfile] & profile id from the current [taltelinContext]
 */
class CustomerProfileProvider @Inject constructor(
        private val taltelinContext: TaltelinContext
) {

    /**
     * @return [CustomerProfile]
     */
    fun getCustomerProfile(): CustomerProfile? {
        // This returns null when the current context has no customer profile. Callers that cannot
        // cope with that should use getRequiredCustomerProfile.
        return CustomerProfileUtil.getCustomerProfile(taltelinContext)
    }

    /**
     * @return non-nullable [CustomerProfile]
     */
    fun getRequiredCustomerProfile(): CustomerProfile = getCustomerProfile()!!

    /**
     * @return profile id which is a [String] of the userId from [CustomerProfile] stripped of braces & commas
     */
    val profileId: String
        get() {
            // Only the braces and commas are removed, so "{abc}" yields "abc". This throws if
            // there is no profile (via the !! call) or if userId is null.
            return getRequiredCustomerProfile().userId?.replace("[{,}]".toRegex(), "") ?: throw IllegalStateException("ProfileId is null!")
        }
}
