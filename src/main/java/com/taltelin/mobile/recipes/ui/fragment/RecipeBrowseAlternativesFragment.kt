package com.taltelin.mobile.recipes.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemBuilder
import com.taltelin.mobile.databinding.RecipesFragmentBrowseAlternativesBinding
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.recipes.ui.adapters.ProductAdapterHost
import com.taltelin.mobile.recipes.ui.adapters.RecipesBrowseAlternativesAdapter
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeAlternativeProductsViewModel
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import javax.inject.Inject

private const val INGREDIENT_PRODUCTS_KEY = "ingredient-products"
private const val INGREDIENT_TOKEN_KEY = "ingredient-token"

/**
 * Fragment with all products to choose from to replace the selected
 * [RecipeShopIngredientsWrapper] [Product].
 */
class RecipeBrowseAlternativesFragment : AbstractFragment(), ProductAdapterHost {
    @Inject
    lateinit var storeManager: StoreManagerComponent
    @Inject
    lateinit var cartHelper: CartHelper
    @Inject
    lateinit var productManager: ProductManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: RecipeAlternativeProductsViewModel

    private lateinit var adapter: RecipesBrowseAlternativesAdapter
    private lateinit var binding: RecipesFragmentBrowseAlternativesBinding
    private var ingredients = RecipeShopIngredientsWrapper()

    /**
     * Runs when the view model reports a refreshed cart alternative. Only a SUCCESS wrapper that
     * holds at least one ingredient is acted on; any other status or an empty list is ignored.
     */
    private val onCartAlternativeProductChanged =
        Observer<RecipeShopIngredientsWrapper> {
            val updatedProducts = it
                ?.takeIf { products ->
                    products.status == "SUCCESS" &&
                        products.ingredients.isNotEmpty()
                }

            // Only the first product of the first ingredient is pushed to the adapter, so that
            // ingredient must hold at least one product or first() throws NoSuchElementException.
            updatedProducts?.let { ingredientProducts ->
                adapter.updateProduct(
                    ingredientProducts.ingredients.first().products.first()
                )
                // Clears the selected UPC once the product is applied, so the same selection is
                // not handled a second time.
                viewModel.selectedAlternativeProductUpc.postValue(null)
            }
        }

    /**
     * The SUCCESS branch replaces the adapter contents entirely instead of merging them. LOADING
     * and ERROR only hide the ingredient text, and any other status or null is ignored.
     */
    private val alternativesProductsObserver =
        Observer<RecipeIngredientProducts?> { products ->
            when (products?.status) {
                "SUCCESS" -> {
                    binding.model = products
                    binding.recipeBrowseAlternativesIngredientText.visibility = View.VISIBLE
                    adapter.run {
                        data.clear()
                        addAll(products.products)
                    }
                }
                "LOADING" -> {
                    binding.recipeBrowseAlternativesIngredientText.visibility = View.GONE
                }
                "ERROR" -> {
                    binding.recipeBrowseAlternativesIngredientText.visibility = View.GONE
                }
            }
        }

