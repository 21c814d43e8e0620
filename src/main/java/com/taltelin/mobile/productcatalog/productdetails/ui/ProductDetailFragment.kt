package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.coupons.CouponLogErrorEvent
import com.taltelin.mobile.analytics.events.coupons.CouponSeeMoreEvent
import com.taltelin.mobile.analytics.events.coupons.CouponViewDetailsEvent
import com.taltelin.mobile.analytics.events.product.ViewProductDetailsEvent
import com.taltelin.mobile.analytics.events.scan.ScanItemEvent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.viewmodel.CouponDetails
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount
import com.taltelin.mobile.components.itemdetails.ProductPriceView
import com.taltelin.mobile.components.product_stepper.ProductStepperView
import com.taltelin.mobile.components.product_stepper.ProductStepperViewBuilder
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.ui.CouponActionCallback
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperAnalyticsContract
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.AdditionalDetails
import com.taltelin.mobile.productcatalog.domain.NutritionalInfoV3
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductInfoRequest
import com.taltelin.mobile.productcatalog.domain.ProductLocation
import com.taltelin.mobile.productcatalog.productdetails.components.ProductDetailsAsyncLoader
import com.taltelin.mobile.productcatalog.productdetails.config.ProductDetailsPresenterFactory
import com.taltelin.mobile.productcatalog.productdetails.domain.ProductDetailsWrapper
import com.taltelin.mobile.productcatalog.productdetails.loader.CouponFetcherContract
import com.taltelin.mobile.productcatalog.productdetails.loader.PersonalizedCouponFetcher
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.ui.ProductComplementsFragment
import com.taltelin.mobile.productcatalog.webservice.AdditionalDetailsCallback
import com.taltelin.mobile.productcatalog.webservice.AdditionalDetailsFetcher
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.shoppinglist.aislefeedback.AisleFeedbackFragmentActivity
import com.taltelin.mobile.shoppinglist.itemdetails.images.ProductImageCarouselFragment
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.app.Optional

import java.util.Locale
import java.util.concurrent.Executor

import javax.inject.Inject

