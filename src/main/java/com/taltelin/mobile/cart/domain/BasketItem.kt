package com.taltelin.mobile.cart.domain

import android.os.Parcel
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.productcatalog.domain.Product

/**
 * A [BasketItem] is a [Product] that can have a special instructions, regardless whether it is on
 * the list, in the cart, in the regulars.
 *
 */
abstract class BasketItem : EnrichedProduct {

    /**
     * These constructors mirror EnrichedProduct so that subclasses can be built empty, from a
     * product, or from a Parcel.
     */
    constructor() : super()
    constructor(product: Product) : super(product)
    constructor(product: EnrichedProduct) : super(product)
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Optional special instructions for this item in this basket.
     */
    abstract var specialInstructions: String?

    abstract var isAllowSubstitutes: Boolean
}
