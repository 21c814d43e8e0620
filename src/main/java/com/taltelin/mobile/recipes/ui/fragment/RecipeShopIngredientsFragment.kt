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
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemBuilder
import com.taltelin.mobile.databinding.RecipesFragmentShopIngredientsBinding
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.recipes.ui.adapters.ProductIngredientAdapterHost
import com.taltelin.mobile.recipes.ui.adapters.RecipeShopIngredientAdapter
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.ui.model.ShopRecipe
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeShopIngredientsViewModel
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import javax.inject.Inject

class RecipeShopIngredientsFragment : AbstractFragment(), ProductIngredientAdapterHost {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var util: RecipesUtil

    @Inject
    lateinit var navigatorManager: RecipesNavigatorManager

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    @Inject
    lateinit var cartHelper: CartHelper

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    @Inject
    lateinit var storeManager: StoreManagerComponent

    @Inject
    lateinit var productManager: ProductManager

    private lateinit var binding: RecipesFragmentShopIngredientsBinding

    private var recipe: Recipe? = null

    // region Properties
    private lateinit var viewModel: RecipeShopIngredientsViewModel
    private lateinit var adapter: RecipeShopIngredientAdapter

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to the activity, not this fragment, so its LiveData (including
        // recipeLiveData) outlives fragment recreation and is shared with anything else in the
        // same activity.
        viewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        )[RecipeShopIngredientsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.recipes_fragment_shop_ingredients,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = RecipeShopIngredientAdapter(this, taltelinContext)
        binding.recipeShopIngredientsRecyclerView.adapter = adapter
        binding.recipeShopIngredientsRecyclerView.setHasFixedSize(true)

        // Observe viewModel for fetching the shopIngredients product data
        viewModel.recipeProductsLiveData.observe(
            viewLifecycleOwner,
            fetchIngredientProductsObserver
        )
        // observe for product updates
        viewModel.onRefreshProductLiveData.observe(viewLifecycleOwner, onCartProductChanged)

        val toolbar: Toolbar = requireActivity().findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.recipe_shop_ingredients)

