package com.taltelin.mobile.instore.utils

import android.content.Intent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.service.FakeHandler
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.user.service.CustomerProfileIntentService
import com.taltelin.mobile.util.json.JsonHelper
import dagger.Reusable
import javax.inject.Inject

/**
 * A class that updates the app's shopping context to be in-store for the selected store.
 *
 */
@Reusable
class InStoreShoppingContextManager @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val inStorePreferences: InStorePreferences,
    private val preferredStoreFetcher: PreferredStoreFetcher
) {

    /**
     * Updates the app's current shopping context to in-store.
     *
     * @param store the store that is the selected in-store shopping context
     * @param contextUpdatedCallback optional callback invoked on success
     *
     */
    fun updateShoppingContext(
        store: TaltelinStore?,
        contextUpdatedCallback: ((TaltelinStore?) -> Unit)? = null
    ) {
        // The current context's store and division numbers are saved before the context changes,
        // so the preferences hold the store that was active before this switch.
        saveUserShoppingContextStoreInfo(store)
        changeShoppingContext(store, contextUpdatedCallback)
    }

    /**
     * Retrieves the user's preferred store from the preferred store numbers.
     * But if the store isn't available that way, we fall back to the preferred store
     * in user preferences. Then update the app's shopping context to the latest.
     *
     * @param contextUpdatedCallback optional callback invoked on success
     */
    suspend fun restorePreferredStoreShoppingContext(
        contextUpdatedCallback: ((TaltelinStore?) -> Unit)? = null
    ) {
        // These numbers are the ones saved by saveUserShoppingContextStoreInfo during an earlier
        // update.
        val divisionId = inStorePreferences.userPreferredDivisionNumber
        val storeId = inStorePreferences.userPreferredStoreNumber

        val preferredStore: TaltelinStore? = preferredStoreFetcher.getUserPreferredStore(divisionId, storeId)
                ?:
                // Fetched store is null. Checking preferred store in preferences as a secondary option.
                TaltelinStore.decodeJsonIntoStore(inStorePreferences.userPreferredStoreKey)
        // When neither the fetcher nor the stored JSON gives a store, the context is left
        // unchanged and the callback is never invoked.
        preferredStore?.let {
            // Update the shopping context for the latest preferred store.
            updateShoppingContext(it, contextUpdatedCallback)
        }
    }

    /**
     * Refresh the customer's profile by firing an intent service.
     */
    private fun refreshUserProfile() {
        // The handler comes from the component registry and is passed into the intent that the
        // profile service uses.
        val handler = taltelinContext.getComponent(FakeHandler::class.java)
        val customerProfileIntent: Intent =
                CustomerProfileIntentService.buildGetCustomerProfileIntent(taltelinContext.applicationContext, handler)
        taltelinContext.applicationContext.startService(customerProfileIntent)
    }

    /**
     * Updates the app's current shopping context to in-store.
     *
     * @param store the store that is the selected in-store shopping context
     * @param successCallback providing optional callbacks for the success of  the shopping context update
     */
    private fun changeShoppingContext(store: TaltelinStore?, successCallback: ((TaltelinStore?) -> Unit)?) {
        // A null store is still passed through, and the postal code is then null as well.
        val component: StoreManagerComponent =
                taltelinContext.getComponent(StoreManagerComponent::class.java)
        component.updateCurrentShoppingContext(store, ShoppingContextType.IN_STORE.value,
            store?.address?.postalCode,
            object : StoreManagerComponent.UpdateShoppingContextCallback {
                // The profile refresh starts before the caller's callback, and it happens only on
                // success.
                override fun onSuccess() {
                    // Refresh the customer's profile for the new shopping context.
                    refreshUserProfile()
                    successCallback?.invoke(store)
                }

                // Failure and error codes are ignored, so the caller's callback never runs in
                // those cases.
                override fun onFailure() {
                }
                override fun onErrorCode() {
                }
            })
    }

    /**
     * Saves the store and division numbers of the current shopping context, and the given store info,
     * in the preferences.
     *
     * @param store store info to save in the preferences.
     */
    private fun saveUserShoppingContextStoreInfo(store: TaltelinStore?) {
        val storeComponent: StoreManagerComponent =
            taltelinContext.getComponent(StoreManagerComponent::class.java)
        // Get the current shopping context set by the user and grab the preferred store info from it.
        val shoppingContext: ShoppingContext = storeComponent.currentShoppingContext
        // Assumes the current context always has a destination store; there is no null handling in
        // this path.
        val kStore = shoppingContext.location.destination.store
        // save division id and store id in the preferences
        inStorePreferences.userPreferredStoreNumber = kStore.storeNumber
        inStorePreferences.userPreferredDivisionNumber = kStore.divisionNumber

        // save the actual store info in the preference
        if (store != null) {
            // A null store leaves the previously saved store JSON in place, while the numbers
            // above are always overwritten.
            inStorePreferences.userPreferredStoreKey =
                JsonHelper.encode(store)
        }
    }
}