class ProductDetailFragment :
    AbstractFragment(),
    LoaderManager.LoaderCallbacks<Optional<ProductDetailsWrapper>>,
    ProductDetailsContract.View,
    DetachableResultsReceiver.Receiver,
    ProductStepperView.StepperListener,
    CouponFetcherContract,
    CouponActionHelperAnalyticsContract,
    CouponActionCallback.CouponCallbackListener,
    PersonalizedCouponView.SeeMoreCouponsListener {

    companion object {

        private const val PRODUCT_LOADER = 301
        private const val COUPON_LOADER = 201
        private const val EXTRA_READ_ONLY = "EXTRA_READ_ONLY"
        private const val EXTRA_FROM_CART_OR_LIST_FLOW = "EXTRA_FROM_CART_OR_LIST_FLOW"
        private const val EXTRA_HIDE_HEADING_TO_STORE_SECTION = "EXTRA_HIDE_HEADING_TO_STORE_SECTION"
        private const val EXTRA_FROM_MODIFY_ORDER_FLOW = "EXTRA_FROM_MODIFY_ORDER_FLOW"
        private const val EXTRA_FROM_CHECKOUT_FLOW = "EXTRA_FROM_CHECKOUT_FLOW"
        private const val EXTRA_FROM_REPURCHASE_REGULARS = "EXTRA_FROM_REPURCHASE_REGULARS"
        private const val EXTRA_SHOW_AISLE_INFORMATION = "EXTRA_SHOW_AISLE_INFORMATION"
        private const val EXTRA_DISABLE_DRAWER_EXPANSION = "EXTRA_DISABLE_DRAWER_EXPANSION"
        private const val EXTRA_PRODUCT_SEARCH_ID = "EXTRA_PRODUCT_SEARCH_ID"
        private const val EXTRA_PRODUCT_FULFILLMENT = "EXTRA_PRODUCT_FULFILLMENT"
        private const val EXTRA_PRODUCT_UPC = "EXTRA_PRODUCT_UPC"
        private const val EXTRA_PRODUCT_NAME = "EXTRA_PRODUCT_NAME"
        private const val EXTRA_PRODUCT_CATEGORY = "EXTRA_PRODUCT_CATEGORY"
        private const val EXTRA_PRODUCT_CATEGORY_ID = "EXTRA_PRODUCT_CATEGORY_ID"
        private const val EXTRA_ANALYTIC_CART_ITEM = "EXTRA_ANALYTIC_CART_ITEM"
        private const val EXTRA_DETAILS_WRAPPER = "EXTRA_DETAILS_WRAPPER"
        private const val EXTRA_SHOW_ADD_TO_CART = "EXTRA_SHOW_ADD_TO_CART"
        private const val EXTRA_SHOW_ADD_TO_LIST = "EXTRA_SHOW_ADD_TO_LIST"
        private const val EXTRA_SHOW_ADD_TO_REGULARS = "EXTRA_SHOW_ADD_TO_REGULARS"
        private const val EXTRA_CART_ONLY = "EXTRA_CART_ONLY"
        private const val PRODUCT_LOADER_ID = 0

        private const val INGREDIENTS = "Ingredients"
        private const val ALLERGEN_INFO = "Allergen Info"
        private const val DISCLAIMER = "Disclaimer"
        private const val NUTRITIONAL_FACTS = "Nutritional Facts"

        /**
         * Loader id to get additional details for product
         */
        private const val EXTRA_DETAILS = 101
        private const val CAROUSEL_FRAGMENT_TAG = "TAG_IMAGE_CAROUSEL_FRAGMENT"

        /**
         * Builds a ProductDetailFragment.Builder for a product.
         * @param upc
         * The UPC of the product that will be shown in the detail page.
         * @return
         * ProductDetailFragment.Builder for a product defined by the given information.
         */
        fun forProduct(upc: String): Builder = Builder(upc)

        /**
         * Builds a ProductDetailFragment.Builder for a customerDefined product.
         * @param name
         * The name of the customerDefined product that will be shown in the detail page.
         * @param category
         * The category text of the customerDefined product that will be shown in the detail page.
         * @param categoryId
         * The category Id of the customerDefined product that will be shown in the detail page.
         * @return
         * ProductDetailFragment.Builder for a customerDefined product defined by the given information.
         */
        fun forCustomerDefined(name: String, category: String, categoryId: String): Builder =
            Builder(name, category, categoryId)
    }

    @Inject
    lateinit var productDetailsPresenterFactory: ProductDetailsPresenterFactory

    @Inject
    lateinit var configurationClient: ConfigurationClient

    @Inject
    lateinit var executor: Executor

    @Inject
    lateinit var clickListManager: ClickListManager

    private var mReadOnly = false
    private var mFromCartFlow = false
    private var showAisle = false
    private var headingToStoreSectionVisibility = true
    private var mFromModifyOrderFlow = false
    private var disableDrawerExpansion = false
    private var mFromCheckoutFlow = false
    private var mFromRepurchaseRegulars = false
    private lateinit var productSearchId: String
    private var productFulfillment: FulfillmentType? = null
    private lateinit var shoppingContext: ShoppingContext
    private lateinit var basketType: BasketType

    private var mUpc: String? = null
    private lateinit var mName: String
    private lateinit var mCategory: String
    private lateinit var mCategoryId: String
    private var mWrapper: ProductDetailsWrapper? = null
    private var mCartOnlyActions = false

    private val mProductAnalytic: ProductAnalytic by lazy {
        arguments?.getParcelable<ProductAnalytic>(EXTRA_ANALYTIC_CART_ITEM)
            ?: ProductAnalytic.Builder()
                .withFeatureName("product details")
                .withPageName("app:products:detail")
                .withItemSource("product details")
                .withBasketType(mProductDetailsPresenter.basketType)
                .withBasketId(mProductDetailsPresenter.basketId)
                .build()
    }
    private lateinit var mProductDetailsPresenter: ProductDetailsContract.Presenter
    private var modalityBottomSheet: ProductDetailModalityFragment? = null
    private var couponObserver: ContentObserver? = null
    private lateinit var couponsServiceHandler: CouponActionCallback

    /**
     * Allows interested parties to determine if they should show "Heading to the store" or not
     */
    override fun showHeadingToTheStoreSection(): Boolean = isHeadingToTheStoreSectionVisible()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring from saved state requires a wrapper with a valid product; otherwise the
        // original arguments are reread, so a restore with a half-loaded product starts over from
        // the launch extras.
        if (isValid(savedInstanceState)) {
            // The wrapper is restored before initFromBundle so the presenter created there can see
            // cached details through getDetailsWrapper without a reload.
            mWrapper = savedInstanceState?.getParcelable(EXTRA_DETAILS_WRAPPER)
            savedInstanceState?.let { initFromBundle(it) }
        } else {
            arguments?.let { initFromBundle(it) }
        }
        // The shopping context always comes from the arguments, never from saved state.
        loadShoppingContext()
        // The retained instance keeps the presenter, the wrapper and the injected fields across
        // configuration changes.
        retainInstance = true
    }

    private fun initFromBundle(it: Bundle) {
        populateDataFromBundle(it)
        // The basket type is fixed here from the modify-order flag and decides which presenter the
        // factory returns, so the flag must be populated first.
        basketType = if (isModifyOrderMode()) BasketType.MODIFIABLE else BasketType.FULFILLABLE
        mProductDetailsPresenter = productDetailsPresenterFactory.getPresenter(basketType)
        // The stepper visibilities are pushed to the presenter, so it must already exist when this
        // runs.
        setProductStepperVisibilities(it)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The observer is created on the thread that calls onAttach, which is the main thread, so
        // onChange and the coupon refresh run on the UI thread.
        couponObserver = object : ContentObserver(Handler()) {

            override fun onChange(selfChange: Boolean) {
                mProductDetailsPresenter.refreshCouponData()
            }
        }

        // The observer is registered with notifyForDescendants false, so only changes reported on
        // the coupon database URI itself trigger a refresh; it is unregistered in onDetach.
        requireActivity().contentResolver?.registerContentObserver(
            CouponContentUri.CONTENT_URI_COUPON_DATABASE,
            false,
            couponObserver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The coupon callback is registered on every onCreateView and unregistered in
        // onDestroyView, so each view lifetime holds exactly one registration.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        couponsServiceHandler =
            CouponActionCallback(view!!.findViewById(R.id.personalized_coupon_view), this)
        couponsServiceHandler.register()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh is turned off; the layout is used only to show the spinner while loaders
        // run.
        layout.isEnabled = false
        val personalizedCouponView = requireView().findViewById<PersonalizedCouponView>(R.id.personalized_coupon_view)
        val taltelinContext = taltelinContext
        val activity: FragmentActivity = requireActivity()
        val className = activity.javaClass
        personalizedCouponView.initAdapter(taltelinContext, className, "product details", this, this)
    }

    /**
     * Determines whether the product details is from "Buy it again" area
     *
     * @return true if this product details is from buy it again
     * false otherwise.
     */
    override fun isFromRegulars(): Boolean = mFromRepurchaseRegulars

    override fun isFromCheckoutFlow(): Boolean = mFromCheckoutFlow

    override fun onResume() {
        super.onResume()
        mProductDetailsPresenter.attachView(this@ProductDetailFragment)
        if (!mProductDetailsPresenter.shouldHideComplements()) {
            addProductComplementsFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        // With ship-to-home on, the cart quantity comes from the modality drawer, and 0 is used
        // when the drawer was never shown; nothing is saved here.
        if (mProductDetailsPresenter.isShipToHomeEnabled()) {
            val i = modalityBottomSheet?.cartQuantity ?: 0
            mProductDetailsPresenter.getDetailsWrapper()?.apply {
                cartQty = i
                specialInstructions = specialInstructions
            }
        } else {
            // Without ship-to-home, the quantities from the steppers are saved through the
            // presenter and the wrapper is cached so it goes into the saved state.
            if (mProductDetailsPresenter.getDetailsWrapper() != null) {
                mProductDetailsPresenter.saveItemIfNeeded(getListQuantity(), getCartQuantity())
                mWrapper = mProductDetailsPresenter.getDetailsWrapper()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The arguments go in first, so a restore keeps the upc, name, category, search id,
        // regulars flag and button visibilities; the values below replace the others.
        arguments?.let { outState.putAll(it) }
        outState.putBoolean(EXTRA_READ_ONLY, mReadOnly)
        outState.putBoolean(EXTRA_FROM_CART_OR_LIST_FLOW, mFromCartFlow)
        outState.putBoolean(EXTRA_SHOW_AISLE_INFORMATION, showAisle)
        // The key name says "hide", but it stores the show flag; the builder and
        // populateDataFromBundle use it the same way, so true means the section is visible.
        outState.putBoolean(EXTRA_HIDE_HEADING_TO_STORE_SECTION, headingToStoreSectionVisibility)
        outState.putBoolean(EXTRA_FROM_MODIFY_ORDER_FLOW, mFromModifyOrderFlow)
        outState.putBoolean(EXTRA_DISABLE_DRAWER_EXPANSION, disableDrawerExpansion)
        outState.putBoolean(EXTRA_FROM_CHECKOUT_FLOW, mFromCheckoutFlow)
        // A null fulfillment is written as null; on restore, the containsKey check still passes
        // and the safe cast leaves productFulfillment null.
        outState.putSerializable(EXTRA_PRODUCT_FULFILLMENT, productFulfillment)
        outState.putParcelable(EXTRA_DETAILS_WRAPPER, mWrapper)
        outState.putBoolean(EXTRA_CART_ONLY, mCartOnlyActions)
        super.onSaveInstanceState(outState)
    }

    override fun onDetach() {
        super.onDetach()
        // The observer is unregistered before the context goes away; a null context skips
        // unregistering.
        context?.contentResolver?.unregisterContentObserver(couponObserver)
        // This destroys loader id 301, the quantity loader started in refreshProductQuantity, not
        // the product loader with id 0.
        LoaderManager.getInstance(this)
            .destroyLoader(PRODUCT_LOADER)
    }

    override fun onDestroyView() {
        // The coupon loader lives in the activity's loader manager, so it has to be destroyed
        // explicitly or it would outlive this view.
        activity?.supportLoaderManager?.destroyLoader(COUPON_LOADER)
        couponsServiceHandler.unregister()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mProductDetailsPresenter.detachView()
    }

    /**
     * Only PRODUCT_LOADER_ID is served here; the other loaders this fragment uses pass their own
     * callbacks, so any other id is a programming error.
     */
    override fun onCreateLoader(i: Int, args: Bundle?): Loader<Optional<ProductDetailsWrapper>> {
        when (i) {
            PRODUCT_LOADER_ID -> {
                val divisionNumber = shoppingContext.location.destination.divisionNumber
                val storeNumber = shoppingContext.location.destination.storeNumber
                val bannerKey = shoppingContext.location.destination.store.bannerKey
                val fulfillmentType = fulfillmentType
                // An empty or null UPC means a customer-defined item, loaded by name, category and
                // category id; those lateinit fields are set only when the bundle had no UPC.
                return if (TextUtils.isEmpty(mUpc)) {
                    ProductDetailsAsyncLoader(
                        context,
                        taltelinContext,
                        divisionNumber,
                        storeNumber,
                        bannerKey,
                        mName,
                        mCategory,
                        mCategoryId,
                        basketType,
                        fulfillmentType
                    )
                } else {
                    ProductDetailsAsyncLoader(
                        context,
                        taltelinContext,
                        divisionNumber,
                        storeNumber,
                        bannerKey,
                        mUpc,
                        basketType,
                        fulfillmentType
                    )
                }
            }
            else -> throw IllegalArgumentException("Unable to create loader for unknown loader id: $i")
        }
    }

    /**
     * In the modify-order and cart flows, the fulfillment chosen upstream wins and can be null;
     * otherwise the current context's shipment type is used.
     */
    private val fulfillmentType: String?
        private get() = if (isModifyOrderMode() || isCartFlow()) {
            productFulfillment?.toString()
        } else {
            shoppingContext.shipmentType
        }

    fun sendAnalyticsForNutritionalInfo(title: String) {
        mProductDetailsPresenter.sendAnalyticsForNutritionalInfo(title)
    }

    fun showOverlayView(showOverlay: Int, slideOffset: Float, accessibility: Int) {
        val layout = requireView().findViewById<NestedScrollView>(R.id.no_intercept_scrollview)
        layout.importantForAccessibility = accessibility
        val view = requireView().findViewById<View>(R.id.pdp_scrim)
        view.visibility = showOverlay
        val view1 = requireView().findViewById<View>(R.id.pdp_scrim)
        view1.alpha = slideOffset
        val view2 = requireView().findViewById<View>(R.id.pdp_scrim)
        view2.setOnClickListener { modalityBottomSheet?.collapseBottomSheet() }
    }

    override fun onLoadFinished(
        loader: Loader<Optional<ProductDetailsWrapper>>,
        data: Optional<ProductDetailsWrapper>?
    ) {
        mProductDetailsPresenter.onLoadFinished(data)
        val layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        layout.isRefreshing = false
    }

    override fun loadExtraInformation(inclusions: List<String>?) {
        val additionalDetailsFetcher = AdditionalDetailsFetcher(
            context,
            taltelinContext,
            shoppingContext.location.destination.divisionNumber,
            shoppingContext.location.destination.storeNumber,
            shoppingContext.location.destination.store.bannerKey,
            mUpc,
            inclusions
        )

        // initLoader reuses an existing loader with the same id, so forceLoad is needed to make it
        // fetch again with the new inclusions.
        LoaderManager.getInstance(this)
            .initLoader(
                EXTRA_DETAILS,
                null,
                AdditionalDetailsCallback(additionalDetailsFetcher, mProductDetailsPresenter)
            ).forceLoad()
    }

    override fun startProductLoad() {
        // Without a valid store context, the load is skipped and the spinner is never started.
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            val layout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            layout.isRefreshing = true
            // This uses id 0, which onCreateLoader handles; the same id is not reused for other
            // loaders.
            LoaderManager.getInstance(this)
                .initLoader(PRODUCT_LOADER_ID, null, this).forceLoad()
        }
    }

    override fun isReadOnlyMode(): Boolean = mReadOnly
    override fun isCartOnlyMode(): Boolean = mCartOnlyActions
    override fun isModifyOrderMode(): Boolean = mFromModifyOrderFlow
    override fun getProductFulfillment(): FulfillmentType? = productFulfillment
    override fun hideProductStepperContainer() {
        val layout =
            requireView().findViewById<FrameLayout>(R.id.product_stepper_view_container_bottom)
        layout.visibility = View.GONE
    }

    override fun hideDividerForLocationAndStore() {
        val view = requireView().findViewById<View>(R.id.divider_of_store_and_location_container)
        view.visibility = View.GONE
    }

    override fun showProductStepperContainer() {
        val layout =
            requireView().findViewById<FrameLayout>(R.id.product_stepper_view_container_bottom)
        layout.visibility = View.VISIBLE
    }

    override fun allowedToShowMinAdvPrice(
        product: Product?,
        currentModality: ShoppingContextType?
    ) {
        // When the cart is enabled, the two-flag bind overload is used with the allowed flag true;
        // when it is disabled, the three-flag overload is used and the minimum advertised price is
        // not shown either way.
        if (mProductDetailsPresenter.isCartEnabled()) {
            val view =
                requireView().findViewById<ProductPriceView>(R.id.enhanced_product_price)
            view.bind(product, true, currentModality)
        } else {
            val view =
                requireView().findViewById<ProductPriceView>(R.id.enhanced_product_price)
            view.bind(product, false, true, currentModality)
        }
    }

    /**
     * This mirrors allowedToShowMinAdvPrice with the flag false; the cart-disabled branch is
     * identical in both.
     */
    override fun notAllowedToShowMinAdvPrice(
        product: Product?,
        currentModality: ShoppingContextType?
    ) {
        if (mProductDetailsPresenter.isCartEnabled()) {
            val view =
                requireView().findViewById<ProductPriceView>(R.id.enhanced_product_price)
            view.bind(product, false, currentModality)
        } else {
            val view =
                requireView().findViewById<ProductPriceView>(R.id.enhanced_product_price)
            view.bind(product, false, true, currentModality)
        }
    }

    /**
     * These three getters read the presenter's wrapper directly, so they must not be called before
     * the details have loaded.
     */
    override fun getCartQuantity(): Int = mProductDetailsPresenter.getDetailsWrapper().cartQty

    override fun getListQuantity(): Int = mProductDetailsPresenter.getDetailsWrapper().listQty

    override fun getCollectionQuantity(): Int = mProductDetailsPresenter.getDetailsWrapper().regularsQty

    override fun getSpecialInstructions(): String {
        val count =
            requireView().findViewById<MultiLineEditTextWithCharCount>(R.id.product_detail_notes)
        return count.text.toString()
    }

    override fun setSpecialInstructions(specialInstructions: String) {
        val count =
            requireView().findViewById<MultiLineEditTextWithCharCount>(R.id.product_detail_notes)
        count.setText(specialInstructions)
    }

    override fun showImages(product: Product?) {
        // The carousel is added only once per fragment manager; a fragment already restored under
        // the tag is kept as it is.
        var fragment =
            childFragmentManager.findFragmentByTag(CAROUSEL_FRAGMENT_TAG)
        val transaction = childFragmentManager.beginTransaction()
        if (fragment == null) {
            if (product != null) {
                fragment = ProductImageCarouselFragment.build(product)
            }
            if (fragment != null) {
                transaction.add(
                    R.id.product_detail_image_carousel_fragment_holder,
                    fragment,
                    CAROUSEL_FRAGMENT_TAG
                )
            }
            // The back-stack entry and the commit happen even when the product is null and nothing
            // was added, leaving an empty entry on the stack.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun setItemAccessibility() {
        val productSummaryString = requireView().findViewById<ProductPriceView>(R.id.enhanced_product_price)
            .contentDescription ?: ""

        // The container's description joins the price description and the title as "price. title",
        // so a screen reader reads them as one item.
        requireView().findViewById<LinearLayout>(R.id.enhanced_product_detail_container).contentDescription =
            String.format(
                Locale.getDefault(),
                "%s. %s",
                productSummaryString,
                requireView().findViewById<TextView>(R.id.enhanced_product_title).text
            )
    }

    override fun getCartAnalytic(): ProductAnalytic = mProductAnalytic
    override fun isAutoLaunchedFromScan(): Boolean = mProductAnalytic.isAutoLaunchedFromScan
    override fun sendProductViewAnalytic(cartItem: CartItem) {
        // With a search term present, only a home-page launch reports a page, and the result is
        // otherwise null; without a term, the page falls back to the analytic's own page name.
        val page: String? = if (mProductAnalytic.searchTerm != null &&
            mProductAnalytic.searchTerm.isNotEmpty()
        ) {
            if (mProductAnalytic.isFromHomePage) "app:home" else null
        } else {
            if (mProductAnalytic.isFromHomePage) "app:home" else mProductAnalytic.pageName
        }
        postAnalytics(cartItem, page)
    }

    private fun postAnalytics(cartItem: CartItem, pageName: String?) {
        // The event is built and posted off the main thread because isFavoriteProduct runs a
        // content-resolver query.
        executor.execute {
            ViewProductDetailsEvent(
                taltelinContext,
                cartItem,
                getAnalyticsFeatureName(),
                mProductAnalytic.adapterPosition,
                mProductAnalytic.searchTerm,
                mProductAnalytic.searchType,
                pageName,
                mProductAnalytic.itemUpcBeingReplaced,
                isFavoriteProduct(cartItem.upc),
                mProductAnalytic.monetizationDetails,
                true,
                if (productSearchId.isNullOrEmpty()) mProductAnalytic.productSearchId else productSearchId
            ).post()
        }
    }

    override fun displayProductDetails(product: Product?) {
        product?.apply {
            val view =
                requireView().findViewById<TextView>(R.id.enhanced_product_title)
            view.text = product.displayTitle
            requireView().findViewById<TextView>(R.id.upc_one_line_text).text = product.upc
            // The UPC is announced after a spoken label, for example "label. 0001111"; the text
            // must be set before it is read back here.
            requireView().findViewById<TextView>(R.id.upc_one_line_text).contentDescription =
                resources.getString(R.string.ada_shoppinglist_upc_number).plus(
                    ". ".plus(
                        requireView().findViewById<TextView>(R.id.upc_one_line_text).text
                    )
                )
        }
    }

    /**
     * A loader failure or an unknown product closes the whole hosting activity, not just this
     * fragment.
     */
    override fun showLoaderError() {
        requireActivity().finish()
    }

    override fun showUnknownProductError() {
        requireActivity().finish()
    }

    override fun showGeneralError() {
        GUIUtil.displayMessage(context, R.string.technical_difficulty_error)
    }

    override fun isCartFlow(): Boolean = mFromCartFlow
    override fun getShoppingContext(): ShoppingContext = shoppingContext

    private fun getLayoutParams() = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )

    private fun hideDietaryTags() {
        requireView().findViewById<LinearLayout>(R.id.dietary_tag_layout).visibility = View.GONE
        val linearLayoutParams = getLayoutParams()
        // With no dietary tags, the nutrition block gets a 24-space top margin in place of the
        // hidden tag row.
        linearLayoutParams.setMargins(
            0,
            resources.getDimension(R.dimen.kds_space_24).toInt(),
            0,
            0
        )
        requireView().findViewById<FrameLayout>(R.id.nutritional_info_container).layoutParams =
            linearLayoutParams

        requireView().findViewById<View>(R.id.margin_view).visibility = View.GONE
    }

    override fun handleAisleFeedBack(
        aisleLocations: ArrayList<ProductLocation>?,
        product: EnrichedProduct?
    ) {
        val intent = AisleFeedbackFragmentActivity.buildIntent(
            requireActivity(),
            aisleLocations,
            product
        )
        requireActivity().startActivity(intent)
    }

    override fun getDetailsWrapper(): Optional<ProductDetailsWrapper> {
        // The wrapper is cached on the first call; later calls keep returning that object even if
        // the presenter replaces it.
        if (mWrapper == null) {
            mWrapper = mProductDetailsPresenter.getDetailsWrapper()
        }
        return Optional.ofNullable(mWrapper)
    }

    override fun toggleHeader(aisleText: String, pickUpDelivery: String?) {
        requireView().findViewById<LinearLayout>(R.id.enhanced_product_detail_container).visibility =
            View.VISIBLE
        if (TextUtils.isEmpty(pickUpDelivery)) {
            requireView().findViewById<TextView>(R.id.enhanced_pick_up_delivery).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.enhanced_pick_up_delivery).text =
                pickUpDelivery

            // Not-for-sale and in-store-only texts are shown in the neutral color; every other
            // availability text is shown in the positive color. The match is on exact string
            // equality with the resources.
            val color = if (pickUpDelivery == resources.getString(R.string.common_not_for_sale) ||
                pickUpDelivery == getInStoreAvailableText()
            ) {
                ContextCompat.getColor(requireContext(), R.color.kds_surface_color_default_600)
            } else {
                ContextCompat.getColor(requireContext(), R.color.kds_ink_color_positive_800)
            }

            requireView().findViewById<TextView>(R.id.enhanced_pick_up_delivery)
                .setTextColor(color)
        }

        requireView().findViewById<ConstraintLayout>(R.id.find_item).visibility =
            View.VISIBLE

        requireView().findViewById<TextView>(R.id.find_item_help).text =
            resources.getString(R.string.product_detail_location_label_cant_find_this_item)

        requireView().findViewById<TextView>(R.id.let_us_know).text =
            resources.getString(R.string.product_detail_let_us_know)

        requireView().findViewById<TextView>(R.id.let_us_know).setOnClickListener {
            mProductDetailsPresenter.aisleLocationFeedback()
        }
    }

    override fun hideUpcField(hide: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.product_upc_one_line).visibility = if (hide) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun hideSpecialInstructions(hide: Boolean) {
        val view = requireView().findViewById<MultiLineEditTextWithCharCount>(R.id.product_detail_notes)
        view.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun hidePrice(hide: Boolean) {
        val view = requireView().findViewById<ProductPriceView>(R.id.enhanced_product_price)
        view.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun showCouponsAndCount(couponDetails: CouponDetails?) {
        if (couponDetails != null) {
            // The count is read but not used; only the visibility changes.
            couponDetails.associatedCouponCount
            val couponView = requireView().findViewById<PersonalizedCouponView>(R.id.personalized_coupon_view)
            couponView.visibility = View.VISIBLE
        }
    }

    override fun refreshCouponData(associatedCoupons: List<Coupon>?) {
        associatedCoupons?.let {
            val activity: FragmentActivity = requireActivity()
            // restartLoader discards any earlier coupon fetch, so the latest coupon list always
            // wins; a null list does nothing.
            activity.supportLoaderManager.restartLoader(
                COUPON_LOADER,
                null,
                PersonalizedCouponFetcher(context, associatedCoupons, this)
            ).forceLoad()
        }
    }

    override fun getRomanceRenderer(
        details: AdditionalDetails?,
        analyticEvent: AnalyticsEvent?
    ): ProductDetailsContract.View.ExtraDetailRenderer {

        return object : ProductDetailsContract.View.ExtraDetailRenderer {
            override fun show() {
                // isAdded guards against rendering after the fragment has detached, since results
                // may arrive late.
                if (details != null && isAdded) {
                    requireView().findViewById<FrameLayout>(R.id.product_description_container).visibility =
                        View.VISIBLE
                    val titles = ArrayList<String>()
                    val contents = ArrayList<String>()

                    titles.add(resources.getString(R.string.item_description_label))
                    contents.add(details.romanceDescription)
                    showCollapsibleSection(titles, contents, R.id.product_description_container)
                }
            }

            override fun hide() {
            }
        }
    }

    private fun showCollapsibleSection(
        titles: ArrayList<String>,
        contents: ArrayList<String>,
        container: Int
    ) {
        val fragment: Fragment = ProductDetailsCollapsibleFragment.buildFragment(titles, contents)
        // The collapsible section is placed through the activity's fragment manager, and the same
        // tag is used for every container.
        FragmentHelper.replaceFragmentInActivity(
            container,
            requireActivity(),
            fragment,
            "Product Details Collapsible Fragment"
        )
    }

    override fun getNutritionRenderer(
        nutritionalInfo: NutritionalInfoV3?,
        analyticEvent: AnalyticsEvent?,
        product: Product?,
        basketInfo: String?
    ): ProductDetailsContract.View.ExtraDetailRenderer {
        return object : ProductDetailsContract.View.ExtraDetailRenderer {
            override fun show() {
                // Multi-pack nutrition renders only when the analytic event, the product and a
                // non-empty basket info are all present, even though only the nutrition info is
                // drawn.
                if (nutritionalInfo != null &&
                    analyticEvent != null &&
                    product != null &&
                    basketInfo.isNullOrEmpty().not()
                ) {
                    renderMultipleNutrition(nutritionalInfo)
                }
            }

            override fun hide() {
            }
        }
    }

    override fun getNutritionRenderer(
        nutritionDetails: NutritionalInfoV3?,
        analyticEvent: AnalyticsEvent?,
        product: String?
    ): ProductDetailsContract.View.ExtraDetailRenderer {
        return object : ProductDetailsContract.View.ExtraDetailRenderer {
            override fun show() {
                if (nutritionDetails != null &&
                    analyticEvent != null &&
                    product.isNullOrEmpty().not()
                ) {
                    renderSingleNutrition(nutritionDetails)
                }
            }

            override fun hide() {
            }
        }
    }

    override fun getNutritionRenderer(): ProductDetailsContract.View.ExtraDetailRenderer {
        return object : ProductDetailsContract.View.ExtraDetailRenderer {
            override fun show() {
            }

            override fun hide() {
                hideNutritionalInfoRedirector()
            }
        }
    }

    override fun getCouponRender(couponDetails: CouponDetails?): ProductDetailsContract.View.ExtraDetailRenderer {
        return object : ProductDetailsContract.View.ExtraDetailRenderer {
            override fun show() {
                mProductDetailsPresenter.updateCouponsAndCount(couponDetails)
            }

            override fun hide() {
                requireView().findViewById<RelativeLayout>(R.id.personalized_coupon_view).visibility =
                    View.GONE
            }
        }
    }

    private fun showDietaryTags(dietaryTags: List<String>) {
        requireView().findViewById<LinearLayout>(R.id.dietary_tag_layout).visibility = View.VISIBLE

        val fragment = DietaryListFragment.buildFragment(dietaryTags)
        childFragmentManager.beginTransaction()
            .replace(R.id.dietary_tag_container, fragment, "DietaryListFragment")
            .commit()
    }

    override fun updateCouponView(couponList: List<Coupon>?) {
        couponList?.let {
            requireView().findViewById<PersonalizedCouponView>(R.id.personalized_coupon_view)
                .setData(it)
        }
    }

    override fun updateUIAccordingToToggle(
        isPDPModalityEnabled: Boolean,
        aisleText: String?,
        showAisle: Boolean,
        showHeadingToStoreSection: Boolean
    ) {
        when {
            // Order matters: the regulars case must be tested before the general disabled-modality
            // case, or it would never be reached. In this branch the store section is always
            // hidden.
            !isPDPModalityEnabled && mFromRepurchaseRegulars -> {
                requireView().findViewById<TextView>(R.id.enhanced_aisle_main).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.enhanced_aisle_main).text =
                    aisleText

                requireView().findViewById<View>(R.id.heading_to_store_container).visibility =
                    View.GONE

                requireView().findViewById<View>(R.id.divider_of_store_and_location_container).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.location_container).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.store_name_tv).text =
                    mProductDetailsPresenter.getStore()
            }
            !isPDPModalityEnabled -> {
                requireView().findViewById<TextView>(R.id.enhanced_aisle_main).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.enhanced_aisle_main).text =
                    aisleText
                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store).visibility =
                    View.VISIBLE

                requireView().findViewById<View>(R.id.divider_of_store_and_location_container).visibility =
                    View.VISIBLE
                // showAisle refers to the parameter, not the field of the same name.
                if (showAisle) {
                    requireView().findViewById<View>(R.id.divider_of_location_container).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.location_container).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.location_container).visibility =
                        View.GONE
                }

                // A hidden store section also hides the location rows, even if showAisle turned
                // them on just above.
                if (!showHeadingToStoreSection) {
                    requireView().findViewById<View>(R.id.heading_to_store_container).visibility =
                        View.GONE

                    requireView().findViewById<View>(R.id.divider_of_location_container).visibility =
                        View.GONE

                    requireView().findViewById<View>(R.id.location_container).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<View>(R.id.heading_to_store_container).visibility =
                        View.VISIBLE
                }

                requireView().findViewById<TextView>(R.id.store_name_tv).text =
                    mProductDetailsPresenter.getStore()
            }
            else -> {
                if (!showHeadingToStoreSection) {
                    requireView().findViewById<View>(R.id.heading_to_store_container).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.divider_of_location_container).visibility =
                        View.GONE

                    requireView().findViewById<View>(R.id.location_container).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<View>(R.id.heading_to_store_container).visibility =
                        View.VISIBLE
                }

                requireView().findViewById<TextView>(R.id.enhanced_pick_up_delivery).visibility =
                    View.VISIBLE
                if (showAisle) {
                    requireView().findViewById<View>(R.id.divider_of_location_container).visibility =
                        View.VISIBLE

                    requireView().findViewById<View>(R.id.location_container).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.location_container).visibility =
                        View.GONE
                }

                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store).visibility =
                    View.VISIBLE

                requireView().findViewById<View>(R.id.divider_of_store_and_location_container).visibility =
                    View.VISIBLE

                requireView().findViewById<TextView>(R.id.enhanced_aisle_main).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.enhanced_aisle_main).text =
                    aisleText
                requireView().findViewById<TextView>(R.id.store_name_tv).text =
                    mProductDetailsPresenter.getStore()
            }
        }
    }

    override fun showAisle(): Boolean = showAisle

    fun isHeadingToTheStoreSectionVisible(): Boolean = headingToStoreSectionVisibility

    override fun showHeadingToStoreSection(
        showList: Boolean,
        showCart: Boolean,
        showRegulars: Boolean,
        listQty: Int,
        cartQty: Int,
        collectionQty: Int
    ) {
        requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store).visibility =
            View.VISIBLE
        // The heading-to-store stepper never shows add-to-cart; showCart and cartQty are not used
        // here.
        val builder = ProductStepperViewBuilder()
            .withAnimateButton(true)
            .withAddToListVisibility(showList)
            .withAddToRegularsVisibility(showRegulars)
            .withListStepperVisibility(true)
            .withCollectionStepperVisibility(true)
            .withListQuantity(listQty)
            .withCollectionQuantity(collectionQty)
            .withShowAsOrder(mFromModifyOrderFlow)
            .withStepperListener(this)
            .withLowerCaseText()
        requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
            .bind(builder)
        refreshProductQuantity()
    }

    override fun hideLocationContainer() {
        requireView().findViewById<View>(R.id.divider_of_location_container).visibility = View.GONE
        requireView().findViewById<View>(R.id.location_container).visibility = View.GONE
    }

    override fun hideHeadingToTheStoreContainer() {
        requireView().findViewById<View>(R.id.heading_to_store_container).visibility = View.GONE
    }

    override fun showStepper(
        showList: Boolean,
        showCart: Boolean,
        showCollection: Boolean,
        listQty: Int,
        cartQty: Int,
        collectionQuantity: Int
    ) {

        requireView().findViewById<FrameLayout>(R.id.product_stepper_view_container_bottom).visibility =
            View.VISIBLE
        requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.not_for_sale_text_view_bottom).visibility =
            View.GONE
        // The regulars button is narrowed with side margins of space 80 before the stepper is
        // bound.
        if (showCollection) {
            reSizeAddToRegulars()
        }
        val builder = ProductStepperViewBuilder()
            .withAnimateButton(true)
            .withAddToCartVisibility(showCart)
            .withAddToListVisibility(showList)
            .withAddToRegularsVisibility(showCollection)
            .withCartStepperVisibility(true)
            .withListStepperVisibility(true)
            .withCollectionStepperVisibility(true)
            .withCartQuantity(cartQty)
            .withListQuantity(listQty)
            .withCollectionQuantity(collectionQuantity)
            .withShowAsOrder(mFromModifyOrderFlow)
            .withStepperListener(this)
            .withLowerCaseText()
        requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom)
            .bind(builder)
        refreshProductQuantity()
    }

    private fun reSizeAddToRegulars() {
        val frameLayoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        frameLayoutParam.setMargins(
            resources.getDimension(R.dimen.kds_space_80).toInt(),
            0,
            resources.getDimension(R.dimen.kds_space_80).toInt(),
            0
        )
        requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom).layoutParams =
            frameLayoutParam
    }

    override fun showBottomOption(
        showList: Boolean,
        showCart: Boolean,
        showRegulars: Boolean,
        listQty: Int,
        cartQty: Int,
        collectionQty: Int,
        showModalityDrawer: Boolean
    ) {

        // The modality drawer is used only when regulars are not shown; otherwise the plain
        // stepper path applies.
        if (showModalityDrawer && !showRegulars) {
            // The flow's fulfillment may be null, and the context's shipment type then fills in.
            val fulfillmentType = fulfillmentType ?: shoppingContext.shipmentType
            showAddToCartBottomDrawer(cartQty, fulfillmentType)
        } else {
            if (!mProductDetailsPresenter.isCartEnabled()) {
                return
            }
            if (!mProductDetailsPresenter.isShipToHomeEnabled()) {
                showStepper(showList, showCart, showRegulars, listQty, cartQty, collectionQty)
            }
        }
    }

    private fun showAddToCartBottomDrawer(cartQty: Int, fulfillmentType: String) {
        val product: EnrichedProduct? = mProductDetailsPresenter.getDetailsWrapper().product
        requireView().findViewById<FrameLayout>(R.id.product_stepper_view_container_bottom).visibility =
            View.GONE
        // The drawer appears only when the product has at least one fulfillment option; null or
        // empty options hide both the drawer and its divider.
        if (product?.fulfillmentOptions?.isNotEmpty() == true) {
            requireView().findViewById<View>(R.id.divider_space).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.modality_bottom_sheet_container).visibility =
                View.VISIBLE
            showModalityDrawer(cartQty, fulfillmentType)
        } else {
            requireView().findViewById<View>(R.id.divider_space).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.modality_bottom_sheet_container).visibility =
                View.GONE
        }
    }

    private fun showModalityDrawer(cartQty: Int, fulfillmentType: String) {
        val product: EnrichedProduct = mProductDetailsPresenter.getDetailsWrapper().product
        // An existing drawer found by its tag is kept, so the quantity and fulfillment it was
        // built with are not updated on later calls.
        modalityBottomSheet = childFragmentManager.findFragmentByTag(
            "ProductDetailModalityFragment"
        ) as ProductDetailModalityFragment?

        if (modalityBottomSheet == null) {
            modalityBottomSheet = ProductDetailModalityFragment.build(
                cartQty,
                product,
                getCartAnalytic(),
                fulfillmentType,
                isModifyOrderMode(),
                disableDrawerExpansion
            )
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.modality_bottom_sheet_container,
                    modalityBottomSheet as Fragment,
                    "ProductDetailModalityFragment"
                )
                .commit()
        }
    }

    override fun sendScanItemAnalytics() {
        ScanItemEvent(taltelinContext).post()
    }

    override fun hideStepperView() {
        requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom).visibility =
            View.GONE
    }

    override fun showUnavailableForFulfilmentTypeMessageBottom() {
        requireView().findViewById<TextView>(R.id.not_for_sale_text_view_bottom).text = String.format(
            resources.getString(R.string.unavailable_for_fulfillment_type),
            productFulfillment?.displayString
        )
        requireView().findViewById<TextView>(R.id.not_for_sale_text_view_bottom).visibility =
            View.VISIBLE
    }

    override fun showNotForSaleMessageBottom() {
        requireView().findViewById<TextView>(R.id.not_for_sale_text_view_bottom).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.not_for_sale_text_view_bottom).text =
            resources.getString(R.string.common_not_for_sale)
    }

    override fun getPickUpText(): String = resources.getString(R.string.product_detail_pick_up_available)
    override fun getDeliveryText(): String = resources.getString(R.string.product_detail_delivery_available)
    override fun getInStoreAvailableText(): String =
        resources.getString(R.string.in_store_only_fulfillment)

    override fun getPickUpAndDeliveryText(): String = resources.getString(R.string.product_detail_pick_up_delivery_available)
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A time-slot reload happens only for result code 21 with the "getTimeResults" key, while
        // a view exists and the order is not being modified.
        if (resultCode == 21 && resultData != null &&
            resultData.containsKey("getTimeResults") && view != null && !isModifyOrderMode()
        ) {
            mProductDetailsPresenter.loadFulfillmentTimeSlots()
        }
    }

    override fun onProductAction(itemAction: ProductManager.ItemAction?) {
        // When add-to-list is shown, both quantities are read from the heading-to-store stepper.
        if (mProductDetailsPresenter.shouldShowAddToList()) {
            handleOnProductActionForNotForSale(itemAction)
        } else {
            // Without ship-to-home, the cart quantity comes from the bottom stepper; with it, both
            // come from the heading-to-store stepper.
            if (!mProductDetailsPresenter.isShipToHomeEnabled()) {
                mProductDetailsPresenter.onProductAction(
                    itemAction,
                    requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                        .getListQuantity(),
                    requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom)
                        .getCartQuantity()
                )
            } else if (mProductDetailsPresenter.isShipToHomeEnabled()) {
                mProductDetailsPresenter.onProductAction(
                    itemAction,
                    requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                        .getListQuantity(),
                    requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                        .getCartQuantity()
                )
            }

            if (!mFromRepurchaseRegulars) {
                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                    .bindQuantity(getListQuantity(), getCartQuantity(), getCollectionQuantity(), null)
            }
            if (!mProductDetailsPresenter.isShipToHomeEnabled()) {
                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom)
                    .bindQuantity(getListQuantity(), getCartQuantity(), getCollectionQuantity(), null)
            }
        }
        // This re-check runs after every action, because the quantities decide whether notes can
        // be shown.
        mProductDetailsPresenter.hideSpecialInstructionsCheck()
    }

    private fun handleOnProductActionForNotForSale(itemAction: ProductManager.ItemAction?) {
        hideLocationContainer()
        mProductDetailsPresenter.onProductAction(
            itemAction,
            requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                .getListQuantity(),
            requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                .getCartQuantity()
        )
        if (!mFromRepurchaseRegulars) {
            requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                .bindQuantity(
                    getListQuantity(),
                    getCartQuantity(),
                    getCollectionQuantity(),
                    null
                )
        }
    }

    override fun setStepperQuantity(listQuantity: Int, cartQuantity: Int, collectionQuantity: Int) {
        // Regulars pages update only the bottom stepper, and only when ship-to-home is off.
        if (mFromRepurchaseRegulars) {
            if (!mProductDetailsPresenter.isShipToHomeEnabled()) {
                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom)
                    .bindQuantity(listQuantity, cartQuantity, collectionQuantity, null)
            }
        } else {
            if (mProductDetailsPresenter.shouldShowAddToList()) {
                hideLocationContainer()
                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                    .bindQuantity(listQuantity, cartQuantity, collectionQuantity, null)
            } else {
                if (!mProductDetailsPresenter.isShipToHomeEnabled()) {
                    requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_bottom)
                        .bindQuantity(listQuantity, cartQuantity, collectionQuantity, null)
                }
                requireView().findViewById<ProductStepperView>(R.id.product_stepper_view_heading_to_store)
                    .bindQuantity(listQuantity, cartQuantity, collectionQuantity, null)
            }
        }
    }

    /**
     * Updates the coupons shown on the product details page
     */
    override fun onCouponRetrieval(refreshedCoupons: List<Coupon>?) {
        mProductDetailsPresenter.updateAssociatedCoupons(refreshedCoupons)
        updateCouponView(refreshedCoupons)
    }

    /**
     * Updates the coupon details after a coupon error and logs the error
     */
    override fun onError(coupon: Coupon?, errorMsg: String?) {
        mProductDetailsPresenter.updateCouponDetailsWith(coupon)
        CouponLogErrorEvent(taltelinContext, errorMsg, "product details").post()
    }

    override fun buildCouponAnalytics(position: Int): CouponAnalytics {
        return if (mProductDetailsPresenter.getDetailsWrapper().product != null) {
            CouponAnalytics.buildCouponAnalyticsWithProduct(
                position,
                "product details",
                mProductDetailsPresenter.getDetailsWrapper().product,
                mProductAnalytic,
                "app:products:detail"
            )
        } else {
            CouponAnalytics.buildCouponAnalyticWithoutSearch(
                position,
                "product details",
                "app:products:detail"
            )
        }
    }

    override fun sendOnShowCouponDetailAnalytics(position: Int, coupon: Coupon?) {
        CouponViewDetailsEvent(taltelinContext, coupon, buildCouponAnalytics(position)).post()
    }

    override fun sendOnViewAllQualifyingProducts(position: Int, coupon: Coupon?) {
    }

    override fun onSeeMoreClick() {
        CouponSeeMoreEvent(
            taltelinContext,
            getAnalyticsFeatureName(),
            getCouponAnalytics(mProductAnalytic.adapterPosition)
        ).post()
    }

    /**
     * The analytic's feature name is used when set; otherwise "cart" is reported.
     */
    override fun getAnalyticsFeatureName(): String? =
        if (mProductAnalytic.featureName != null) mProductAnalytic.featureName else "cart"

    private fun getCouponAnalytics(position: Int): CouponAnalytics {
        return if (mProductDetailsPresenter.getDetailsWrapper().product != null) {
            CouponAnalytics.buildCouponAnalyticsWithProduct(
                position,
                "product details",
                mProductDetailsPresenter.getDetailsWrapper().product,
                mProductAnalytic,
                "app:products:detail"
            )
        } else {
            CouponAnalytics.buildCouponAnalyticWithoutSearch(
                position,
                "product details",
                "app:products:detail"
            )
        }
    }

    /**
     * A saved state is used only when it holds a wrapper whose product is valid; a null bundle, a
     * missing wrapper or an invalid product all yield false, so the fragment falls back to its
     * arguments.
     */
    private fun isValid(savedInstanceState: Bundle?) =
        savedInstanceState != null && savedInstanceState.getParcelable<ProductDetailsWrapper>(
            EXTRA_DETAILS_WRAPPER
        )?.hasValidProduct() ?: false

    private fun populateDataFromBundle(bundle: Bundle) {
        mReadOnly = bundle.getBoolean(EXTRA_READ_ONLY)
        mFromCartFlow = bundle.getBoolean(EXTRA_FROM_CART_OR_LIST_FLOW)
        showAisle = bundle.getBoolean(EXTRA_SHOW_AISLE_INFORMATION)
        headingToStoreSectionVisibility = bundle.getBoolean(EXTRA_HIDE_HEADING_TO_STORE_SECTION)
        mFromModifyOrderFlow = bundle.getBoolean(EXTRA_FROM_MODIFY_ORDER_FLOW)
        disableDrawerExpansion = bundle.getBoolean(EXTRA_DISABLE_DRAWER_EXPANSION)
        mFromRepurchaseRegulars = bundle.getBoolean(EXTRA_FROM_REPURCHASE_REGULARS)
        mFromCheckoutFlow = bundle.getBoolean(EXTRA_FROM_CHECKOUT_FLOW)
        // A missing search id becomes an empty string, so the lateinit field is always initialized
        // here.
        productSearchId = bundle.getString(EXTRA_PRODUCT_SEARCH_ID, "")

        // The fulfillment is read only when the key is present, so a bundle without it leaves the
        // current value alone.
        if (bundle.containsKey(EXTRA_PRODUCT_FULFILLMENT)) {
            productFulfillment =
                bundle.getSerializable(EXTRA_PRODUCT_FULFILLMENT) as? FulfillmentType
        }

        mCartOnlyActions = bundle.getBoolean(EXTRA_CART_ONLY, false)

        // The presence of the UPC key picks the product mode; the customer-defined fields are
        // initialized only when the key is absent.
        if (bundle.containsKey(EXTRA_PRODUCT_UPC)) {
            mUpc = bundle.getString(EXTRA_PRODUCT_UPC)
        } else {
            mName = bundle.getString(EXTRA_PRODUCT_NAME, "")
            mCategory = bundle.getString(EXTRA_PRODUCT_CATEGORY, "")
            mCategoryId = bundle.getString(EXTRA_PRODUCT_CATEGORY_ID, "")
        }
    }

    private fun loadShoppingContext() {
        // Null arguments leave shoppingContext uninitialized, and the first later access would
        // throw.
        arguments?.let {
            if (it.containsKey("SHOPPING_CONTEXT")) {
                shoppingContext = ShoppingContext.readFromBundle(it)

                // A temporary context from the builder is used only when it is valid; otherwise
                // the store manager's current context replaces it.
                val isShoppingContextEmpty = !ShoppingContextUtils.isValid(shoppingContext)
                if (isShoppingContextEmpty) {
                    // If a tempShoppingContext is not set, get the current one from the store manager.
                    val storeManagerComponent: StoreManagerComponent = taltelinContext
                        .getComponent(StoreManagerComponent::class.java) as StoreManagerComponent
                    shoppingContext = storeManagerComponent.currentShoppingContext
                }
            } else {
                val storeManagerComponent: StoreManagerComponent = taltelinContext
                    .getComponent(StoreManagerComponent::class.java) as StoreManagerComponent
                shoppingContext = storeManagerComponent.currentShoppingContext
            }
        }
    }

    private fun setProductStepperVisibilities(bundle: Bundle) {
        mProductDetailsPresenter.setAddToCartVisibility(
            bundle.getBoolean(EXTRA_SHOW_ADD_TO_CART, false)
        )
        mProductDetailsPresenter.setAddToListVisibility(
            bundle.getBoolean(EXTRA_SHOW_ADD_TO_LIST, false)
        )
        mProductDetailsPresenter.setAddToRegularsVisibility(
            bundle.getBoolean(EXTRA_SHOW_ADD_TO_REGULARS, false)
        )
    }

    /**
     * restartLoader on id 301 cancels any quantity lookup already running, so only the newest
     * result reaches the presenter.
     */
    private fun refreshProductQuantity() {
        LoaderManager.getInstance(this)
            .restartLoader(PRODUCT_LOADER, null, productQuantityLoader)
            .forceLoad()
    }

    private val productQuantityLoader: LoaderManager.LoaderCallbacks<CartProduct>
        /**
         * Each access builds a new callbacks object; the loader manager keeps whichever one was
         * passed when the loader was restarted.
         */
        private get() = object : LoaderManager.LoaderCallbacks<CartProduct> {
            override fun onCreateLoader(i: Int, args: Bundle?): Loader<CartProduct> {
                return ProductQuantityUpdateTask(
                    context,
                    taltelinContext,
                    mProductDetailsPresenter.getDetailsWrapper().product,
                    basketType,
                    isRegularsItemSync
                )
            }

            override fun onLoadFinished(loader: Loader<CartProduct>, data: CartProduct) {
                mProductDetailsPresenter.onProductQuantityChange(data)
            }

            override fun onLoaderReset(loader: Loader<CartProduct>) {}
        }

    private fun addProductComplementsFragment() {
        // Complements are not added when add-to-collection is visible, when the context is
        // invalid, or when the UPC is null or empty, and only once per tag.
        if (!mProductDetailsPresenter.isAddToCollectionVisible()) {
            if (ShoppingContextUtils.isValid(shoppingContext)) {
                val productComplementsFragment = childFragmentManager.findFragmentByTag(
                    "ProductComplementsFragment"
                ) as ProductComplementsFragment?

                mUpc?.let { iUpc ->
                    if (productComplementsFragment == null && iUpc.isNotEmpty()) {
                        val productComplementsFragment: Fragment = ProductComplementsFragment()
                        val productBundle = Bundle()
                        val productRequest = ProductInfoRequest(
                            shoppingContext.location.destination.divisionNumber,
                            mutableListOf(mUpc!!),
                            shoppingContext.location.destination.store.bannerKey,
                            shoppingContext.location.destination.storeNumber,
                            null
                        )
                        productBundle.putParcelable("productInfoRequest", productRequest)
                        productComplementsFragment.arguments = productBundle
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.product_complements_frame,
                                productComplementsFragment,
                                "ProductComplementsFragment"
                            )
                            .commit()
                    }
                }
            }
        }
    }

    /**
     * Method for showing Nutritional information
     */
    private fun showNutritionInfo(itemContent: String?) {
        val nutritionContent = itemContent ?: ""

        // show layout
        requireView().findViewById<FrameLayout>(R.id.nutritional_info_container).visibility =
            View.VISIBLE

        val titles = ArrayList<String>()
        val contents = ArrayList<String>()

        // Add the title and content to the list
        titles.add(resources.getString(R.string.product_nutrition_facts_label))
        contents.add(nutritionContent)

        showCollapsibleSection(titles, contents, R.id.nutritional_info_container)
    }

    private fun showDisclaimer(disclaimerContent: String?) {
        val disclaimer = disclaimerContent ?: ""
        val titles = ArrayList<String>()
        val contents = ArrayList<CharSequence>()

        titles.add(DISCLAIMER)
        contents.add(disclaimer)

        requireView().findViewById<LinearLayout>(R.id.disclaimer_layout).visibility =
            View.VISIBLE

        requireView().findViewById<View>(R.id.view_divider_upc_one_line).visibility =
            View.GONE

        // Both lists always hold one entry here, so this check always passes.
        if (titles.isNotEmpty() && contents.isNotEmpty()) {
            val fragment: Fragment = NutritionExtraDetailsFragment.buildFragment(
                titles,
                contents
            )
            FragmentHelper.replaceFragmentInActivity(
                R.id.disclaimer_container,
                requireActivity(),
                fragment,
                "Nutrition Extra Detail Fragment"
            )
        }
    }

    private fun showIngredientsAndAllergens(contentMap: LinkedHashMap<String, String>) {
        val titles = ArrayList<String>()
        val contents = ArrayList<CharSequence>()

        for ((key, value) in contentMap) {
            titles.add(key)
            contents.add(value)
        }

        requireView().findViewById<LinearLayout>(R.id.ingredients_allergens_layout).visibility =
            View.VISIBLE

        // An empty map leaves the layout visible with no content fragment.
        if (titles.isNotEmpty() && contents.isNotEmpty()) {
            val fragment: Fragment = NutritionExtraDetailsFragment.buildFragment(
                titles,
                contents
            )
            FragmentHelper.replaceFragmentInActivity(
                R.id.ingredients_allergens_container,
                requireActivity(),
                fragment,
                "Nutrition Extra Detail Fragment"
            )
        }
    }

    private val isRegularsItemSync: Boolean
        private get() = configurationClient.isBootstrapFeatureEnabled(
            BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC
        )

    /**
     * Check if the upc is from favorites
     * @param upc The UPC of the clicked item
     * @return true if the UPC is from favorites list, false otherwise
     */
    private fun isFavoriteProduct(upc: String?): Boolean {
        if (upc.isNullOrEmpty()) {
            return false
        }

        taltelinContext.applicationContext.let {
            // The match on the source is case-insensitive, against "usuals"; any row found counts
            // as a favorite.
            val favoriteProductUpcCursor = it.contentResolver.query(
                Item.buildUriForItems(),
                arrayOf("itemUPC", "itemSource"),
                "itemUPC=? AND lower(itemSource)=?",
                arrayOf(upc, "usuals"), null
            )

            // The cursor is closed on both paths before returning; a null cursor counts as not a
            // favorite.
            favoriteProductUpcCursor?.apply {
                if (moveToFirst()) {
                    close()
                    return true
                }
                close()
            }
        }

        return false
    }

    /**
     * Launching UI for the single
     * nutrition information model
     */

    private fun renderSingleNutrition(nutritionalInfoV3: NutritionalInfoV3) {
        showNutritionInfo(nutritionalInfoV3.singleNutritionFact?.html)

        showNutritionalSection(nutritionalInfoV3)
    }

    /**
     * Launching UI for the multiple
     * nutrition information model
     */
    private fun renderMultipleNutrition(nutritionalInfoV3: NutritionalInfoV3) {
        val productNames = ArrayList<String>()
        // Names and facts are collected separately and skip nulls, so the two lists can differ in
        // length when some entries lack one of the fields.
        nutritionalInfoV3.nutritionFacts.forEach {
            it.description?.let { descrip ->
                productNames.add(descrip)
            }
        }

        val nutritionFacts = ArrayList<String>()
        nutritionalInfoV3.nutritionFacts.forEach {
            it.html?.let { nutritionInfo ->
                nutritionFacts.add(nutritionInfo)
            }
        }

        if (productNames.isNotEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.multi_pack_nutritional_info_container).visibility =
                View.VISIBLE
            showCollapsibleSection(productNames, nutritionFacts, R.id.multi_pack_nutritional_info_container)
        }

        showNutritionalSection(nutritionalInfoV3)
    }

    /**
     * Showing the available nutritional information
     */

    private fun showNutritionalSection(nutritionalInfoV3: NutritionalInfoV3) {
        showDisclaimer(nutritionalInfoV3.disclaimer)

        val contents = LinkedHashMap<String, String>()
        // The insertion order sets the display order: ingredients come before allergens.
        nutritionalInfoV3.ingredients?.let { contents.put(INGREDIENTS, it) }
        nutritionalInfoV3.allergens?.let { contents.put(ALLERGEN_INFO, it) }
        showIngredientsAndAllergens(contents)

        showOrHideDietaryTags(nutritionalInfoV3.dietaryTags)
    }

    /**
     * Shows the dietary tags if any are present,
     * otherwise hides the view
     */
    private fun showOrHideDietaryTags(dietaryTags: List<String>?) {
        // A null list and an empty list both hide the tags.
        dietaryTags.orEmpty()
            .takeIf { it.isNotEmpty() }
            ?.run { showDietaryTags(dietaryTags!!) } ?: kotlin.run { hideDietaryTags() }
    }

    /**
     * Hiding the nutritional information redirector views
     */
    private fun hideNutritionalInfoRedirector() {
        requireView().findViewById<LinearLayout>(R.id.disclaimer_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ingredients_allergens_layout).visibility =
            View.GONE
    }

    override fun getLayoutId(): Int = R.layout.product_display_page

    override fun getItemUnavailableForSale(): String = resources.getString(R.string.common_not_for_sale)

    fun setProductPriceAndMinQuantity(fulfillmentType: ShoppingContextType) {

        mProductDetailsPresenter.handleShowingPrice(fulfillmentType)

        // The label is shown only for fulfillment types the presenter allows; showMinimumQuantity
        // also sets it visible.
        if (mProductDetailsPresenter.canShowMinimumQuantity(fulfillmentType)) {
            showMinimumQuantity(fulfillmentType)
            requireView().findViewById<TextView>(R.id.minimum_quantity).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.minimum_quantity).visibility = View.GONE
        }
    }

    override fun showMinimumQuantity(fulfillmentType: ShoppingContextType) {
        val minQuantity = mProductDetailsPresenter.getDetailsWrapper()
            .product
            .getMinimumOrderQuantity(fulfillmentType)

        requireView().findViewById<TextView>(R.id.minimum_quantity).text =
            getString(R.string.minimum_quantity, minQuantity)
        requireView().findViewById<TextView>(R.id.minimum_quantity).visibility = View.VISIBLE
    }

    override fun onLoaderReset(loader: Loader<Optional<ProductDetailsWrapper>>) {
    }

    /**
     * The builder writes only arguments; a customer-defined build relies on name, category and
     * category id being set through the secondary constructor.
     */
    class Builder() {
        private var upc: String? = null
        private lateinit var name: String
        private lateinit var category: String
        private lateinit var categoryId: String
        private var mItemAnalytic: ProductAnalytic? = null
        private var readOnly = false
        private var fromCartFlow = false
        private var showAisle = false
        private var showHeadingToStoreSection = true
        private var fromModifyOrderFlow = false
        private var disableDrawerExpansion = false
        private var fromRepurchaseRegulars = false
        private var isFromCheckoutFlow = false
        private var cartOnlyActions = false
        private var productSearchId = ""
        private var fulfillmentType: FulfillmentType? = null
        private var addToCartButtonVisibility = false
        private var addToListButtonVisibility = false
        private var addToCollectionButtonVisibility = false
        private var shoppingContext: ShoppingContext? = null

        /**
         * Constructor for an item to be shown inside ProductDetailFragment
         * @param upc
         * The UPC of the product to be shown inside ProductDetailFragment
         */
        constructor(upc: String) : this() {
            this.upc = upc
        }

        /**
         * Constructor for an item to be shown inside ProductDetailFragment
         * @param name
         * The name of the customerDefined item to be shown inside ProductDetailFragment
         */
        constructor(name: String, category: String, categoryId: String) : this() {
            this.name = name
            this.category = category
            this.categoryId = categoryId
        }

        /**
         * Analytic data object for the item displayed inside ProductDetailFragment
         */
        fun withItemAnalytic(analytic: ProductAnalytic?) = apply { mItemAnalytic = analytic }

        /**
         * Product search id provided by search api
         */
        fun withProductSearchId(productSearchId: String) = apply { this.productSearchId = productSearchId }

        fun withProductFulfillment(fulfillmentType: FulfillmentType) =
            apply { this.fulfillmentType = fulfillmentType }

        fun withTempShoppingContext(shoppingContext: ShoppingContext) =
            apply { this.shoppingContext = shoppingContext }

        /**
         * Set to true if the product should not do any persistence such as add to list, etc.
         */
        fun readOnly(readOnly: Boolean) = apply {
            this.readOnly = readOnly
        }

        /**
         * Set to true if the product should come from the Cart/List screen.
         */
        fun fromCartFlow(fromCartFlow: Boolean) = apply {
            this.fromCartFlow = fromCartFlow
        }

        /**
         * Set to true if you want to show the Heading to the store section
         */
        fun shouldShowHeadingToStoreSection(showHeadingToStoreSection: Boolean) = apply {
            this.showHeadingToStoreSection = showHeadingToStoreSection
        }

        fun fromCheckoutFlow(fromCheckoutFlow: Boolean) = apply {
            isFromCheckoutFlow = fromCheckoutFlow
        }

        /**
         * Set to true if the product should come from the modify order flow.
         */
        fun fromModifyOrderFlow(fromModifyOrderFlow: Boolean) = apply {
            this.fromModifyOrderFlow = fromModifyOrderFlow
        }

        /**
         * Set to true if the aisle information should be shown.
         */
        fun shouldShowAisleInformation(showAisle: Boolean) = apply {
            this.showAisle = showAisle
        }

        /**
         * Set to true if you want to disable drawer expansion.
         */
        fun shouldDisableDrawerExpansion(disableDrawerExpansion: Boolean) = apply {
            this.disableDrawerExpansion = disableDrawerExpansion
        }

        /**
         * Set to true when coming from the Buy it again page.
         */
        fun fromRepurchaseRegulars(fromRepurchaseRegulars: Boolean) = apply {
            this.fromRepurchaseRegulars = fromRepurchaseRegulars
        }

        /**
         * Set to true to limit the page to cart-only actions.
         */
        fun cartOnlyActions(cartOnlyActions: Boolean) =
            apply { this.cartOnlyActions = cartOnlyActions }

        fun visibilityOfAddToCartButton(visibility: Boolean) =
            apply { addToCartButtonVisibility = visibility }

        fun visibilityOfAddToListButton(visibility: Boolean) =
            apply { addToListButtonVisibility = visibility }

        fun visibilityOfAddToCollectionButton(visibility: Boolean) =
            apply { addToCollectionButtonVisibility = visibility }

        fun build(): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            val productBundle = Bundle()
            productBundle.putBoolean(EXTRA_READ_ONLY, readOnly)
            productBundle.putBoolean(EXTRA_FROM_CART_OR_LIST_FLOW, fromCartFlow)
            productBundle.putBoolean(EXTRA_HIDE_HEADING_TO_STORE_SECTION, showHeadingToStoreSection)
            productBundle.putBoolean(EXTRA_FROM_MODIFY_ORDER_FLOW, fromModifyOrderFlow)
            productBundle.putBoolean(EXTRA_DISABLE_DRAWER_EXPANSION, disableDrawerExpansion)
            productBundle.putBoolean(EXTRA_SHOW_AISLE_INFORMATION, showAisle)
            productBundle.putBoolean(EXTRA_FROM_REPURCHASE_REGULARS, fromRepurchaseRegulars)
            productBundle.putBoolean(EXTRA_FROM_CHECKOUT_FLOW, isFromCheckoutFlow)
            // productSearchId stays empty unless withProductSearchId was called.
            productBundle.putString(EXTRA_PRODUCT_SEARCH_ID, productSearchId)

            fulfillmentType?.let {
                productBundle.putSerializable(EXTRA_PRODUCT_FULFILLMENT, it)
            }

            productBundle.putParcelable(EXTRA_ANALYTIC_CART_ITEM, mItemAnalytic)
            productBundle.putBoolean(EXTRA_CART_ONLY, cartOnlyActions)

            // An empty UPC is treated like none, and the customer-defined fields are stored
            // instead.
            if (TextUtils.isEmpty(upc)) {
                productBundle.putString(EXTRA_PRODUCT_NAME, name)
                productBundle.putString(EXTRA_PRODUCT_CATEGORY, category)
                productBundle.putString(EXTRA_PRODUCT_CATEGORY_ID, categoryId)
            } else {
                productBundle.putString(EXTRA_PRODUCT_UPC, upc)
            }

            productBundle.putBoolean(EXTRA_SHOW_ADD_TO_CART, addToCartButtonVisibility)
            productBundle.putBoolean(EXTRA_SHOW_ADD_TO_LIST, addToListButtonVisibility)
            productBundle.putBoolean(EXTRA_SHOW_ADD_TO_REGULARS, addToCollectionButtonVisibility)

            // An invalid or missing temporary context is not stored, so the fragment uses the
            // store manager's current context.
            if (ShoppingContextUtils.isValid(shoppingContext)) {
                shoppingContext?.persistIntoBundle(productBundle)
            }

            fragment.arguments = productBundle

            return fragment
        }
    }
}
