package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.service.PredictiveSearchClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.ProductConverterInteractor
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.productcatalog.domain.ProductResults
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.shoppinglist.util.PredictiveTextItemsFilter
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps predictive search stuff.
 */
class SuggestSearchHelper(
    private val taltelinContext: TaltelinContext,
    private val basketType: BasketType,
    private val enableFreeForm: Boolean,
    private val interactor: ProductConverterInteractor,
    private val predictiveSearchClient: PredictiveSearchClient
) {

    /**
     * Performs the suggest search by fetching the results from the server.
     *
     * @param searchQuery the search query
     * @param division the division
     * @param storeNumber the store number
     * @param banner the banner
     * @param filter the predictive text items filter, used to create the free form item
     * @param callback the callback receiving the search result
     */
    fun performSuggestSearch(
        searchQuery: String,
        division: String,
        storeNumber: String,
        banner: String,
        filter: PredictiveTextItemsFilter?,
        callback: (Either<String, SuggestSearchResult>) -> Unit
    ) {
        predictiveSearchClient.fetchPredictiveSearchResults(
            banner,
            storeNumber,
            division,
            searchQuery
        ) {
            // Errors go to the callback unchanged as Left; only successful results are converted.
            it.either(
                { error -> callback(Either.Left(error)) },
                { searchResults ->
                    handlePredictiveSearchResults(
                        searchResults,
                        searchQuery,
                        filter,
                        callback
                    )
                }
            )
        }
    }

    /**
     * Processes the returned product results.
     * It extracts the products, converts them to [CartProduct]
     * and also adds the free form item to the results if enabled.
     * It passes the wrapped [ProductResults] and a list of [CartProduct]
     * to the callback.
     *
     * @param searchResults the search results from the backend
     * @param searchQuery the search query
     * @param filter the predictive text items filter, used to create the free form item
     * @param callback the callback being called with the results
     */
    internal fun handlePredictiveSearchResults(
        searchResults: ProductResults,
        searchQuery: String,
        filter: PredictiveTextItemsFilter?,
        callback: (Either<String, SuggestSearchResult>) -> Unit
    ) {
        // Conversion finishes asynchronously through the listener, so the callback is invoked from
        // update rather than on return.
        interactor.execute(
            searchResults.items,
            basketType,
            object : ProductConverterInteractor.Listener {
                override fun update(products: MutableList<CartProduct>) {
                    // The cache is keyed by the current shopping destination's division and store,
                    // not by the division and store passed to the search.
                    taltelinContext.componentManager
                        .getComponent(StoreManagerComponent::class.java)
                        .currentShoppingContext
                        .location.destination
                        .run {
                            ProductFetcher().updateProductsCache(
                                taltelinContext,
                                searchResults.items,
                                divisionNumber,
                                storeNumber
                            )
                        }

                    // The free form item needs both the flag and a filter; with either missing,
                    // only server products are returned.
                    if (enableFreeForm && filter != null) {
                        addFreeFormItem(products, searchQuery, filter)
                    }

                    // Carries both the raw server results and the converted list, which may hold
                    // one extra free form entry at the front.
                    callback(Either.Right(SuggestSearchResult(searchResults, products)))
                }
            }
        )
    }

    private fun freeFormItem(
        searchQuery: String,
        filter: PredictiveTextItemsFilter
    ): Item? {
        // The filter may return null or an empty optional; both collapse to null here.
        return filter.generateFreeFormFilterResultItem(searchQuery)?.run {
            if (isPresent) {
                get()
            } else {
                null
            }
        }
    }

    private fun addFreeFormItem(
        cartProducts: MutableList<CartProduct>,
        searchQuery: String,
        filter: PredictiveTextItemsFilter
    ) {
        // Runs only when the filter yields a present item; an absent result leaves the converted
        // products unchanged.
        freeFormItem(searchQuery, filter)?.run {
            // Index 0 puts the free form entry ahead of every converted product, so it is always
            // the first suggestion.
            cartProducts.add(
                0,
                ProductConverter.convertFreeFormToCartProduct(this)
            )
        }
    }

    /**
     * make suspendable call to the performSuggest callback method
     */
    suspend fun performSuggestSearchSuspend(
        searchQuery: String,
        division: String,
        storeNumber: String,
        banner: String,
        filter: PredictiveTextItemsFilter?,
        callback: (Either<String, SuggestSearchResult>) -> Unit
    ) = withContext(Dispatchers.IO) {
        // Returns once the request is issued; the result still arrives through the callback, not
        // as the suspend function's value.
        performSuggestSearch(
            searchQuery,
            division,
            storeNumber,
            banner,
            filter,
            callback
        )
    }
}
