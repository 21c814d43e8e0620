package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.productcatalog.domain.ProductResults

/**
 * Wraps predictive search result products,
 * passed on by the [SuggestSearchHelper].
 */
data class SuggestSearchResult(
    val products: ProductResults,
    val cartProducts: List<CartProduct>
)
