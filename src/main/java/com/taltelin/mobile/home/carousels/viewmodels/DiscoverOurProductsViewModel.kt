package com.taltelin.mobile.home.carousels.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.carousels.domain.DiscoverOurProductState
import com.taltelin.mobile.home.carousels.domain.DiscoverOurProductViewState
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A ViewModel for interaction with the getting the state of Discover Our Products View
 */
internal class DiscoverOurProductsViewModel @Inject
constructor(
    private val taltelinContext: TaltelinContext,
    private val regularsDb: RegularsItemSyncDao,
    private val weeklyDb: RegularsDao,
    private val configurationComponent: ConfigurationComponent,
) : ViewModel() {

    private val mutableStateLiveData = MutableLiveData<DiscoverOurProductViewState>()

    /**
     * This holds the LiveData object according to the view state.
     */
    internal val stateLiveData: LiveData<DiscoverOurProductViewState>
        get() = mutableStateLiveData

    /**
     * This method is called in response to the view reporting that it is ready to update
     * its display to reflect the given state.
     *
     * @param state The state to change the view to.
     */
    fun onViewChanged(state: DiscoverOurProductState) = viewModelScope.launch {

        // START_MY_CART and SALES_ITEM share the same shop-all action text; only REGULARS computes
        // its own.
        val actionText = taltelinContext.applicationContext.getString(R.string.shop_all)

        when (state) {
            DiscoverOurProductState.START_MY_CART -> {
                updateView(actionText, DiscoverOurProductState.START_MY_CART)
            }
            DiscoverOurProductState.SALES_ITEM -> {
                updateView(actionText, DiscoverOurProductState.SALES_ITEM)
            }
            DiscoverOurProductState.REGULARS -> {
                configureRegulars()
            }
            else -> {
                val buttonString = taltelinContext.applicationContext.getString(R.string.shop_all)
                updateView(buttonString, DiscoverOurProductState.LOADING)
            }
        }
    }

    // Database row counts must not run on the main thread, so this hops to the IO dispatcher for
    // both the query and the post.
    private suspend fun configureRegulars() = withContext(Dispatchers.IO) {

        // The REGULARS_SYNC feature flag picks the table: the sync table counts only non-deleted
        // rows, the older table counts every row.
        val itemCount =
            if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC)) {
                regularsDb.getNonDeletedRowCount()
            } else {
                weeklyDb.getRowCount()
            }

        // A count of zero (or below) means no regulars yet, so the button invites the user to
        // start them instead of viewing them.
        val buttonSate = if (itemCount <= 0) {
            taltelinContext.applicationContext.getString(R.string.start_your_regulars)
        } else {
            taltelinContext.applicationContext.getString(R.string.view_your_regulars)
        }

        updateView(buttonSate, DiscoverOurProductState.REGULARS)
    }

    private fun updateView(buttonString: String, state: DiscoverOurProductState) {
        val newViewState = DiscoverOurProductViewState(
            state = state,
            actionText = buttonString
        )
        // postValue is required because configureRegulars calls this from the IO dispatcher;
        // setValue would throw off the main thread. Rapid posts before the main thread runs may
        // collapse so observers see only the last value.
        mutableStateLiveData.postValue(newViewState)
    }
}
