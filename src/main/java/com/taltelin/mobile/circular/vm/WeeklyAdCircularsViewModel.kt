package com.taltelin.mobile.circular.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.repo.WeeklyAdCircularsRepo
import com.taltelin.mobile.store.model.ShoppingContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The weekly ads (circulars) of the shopping context's store and their items, read through
 * [WeeklyAdCircularsRepo] (its database first, the web service when that is empty or old).
 */
internal class WeeklyAdCircularsViewModel @Inject constructor(
    private val weeklyAdCircularsRepo: WeeklyAdCircularsRepo
) : ViewModel() {

    private val mutableWeeklyAds = MutableLiveData<List<WeeklyAd>>()

    /** The weekly ads last loaded by [loadWeeklyAds]. */
    val weeklyAds: LiveData<List<WeeklyAd>> = mutableWeeklyAds

    private val mutableWeeklyAdItems = MutableLiveData<List<WeeklyAdItem>>()

    /** The items of the weekly ad last loaded by [loadWeeklyAdItems]. */
    val weeklyAdItems: LiveData<List<WeeklyAdItem>> = mutableWeeklyAdItems

    /** Loads the weekly ads of the shopping context's store into [weeklyAds]. */
    fun loadWeeklyAds(shoppingContext: ShoppingContext) {
        viewModelScope.launch {
            mutableWeeklyAds.value = weeklyAdCircularsRepo.getWeeklyAds(shoppingContext)
        }
    }

    /** Loads the items of one weekly ad of the shopping context's store into [weeklyAdItems]. */
    fun loadWeeklyAdItems(shoppingContext: ShoppingContext, circularId: Long) {
        viewModelScope.launch {
            mutableWeeklyAdItems.value = weeklyAdCircularsRepo.getWeeklyAdItems(shoppingContext, circularId)
        }
    }

    /**
     * The stored weekly ad item with the given id at the shopping context's store; null when
     * there is none.
     */
    fun getWeeklyAdItemsByIdLiveData(id: Long, shoppingContext: ShoppingContext): LiveData<WeeklyAdItem?> {
        val result = MutableLiveData<WeeklyAdItem?>()
        val destination = shoppingContext.location.destination
        viewModelScope.launch {
            result.value = weeklyAdCircularsRepo.getWeeklyAdById(
                id,
                destination.divisionNumber,
                destination.storeNumber
            )
        }
        return result
    }
}
