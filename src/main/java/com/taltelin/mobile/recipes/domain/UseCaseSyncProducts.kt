package com.taltelin.mobile.recipes.domain

import androidx.lifecycle.LiveData
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientsWrapperModel
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder
import javax.inject.Inject

/**
 * This interactor synchronizes the recipe ingredient products with cart items.
 *
 * It copies the cart, regulars and list quantities onto the matching ingredient products.
 */
class UseCaseSyncProducts @Inject constructor(
    private val taltelinContext: TaltelinContext,
    appExecutors: AppExecutors
) : NetworkBoundResource<RecipeProductIngredientsWrapperModel, UseCaseSyncProducts.Params>(
    appExecutors
) {

    /**
     * The network side is never used because shouldFetch is always false; this empty model only
     * satisfies the base class.
     */
    override fun createCall(params: Params): LiveData<RecipeProductIngredientsWrapperModel> {
        return LiveDataBuilder.create(RecipeProductIngredientsWrapperModel())
    }

    /**
     * Quantities are read from local cart, list and weekly collection state, then written back
     * onto the model's products in place.
     */
    override fun loadFromDb(params: Params): LiveData<RecipeProductIngredientsWrapperModel> {
        val cartItems = ProductConverter.convertToCartItems(
            taltelinContext,
            params.model.allProducts()
        )
        // The three lookups fill quantity fields on cartItems; the copy loop below must run after
        // all of them.
        ProductConverter.getListQuantity(taltelinContext, cartItems)
        ProductConverter.getCartQuantity(taltelinContext, cartItems, BasketType.FULFILLABLE)
        ProductConverter.getWeeklyCollectionQuantity(taltelinContext, cartItems)
        // Matching is by UPC and find keeps the first match, so a repeated UPC updates only its
        // first product; unmatched items are skipped.
        cartItems.forEach { cartProduct ->
            params.model.allProducts().find { it.upc == cartProduct.upc }.apply {
                this?.cartQuantity = cartProduct.cartQuantity
                this?.regularsQuantity = cartProduct.regularsQuantity
                this?.listQuantity = cartProduct.listQuantity
            }
        }
        // The same mutated model is emitted, so callers holding it already see the new quantities.
        return LiveDataBuilder.create(params.model)
    }

    /**
     * Always false, so loadFromDb alone supplies the result.
     */
    override fun shouldFetch(data: RecipeProductIngredientsWrapperModel?): Boolean {
        return false
    }

    override fun getLoadingObject(params: Params): RecipeProductIngredientsWrapperModel {
        return RecipeProductIngredientsWrapperModel()
    }

    data class Params(val model: RecipeProductIngredientsWrapperModel)
}
