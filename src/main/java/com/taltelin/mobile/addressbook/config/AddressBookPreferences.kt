package com.taltelin.mobile.addressbook.config

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.store.model.Address
import javax.inject.Inject

/**
 * Used to read and write preferences surrounding the Address Book feature.
 */
class AddressBookPreferences @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val preferencesManager: TaltelinPreferencesManager
) {

    companion object {
        const val ADDRESS_BOOK_ONBOARDING_SEEN = "address_book_onboarding_seen"
    }

    /**
     * When the key has never been written it reads false, so the welcome screen shows until
     * markAddressBookWelcomeScreenSeen runs.
     */
    fun shouldShowAddressBookWelcomeScreen(): Boolean =
        !preferencesManager.getBoolean(ADDRESS_BOOK_ONBOARDING_SEEN, false)

    fun markAddressBookWelcomeScreenSeen() {
        preferencesManager.setBoolean(ADDRESS_BOOK_ONBOARDING_SEEN, true)
    }

    /**
     * Returns the address with the latest dateAddressUpdated. It returns null when there is no
     * profile or the address list is null or empty.
     */
    fun lastUsedAddress(): Address? =
        CustomerProfileUtil.getCustomerProfile(taltelinContext)?.run {
            takeIf { addresses?.isNotEmpty() == true }
                ?.addresses
                ?.sortedByDescending { it.dateAddressUpdated }
                ?.first()
        }
}
