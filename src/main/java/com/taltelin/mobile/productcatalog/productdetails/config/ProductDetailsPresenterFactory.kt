package com.taltelin.mobile.productcatalog.productdetails.config

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailsPresenter
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2
import javax.inject.Inject

/**
 * This factory exists because basketType is known only at runtime, so the presenter cannot be
 * injected directly.
 */
class ProductDetailsPresenterFactory @Inject constructor(
    val kontext: TaltelinContext,
    val cartHelper: CartHelper,
    val editor: ShoppingListItemEditor2,
    val configurationComponent: ConfigurationComponent
) {
    /**
     * Each call returns a new presenter, and the injected dependencies are shared across all of
     * them.
     */
    fun getPresenter(basketType: BasketType): ProductDetailsPresenter =
        ProductDetailsPresenter(kontext, cartHelper, editor, basketType, configurationComponent)
}
