package com.taltelin.mobile.promotion.service.`is`

import androidx.lifecycle.LiveData
import com.taltelin.mobile.viewmodel.MultiObserverSingleLiveEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Notifies observers when promotions data has been updated
 */
@Singleton
class PromotionsDataNotifier @Inject constructor() {

    /**
     * A single backing event stays private so only promotionsUpdated can emit; observers see it
     * read-only through promotionsNotifier.
     */
    private val promotionsLiveData = MultiObserverSingleLiveEvent<STATUS>()

    val promotionsNotifier: LiveData<STATUS>
        get() = promotionsLiveData

    enum class STATUS {
        SUCCESS, FAILURE
    }

    /**
     * Uses postValue, so it may be called from a background thread; values posted before the main
     * thread runs can be merged into the latest one.
     */
    fun promotionsUpdated(status: STATUS) =
        promotionsLiveData.postValue(status)
}