        // A saved state takes precedence over arguments; a ShopRecipe is posted only when the
        // activity-scoped ViewModel does not already hold a request.
        if (savedInstanceState != null) {
            recipe = savedInstanceState.getParcelable(APP_RECIPES_SHOP_INGREDIENTS)
        } else if (arguments != null) {
            recipe = arguments?.getParcelable(APP_RECIPES_SHOP_INGREDIENTS)
        }
        recipe?.let { recipe ->
            val storeLocation = storeManager.currentDestinationLocation
            // A ShopRecipe is posted only when none is held; if the activity-scoped ViewModel
            // already holds one, posting again would trigger a second product fetch for the
            // same recipe.
            if (viewModel.recipeLiveData.value == null) {
                viewModel.recipeLiveData.postValue(
                    ShopRecipe(
                        recipe.recipeId,
                        storeLocation.divisionNumber,
                        storeLocation.storeNumber
                    )
                )
            }
        }
        binding.setModel(recipe)
        recipe?.let {
            // A serves count of zero hides the servings line instead of showing "0"; a null recipe
            // leaves the view as laid out.
            if (it.serves == 0) {
                binding.recipeShopIngredientsServesText.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val bundle = requireActivity().intent.extras
        // Throws if the hosting activity was started without extras; the selected UPC itself is
        // optional and is only forwarded when present.
        val selectedProduct = bundle!!.getString(SELECTED_PRODUCT_UPC)
        if (selectedProduct != null) {
            viewModel.selectedProductUpc.postValue(selectedProduct)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(APP_RECIPES_SHOP_INGREDIENTS, recipe)
    }

    /**
     * Read from arguments on every access and falls back to -1 when the argument is absent or
     * there are no arguments; newInstance never sets it.
     */
    private val itemIndex: Int
        get() {
            return arguments?.getInt(
                ITEM_INDEX,
                -1 // The item index is an optional parameter
            ) ?: -1
        }

    private val fetchIngredientProductsObserver: Observer<RecipeShopIngredientsWrapper> =
        Observer { recipeShopIngredientsWrapper ->
            if (recipeShopIngredientsWrapper != null) {
                // Status is matched as a plain string, so any value other than these three is
                // ignored by the UI.
                when (recipeShopIngredientsWrapper.status) {
                    "LOADING" -> {
                        showLoader(true)
                        binding.recipeShopIngredientsRecyclerView.visibility = View.GONE
                    }
                    "SUCCESS" -> {
                        showLoader(false)
                        showConnectionView(false)
                        // The adapter is filled before visibility is chosen; an empty ingredient
                        // list hides the list rather than showing an empty one.
                        adapter.addAll(recipeShopIngredientsWrapper.ingredients)
                        binding.recipeShopIngredientsRecyclerView.visibility =
                            if (recipeShopIngredientsWrapper.ingredients.isNotEmpty())
                                View.VISIBLE
                            else View.GONE
                        // The analytics call needs the recipe headline, so nothing is sent when no
                        // recipe was restored or passed in.
                        if (recipe != null) {
                            recipesAnalyticsManager.sendEnterShopIngredients(
                                itemIndex = itemIndex,
                                numUnmatched = util.countIngredientsWithoutProducts(
                                    recipeShopIngredientsWrapper
                                ),
                                recipeId = recipeShopIngredientsWrapper.recipeId,
                                recipeName = recipe!!.headline,
                                pageName = "app:recipes:detail:information"
                            )
                        }
                    }
                    "ERROR" -> {
                        showLoader(false)
                        if (recipe != null) {
                            recipesAnalyticsManager.sendEnterShopIngredients(
                                itemIndex = itemIndex,
                                numUnmatched = util.countIngredientsWithoutProducts(
                                    recipeShopIngredientsWrapper
                                ),
                                recipeId = recipeShopIngredientsWrapper.recipeId,
                                recipeName = recipe!!.headline,
                                pageName = "app:recipes:detail:information"
                            )
                        }

                        // Error code 675 is shown inline in the empty-state text with an area
                        // analytic; every other error code is shown as an alert dialog.
                        if (recipeShopIngredientsWrapper.errorCode == 675) {
                            showConnectionView(true)
                            // This must follow showConnectionView(true), which clears the text;
                            // reversing the two would leave the message blank.
                            binding.emptyShopIngredientsText.text =
                                resources.getString(recipeShopIngredientsWrapper.messageId)
                            errorMessenger.postAnalyticForErrorArea(
                                resources.getString(recipeShopIngredientsWrapper.messageId),
                                "recipes",
                                PAGE_ID,
                                ErrorEventConstants.RECIPES,
                                ""
                            )
                        } else {
                            val dialogFragment =
                                AlertDialogFragment.alertDialogFragment(
                                    resources.getString(R.string.common_ok),
                                    resources.getString(
                                        recipeShopIngredientsWrapper.messageId
                                    )
                                ).build()
                            errorMessenger.showAlertDialog(
                                dialogFragment,
                                requireFragmentManager(),
                                AlertDialogFragment::class.simpleName!!,
                                resources.getString(recipeShopIngredientsWrapper.messageId),
                                "recipes",
                                PAGE_ID,
                                ErrorEventConstants.RECIPES
                            )
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }

    private val onCartProductChanged: Observer<RecipeShopIngredientsWrapper> =
        Observer { recipeShopIngredientsWrapper ->
            recipeShopIngredientsWrapper?.let { wrapper ->
                when (wrapper.status) {
                    "SUCCESS" -> {
                        if (wrapper.ingredients.isNotEmpty()) {
                            // Only the first ingredient's primary product is applied, so this
                            // observer expects a refresh result that carries the single changed
                            // product first.
                            adapter.updateProduct(wrapper.ingredients.first().primaryProduct)
                            // Clearing the UPC after the row is updated keeps a later onStart or
                            // observer pass from refreshing the same product again.
                            viewModel.selectedProductUpc.postValue(null)
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }

    // region UI operations
    private fun showConnectionView(value: Boolean) {
        binding.emptyShopIngredientsText.visibility = if (value) View.VISIBLE else View.GONE
        binding.nsvRecipeShopIngredientsContainer.visibility =
            if (value) View.GONE else View.VISIBLE

        // The text is cleared on every call, so callers that want a message must set it
        // afterwards.
        binding.emptyShopIngredientsText.text = ""
    }

    private fun showLoader(value: Boolean) {
        binding.recipesProgressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    // endregion

    // region Product adapter functions
    override fun showItemDetails(item: CartProduct, position: Int) {
        // The UPC is stored on the activity intent so that onStart, which runs again when the user
        // returns from product details, can ask the ViewModel to refresh that product.
        requireActivity().intent.putExtra(SELECTED_PRODUCT_UPC, item.upc)

        val product = CartItemBuilder.buildFromCartProduct(item)
        val analytics = createProductAnalytic(position)
        ProductDetailFragmentActivity.launchForProductTempStore(
            requireActivity(),
            product.upc,
            analytics,
            storeManager.currentShoppingContext
        )
    }

    override fun actionButtonClicked(
        item: CartProduct,
        position: Int,
        itemAction: ProductManager.ItemAction
    ) {
        val analytics = createProductAnalytic(position)
        productManager.addProduct(item, analytics, itemAction)
        // Redraws only the tapped row so it reflects the add or change made through
        // ProductManager.
        adapter.notifyItemChanged(position)
    }

    override fun onCouponAnalyticsAction(
        cartProduct: CartProduct,
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics {
        val analytics = createProductAnalytic(position)
        return action.sendAnalyticEvent(
            position,
            analyticsFeatureName,
            cartProduct,
            analytics,
            PAGE_ID,
            taltelinContext
        )
    }

    override fun browseAlternativesClicked(
        shopIngredient: RecipeIngredientProducts,
        position: Int
    ) {
        recipesAnalyticsManager.sendIngredientBrowseAlternatives(
            position,
            "app:recipes:detail:information"
        )

        // Navigation is skipped when no product data has been loaded yet.
        viewModel.recipeProductsLiveData.value?.let {
            navigatorManager.navigateToBrowseAlternatives(
                requireActivity(),
                it,
                shopIngredient.token
            )
        }
    }

    // endregion

    override fun getAnalyticsFeatureName(): String? {
        return "recipes"
    }

    /**
     * Every product analytic from this screen is tagged with the fulfillable basket, the Recipes
     * item source and this page id.
     */
    private fun createProductAnalytic(positionIndex: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(positionIndex)
            .withFeatureName(analyticsFeatureName)
            .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Recipes.toString())
            .withPageName(PAGE_ID)
            .withFromHomePage(true)
            .build()
    }

    companion object {
        /**
         * This key is used both for the fragment arguments and the saved state bundle, so both
         * store the Recipe under the same name.
         */
        private const val APP_RECIPES_SHOP_INGREDIENTS = "app:recipes:shop-ingredients"
        private const val PAGE_ID = "app:recipes:shop-ingredients"
        private const val ITEM_INDEX = "item-index"
        private const val SELECTED_PRODUCT_UPC = "SELECTED_PRODUCT_UPC"

        /**
         * The recipe is passed through arguments so it survives the framework recreating the
         * fragment with its no-argument constructor.
         */
        fun newInstance(recipe: Recipe): RecipeShopIngredientsFragment {
            val fragment = RecipeShopIngredientsFragment()
            val bundle = Bundle().apply {
                putParcelable(APP_RECIPES_SHOP_INGREDIENTS, recipe)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
