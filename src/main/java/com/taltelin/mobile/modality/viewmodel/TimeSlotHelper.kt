package com.taltelin.mobile.modality.viewmodel

import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress
import com.taltelin.mobile.addressmanagement.util.DeliveryAddressPreferences
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.utils.HomePageUtil
import com.taltelin.mobile.checkout.domain.DeliveryStore
import com.taltelin.mobile.checkout.domain.FulfillmentOption
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.utils.InstacartUtil
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.modality.data.ModalityManager
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import java.text.ParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class TimeSlotHelper @Inject constructor (
    val configurationComponent: ConfigurationComponent,
    val taltelinContext: TaltelinContext,
    val userStoreManagerComponent: UserStoreManagerComponent,
    val modalityManager: ModalityManager
) {

    companion object {
        private const val BOOTSTRAP_VALUE_SEPARATOR = ";"

        private const val PICKUP_FEE_POSITION = 0
        private const val DELIVERY_FEE_POSITION = 1
        private const val SHIP_FEE_POSITION = 2

        private const val BY: String = "By"
    }

    suspend fun handleFulfillmentResponse(
        shoppingContext: ShoppingContext,
        timeSlotLiveData: MutableLiveData<ModalityViewState>
    ) {
        // The zip is resolved before switching dispatchers and is always the delivery zip, even
        // when the current modality is pickup.
        val zipCode = getZipCode(true)
        // Fetching and building the view state run on the IO dispatcher, and postValue is used
        // because this is off the main thread. An invalid shopping context skips the request, so
        // it shows the same service-down state as a failed fetch.
        withContext(Dispatchers.IO) {
            var modalityInfo: FulfillmentOptionsResponse? = null
            if (ShoppingContextUtils.isValid(shoppingContext)) {
                modalityInfo = modalityManager.getModalityInfo(shoppingContext, zipCode)
            }
            if (modalityInfo != null) {
                val createdModalityState = createFulfillmentOptionsViewState(modalityInfo)
                timeSlotLiveData.postValue(createdModalityState)
            } else {
                timeSlotLiveData.postValue(createServiceIsDownViewState())
            }
        }
    }

    /**
     * Zip precedence: the zip of the delivery or ship shopping context first, then the saved
     * previous delivery address, then the profile's home postal code. It returns "" when none is
     * set, and it never returns null.
     */
    fun getZipCode(forDelivery: Boolean): String {
        val delAddr = getDeliveryAddress(taltelinContext)

        val savedDeliveryAddressZip: String? = delAddr?.zipCode
        val profile = getCustomerProfile(taltelinContext)
        val address = profile?.homeAddress?.postalCode
        var modalityZip: String? = null

        if (forDelivery) {
            modalityZip = userStoreManagerComponent.deliveryShoppingContext?.location?.destination?.zipCode
        } else {
            modalityZip = userStoreManagerComponent.shipShoppingContext?.location?.destination?.zipCode
        }

        return if (!modalityZip.isNullOrEmpty()) {
            modalityZip
        } else if (savedDeliveryAddressZip.isNullOrEmpty()) {
            if (!address.isNullOrEmpty()) {
                address
            } else ""
        } else {
            savedDeliveryAddressZip
        }
    }

    private fun getDeliveryAddress(taltelinContext: TaltelinContext): DeliveryAddress? {
        val deliveryAddress = userStoreManagerComponent.deliveryShoppingContext?.location?.destination?.zipCode
        return DeliveryAddressPreferences.getPreviousAddress(taltelinContext, deliveryAddress)
    }

    private fun getCustomerProfile(taltelinContext: TaltelinContext): CustomerProfile? {
        return CustomerProfileUtil.getCustomerProfile(taltelinContext)
    }

    private fun createFulfillmentOptionsViewState(response: FulfillmentOptionsResponse): ModalityViewState {
        return ModalityViewState(
            getCurrentModality(),
            createModalityOptions(response)
        )
    }

    /**
     * Maps the shipment type string to an enum, and any unrecognised value is treated as PICKUP.
     */
    private fun getCurrentModality(): ShoppingContextType {
        val currentModality: ShoppingContextType = when (getCurrentShoppingContext().shipmentType) {
            ShoppingContextType.IN_STORE.value -> ShoppingContextType.IN_STORE
            ShoppingContextType.SHIP.value -> ShoppingContextType.SHIP
            ShoppingContextType.DELIVERY.value -> ShoppingContextType.DELIVERY
            else -> ShoppingContextType.PICKUP
        }
        return currentModality
    }

    /**
     * The order of this list is pickup, delivery, ship, in-store, and it matches the service-down
     * list.
     */
    private fun createModalityOptions(response: FulfillmentOptionsResponse): List<ModalityOption> {
        return listOf(
            createPickupModality(response),
            createDeliveryModality(response),
            createShipModality(),
            createInStoreModality()
        )
    }

    fun createInStoreModality(): ModalityOption {
        val instoreSc = getInStoreShoppingContext(userStoreManagerComponent)
        return ModalityOption(
            modalityType = ShoppingContextType.IN_STORE,
            modalityDescription = getInStoreDesc(instoreSc, true),
            pdpTimeSlotDescription = "",
            availabilityText = getInStoreDesc(instoreSc, false),
            availabilityTimeFrame = instoreSc.location.destination.store.vanityName,
            isEnabled = true,
            isSelected = isModalityTheCurrentlySelected(ShoppingContextType.IN_STORE),
            hasReservation = false,
            store = instoreSc.location.destination.store,
            zipCode = instoreSc.location.destination.store.address.postalCode,
            modalityImage = R.drawable.kds_icons_shop_in_store
        )
    }

    private fun createShipModality(): ModalityOption {
        return ModalityOption(
            modalityType = ShoppingContextType.SHIP,
            modalityDescription = getShipDesc(true),
            pdpTimeSlotDescription = taltelinContext.applicationContext.getString(
                R.string.modality_ship_time_slot_desc,
                taltelinContext.applicationContext.getString(R.string.modality_ship_days)
            ),
            availabilityText = getShipDesc(false),
            availabilityTimeFrame = getFeePrice(SHIP_FEE_POSITION),
            isEnabled = isShipEnabled(),
            isSelected = isModalityTheCurrentlySelected(ShoppingContextType.SHIP),
            hasReservation = false,
            store = getShipShoppingContext().location.destination.store,
            zipCode = getZipCode(false),
            modalityImage = R.drawable.kds_icons_ship_to_home
        )
    }

    private fun createPickupModality(response: FulfillmentOptionsResponse): ModalityOption {
        val elvetroSc = getCurrentElveTro()
        // A store that fails doesStoreQualify gets the not-available text for both rows without
        // looking at the response. Pickup still stays isEnabled = true either way.
        val pickupDesc = if (doesStoreQualify(elvetroSc)) {
            getPickupDesc(elvetroSc, response)
        } else {
            Pair(getPickupNotAvailableDesc(elvetroSc), taltelinContext.applicationContext.getString(R.string.not_available))
        }
        val userHasReservation = checkIfHasReservation(response, FulfillmentType.ELVETRO)
        // A ParseException from date formatting only blanks this row to "not available"; the rest
        // of the option is still built.
        val pickupHours = try {
            getPickUpDisplayDate(response, userHasReservation)
        } catch (e: ParseException) {
            taltelinContext.applicationContext.getString(R.string.not_available)
        }
        return ModalityOption(
            modalityType = ShoppingContextType.PICKUP,
            modalityDescription = pickupDesc.first,
            pdpTimeSlotDescription = pickupDesc.second,
            availabilityText = pickupHours,
            availabilityTimeFrame = getFeePrice(PICKUP_FEE_POSITION),
            isEnabled = true,
            isSelected = isModalityTheCurrentlySelected(ShoppingContextType.PICKUP),
            hasReservation = userHasReservation,
            store = elvetroSc.location.destination.store,
            zipCode = elvetroSc.location.destination.store.address.postalCode,
            modalityImage = R.drawable.kds_icons_pickup
        )
    }

    private fun createDeliveryModality(response: FulfillmentOptionsResponse): ModalityOption {
        val deliveryEnabled = isDeliveryEnabled()
        val delDesc = if (deliveryEnabled) {
            getDeliveryDesc(response)
        } else {
            Pair(getDeliveryNotAvailableDesc(), taltelinContext.applicationContext.getString(R.string.not_available))
        }
        val userHasReservation = checkIfHasReservation(response, FulfillmentType.HOME_DELIVERY)
        val deliveryDate = try {
            getDeliveryDisplayDate(response, userHasReservation)
        } catch (e: ParseException) {
            taltelinContext.applicationContext.getString(R.string.not_available)
        }
        // Falls back to the elvetro store when getDeliveryStore returns null, which it can only
        // do through lookupStore.
        val store = getDeliveryStore(response.deliveryDetailsResponse?.store) ?: getCurrentElveTro().location.destination.store
        return ModalityOption(
            modalityType = ShoppingContextType.DELIVERY,
            modalityDescription = delDesc.first,
            pdpTimeSlotDescription = delDesc.second,
            availabilityText = deliveryDate,
            availabilityTimeFrame = getFeePrice(DELIVERY_FEE_POSITION),
            isEnabled = deliveryEnabled,
            isSelected = isModalityTheCurrentlySelected(ShoppingContextType.DELIVERY),
            hasReservation = userHasReservation,
            store = store,
            zipCode = getZipCode(true),
            modalityImage = R.drawable.kds_icons_delivery
        )
    }

    private fun getCurrentShoppingContext() = userStoreManagerComponent.currentShoppingContext
    fun getCurrentElveTro() =
        userStoreManagerComponent.elvetroShoppingContext ?: getCurrentShoppingContext()

    private fun getDeliveryShoppingContext() =
        userStoreManagerComponent.deliveryShoppingContext ?: getCurrentShoppingContext()

    private fun getShipShoppingContext() =
        userStoreManagerComponent.shipShoppingContext ?: getCurrentShoppingContext()

    /**
     * Uses the in-store context only when ShoppingContextUtils.isValid accepts it. The !! assumes
     * that validity implies non-null; otherwise it falls back to the current context.
     */
    private fun getInStoreShoppingContext(userStoreManagerComponent: UserStoreManagerComponent) =
        if (ShoppingContextUtils.isValid(userStoreManagerComponent.instoreShoppingContext)) {
            userStoreManagerComponent.instoreShoppingContext!!
        } else {
            getCurrentShoppingContext()
        }

    private fun getInStoreDesc(contextToUse: ShoppingContext, withStore: Boolean): String {
        return when (withStore) {
            true -> contextToUse.location.destination.store.vanityName
            false -> taltelinContext.applicationContext.getString(R.string.modality_instore_time)
        }
    }

    /**
     * Nothing is marked selected until the user has explicitly chosen a modality, even though the
     * current context always has some shipment type.
     */
    private fun isModalityTheCurrentlySelected(currentModality: ShoppingContextType): Boolean {
        return hasUserMadeASelection(taltelinContext) &&
            currentModality.value == getCurrentShoppingContext().shipmentType
    }

    private fun hasUserMadeASelection(taltelinContext: TaltelinContext): Boolean {
        return taltelinContext.preferencesManager.getBoolean(
            "hasUserChosenModalityKey",
            false
        )
    }

    private fun getShipDesc(withStore: Boolean): String {
        val zip = getZipCode(false)
        return when (withStore) {
            true -> taltelinContext.applicationContext.getString(R.string.modality_ship_desc, zip)
            false -> taltelinContext.applicationContext.getString(R.string.modality_ship_days)
        }
    }

    /**
     * Get price of modality from bootstrap string
     * 0 - Pickup
     * 1 - Delivery
     * 2 - Ship
     * @param feePosition: 0, 1 or 2
     */
    private fun getFeePrice(feePosition: Int): String {
        val feeBootstrapString = configurationComponent
            .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.MODALITY_PRICES)
        val allPrices = feeBootstrapString?.split(BOOTSTRAP_VALUE_SEPARATOR)
        return if (allPrices != null && allPrices.size > feePosition) {
            allPrices[feePosition]
        } else {
            ""
        }
    }

    private fun getDeliveryDesc(response: FulfillmentOptionsResponse): Pair<String, String> {
        val userHasReservation = checkIfHasReservation(response, FulfillmentType.HOME_DELIVERY)
        val zip = getZipCode(true)
        // Starts from whether the response has slots, but a ParseException while formatting also
        // forces the no-slots branch. That way the pair falls back to the no-time-available text
        // rather than showing a half-built string.
        var noTimeSlotsAvailable = !doesResponseHaveDeliveryTimeSlots(response)
        val deliveryTime = try {
            getTimeFormatForDelivery(userHasReservation, response, zip)
        } catch (e: ParseException) {
            noTimeSlotsAvailable = true
            getNoTimeSlotsAvailableDesc(zip)
        }

        val deliveryDesc = if (userHasReservation) {
            Pair(
                taltelinContext.applicationContext.getString(
                    R.string.modality_delivery_reserved_desc,
                    zip,
                    deliveryTime
                ),
                taltelinContext.applicationContext.getString(
                    R.string.modality_delivery_reserved_desc_without_location,
                    deliveryTime
                )
            )
        } else if (noTimeSlotsAvailable) {
            Pair(
                deliveryTime,
                getNoTimeSlotsAvailableDescWithoutLocation()
            )
        } else {
            // This branch is reached only when there is no reservation and slots exist. That makes
            // the index 0 on deliveryDetailsResponse.fulfillmentOptions safe, as
            // doesResponseHaveDeliveryTimeSlots checked it is non-empty. A ParseException thrown
            // here is not caught and propagates to the caller.
            Pair(
                taltelinContext.applicationContext.getString(R.string.modality_delivery_desc, zip, deliveryTime),
                taltelinContext.applicationContext.getString(
                    R.string.modality_time_slot_available_desc,
                    formatDeliveryTime(response.deliveryDetailsResponse.fulfillmentOptions[0])
                )
            )
        }
        return deliveryDesc
    }

    /**
     * A reservation counts only for the matching fulfillment type, so a elvetro reservation does
     * not mark delivery as reserved.
     */
    private fun checkIfHasReservation(
        fulfillmentOptionsResponse: FulfillmentOptionsResponse,
        fulfillmentType: FulfillmentType
    ) = fulfillmentOptionsResponse.reservationsResponse != null &&
        fulfillmentOptionsResponse.reservationsResponse.fulfillment == fulfillmentType

    private fun getPickupNotAvailableDesc(currentShoppingContext: ShoppingContext): String {
        return taltelinContext.applicationContext.getString(
            R.string.modality_pickup_not_available,
            currentShoppingContext.location.destination.store.vanityName
        )
    }

    private fun getDeliveryNotAvailableDesc(): String {
        return taltelinContext.applicationContext.getString(R.string.modality_delivery_not_available)
    }

    private fun getNoTimeSlotsAvailableDesc(location: String): String {
        return taltelinContext.applicationContext.getString(R.string.modality_no_time_available_desc, location)
    }

    private fun getPickupDesc(
        currentShoppingContext: ShoppingContext,
        response: FulfillmentOptionsResponse
    ): Pair<String, String> {
        val storeVanity = currentShoppingContext.location.destination.store.vanityName
        val userHasReservation = checkIfHasReservation(response, FulfillmentType.ELVETRO)
        // Same pattern as delivery: a parse failure turns the row into the no-slots text for this
        // store.
        var noTimeSlotsAvailable = !doesResponseHavePickUpTimeSlots(response)
        val formattedTime = try {
            getTimeFormatForPickUp(userHasReservation, response, storeVanity)
        } catch (e: ParseException) {
            noTimeSlotsAvailable = true
            getNoTimeSlotsAvailableDesc(storeVanity)
        }
        return if (userHasReservation) {
            Pair(
                taltelinContext.applicationContext.getString(
                    R.string.modality_pickup_reserved_desc,
                    formattedTime,
                    storeVanity
                ),
                taltelinContext.applicationContext.getString(
                    R.string.modality_pickup_reserved_desc_without_location,
                    formattedTime
                )
            )
        } else if (noTimeSlotsAvailable) {
            Pair(
                formattedTime,
                getNoTimeSlotsAvailableDescWithoutLocation()
            )
        } else {
            Pair(
                taltelinContext.applicationContext.getString(
                    R.string.modality_pickup_available_desc,
                    formattedTime,
                    storeVanity
                ),
                taltelinContext.applicationContext.getString(
                    R.string.modality_time_slot_available_desc,
                    formattedTime
                )
            )
        }
    }

    private fun getNoTimeSlotsAvailableDescWithoutLocation(): String {
        return taltelinContext.applicationContext.getString(
            R.string.modality_no_time_available_desc_without_location
        )
    }

    private fun doesResponseHavePickUpTimeSlots(response: FulfillmentOptionsResponse) =
        response.pickupResponse != null &&
            response.pickupResponse.fulfillmentOptions.isNotEmpty() &&
            response.pickupResponse.fulfillmentOptions[0].timeSlotList.isNotEmpty()

    private fun doesResponseHaveDeliveryTimeSlots(response: FulfillmentOptionsResponse) =
        response.deliveryDetailsResponse != null &&
            response.deliveryDetailsResponse.fulfillmentOptions.isNotEmpty() &&
            response.deliveryDetailsResponse.fulfillmentOptions[0].timeSlotList.isNotEmpty()

    @Throws(ParseException::class)
    private fun getTimeFormatForPickUp(
        hasReservation: Boolean,
        response: FulfillmentOptionsResponse,
        vanityName: String
    ): String {
        // A reservation takes precedence over available slots. The fallback text names the store
        // here and the zip in the delivery equivalent.
        return if (hasReservation) {
            HomePageUtil.formatTimeForDisplayForWidget(response.reservationsResponse)
        } else {
            if (doesResponseHavePickUpTimeSlots(response)) {
                formatPickUpTime(response)
            } else {
                getNoTimeSlotsAvailableDesc(vanityName)
            }
        }
    }

    @Throws(ParseException::class)
    private fun formatPickUpTime(response: FulfillmentOptionsResponse): String {
        return if (doesResponseHavePickUpTimeSlots(response)) {
            formatModalityTime(response.pickupResponse.fulfillmentOptions[0])
        } else {
            taltelinContext.applicationContext.getString(R.string.not_available)
        }
    }

    /**
     * Overload that takes a single option and returns "not available" on an empty slot list before
     * indexing. It is used for the second delivery row, where the text carries no "By" prefix.
     */
    @Throws(ParseException::class)
    private fun formatDeliveryTime(option: FulfillmentOption): String {
        if (option.timeSlotList.isEmpty()) {
            return taltelinContext.applicationContext.getString(R.string.not_available)
        }
        val slot = option.timeSlotList[0]
        return if (HomePageUtil.isTimeInstacart(slot.displayText)) {
            slot.displayText!!.toLowerCase()
        } else {
            formatModalityTime(option)
        }
    }

    @Throws(ParseException::class)
    private fun formatModalityTime(option: FulfillmentOption): String {
        val slot = option.timeSlotList[0]
        return HomePageUtil.formatTimeForAvailability(
            option.pickupDate,
            slot.pickupBeginTime ?: "",
            slot.pickupEndTime ?: ""
        )
    }

    @Throws(ParseException::class)
    private fun getPickUpDisplayDate(response: FulfillmentOptionsResponse, hasReservation: Boolean): String {
        return if (hasReservation) {
            HomePageUtil.formatDateDisplay(response.reservationsResponse.pickupDate)
        } else if (doesResponseHavePickUpTimeSlots(response)) {
            HomePageUtil.formatDateDisplay(response.pickupResponse.fulfillmentOptions[0].pickupDate)
        } else {
            taltelinContext.applicationContext.getString(R.string.not_available)
        }
    }

    @Throws(ParseException::class)
    private fun getTimeFormatForDelivery(
        hasReservation: Boolean,
        response: FulfillmentOptionsResponse,
        zipCode: String
    ): String {
        return if (hasReservation) {
            HomePageUtil.formatTimeForDisplayForWidget(response.reservationsResponse)
        } else {
            if (doesResponseHaveDeliveryTimeSlots(response)) {
                formatDeliveryTime(response)
            } else {
                getNoTimeSlotsAvailableDesc(zipCode)
            }
        }
    }

    @Throws(ParseException::class)
    private fun formatDeliveryTime(response: FulfillmentOptionsResponse): String {
        return if (doesResponseHaveDeliveryTimeSlots(response)) {
            val deliveryTimeSlot = response.deliveryDetailsResponse.fulfillmentOptions[0].timeSlotList[0]
            if (HomePageUtil.isTimeInstacart(deliveryTimeSlot.displayText)) {
                deliveryTimeSlot.displayText!!.toLowerCase()
            } else {
                HomePageUtil.formatTimeForAvailability(
                    response.deliveryDetailsResponse.fulfillmentOptions[0].pickupDate,
                    deliveryTimeSlot.pickupBeginTime,
                    deliveryTimeSlot.pickupEndTime
                ).run { "$BY $this" }
            }
        } else {
            taltelinContext.applicationContext.getString(R.string.not_available)
        }
    }

    @Throws(ParseException::class)
    private fun getDeliveryDisplayDate(response: FulfillmentOptionsResponse, hasReservation: Boolean): String {
        // Instacart slots show their raw display text as the date. Other slots show the formatted
        // pickup date of the first option.
        return if (hasReservation) {
            HomePageUtil.formatTimeForDisplayForWidget(response.reservationsResponse)
        } else if (doesResponseHaveDeliveryTimeSlots(response)) {
            val deliveryTimeSlot = response.deliveryDetailsResponse.fulfillmentOptions[0].timeSlotList[0]
            if (HomePageUtil.isTimeInstacart(deliveryTimeSlot.displayText)) {
                deliveryTimeSlot.displayText!!
            } else {
                HomePageUtil.formatDateDisplay(response.deliveryDetailsResponse.fulfillmentOptions[0].pickupDate)
            }
        } else {
            taltelinContext.applicationContext.getString(R.string.not_available)
        }
    }

    /**
     * Resolves which store to show for delivery. A store returned by the response wins, but a
     * remote lookup runs only when it differs from the saved delivery context by banner, division
     * or store number. With no store in the response, the saved delivery context is used when it
     * is valid, and otherwise the elvetro store.
     */
    private fun getDeliveryStore(store: DeliveryStore?): Store? {
        val deliveryContext = getDeliveryShoppingContext()
        val deliveryContextIsValid = ShoppingContextUtils.isValid(deliveryContext)

        return if (store != null) {
            if (deliveryContextIsValid) {
                val deliveryStore = deliveryContext.location.destination.store
                if (store.banner != deliveryStore.bannerKey ||
                    store.divisionNumber != deliveryStore.divisionNumber ||
                    store.storeNumber != deliveryStore.storeNumber) {
                    modalityManager.lookupStore(store.banner, store.divisionNumber, store.storeNumber)
                } else {
                    deliveryStore
                }
            } else {
                modalityManager.lookupStore(store.banner, store.divisionNumber, store.storeNumber)
            }
        } else if (deliveryContextIsValid) {
            deliveryContext.location.destination.store
        } else {
            getCurrentElveTro().location.destination.store
        }
    }

    private fun createServiceIsDownViewState(): ModalityViewState {
        return ModalityViewState(getCurrentModality(), createServiceDownModalityOptions(getCurrentShoppingContext()))
    }

    private fun createServiceDownModalityOptions(shoppingContext: ShoppingContext): List<ModalityOption> {
        val store = shoppingContext.location.destination.store
        return listOf(
            serviceDownModalityOption(ShoppingContextType.PICKUP, store),
            serviceDownModalityOption(ShoppingContextType.DELIVERY, store),
            serviceDownModalityOption(ShoppingContextType.SHIP, store),
            createInStoreModality()
        )
    }

    /**
     * Every service-down option uses the ship-to-home icon regardless of type, and it has an empty
     * zip and fee.
     */
    private fun serviceDownModalityOption(type: ShoppingContextType, store: Store): ModalityOption {
        return ModalityOption(
            modalityType = type,
            modalityDescription = taltelinContext.applicationContext.getString(R.string.modality_fetch_error),
            pdpTimeSlotDescription = taltelinContext.applicationContext.getString(R.string.modality_fetch_error),
            availabilityText = taltelinContext.applicationContext.getString(R.string.not_available),
            availabilityTimeFrame = "",
            isEnabled = false,
            isSelected = isModalityTheCurrentlySelected(type),
            hasReservation = false,
            store = store,
            zipCode = "",
            modalityImage = R.drawable.kds_icons_ship_to_home
        )
    }

    private fun doesStoreQualify(shoppingContext: ShoppingContext?): Boolean {
        // The result requires both a valid context and a store that reports service "94" as
        // available; a null context gives false.
        return ShoppingContextUtils.isValid(shoppingContext) &&
            shoppingContext?.location?.destination?.store?.isServiceAvailable("94") == true
    }

    /**
     * Delivery counts as enabled if either the home-delivery bootstrap feature is on or instacart
     * with its dependencies is enabled.
     */
    private fun isDeliveryEnabled(): Boolean {
        return (
            configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY
            ) || InstacartUtil.isInstacartWithDependenciesEnabled(taltelinContext)
            )
    }

    private fun isShipEnabled(): Boolean = configurationComponent.isFeatureToggleEnabled(
        FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME
    )
}
