package com.taltelin.mobile.home.regulars.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.regulars.activities.RegularsActivity
import com.taltelin.mobile.regulars.adapters.RepurchaseRegularsHomeAdapter
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsMoveToCartSuccessAnalytics
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import com.taltelin.mobile.regulars.service.RepurchaseRegularsActionService
import com.taltelin.mobile.regulars.viewmodel.RepurchaseRegularsViewModel
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * Home-screen card for repurchase regulars: shows either an onboarding state or the regulars list,
 * and sends "add all to cart" to a background service whose result returns through a
 * DetachableResultsReceiver.
 */
class RepurchaseRegularsFragment :
    AbstractFragment(),
    DetachableResultsReceiver.Receiver,
    RepurchaseRegularsHomeAdapter.NavigateToRePurchaseRegulars {

    // region Fields
    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var cartHelper: CartHelper

    @Inject
    internal lateinit var analyticController: RepurchaseRegularsAnalyticController

    private lateinit var viewModel: RepurchaseRegularsViewModel

    private lateinit var adapter: RepurchaseRegularsHomeAdapter

    // Regulars product items currently shown
    private var itemsList: List<RegularsProductItem> = arrayListOf()

    private lateinit var detachableResultsReceiver: DetachableResultsReceiver

    private var isStateEmpty = true

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = RepurchaseRegularsHomeAdapter(
            taltelinContext = taltelinContext,
            navigateToRegulars = this
        )
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(RepurchaseRegularsViewModel::class.java)
        // The Handler is created on the main thread in onCreate, so service results are delivered
        // on the main thread, where touching views is allowed.
        detachableResultsReceiver = DetachableResultsReceiver(Handler())
        // The observer is tied to this fragment's lifecycle. A null list is treated as empty,
        // which shows the empty state.
        viewModel.regularsLiveData.observe(
            this,
            Observer<List<RegularsProductItem>> { list ->
                onRepurchaseRegularsUpdated(list ?: emptyList())
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.repurchase_regulars_home_fragment,
            container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val regularsRecyclerView = requireView().findViewById<RecyclerView>(R.id.regulars_list)
        regularsRecyclerView.adapter = adapter

        requireView().findViewById<ImageView>(R.id.milk).setOnClickListener {
            navigateToRegularsOnClickOfImage()
        }

        requireView().findViewById<ImageView>(R.id.bread).setOnClickListener {
            navigateToRegularsOnClickOfImage()
        }

        requireView().findViewById<ImageView>(R.id.eggs).setOnClickListener {
            navigateToRegularsOnClickOfImage()
        }

        requireView().findViewById<TextView>(R.id.view_your_regulars).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.view_your_regulars).setOnClickListener {
            navigateToRegularsOnClickOfImage()
        }

        requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).setOnClickListener {
            addToCart()
        }
    }

    // region NavigateToRePurchaseRegular
    override fun navigateToRegularsOnClickOfImage() {
        logManageRegularsEvent()
        navigateToRegulars()
    }

    // endregion

    override fun onResume() {
        super.onResume()
        // Adding the source here is paired with removing it in onPause, and both check the same
        // flag. If the flag changed between the two calls, the add and remove would no longer
        // match.
        if (isRegularSync()) {
            viewModel.addSourceForHomeScreenObserving()
        }
        // The receiver is attached in onResume and cleared in onPause, so this fragment handles
        // service results only while it is resumed.
        detachableResultsReceiver.setReceiver(this)
        if (!isUserLoggedIn()) {
            showEmptyState()
        } else {
            // When the user comes back, a non-empty list resets the card to show the button again
            // and hide the "added to cart" message left by an earlier success.
            if (itemsList.isNotEmpty() && isCartBootstrapFeatureEnabled) {
                requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.added_to_cart).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onPause() {
        detachableResultsReceiver.clearReceiver()
        if (isRegularSync()) {
            viewModel.removeSourceForHomeScreenObserving()
        }
        super.onPause()
    }

    // region Analytics
    private fun logManageRegularsEvent() {
        viewEvent()

        // The label matches the text that showEmptyState or showPopulatedState put on the link.
        val target = if (isStateEmpty) {
            getString(R.string.start_your_regulars)
        } else {
            getString(R.string.view_your_regulars)
        }
        analyticController.handleBuildRegulars(
            target
        )
    }

    private fun viewEvent() {
        analyticController.handleViewRegulars(
            getProducts(),
            cartHelper.getBasketId(BasketType.FULFILLABLE),
            getTotalItems(itemsList)
        )
    }

    /**
     * The products are in the same order as itemsList.
     */
    fun getProducts(): List<Product> = itemsList.map { it.product }

    private fun getRegularItems(): List<RegularsItem> = itemsList.map { it.regularsItem }

    private fun getTotalItems(inputList: List<RegularsProductItem>): Int {
        // The total is the sum of quantityOnCollection, not the number of items. For example,
        // quantities 2 and 3 give 5, and an empty list gives 0.
        return inputList.fold(0) { acc, regularsProductItem -> acc + regularsProductItem.regularsItem.quantityOnCollection }
    }
    // endregion

    // region RePurchaseRegulars data
    private fun onRepurchaseRegularsUpdated(regularsProductItems: List<RegularsProductItem>) {
        itemsList = regularsProductItems
        adapter.setItems(regularsProductItems)
        val isUserLoggedIn = isUserLoggedIn()

        // A logged-out user always gets the empty state, even when the list has items.
        if (isUserLoggedIn && regularsProductItems.isNotEmpty()) {
            isStateEmpty = false
            showPopulatedState()
        } else {
            isStateEmpty = true
            showEmptyState()
        }
    }
    // endregion

    // region Fragment functions
    private fun isUserLoggedIn(): Boolean {
        return taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated
    }

    private fun showEmptyState() {
        requireView().findViewById<View>(R.id.regulars_onBoarding_group).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.regulars_list).apply {
            visibility = View.GONE
        }
        requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.added_to_cart).apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.view_your_regulars).apply {
            text = getString(R.string.start_your_regulars)
        }
    }

    private fun showPopulatedState() {
        requireView().findViewById<View>(R.id.regulars_onBoarding_group).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.added_to_cart).apply {
            visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.regulars_list).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.view_your_regulars).apply {
            text = getString(R.string.view_your_regulars)
        }

        if (isCartBootstrapFeatureEnabled) {
            requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).apply {
                visibility = View.GONE
            }
        }

        // The label is set even when the button is hidden, so it is already correct if onResume
        // shows the button later.
        requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).apply {
            text = getString(R.string.add_all_regulars_to_cart, getTotalItems(itemsList))
        }
    }
    // endregion

    // region ATC
    fun addToCart() {
        context?.startService(
            RepurchaseRegularsActionService.buildMoveToCart(
                taltelinContext.applicationContext,
                getRegularItems(),
                detachableResultsReceiver
            )
        )
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        activity?.let { activity ->
            activity.findViewById<AppBarLayout>(R.id.app_bar_layout)?.apply {
                setExpanded(true, true)
                // Code 1 means success and -1 means failure. Any other code is ignored. Nothing
                // happens at all if the activity or its app bar is missing.
                when (resultCode) {
                    1 -> moveToCartSuccess(resultData)
                    -1 -> {
                        // The view can be null if the result arrives after the view is destroyed.
                        // In that case the failure snackbar is skipped.
                        this@RepurchaseRegularsFragment.view?.let { view ->
                            Snackbar.make(view, R.string.weekly_items_added_to_cart_failed, Snackbar.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
        }
    }

    private fun moveToCartSuccess(resultData: Bundle?) {
        // A missing bundle or an extra of the wrong type falls back to an empty set or map, so
        // analytics are still built.
        val cartUpc = resultData?.getSerializable(
            "EXTRA_EXISTING_CART_ITEMS_UPCs") as? HashSet<String> ?: emptySet()
        val regularQuantity = resultData?.getSerializable(
            "EXTRA_UPDATED_CART_QUANTITY") as? Map<String, Int> ?: emptyMap()
        val analytics = RepurchaseRegularsMoveToCartSuccessAnalytics()
        val event = analytics.buildRepurchaseRegularsMoveToCartSuccessAnalytics(
            taltelinContext = taltelinContext,
            pageName = "app:home",
            componentName = "regulars",
            regularsProductItems = itemsList,
            existingCartItemsUPCs = cartUpc,
            basketId = cartHelper.getBasketId(BasketType.FULFILLABLE),
            sendKpm = true,
            upcQuantityCartItemsMap = regularQuantity)
        // The event is posted only if the builder returns one.
        event?.post()
        // The success UI change runs only while the view exists.
        view?.let {
            requireView().findViewById<TextView>(R.id.added_to_cart).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.add_all_regulars_to_cart).apply {
                visibility = View.GONE
            }
        }
    }

    // endregion
    private fun navigateToRegulars() {
        val intent = RegularsActivity
            .buildIntentForRegulars(requireContext(),
                false)
        startActivity(intent)
    }

    /**
     * The flag is read again on every call rather than cached.
     */
    private fun isRegularSync() =
            configurationComponent
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC)

    /**
     * The flag is evaluated on every access, so a configuration change takes effect at the next
     * state refresh.
     */
    private val isCartBootstrapFeatureEnabled: Boolean
        get() = ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.CART
        )

    companion object {
        const val LOGIN_REQUEST_CODE = 1
        const val FRAGMENT_TAG = "RepurchaseRegularsFragment"
    }
}
