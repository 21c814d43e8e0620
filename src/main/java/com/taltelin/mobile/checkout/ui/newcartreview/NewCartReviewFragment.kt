package com.taltelin.mobile.checkout.ui.newcartreview

import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.controller.CheckoutFragmentHost
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapter
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapterHost
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import javax.inject.Inject
import javax.inject.Named

class NewCartReviewFragment : AbstractFragment() , BasketReviewAdapterHost {

    private lateinit var adapter: BasketReviewAdapter
    private lateinit var checkoutFragmentHost: CheckoutFragmentHost

    @Inject
    @Named("CART_REVIEW_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy delegate reads viewModelFactory on first use, so nothing may touch viewModel before
     * injection in onCreate has run.
     */
    private val viewModel: NewCartReviewViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(NewCartReviewViewModel::class.java)
    }

    /**
     * If this is first read while no activity is attached, null is cached for the fragment's
     * lifetime, and announcements are then skipped.
     */
    private val accessibilityManager: AccessibilityManager? by lazy {
        activity?.getSystemService(
            Context.ACCESSIBILITY_SERVICE
        ) as AccessibilityManager?
    }

    override fun getLayoutId() = R.layout.cart_review_fragment

    companion object {
        const val TAG = "NewCartReviewFragment"

        @JvmStatic
        fun build(): NewCartReviewFragment {
            val fragment = NewCartReviewFragment()
            // The fragment takes no arguments. An empty bundle is still set so that arguments is
            // non-null.
            val arguments = Bundle()

            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // The host activity must implement CheckoutFragmentHost. A mismatch fails right away
            // at attach instead of at the first host call.
            checkoutFragmentHost = context as CheckoutFragmentHost
        } catch (e: ClassCastException) {
            throw IllegalStateException(
                "${NewCartReviewFragment::class.java.name} requires a ${CheckoutFragmentHost::class.java.name}, $e"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and setupObservers, because the observers
        // resolve the lazy viewModel and that needs the injected factory.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        setupObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BasketReviewAdapter(taltelinContext, this)
        viewModel.getViewConfig()

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).apply {
            this.layoutManager = layoutManager
        }

        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with removal in onStop, so cart reloads only happen while
        // the fragment is started.
        registerContentObserver()
        viewModel.clearItemFallout()
    }

    override fun onStop() {
        super.onStop()
        // The adapter's list holds the edits made on this screen; it is saved before the observer
        // is removed.
        viewModel.saveCartChanges(adapter.cartItemList)
        unRegisterContentObserver()
    }

    override fun showAllowSubsInstructions() {
        val dialogFragment = AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_ok_got_it),
            getString(R.string.allow_subs_instructions)
        )
            .build()
        fragmentManager?.let {
            dialogFragment.show(it, "AlertDialogNoListener")
        }
    }

    override fun showProductDetails(item: CartItem?, adapterPos: Int) {
        viewModel.buildProductDetailsData(item, adapterPos)
    }

    override fun allowAllSubsClicked(checked: Boolean) {
        val allowSubstitutes = getString(R.string.allow_substitutes)
        readAccessibilityEvent(allowSubstitutes)
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment, so onChange is posted
     * there rather than on the thread that wrote the cart.
     */
    private val cartObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            viewModel.getCartItems()
        }
    }

    private fun registerContentObserver() {
        // Passing true also reports changes to URIs below the fulfillable basket URI, so per-item
        // updates trigger a reload too.
        context?.contentResolver?.registerContentObserver(
            CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE),
            true,
            cartObserver
        )
    }

    private fun unRegisterContentObserver() {
        context?.contentResolver?.unregisterContentObserver(cartObserver)
    }

    private fun setupObservers() {
        // These observers are tied to the fragment's lifecycle, not the view's, and are set up
        // once in onCreate. Handlers that call requireView depend on a view being present when an
        // event arrives.
        viewModel.stateLiveData.observe(this, Observer { state ->
            handleState(state)
        })

        viewModel.cartItemsLiveData.observe(this, Observer { cartItems ->
            handleCartItems(cartItems)
        })

        viewModel.runningTotalLiveData.observe(this, Observer { runningTotalAndCount ->
            handleRunningTotal(runningTotalAndCount)
        })

        viewModel.productDetailsLiveData.observe(this, Observer { productDetailsData ->
            navigateToProductDetails(productDetailsData)
        })

        viewModel.errorStateLiveData.observe(this, Observer { errorState ->
            handleCreateOrderErrorData(errorState)
        })
    }

    /**
     * States not listed here are ignored.
     */
    private fun handleState(state: NewCartReviewViewModel.STATE) {
        when(state) {
            NewCartReviewViewModel.STATE.SUCCESS -> {
                requireView().findViewById<Group>(R.id.emptyView).isGone = true
                requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).isVisible = true
            }
            NewCartReviewViewModel.STATE.EMPTY -> {
                requireView().findViewById<Group>(R.id.emptyView).isVisible = true
                requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).isGone = true
                // The adapter is cleared as well as the list being hidden, so stale rows don't
                // come back when the list is shown again.
                adapter.updateBasketItems(emptyList())
            }
            NewCartReviewViewModel.STATE.SHIP -> {
                requireView().findViewById<FrameLayout>(R.id.ship_error_view).isVisible = false
                requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).isGone = true
                requireView().findViewById<Group>(R.id.emptyView).isGone = true
                checkoutFragmentHost.hideBottomBar()
                checkoutFragmentHost.setActionBarTitle("Creating Ship Order")
                requireView().findViewById<FrameLayout>(R.id.ship_loading_view).isVisible = true
            }
            NewCartReviewViewModel.STATE.SHIP_ERROR -> {
                requireView().findViewById<FrameLayout>(R.id.ship_loading_view).isGone = true
                requireView().findViewById<Group>(R.id.emptyView).isGone = true
                requireView().findViewById<FrameLayout>(R.id.ship_error_view).isVisible = true
                //show ship error page with try again button
                //onClick retry call viewModel.retry
                requireView().findViewById<FrameLayout>(R.id.ship_error_view).setOnClickListener {
                    viewModel.retry()
                    it.setOnClickListener(null)
                }
            }
            NewCartReviewViewModel.STATE.GET_CART_ITEMS -> {
                // The order is built from the adapter's current list, not from the stored cart, so
                // unsaved edits are included.
                viewModel.sendCartItemsToCreateOrder(adapter.cartItemList)
            }
            else -> {}
        }
    }

    private fun handleCartItems(cartItems: List<CartItem>) {
        adapter.updateBasketItems(cartItems)
    }

    private fun handleRunningTotal(runningPriceAndCount: NewCartReviewViewModel.RunningTotalAndCount) {
        checkoutFragmentHost.setBottomBarTotals(runningPriceAndCount.itemCount,
            runningPriceAndCount.runningTotal)
    }

    private fun handleCreateOrderErrorData(createOrderErrorData : NewCartReviewViewModel.CreateOrderErrorData) {

        val errorTitle : String
        val errorBody : String
        val errorButtonText : String

        // Branch order sets priority: an address error wins over a network error, and the
        // server-provided title and body are used only when neither flag is set, with string
        // resources as fallbacks.
        when {

            createOrderErrorData.addressError -> {
                errorTitle = getString(R.string.can_not_deliver_dialog_title)
                errorBody = getString(R.string.delivery_not_available_store_not_available_pickup_not_available)
                errorButtonText = getString(R.string.back_to_cart)
            }
            createOrderErrorData.networkError -> {
                errorTitle =  getString(R.string.instacart_network_error_title)
                errorBody = getString(R.string.instacart_network_error_body)
                errorButtonText = getString(R.string.common_ok_got_it)
            }
            else -> {
                errorTitle = createOrderErrorData.errorTitle ?: getString(R.string.instacart_error_title)
                errorBody = createOrderErrorData.errorBody ?: getString(R.string.common_error_without_details)
                errorButtonText =  getString(R.string.common_ok_got_it)
            }
        }
        val alertDialogFragment = AlertDialogFragment.alertDialogFragment(errorButtonText, errorBody)
            .withTitle(errorTitle)
            .withCancelable(false)
            .build()

        alertDialogFragment.setOnClickListener(object : AlertDialogFragment.AlertDialogClickListener {
            override fun onClick(positiveClick: Int, negativeClick: Int) {
                // An address error closes the whole activity. A failed ship order steps the view
                // model back. Any other error only closes the dialog.
                when {
                    createOrderErrorData.addressError -> activity?.finish()
                    createOrderErrorData.isShipOrder -> viewModel.backStep()
                    else -> alertDialogFragment?.dismiss()
                }
            }
        })

        alertDialogFragment.show(requireFragmentManager(), "AlertDialogWithListener")
    }

    private fun navigateToProductDetails(productDetailsData: NewCartReviewViewModel.ProductDetailsData) {
        activity?.let {
            ProductDetailFragmentActivity.launchFromCheckoutFlow(
                it, productDetailsData.upc,
                productDetailsData.itemFulfillmentType, productDetailsData.productAnalytic
            )
        }
    }

    private fun readAccessibilityEvent(adaString: String) {

        // Announcements are sent only when an accessibility service is enabled and there is text
        // to speak.
        if (isAccessibilityModeEnabled() && !adaString.isNullOrEmpty()) {

            val event = AccessibilityEvent
                .obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)

            event.text.add(adaString)
            event.isEnabled = true
            event.className = this.javaClass.name
            event.packageName = activity?.packageName

            // The source is set only while the fragment has a view. Without one, the event is sent
            // with no source.
            view?.let {
                AccessibilityEventCompat.asRecord(event).setSource(it)
            }

            accessibilityManager?.sendAccessibilityEvent(event)
        }
    }

    private fun isAccessibilityModeEnabled(): Boolean {
        return accessibilityManager?.isEnabled ?: false
    }
}
