package com.taltelin.mobile.home.carousels.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.carousels.domain.WaysToSaveState
import com.taltelin.mobile.home.carousels.domain.WaysToSaveViewState

import javax.inject.Inject

/**
 * A ViewModel for interacting with the getting the state of the Ways to Save section
 */
internal class WaysToSaveViewModel @Inject
constructor(
    private val taltelinContext: TaltelinContext,
) : ViewModel() {

    private val mutableStateLiveData = MutableLiveData<WaysToSaveViewState>()

    /**
     * This holds the LiveData object according to the view state.
     */
    internal val stateLiveData: LiveData<WaysToSaveViewState>
        get() = mutableStateLiveData

    /**
     * This method is called in response to the view reporting that it is ready to update
     * its display to reflect the given state.
     *
     * @param state The state to change the view to.
     */
    fun onViewChanged(state: WaysToSaveState) {

        // Assigned exactly once in each branch, so the val must be set in every branch the when
        // takes.
        val buttonString: String

        when (state) {
            WaysToSaveState.WEEKLY_ADS -> {
                buttonString = taltelinContext.applicationContext.getString(R.string.home_circulars_view_all)
                updateView(buttonString, WaysToSaveState.WEEKLY_ADS)
            }
            WaysToSaveState.COUPONS -> {
                buttonString = taltelinContext.applicationContext.getString(R.string.home_coupons_view_all)
                updateView(buttonString, WaysToSaveState.COUPONS)
            }
            else -> {
                buttonString = taltelinContext.applicationContext.getString(R.string.shop_all)
                updateView(buttonString, WaysToSaveState.LOADING)
            }
        }
    }

    private fun updateView(buttonString: String, state: WaysToSaveState) {
        val newViewState = WaysToSaveViewState(
            state = state,
            actionText = buttonString
        )
        // postValue lets this be called from any thread; values posted in quick succession may
        // reach observers as the last one only.
        mutableStateLiveData.postValue(newViewState)
    }
}
