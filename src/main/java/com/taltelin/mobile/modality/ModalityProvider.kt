package com.taltelin.mobile.modality

import android.content.Context

import androidx.lifecycle.LiveData

import com.taltelin.mobile.modality.api.DeliveryShipModalityHeader
import com.taltelin.mobile.modality.api.ModalityHeader
import com.taltelin.mobile.modality.api.ModalityService
import com.taltelin.mobile.modality.api.PickupInStoreModalityHeader
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityType
import com.taltelin.mobile.modality.room.ModalityDatabase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A modality key box for use in other modules! Need access to active modality information? Add
 * ModalityProvider to your constructor (or initialize it from your application).
 */
class ModalityProvider @Inject constructor(
    context: Context,
    private val modalityService: ModalityService
) {

    private val job = Job()
    /**
     * Coroutines start on the main thread and all share this job.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val modalityDatabase = ModalityDatabase.getInstance(context)
    lateinit var activeModalityLiveData: LiveData<Modality>

    init {
        // loaded asynchronously; the property stays uninitialized until the query returns
        scope.launch {
            // Until this assignment completes, reading activeModalityLiveData throws
            // UninitializedPropertyAccessException, so getModalityHeader and getMslHeader must not
            // be called before then.
            activeModalityLiveData = withContext(Dispatchers.IO) {
                modalityDatabase.modalityDao().getActiveModality()
            }
        }
    }

    fun syncModalitiesFromService() {
        scope.launch {
            withContext(Dispatchers.Default) {
                // The header sent to the service comes from the currently loaded active modality,
                // so an empty header is sent if none is available yet.
                val modalityPreference = modalityService.getModalityPreferencesFromService(
                    if (::activeModalityLiveData.isInitialized) getModalityHeader() else ""
                )
                // The stored modalities are replaced wholesale by the service response.
                modalityDatabase.modalityDao().deleteAndInsertAll(modalityPreference)
            }
        }
    }

    /**
     * Returns an empty string while the active modality has not loaded or has no value.
     */
    fun getModalityHeader(): String {
        // get the active modality
        return activeModalityLiveData.value?.let {

            // transform the modality header into the string needed
            getModalityHeaderObject(it).getHeaderString()
        } ?: ""
    }

    /**
     * SHIP and DELIVERY are keyed by postal code and coordinates; PICKUP and IN_STORE only by
     * location id. Any missing destination field is passed as null.
     */
    fun getModalityHeaderObject(modality: Modality): ModalityHeader {
        return when (modality.modalityType) {
            ModalityType.SHIP -> DeliveryShipModalityHeader(
                modality.modalityType,
                modality.destination?.address?.postalCode,
                modality.destination?.location?.lat,
                modality.destination?.location?.lng
            )
            ModalityType.DELIVERY -> DeliveryShipModalityHeader(
                modality.modalityType,
                modality.destination?.address?.postalCode,
                modality.destination?.location?.lat,
                modality.destination?.location?.lng
            )
            ModalityType.PICKUP -> PickupInStoreModalityHeader(
                modality.modalityType,
                modality.destination?.locationId
            )
            ModalityType.IN_STORE -> PickupInStoreModalityHeader(
                modality.modalityType,
                modality.destination?.locationId
            )
        }
    }

    /**
     * Only fields that are present are added; with no active modality the map is empty. For
     * example, lat 39.1 and lng -84.5 give X-MODALITY-LOCATION "39.1|-84.5".
     */
    fun getMslHeader(): Map<String, String> {
        val mslHeaders = mutableMapOf<String, String>()
        activeModalityLiveData.value?.let {
            mslHeaders["X-MODALITY-TYPE"] = it.modalityType.toString()

            it.destination?.location?.let { latlng ->
                mslHeaders["X-MODALITY-LOCATION"] = "${latlng.lat}|${latlng.lng}"
            }

            it.destination?.address?.let { address ->
                address.postalCode?.let { zipcode ->
                    mslHeaders["X-MODALITY-ZIP"] = zipcode
                }
            }

            it.destination?.locationId?.let { storeId ->
                mslHeaders["X-MODALITY-STOREID"] = storeId
            }

            it.storeDetails?.banner?.let { banner ->
                mslHeaders["X-MODALITY-BANNER"] = banner
            }
        }

        return mslHeaders
    }
}
