package com.taltelin.mobile.recipes.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature.RECIPES_DETAILS_SHOP_EMBEDDED
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemBuilder
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.databinding.RecipeFragmentIngredientsCardsBinding
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.recipes.ui.adapters.ProductIngredientAdapterHost
import com.taltelin.mobile.recipes.ui.adapters.RecipeIngredientsCardAdapter
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.ui.model.ShopRecipe
import com.taltelin.mobile.recipes.ui.navigation.RecipesNavigatorManager
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeDetailViewModel
import com.taltelin.mobile.recipes.ui.viewmodel.RecipeShopIngredientsViewModel
import com.taltelin.mobile.recipes.util.RecipesUtil
import com.taltelin.mobile.recipes.util.analytics.RecipesAnalyticsManager
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent

import javax.inject.Inject

/**
 * This fragment displays shop from ingredients list inside shop from ingredients tab
 */
@Suppress("TooManyFunctions")
class RecipeIngredientsCardsFragment : TaltelinPagerFragment(), ProductIngredientAdapterHost {

    companion object {
        const val RECIPE_DETAIL = "recipe_detail_model"
        const val EMPTY_ADAPTER: Int = 0

        /**
         * The title is set on the instance, but only the item index goes into the arguments
         * bundle.
         */
        fun newInstance(name: String, itemIndex: Int): RecipeIngredientsCardsFragment {
            return RecipeIngredientsCardsFragment().apply {
                fragmentTitleName = name
                val bundle = Bundle().apply {
                    putInt("item-index", itemIndex)
                }
                arguments = bundle
            }
        }
    }

    @Inject
    internal lateinit var recipesDetailViewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var recipesShopIngredientsViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigatorManager: RecipesNavigatorManager

    @Inject
    lateinit var cartHelper: CartHelper

    @Inject
    lateinit var recipesAnalyticsManager: RecipesAnalyticsManager

    @Inject
    lateinit var util: RecipesUtil

    @Inject
    lateinit var productManager: ProductManager

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var storeManager: StoreManagerComponent

    @Inject
    lateinit var userManager: TaltelinUserManagerComponent

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    /**
     * -1 marks a fragment created without newInstance or without an item index; the value is
     * passed to analytics as the position.
     */
    private val itemIndex: Int
        get() = arguments?.getInt("item-index", -1) ?: -1

