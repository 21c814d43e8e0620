/*
 * Wraps the posting of ProductSearchEvent so that callers report a search's outcome with one call,
 * passing the search term and search type on.
 */
package com.taltelin.mobile.commons.service

import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper
import com.taltelin.mobile.productcatalog.service.ProductSearchEvent
import com.taltelin.mobile.service.ServiceEvent
import javax.inject.Inject

/**
 * Posts the [ProductSearchEvent] that tells listeners how a product search ended.
 */
class ProductSearchEventHelper @Inject constructor() {

    /**
     * A success event carries the results wrapper along to listeners.
     */
    fun <T> postSuccessEvent(searchTerm: String, searchType: Int, results: ProductJsonWrapper<T>) {
        ProductSearchEvent(ServiceEvent.ServiceResponseType.Success, searchTerm, searchType, results).post()
    }

    /**
     * A failure event carries no results, so its type parameter is just Any.
     */
    fun postFailureEvent(searchTerm: String, searchType: Int) {
        ProductSearchEvent<Any>(ServiceEvent.ServiceResponseType.Error, searchTerm, searchType).post()
    }
}
