package com.taltelin.mobile.saleitems.view.ui

import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.saleitems.view.adapter.SaleItemsCarouselAdapter
import com.taltelin.mobile.saleitems.view.data.SaleItemsViewModel
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.util.BootstrapNotifier
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate
import javax.inject.Inject

/**
 * Fragment hosting a carousel of sale items.
 */
class SaleItemsCarouselFragment : AbstractFragment(), SaleItemsCarouselAdapter.SaleItemsAdapterHost {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var cartHelper: CartHelper

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var productManager: ProductManager

    /**
     * This mirrors the flag the adapter was last given, so a bootstrap refresh can detect an
     * actual change.
     */
    private var isCartEnabled: Boolean = true

    private val saleItemsViewModel: SaleItemsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SaleItemsViewModel::class.java)
    }

    /**
     * The initial cart flag comes from configuration at first use; later changes arrive through
     * onBootstrapRefreshed.
     */
    private val saleItemsAdapter: SaleItemsCarouselAdapter by lazy {
        SaleItemsCarouselAdapter(this, isCartEnabled().also { isCartEnabled = it }, getTaltelinContext())
    }

    override fun getAnalyticsFeatureName(): String? {
        return "sale items"
    }

    override fun getAnalyticsPageName(): String? {
        return "app:home"
    }

    override fun getLayoutId() = R.layout.fragment_sale_items_carousel

    /**
     * Local content observer for yellow tag changes.
     */
    private val saleItemsItemObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // The observer's handler can still deliver a change after the fragment is detached;
            // with no activity the refresh is skipped.
            if (activity != null) {
                saleItemsViewModel.getSaleItems()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment, not its view, is the lifecycle owner, so the observer is attached once per
        // fragment and survives view recreation.
        saleItemsViewModel.saleItemsLiveData.observe(this, object : Observer<List<YellowTagShoppingList>> {
            override fun onChanged(list: List<YellowTagShoppingList>?) {
                updateSaleItems(list)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.sale_items_recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.sale_items_recycler_view).adapter = saleItemsAdapter

        requireView().findViewById<RecyclerView>(R.id.sale_items_recycler_view).itemAnimator =
                DefaultItemAnimator().apply { supportsChangeAnimations = false }

        // Nested scrolling is disabled so this horizontal list does not take part in the host
        // screen's vertical nested scrolling.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.sale_items_recycler_view),
                false)
    }

    override fun onPause() {
        super.onPause()
        unregisterContentObservers()
    }

    private fun unregisterContentObservers() {
        requireContext().contentResolver.unregisterContentObserver(saleItemsItemObserver)
    }

    override fun onResume() {
        super.onResume()

        // Refresh the sale items on resume
        saleItemsViewModel.getSaleItems()
        registerContentObservers()
    }

    /**
     * Registration is paired with the removal in onPause, so changes are only heard while resumed;
     * notifyForDescendants is true, so changes under child URIs of the yellow tag items also
     * trigger a reload.
     */
    private fun registerContentObservers() {
        requireContext().contentResolver.registerContentObserver(
                YellowTagUriDelegate.YELLOW_TAG_ITEMS_URI,
                true,
                saleItemsItemObserver)
    }

    /***
     * Update the UI based on new sale items.
     *
     * @param items The sale items to set.
     */
    private fun updateSaleItems(items: List<YellowTagShoppingList>?) {
        // A null list leaves the current carousel contents unchanged.
        if (items != null) {
            saleItemsAdapter.setSaleItems(items)
        }
    }

    override fun onSaleItemAction(
        position: Int,
        item: YellowTagShoppingList,
        itemAction: ProductManager.ItemAction
    ) {
        // The position is the adapter position reported by the carousel row.
        val productAnalytic = getProductAnalytic(item, position)
        productManager.addProduct(item, productAnalytic, itemAction)
    }

    override fun onSaleItemClicked(position: Int, item: YellowTagShoppingList) {
        val productAnalytic = getProductAnalytic(item, position)
        ProductDetailFragmentActivity.launchForProduct(requireActivity(), item.upc, productAnalytic
        )
    }

    override fun onBootstrapRefreshed(status: BootstrapNotifier.STATUS?) {
        super.onBootstrapRefreshed(status)
        // Only a resumed fragment that sees the cart flag flip reacts, so repeated bootstrap
        // refreshes with no change never rebind the list.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                isCartEnabled != isCartEnabled()) {
            isCartEnabled = isCartEnabled()
            saleItemsAdapter.updateCartEnabledStatus(isCartEnabled)
            // Setting the same adapter again makes the RecyclerView drop its cached views and
            // rebind every row, so the new cart-enabled state reaches items already on screen.
            requireView().findViewById<RecyclerView>(R.id.sale_items_recycler_view).adapter = saleItemsAdapter
        }
    }

    /**
     * Every analytic reports the fulfillable basket and the home page, and takes the position the
     * adapter passed in.
     */
    private fun getProductAnalytic(item: YellowTagShoppingList, adapterPos: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
                .withItemPosition(adapterPos)
                .withFeatureName(analyticsFeatureName)
                .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
                .withBasketType(BasketType.FULFILLABLE)
                .withItemSource(ItemSource.YellowTag.toString())
                .withFromHomePage(true)
                .withMonetizationDetails(item.monetizationDetails)
                .withPageName(analyticsPageName).build()
    }

    private fun isCartEnabled() =
            (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART))

    companion object {
        const val SALE_ITEMS_CAROUSEL_FRAGMENT_TAG = "sale_items_carousel_fragment_tag"
        
        /**
         * Returns a [SaleItemsCarouselFragment] instance.
         */
        fun newInstance(): SaleItemsCarouselFragment {
            return SaleItemsCarouselFragment()
        }
    }
}
