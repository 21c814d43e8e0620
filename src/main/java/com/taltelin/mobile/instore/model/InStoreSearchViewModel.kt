package com.taltelin.mobile.instore.model

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.service.PredictiveSearchClient
import com.taltelin.mobile.components.EmojiInterpreter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.ProductConverterInteractor
import com.taltelin.mobile.home.search.service.SuggestSearchHelper
import com.taltelin.mobile.home.search.util.Debounce
import com.taltelin.mobile.shoppinglist.util.PredictiveTextItemsFilter
import com.taltelin.mobile.store.StoreManagerComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel to handle search in the instore shople cart.
 */
class InStoreSearchViewModel @Inject constructor(
    taltelinContext: TaltelinContext,
    predictiveSearchClient: PredictiveSearchClient,
    interactor: ProductConverterInteractor,
    storeManagerComponent: StoreManagerComponent,
    private var emojiInterpreter: EmojiInterpreter
) : ViewModel() {

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val suggestSearchHelper = SuggestSearchHelper(
        taltelinContext = taltelinContext,
        basketType = BasketType.FULFILLABLE,
        enableFreeForm = false,
        interactor = interactor,
        predictiveSearchClient = predictiveSearchClient
    )

    private val filter = PredictiveTextItemsFilter(taltelinContext, null)

    private val currentShoppingContext =
        storeManagerComponent.currentShoppingContext

    /**
     * Store location is read once at construction; a later change of shopping context is not
     * picked up by this ViewModel.
     */
    private val division = currentShoppingContext.location.destination.divisionNumber

    private val storenumber = currentShoppingContext.location.destination.storeNumber

    private val banner = currentShoppingContext.location.destination.store.bannerKey

    // WARNING: DO NOT MUTATE
    private var searchState = SearchViewState()
        set(value) {
            // Every assignment posts the new state, so state must be replaced with copy() rather
            // than altered in place or observers miss the change.
            field = value
            // postValue lets search callbacks that run off the main thread update state; rapid
            // posts may be merged so observers see only the latest.
            _viewStateLiveData.postValue(value)
        }
    private val _viewStateLiveData = MutableLiveData<SearchViewState>()
    internal val viewStateLiveData: LiveData<SearchViewState> get() = _viewStateLiveData

    data class SearchViewState(
        val query: String = "",
        val cartItems: List<CartProduct> = emptyList()
    )

    // Resolved on first use, so a replaced debounce only takes effect before that
    private val _debounce by lazy { debounce }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var debounce: Debounce = Debounce(
        DELAY_TIME,
        object : Debounce.DebounceHost {
            override fun debounce(tag: String?) {
                // A debounce fires only if its tag still equals the current query, so a late
                // callback for text the user has since changed starts no search.
                if (searchState.query == tag) {
                    onPerformSearch(tag)
                }
            }
        }
    )

    fun onSearchQueryChange(query: String) {
        val interpretString = emojiInterpreter.interpret(query)
        searchState = searchState.copy(
            query = interpretString
        )
        if (interpretString.length >= MIN_QUERY_CHARS) {
            // The interpreted text is the tag, so it must match searchState.query set just above
            // for the search to run.
            _debounce.run(interpretString)
        } else {
            // Below MIN_QUERY_CHARS the results are cleared and any pending search cancelled, e.g.
            // deleting "app" to "ap" empties the list at once.
            searchState = searchState.copy(
                cartItems = emptyList()
            )
            _debounce.cancel()
        }
    }

    @VisibleForTesting
    internal fun onPerformSearch(query: String) = viewModelScope.launch {
        suggestSearchHelper.performSuggestSearchSuspend(
            searchQuery = query,
            division = division,
            storeNumber = storenumber,
            banner = banner,
            filter = filter,
            callback = { apiResponse ->
                apiResponse.either(
                    { sendErrorAnalytics("predictive search", null, null, null) },
                    { (_, cartItems) ->
                        // only set the cartItems to state if the
                        // search query hasn't changed
                        if (query == searchState.query) {
                            // The check above drops results from an older request that finishes
                            // after the query moved on; without it stale items would overwrite
                            // newer ones.
                            searchState = searchState.copy(
                                cartItems = cartItems
                            )
                        }
                    }
                )
            }
        )
    }

    private fun sendErrorAnalytics(
        predictiveSearch: String,
        nothing: Nothing?,
        nothing1: Nothing?,
        nothing2: Nothing?
    ) {
        // No error analytics are sent yet
    }

    companion object {
        const val MIN_QUERY_CHARS = 3
        /**
         * Wait time passed to Debounce between the last keystroke and the search.
         */
        const val DELAY_TIME = 300
    }
}
