package commons.service

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.service.ProductCatalogApi
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.productcatalog.bootstrap.BootstrapFeatureWrapper
import com.taltelin.mobile.productcatalog.domain.AbstractProductResult
import com.taltelin.mobile.productcatalog.service.BaseInclusionsAdapter
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.SearchErrorResponse

import java.io.IOException

import javax.inject.Inject

/**
 * Runs a category (taxonomy) product search and reports either an error message or the enriched
 * results through a callback.
 */
class CategorySearchExecutor @Inject constructor(
    private val productCatalogEndpoint: ProductCatalogApi,
    private val taltelinContext: TaltelinContext,
    private val productFetcher: EnrichedProductFetcher,
    private val inclusionsAdapter: BaseInclusionsAdapter,
    private val configurationComponent: ConfigurationComponent
) {

    fun fetchProducts(
        division: String,
        store: String,
        startPos: Int,
        resultsCnt: Int,
        taxNumber: String,
        searchType: Int,
        banner: String,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) =
        searchProductsInCategory(
            division,
            store,
            startPos,
            resultsCnt,
            taxNumber,
            searchType,
            banner,
            callback
        )

    private fun searchProductsInCategory(
        division: String,
        store: String,
        startPos: Int,
        resultsCnt: Int,
        taxNumber: String,
        searchType: Int,
        banner: String,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {
        val shipToHomeEnabled = configurationComponent.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.SHIP_TO_HOME
        )

        // Store comes before division here, the reverse of this class's own parameter order;
        // swapping them would still compile since both are strings.
        productCatalogEndpoint.searchProductsByCategory(
            store,
            division,
            banner,
            "taxonomy",
            startPos,
            resultsCnt,
            taxNumber,
            shipToHomeEnabled,
            inclusions,
            true
        ).enqueue(object : Callback<ProductJsonWrapper<EnrichedProduct>, SearchErrorResponse> {
            override fun onResponse(response: Response<ProductJsonWrapper<EnrichedProduct>, SearchErrorResponse>?) {
                val result = response?.body()
                // A missing productList is treated as an error even on a successful response, so
                // onSuccess can read productList without a null check.
                if (response == null || !response.isSuccessful || result?.productList == null) {
                    onError(response?.error(), callback)
                } else {
                    onSuccess(
                        result,
                        startPos,
                        resultsCnt,
                        division,
                        store,
                        searchType,
                        callback
                    )
                }
            }

            override fun onFailure(e: IOException?) {
                // Network failures carry no error body, so the caller always gets the default
                // message.
                onError(callback = callback)
            }
        })
    }

    /**
     * Rebuilt on every read, so each request reflects the current coupon feature flag rather than
     * the value at construction.
     */
    private val inclusions: List<String>
        get() {
            val includeArray = ArrayList<String>()
            // This flag uses a different BootstrapFeatureWrapper than the ship-to-home check
            // above; the two are not interchangeable.
            if (configurationComponent.isBootstrapFeatureEnabled(
                    com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_CARD_WITH_COUPONS
                )
            ) {
                includeArray.add("mostRelevantCoupon")
            }
            return inclusionsAdapter.getAppendedInclusions(includeArray)
        }

    /**
     * Triggered when a category feed has returned successfully
     * @param result data returned in response to the category feed API
     * @param callback success callback
     */
    private fun onSuccess(
        result: ProductJsonWrapper<EnrichedProduct>,
        start: Int,
        pageSize: Int,
        divisionNumber: String,
        locationId: String,
        resultType: Int,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {
        val totalResultCount = result.metaData.totalCount
        val fetchedResultCount = result.productList.size
        val enrichedProducts =
            result.productList as ArrayList<EnrichedProduct>
        // Category searches carry no text query, so the results always report an empty search
        // query.
        val searchQuery = ""
        val metaData = result.metaData
        // A null eSpots list becomes empty, so consumers of the results never see null there.
        val eSpots = result.eSpots ?: listOf()

        val catData: EnrichedProductResults = EnrichedProductResults(
            totalResultCount,
            fetchedResultCount,
            start,
            pageSize,
            searchQuery,
            enrichedProducts,
            metaData,
            resultType,
            eSpots
        )

        // The cache is updated before the callback runs, so a caller reacting to success already
        // finds these products cached.
        productFetcher.updateProductsCache(
            taltelinContext, catData.arrayListOfItems,
            divisionNumber,
            locationId
        )

        callback(Either.Right(catData))
    }

    /**
     * Triggered when a category feed has failed
     * @param errorResponse data returned in response to the category feed API
     * @param callback error callback
     */
    private fun onError(
        errorResponse: SearchErrorResponse? = null,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {
        // When the server sends no detail message, or there was no response at all, the caller
        // gets this fixed user-facing text.
        val errorMsg = errorResponse?.detailMessage
            ?: "We are experiencing technical difficulties. Please try to view this feature again in a few moments."
        callback(Either.Left(errorMsg))
    }
}
