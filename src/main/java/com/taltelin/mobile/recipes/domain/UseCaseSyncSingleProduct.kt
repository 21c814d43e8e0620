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
 * This interactor synchronizes the recipe ingredient products of the given model with cart items.
 *
 * It copies the cart, regulars and list quantities onto the matching ingredient products.
 */
class UseCaseSyncSingleProduct @Inject constructor(
        private val taltelinContext: TaltelinContext,
        appExecutors: AppExecutors
) : NetworkBoundResource<RecipeProductIngredientsWrapperModel, UseCaseSyncSingleProduct.Params>(
        appExecutors
) {

    override fun createCall(params: Params): LiveData<RecipeProductIngredientsWrapperModel> {
        return LiveDataBuilder.create(RecipeProductIngredientsWrapperModel())
    }

    /**
     * Same sync as UseCaseSyncProducts: local quantities are copied onto matching products of the
     * given model, changing it in place.
     */
    override fun loadFromDb(params: Params): LiveData<RecipeProductIngredientsWrapperModel> {
        val cartItems = ProductConverter.convertToCartItems(taltelinContext,
                params.model.allProducts())

        // Each call fills one quantity kind on cartItems; only fulfillable basket counts are taken
        // for cart quantity.
        ProductConverter.getListQuantity(taltelinContext, cartItems)
        ProductConverter.getCartQuantity(taltelinContext, cartItems, BasketType.FULFILLABLE)
        ProductConverter.getWeeklyCollectionQuantity(taltelinContext, cartItems)

        // Products are matched by UPC; with duplicate UPCs only the first product found is
        // updated, and items with no match are ignored.
        cartItems.forEach { cartProduct ->
            params.model.allProducts().find { it.upc == cartProduct.upc }.apply {
                this?.let {
                    it.cartQuantity = cartProduct.cartQuantity
                    it.regularsQuantity = cartProduct.regularsQuantity
                    it.listQuantity = cartProduct.listQuantity
                }
            }
        }
        // Returns the input model itself, now carrying the copied quantities.
        return LiveDataBuilder.create(params.model)
    }

    /**
     * Never fetches, so createCall's empty model is never the result.
     */
    override fun shouldFetch(data: RecipeProductIngredientsWrapperModel?): Boolean {
        return false
    }

    override fun getLoadingObject(params: Params): RecipeProductIngredientsWrapperModel {
        return RecipeProductIngredientsWrapperModel()
    }

    data class Params(val model: RecipeProductIngredientsWrapperModel)
}