    private lateinit var binding: RecipeFragmentIngredientsCardsBinding
    private lateinit var recipesViewModel: RecipeDetailViewModel
    private lateinit var shopIngredientsViewModel: RecipeShopIngredientsViewModel
    private lateinit var adapter: RecipeIngredientsCardAdapter
    private var recipe: Recipe? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from the activity's store, so this fragment shares their state
        // with other fragments of the same activity.
        recipesViewModel = ViewModelProviders.of(
            requireActivity(),
            recipesDetailViewModelFactory
        ).get(RecipeDetailViewModel::class.java)
        shopIngredientsViewModel = ViewModelProviders.of(
            requireActivity(),
            recipesShopIngredientsViewModelFactory
        ).get(RecipeShopIngredientsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.recipe_fragment_ingredients_cards,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sign-in button only matters to signed-out users.
        binding.recipesShopIngredientsButton.visibility =
            if (userManager.isAuthenticated()) View.GONE else View.VISIBLE
        binding.recipesShopIngredientsButton.setOnClickListener {
            navigatorManager.navigateToUserLoginActivityFromDetail(requireActivity())
        }

        util.visibilityByBootstrapFeature(
            binding.recipeIngredientsBottomBar,
            RECIPES_DETAILS_SHOP_EMBEDDED
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A recipe restored here lets the loading state skip the spinner until the detail observer
        // delivers again.
        if (savedInstanceState != null) {
            recipe = savedInstanceState.getParcelable(RECIPE_DETAIL)
        }

        adapter = RecipeIngredientsCardAdapter(productIngredientAdapterHost = this, taltelinContext = taltelinContext)

        // Observers use the view lifecycle as owner, so they are removed with this fragment's view
        // and added again each time onActivityCreated runs; they touch binding and adapter.
        recipesViewModel.recipeDetail.observe(viewLifecycleOwner, recipeDetailObserver)

        shopIngredientsViewModel.recipeProductsLiveData.observe(
            viewLifecycleOwner,
            fetchIngredientProductsObserver
        )

        // Product and ingredient refreshes both update the listed products
        shopIngredientsViewModel.onRefreshProductLiveData.observe(
            viewLifecycleOwner,
            onCartProductChanged
        )
        shopIngredientsViewModel.onRefreshIngredientLiveData.observe(
            viewLifecycleOwner,
            onCartProductChanged
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved when no recipe has arrived yet; the same recipe is stored under two
        // keys.
        recipe?.let {
            outState.apply {
                putParcelable(RECIPE_DETAIL, it)
                putParcelable("app:recipes:shop-ingredients", it)
            }
        }
    }

    /**
     * For a signed-in user with the embedded shop feature on, the list is left to
     * fetchIngredientProductsObserver; otherwise the plain recipe ingredients are shown
     * unauthenticated.
     */
    private val recipeDetailObserver = Observer<Recipe?> {
        it?.let {
            when (it.status) {
                "SUCCESS" -> {
                    recipe = it
                    if (userManager.isAuthenticated() &&
                        configurationComponent.isBootstrapFeatureEnabled(
                            RECIPES_DETAILS_SHOP_EMBEDDED
                        )
                    ) {
                        binding.recipeIngredientsBottomBar.visibility = View.GONE
                        binding.recipeIngredientsRecyclerView.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.kds_surface_color_default_200
                            )
                        )
                        // Requests products only once per shared view model, which is scoped to
                        // the activity, so a recreated fragment reuses loaded products instead of
                        // posting a new ShopRecipe.
                        if (shopIngredientsViewModel.recipeProductsLiveData.value == null) {
                            val location = storeManager.currentDestinationLocation
                            // postValue delivers on the main thread later, so the request reaches
                            // recipeLiveData asynchronously rather than before this observer
                            // returns.
                            shopIngredientsViewModel.recipeLiveData.postValue(
                                ShopRecipe(
                                    it.recipeId, location.divisionNumber, location.storeNumber
                                )
                            )
                        }
                    } else {
                        binding.recipeIngredientsRecyclerView.setBackgroundColor(
                            ContextCompat.getColor(binding.root.context, R.color.kds_surface_color_white)
                        )
                        if (binding.recipeIngredientsRecyclerView.adapter == null ||
                            binding.recipeIngredientsRecyclerView.adapter?.itemCount ?: EMPTY_ADAPTER < 0
                        ) {
                            adapter.clear()
                            adapter.add(it.ingredients)
                            adapter.setAuthentication(false)
                            binding.recipeIngredientsRecyclerView.adapter = adapter
                            showElementsData(true)
                        }
                    }
                }
                "ERROR" -> {
                    // The errored recipe is still kept, so later loading states do not bring the
                    // spinner back and it is saved on rotation.
                    recipe = it
                    showConnectionView(true, resources.getString(it.messageId))
                }
                else -> {
                    // During loading the spinner is shown only before any recipe has been kept, so
                    // a reload over existing content keeps the list on screen.
                    showLoader(recipe == null)
                    binding.recipeIngredientsRecyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Fills the list with matched products for a signed-in user and reports entry to the shop tab;
     * on error the same analytics event is sent before the alert.
     */
    private val fetchIngredientProductsObserver = Observer<RecipeShopIngredientsWrapper?> {
        it?.let {
            when (it.status) {
                "SUCCESS" -> {
                    showElementsData(true)
                    // Clearing before adding keeps a repeated SUCCESS from listing ingredients
                    // twice.
                    adapter.clear()
                    adapter.setAuthentication(true)
                    adapter.add(it.ingredients)
                    binding.recipeIngredientsRecyclerView.adapter = adapter
                    // Analytics is skipped until a recipe detail has arrived, since its headline
                    // is needed for the title.
                    recipe?.let { recipe ->
                        recipesAnalyticsManager.sendEnterShopIngredients(
                            itemIndex = itemIndex,
                            numUnmatched = util.countIngredientsWithoutProducts(it),
                            recipeId = it.recipeId,
                            recipeName = recipe.headline,
                            pageName = getAnalyticsPageName()
                        )
                    }
                }
                "ERROR" -> {
                    recipe?.let { recipe ->
                        recipesAnalyticsManager.sendEnterShopIngredients(
                            itemIndex = itemIndex,
                            numUnmatched = util.countIngredientsWithoutProducts(it),
                            recipeId = it.recipeId,
                            recipeName = recipe.headline,
                            pageName = getAnalyticsPageName()
                        )
                    }
                    showLoader(false)
                    errorMessenger.showAlertDialog(
                        dialogFragment = AlertDialogFragment
                            .alertDialogFragment(
                                resources.getString(R.string.common_ok),
                                resources.getString(it.messageId)
                            ).build(),
                        manager = requireFragmentManager(),
                        tag = resources.getString(it.messageId),
                        userFacingMessage = resources.getString(it.messageId),
                        componentName = "recipe details",
                        pageName = "app:recipes:shop-ingredients",
                        ErrorEventConstants.RECIPES
                    )
                }
                else -> showLoader(true)
            }
        }
    }

    /**
     * visible true hides the content and shows the spinner; false does the reverse.
     */
    private fun showLoader(visible: Boolean) {
        binding.recipeIngredientsView.visibility = if (visible) View.GONE else View.VISIBLE
        binding.recipesProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hiding the connection view also clears its text because errorMessage defaults to an empty
     * string.
     */
    private fun showConnectionView(visible: Boolean, errorMessage: String = "") {
        binding.emptyShopIngredientsText.visibility = if (visible) View.VISIBLE else View.GONE
        binding.emptyShopIngredientsText.text = errorMessage
        showElementsData(!visible)
    }

    /**
     * Showing the list always hides the spinner. The bottom bar, which offers sign-in, is shown
     * only to a signed-out user while the list is visible.
     */
    private fun showElementsData(visible: Boolean) {
        binding.recipeIngredientsRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.recipeIngredientsRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE

        if (!userManager.isAuthenticated()) {
            util.visibilityByBootstrapFeature(
                binding.recipeIngredientsBottomBar,
                RECIPES_DETAILS_SHOP_EMBEDDED
            )
        }

        // This assignment overrides whatever visibilityByBootstrapFeature just set on the same
        // bar.
        binding.recipeIngredientsBottomBar.visibility =
            if (!userManager.isAuthenticated() && visible) View.VISIBLE else View.GONE
        showLoader(false)
    }

    override fun browseAlternativesClicked(shopIngredient: RecipeIngredientProducts, position: Int) {
        // The token is left on the activity intent so later screens of this activity can read the
        // chosen ingredient.
        requireActivity().intent.putExtra("SELECTED_INGREDIENT_TOKEN", shopIngredient.token)
        recipesAnalyticsManager.sendIngredientBrowseAlternatives(
            itemIndex = position,
            pageName = getAnalyticsPageName()
        )

        (shopIngredientsViewModel.recipeProductsLiveData.value)?.let {
            navigatorManager.navigateToBrowseAlternatives(requireActivity(), it, shopIngredient.token)
        }
    }

    override fun showItemDetails(item: CartProduct, position: Int) {
        val activity = requireActivity().also {
            // The UPC is also left on the activity intent for later screens.
            it.intent.putExtra("SELECTED_PRODUCT_UPC", item.upc)
        }
        val product = CartItemBuilder.buildFromCartProduct(item)
        val analytic = createProductAnalytic(position)
        ProductDetailFragmentActivity.launchForProductTempStore(
            activity = activity,
            upc = product.upc,
            productAnalytic = analytic,
            shoppingContext = storeManager.currentShoppingContext
        )
    }

    override fun actionButtonClicked(item: CartProduct, position: Int, itemAction: ProductManager.ItemAction) {
        val analytic = createProductAnalytic(position)
        productManager.addProduct(item, analytic, itemAction)
    }

    override fun onCouponAnalyticsAction(
        cartProduct: CartProduct,
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics {
        val productAnalytic = createProductAnalytic(position)
        return action.sendAnalyticEvent(
            position,
            featureName = this@RecipeIngredientsCardsFragment.getAnalyticsFeatureName(),
            cartProduct,
            productAnalytic,
            pageName = "app:recipes:shop-ingredients",
            taltelinContext = taltelinContext
        )
    }

    /**
     * Product analytics here always describe the fulfillable basket outside in-store mode, with
     * the recipes item source.
     */
    private fun createProductAnalytic(position: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(position)
            .withFeatureName(this@RecipeIngredientsCardsFragment.getAnalyticsFeatureName())
            .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Recipes.toString())
            .withPageName(this@RecipeIngredientsCardsFragment.getAnalyticsPageName())
            .withIsInStoreMode(false)
            .build()
    }

    /**
     * Pushes each changed product into the existing adapter rows instead of rebuilding the list,
     * then clears the selected UPC so the same change is not applied again.
     */
    private val onCartProductChanged = Observer<RecipeShopIngredientsWrapper?> {
        if (it != null && it.status == "SUCCESS") {
            // Null or empty ingredients leave the adapter and selectedProductUpc untouched.
            if (!it.ingredients.isNullOrEmpty()) {
                val products = mutableListOf<CartProduct>()
                it.ingredients.forEach { ingredient ->
                    products.addAll(ingredient.products)
                }
                products.forEach { product ->
                    adapter.updateProduct(product)
                }
                shopIngredientsViewModel.selectedProductUpc.postValue(null)
            }
        }
    }

    override fun getAnalyticsPageName(): String = "app:recipes:detail:information"
    override fun getAnalyticsFeatureName(): String = "recipe details"
}