    /**
     * The view model is scoped to the activity, so its state is shared with other fragments of the
     * same activity and survives this fragment being recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(RecipeAlternativeProductsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.recipes_fragment_browse_alternatives,
            container,
            false
        )
        return binding.root
    }

    /**
     * The adapter is created before the observers are registered, because both observers use it.
     * Observing with the fragment as owner stops updates once the fragment is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = RecipesBrowseAlternativesAdapter(this, taltelinContext)
        binding.recipeBrowseAlternativesRecyclerView.adapter = adapter
        binding.recipeBrowseAlternativesRecyclerView.setHasFixedSize(true)

        viewModel.onAlternativeProductRefreshed.observe(this, onCartAlternativeProductChanged)
        viewModel.alternativeProductsLiveData.observe(this, alternativesProductsObserver)
        // The cast fails with a TypeCastException if the wrapper argument is missing, so the
        // fragment should be created through newInstance.
        arguments?.let {
            ingredients = it.getParcelable(INGREDIENT_PRODUCTS_KEY)
                as RecipeShopIngredientsWrapper
            viewModel.recipeProductsLiveData.postValue(ingredients)

            // The token may be null if it was never put in the arguments; it is posted to the view
            // model either way.
            it.getString(INGREDIENT_TOKEN_KEY)
                .apply {
                    viewModel.ingredientAlternativesLiveData.postValue(this)
                }
        }

        requireActivity()
            .findViewById<Toolbar>(R.id.toolbar)
            .setTitle(getString(R.string.recipe_view_all_products))
    }

    /**
     * The UPC is saved on the activity intent in showItemDetails before product details opens.
     * Reading it here on every start sends the choice back to the view model when the user
     * returns.
     */
    override fun onStart() {
        super.onStart()
        // extras is nullable, so this call chain needs the intent to carry a bundle when the
        // fragment starts.
        requireActivity().intent
            .extras
            .getString("SELECTED_ALTERNATIVE_PRODUCT_UPC")
            ?.let {
                viewModel.selectedAlternativeProductUpc.postValue(it)
            }
    }

    /**
     * Stores the chosen UPC on the host intent, which outlives this screen while the detail
     * activity is open, so onStart can pick it up afterwards.
     */
    override fun showItemDetails(item: CartProduct, position: Int) {
        requireActivity().intent.putExtra(
            "SELECTED_ALTERNATIVE_PRODUCT_UPC", item.upc
        )
        val product = CartItemBuilder.buildFromCartProduct(item)
        // Uses the YellowTag item source and the shop-ingredients page name. createProductAnalytic
        // instead uses the Recipes source and the detail page.
        val analytic = ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName(getAnalyticsFeatureName())
            .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.YellowTag.toString())
            .withPageName("app:recipes:shop-ingredients")
            .build()

        ProductDetailFragmentActivity.launchForProductTempStore(
            requireActivity(),
            product.upc,
            analytic,
            storeManager.getCurrentShoppingContext()
        )
    }

    override fun actionButtonClicked(
        item: CartProduct,
        position: Int,
        itemAction: ProductManager.ItemAction
    ) {
        val analytic = createProductAnalytic(position)
        productManager.addProduct(item, analytic, itemAction)
    }

    override fun onCouponAnalyticsAction(
        cartProduct: CartProduct,
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics {
        val analytic = createProductAnalytic(position)
        return action.sendAnalyticEvent(
            position,
            getAnalyticsFeatureName(),
            cartProduct,
            analytic,
            "app:recipes:detail:information",
            taltelinContext
        )
    }

    /**
     * Shared by add-to-cart and coupon events. Every event is tagged with the fulfillable basket
     * and marked as coming from the home page.
     */
    private fun createProductAnalytic(position: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName(getAnalyticsFeatureName())
            .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Recipes.toString())
            .withPageName("app:recipes:detail:information")
            .withFromHomePage(true)
            .build()
    }

    override fun getAnalyticsFeatureName(): String {
        return "recipes"
    }

    companion object {
        /**
         * Creates a [RecipeBrowseAlternativesFragment]
         * @param ingredient The [RecipeShopIngredientsWrapper] containing all of the
         * products to shop to replace an alternative
         * @param token The token used to retrieve the ingredient alternatives
         * @return [RecipeBrowseAlternativesFragment]
         */
        fun newInstance(
            ingredient: RecipeShopIngredientsWrapper,
            token: String
        ): RecipeBrowseAlternativesFragment {
            // Both values go into the arguments bundle instead of fields, so they are restored
            // when the system recreates the fragment.
            return RecipeBrowseAlternativesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(INGREDIENT_PRODUCTS_KEY, ingredient)
                    putString(INGREDIENT_TOKEN_KEY, token)
                }
            }
        }
    }
}
