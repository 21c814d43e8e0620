package com.taltelin.mobile.digitalcoupons.ui.vm

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.Lce
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.service.CouponToUpcFetcher
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor
import com.taltelin.mobile.couponsreformation.repository.CouponRepository
import com.taltelin.mobile.couponsreformation.repository.PendingCouponRepository
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.digitalcoupons.coupondetail.state.CouponState
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.Program
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever
import com.taltelin.mobile.digitalcoupons.provider.ProgramFetcher
import com.taltelin.mobile.digitalcoupons.service.CouponUpdateLifecycleObserver
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.addCouponToCard
import com.taltelin.mobile.digitalcoupons.utils.removeCouponFromCard
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Provides access to the [Coupon] model for display
 *
 * A repository module is used by this VM to fetch the [Coupon] model.
 * The coupon details view model in turn allows views to observe changes
 * in the [Coupon] model.
 */
class CouponDetailsViewModel @Inject constructor(
    /**
     * Injected [CouponRetriever] used to get access to coupon models.
     */
    private val couponRetriever: CouponRetriever,
    /**
     * Injected [CouponRepository] responsible for coupon operations.
     */
    private val couponRepository: CouponRepository,
    /**
     * Injected [TaltelinContext] used to access app data.
     */
    private val taltelinContext: TaltelinContext,
    /**
     * Injected [CartHelper] to get basket information.
     */
    val cartHelper: CartHelper,
    /**
     * Injected [ProductManager] to add products.
     */
    private val productManager: ProductManager,
    /**
     * Injected [StoreManagerComponent] to get the current shopping context.
     */
    private val storeManagerComponent: StoreManagerComponent,
    /**
     * Injected [CouponToUpcFetcher] to get list of upcs related to coupons.
     */
    private val couponUpcFetcher: CouponToUpcFetcher,
    /**
     * Injected [TaltelinUserManagerComponent] to check for authentication.
     */
    val userManagerComponent: TaltelinUserManagerComponent,
    /**
     * Injected [ConfigurationComponent] to check feature toggles.
     */
    private val configurationComponent: ConfigurationComponent,
    /**
     * Injected [EnrichedProductFetcher] used to fetch enriched products for most relevant coupon data
     */
    private val enrichedProductFetcher: EnrichedProductFetcher,
    /**
     * Injected [PendingCouponRepository] used to query pending coupon state changes.
     */
    private val pendingCouponRepository: PendingCouponRepository,
    /**
     * Injected [ProgramFetcher] used to get Program from repository.
     */
    private val programFetcher: ProgramFetcher
) : ViewModel(), CouponUpdateLifecycleObserver.CouponUpdateListener {

    /**
     * Analytics object used by this view to generate user analytics events.
     */
    lateinit var analytics: CouponAnalytics

    /**
     * The [Coupon] shown by this view model.
     */
    lateinit var coupon: Coupon

    /**
     * [ProductConverter] used to convert enriched products into cart products and load their quantities.
     */
    @VisibleForTesting
    @Suppress("MemberVisibilityCanPrivate")
    internal var productConverter = ProductConverter

    /**
     * The lifecycle observer that notifies this view model of coupon updates.
     */
    val couponUpdateLifecycleObserver: CouponUpdateLifecycleObserver by lazy {
        // Lazy so the observer is only built on first use, when this view model can be passed as
        // its listener.
        CouponUpdateLifecycleObserver(taltelinContext, configurationComponent, this)
    }

    /**
     * The mutable MVVM data holder for coupon operation state events reported by this view model.
     * Starts in the [CouponState.None] state.
     */
    private val mutableStateLiveData: MutableLiveData<CouponState> = MutableLiveData<CouponState>()
        .apply { value = CouponState.None }

    /**
     * Immutable reference to [mutableStateLiveData].
     */
    val stateLiveData: LiveData<CouponState> = mutableStateLiveData

    /**
     * List of [EnrichedProduct] objects qualifying for the coupon, fetched by [CouponToUpcFetcher].
     */
    private val mutableUpcProductsLiveData: MutableLiveData<List<EnrichedProduct>> =
        MutableLiveData()
    val upcProductsLiveData: LiveData<List<EnrichedProduct>> = mutableUpcProductsLiveData

    /**
     * The mutable MVVM data holder for Qualifying Products' LiveData
     */
    private val mutableQualifyingProductsLiveData: MutableLiveData<List<CartProduct>> =
        MutableLiveData()

    /**
     * The current qualified products associated with this coupon.
     */
    @Suppress("MemberVisibilityCanPrivate")
    val qualifyingProductsLiveData: LiveData<List<CartProduct>> = Transformations.switchMap(upcProductsLiveData) { products ->
        viewModelScope.launch {
            // The conversion and the three quantity loads run off the main thread, but the
            // assignment happens back on the main dispatcher, so setting value directly is allowed
            // here. A null product list leaves the qualifying list null rather than empty.
            mutableQualifyingProductsLiveData.value = products?.let {
                withContext(Dispatchers.IO) {
                    val cartProducts = convertProductsToCart(it)
                    loadProductQuantities(cartProducts)
                    // Most-relevant coupon data and weekly quantities are loaded after cart and
                    // list quantities, all mutating the same CartProduct objects in place before
                    // they are published.
                    loadMostRelevantCouponData(cartProducts)
                    loadWeeklyAdQuantities(cartProducts)
                    cartProducts
                }
            }
        }
        // The same mutable holder is returned for every emission, so observers stay attached while
        // each new product list overwrites it once its background work finishes.
        mutableQualifyingProductsLiveData
    }

    /**
     * The coupon pending state LiveData.
     */
    val couponPendingLiveData by lazy {
        // Lazy because coupon is lateinit; reading this before coupon is set throws.
        pendingCouponRepository.isCouponPending(coupon)
    }

    /**
     * The mutable MVVM data holder for events broadcast while adding a coupon to loyalty card.
     */
    private val mutableCouponAddToCardLceLiveData =
        MutableLiveData<Lce<CouponAddInteractor.CouponAddSuccess>>()

    /**
     * Immutable reference to [mutableCouponAddToCardLceLiveData].
     */
    val couponAddToCardLceLiveData: LiveData<Lce<CouponAddInteractor.CouponAddSuccess>> =
        mutableCouponAddToCardLceLiveData

    /**
     * The mutable MVVM data holder for events broadcast while removing a coupon from loyalty card.
     */
    private val mutableCouponRemoveFromCardLceLiveData =
        MutableLiveData<Lce<CouponRemoveInteractor.CouponRemoveSuccess>>()

    /**
     * Immutable reference to [mutableCouponRemoveFromCardLceLiveData].
     */
    val couponRemoveFromCardLceLiveData: LiveData<Lce<CouponRemoveInteractor.CouponRemoveSuccess>> =
        mutableCouponRemoveFromCardLceLiveData

    /**
     * The mutable MVVM data holder for events broadcast when program information is available.
     */
    private val mutableCouponProgramsLiveData = MutableLiveData<List<Program>>()

    /**
     * Immutable reference to [mutableCouponProgramsLiveData].
     */
    val couponProgramsLiveData: LiveData<List<Program>> = mutableCouponProgramsLiveData

    /**
     * The mutable LiveData for the CouponCategory text string.
     */
    private val mutableCouponCategoryTextLiveData = MutableLiveData<String>()

    /**
     * Immutable reference to [mutableCouponCategoryTextLiveData].
     */
    val couponCategoryTextLiveData: LiveData<String> = mutableCouponCategoryTextLiveData

    /**
     * The current state of the coupon instance in the View Model.
     */
    val state: CouponState?
        get() = stateLiveData.value

    /**
     * Setter method for the local state of the mutableStateLiveData instance.
     */
    fun setState(value: CouponState?) {
        // postValue is used because updateState calls this from the IO dispatcher; the state
        // getter may therefore still read the previous value until the main thread delivers the
        // post.
        mutableStateLiveData.postValue(value)
    }

    private fun isCartEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART)

    /**
     * Converts the enriched products into cart products, keeping only those with a UPC.
     */
    @VisibleForTesting
    @Suppress("MemberVisibilityCanPrivate")
    fun convertProductsToCart(products: List<EnrichedProduct>): List<CartProduct> {
        // Cart products with a null or blank UPC are dropped so later lookups keyed by UPC never
        // see them.
        return productConverter.convertToCartItems(
            taltelinContext,
            products
        ).filter { !it.upc.isNullOrBlank() }
    }

    /**
     * A function that populates current quantities in each product in the provided list of
     * [CartProduct]s from both the Shopping List and Shared Basket.
     */
    @VisibleForTesting
    @Suppress("MemberVisibilityCanPrivate")
    fun loadProductQuantities(cartProducts: List<CartProduct>) {
        // Cart quantities are only loaded when the cart feature is on; list quantities are always
        // loaded.
        if (isCartEnabled()) {
            productConverter.getCartQuantity(taltelinContext, cartProducts, BasketType.FULFILLABLE)
        }
        productConverter.getListQuantity(taltelinContext, cartProducts)
    }

    /**
     * A function that populates addedToCardForMostRelevantCoupon for CartProducts
     */
    @VisibleForTesting
    @Suppress("MemberVisibilityCanPrivate")
    fun loadMostRelevantCouponData(cartProducts: List<CartProduct>) {
        val shoppingContext = storeManagerComponent.getCurrentShoppingContext()
        // Without a valid shopping context no store or division is known, so the most-relevant
        // flag is left as it was on every product.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            val destination = shoppingContext.location.destination

            val productsByUpc = enrichedProductFetcher.getProducts(taltelinContext,
                destination.divisionNumber, destination.storeNumber, destination.store.bannerKey,
                cartProducts.map { it.upc })
                .associateBy { it.upc }
            // Products with no matching enriched product keep their current flag value.
            cartProducts.forEach { product ->
                productsByUpc[product.upc]?.let { relevantProduct ->
                    product.setAddedToCardForMostRelevantCoupon(relevantProduct.isMostRelevantCouponAdded)
                }
            }
        }
    }

    /**
     * A function that populates quantities for each product in the provided list of
     * products from Weekly Collection.
     */
    @VisibleForTesting
    @Suppress("MemberVisibilityCanPrivate")
    fun loadWeeklyAdQuantities(cartProducts: List<CartProduct>) {
        productConverter.getWeeklyCollectionQuantity(taltelinContext, cartProducts)
    }

    /**
     * Used to provide product analytics when adding items to the shopping list.
     */
    fun newBaseProductAnalytic(): ProductAnalytic.Builder = ProductAnalytic.Builder()
        .withFeatureName("coupon details")
        .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
        .withBasketType(BasketType.FULFILLABLE)
        .withItemSource(ItemSource.ItemCatalog.toString())
        .withPageName("app:coupon:detail")
        .withCoupon(coupon)
        .withFromCouponSection(true)

    /**
     * Wrapper for adding product using product manager
     */
    fun addProduct(product: CartProduct, itemAction: ProductManager.ItemAction, analytic: ProductAnalytic) {
        productManager.addProduct(product, analytic, itemAction)
    }

    /**
     * Performs the action of adding the committed coupon to the user's loyalty card.
     */
    fun addCouponToCard() {
        // Progress and the result are reported through the add LiveData; analytics must be set
        // before this call.
        couponRepository.addCouponToCard(
            coupon,
            analytics,
            mutableCouponAddToCardLceLiveData
        )
    }

    /**
     * Performs the action of removing the committed coupon from the user's loyalty card.
     */
    fun removeCouponFromCard() {
        couponRepository.removeCouponFromCard(
            coupon,
            analytics,
            mutableCouponRemoveFromCardLceLiveData
        )
    }

    /**
     * Loads the coupon from a provider.
     */
    @VisibleForTesting
    @Suppress("MemberVisibilityCanPrivate")
    fun fetchCoupon(): Coupon? {
        val contentResolver = taltelinContext.applicationContext.contentResolver
        // An empty result from the retriever becomes null, which updateState treats as the coupon
        // being unavailable.
        return couponRetriever.fetchCoupon(taltelinContext, contentResolver, coupon.id).orElse(null)
    }

    /**
     * Updates the coupon state from the latest stored coupon.
     */
    override fun updateState() {
        viewModelScope.launch(Dispatchers.IO) {
            // The local name shadows the coupon property; only the freshly fetched copy decides
            // the state, while the property keeps the coupon this view model was opened with.
            when (val coupon = fetchCoupon()) {
                // A coupon that is no longer found in the store shows as unavailable instead of
                // keeping its last state.
                null -> setState(CouponState.Unavailable)

                else -> {
                    setState(
                        when {
                            // The checks run in priority order: a loading table wins over
                            // everything, and sign-in is checked before offer type and card, so a
                            // signed-out user with a special offer still sees SignedOut.
                            // Reordering changes which state is shown when several conditions hold
                            // at once.
                            coupon.isTableLoading() -> CouponState.Updating

                            !userManagerComponent.isAuthenticated() -> CouponState.SignedOut

                            coupon.isSpecialOfferType() -> CouponState.Special

                            !CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext) -> CouponState.NoCard

                            // A coupon still processing reports the transition it is in: if it is
                            // already added it must be on its way off the card, otherwise on its
                            // way on.
                            coupon.isProcessing() -> when {
                                coupon.isAddedToCard() -> CouponState.Removing

                                else -> CouponState.Adding
                            }

                            coupon.isAddedToCard() -> CouponState.Added

                            else -> CouponState.Removed
                        }
                    )
                }
            }
        }
    }

    /**
     * Triggers a refresh of the Coupon Cache
     */
    fun refreshCache() {
        couponRepository.refreshCoupons()
    }

    /**
     * A function to update the products quantity within the shopping list
     */
    fun updateQuantities() {
        // This updates the already loaded list in place on the calling thread and republishes it;
        // nothing happens before the first load finishes. It uses ProductConverter directly rather
        // than the replaceable productConverter field.
        qualifyingProductsLiveData.value?.let {
            if (isCartEnabled()) {
                ProductConverter.getCartQuantity(taltelinContext, it, BasketType.FULFILLABLE)
            }
            ProductConverter.getListQuantity(taltelinContext, it)
            // Assigning value requires the main thread, so this must be called from it.
            mutableQualifyingProductsLiveData.value = it
        }
    }

    /**
     * Starts loading products for the current CouponToUpc
     */
    fun loadQualifyingProducts(forceRefresh: Boolean = false) {
        // do not fetch products for anonymous
        if (userManagerComponent.isAuthenticated() && (upcProductsLiveData.value == null || forceRefresh)) {
            // Loading is skipped for signed-out users, and once a list is loaded it is only
            // fetched again when forceRefresh is true.
            val shoppingContext = storeManagerComponent.getCurrentShoppingContext()
            if (ShoppingContextUtils.isValid(shoppingContext)) {
                shoppingContext.location.destination.apply {
                    // The fetcher's callback sets value directly, so it has to be delivered on the
                    // main thread.
                    couponUpcFetcher.fetchProductsForCoupon(coupon.taltelinId, storeNumber,
                        divisionNumber, store.bannerKey) { _, products ->
                        mutableUpcProductsLiveData.value = products
                    }
                }
            }
        }
    }

    /**
     * Loads the non-expired programs and the category text of the coupon
     * in the background if they have not been loaded yet.
     */
    fun initializeCouponProgramsAndCategories(): Job = viewModelScope.launch {
        // If either value is still missing both are loaded again, so programs may be fetched a
        // second time when only the category text was absent.
        if (couponProgramsLiveData.value == null || couponCategoryTextLiveData.value == null) {
            withContext(Dispatchers.IO) {
                // postValue is needed because this runs on the IO dispatcher.
                mutableCouponProgramsLiveData.postValue(programFetcher.fetchNonExpiredProgramsForCouponId(
                    taltelinContext.applicationContext.contentResolver,
                    coupon.id
                ))
                mutableCouponCategoryTextLiveData.postValue(
                    coupon.getCategoriesString(taltelinContext.applicationContext)
                )
            }
        }
    }
}
