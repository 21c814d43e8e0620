package com.taltelin.mobile.favorites.view.ui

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
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.favorites.view.adapter.FavoritesCarouselAdapter
import com.taltelin.mobile.favorites.view.data.FavoritesViewModel
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.test_and_learn.DefinedTests
import com.taltelin.mobile.testandlearn.TestAndLearnUtils
import com.taltelin.mobile.util.BootstrapNotifier
import javax.inject.Inject

/**
 * Displays the user's Usual products carousel in the home screen.
 */
class FavoritesCarouselFragment :
    AbstractFragment(),
    FavoritesCarouselAdapter.FavoritesAdapterHost {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var cartHelper: CartHelper

    @Inject
    lateinit var productManager: ProductManager

    @Inject
    lateinit var testandlearn: TestAndLearnUtils

    private val favoritesViewModel: FavoritesViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(FavoritesViewModel::class.java)
    }

    private var isCartEnabled = true

    /**
     * Built lazily on first use, so the test variant and the cart flag are read only once the view
     * is created and injection has run; later cart changes go through updateCartEnabledStatus
     * instead of a new adapter.
     */
    private val favoritesAdapter: FavoritesCarouselAdapter by lazy {
        val variant = testandlearn.executeVariant(
            DefinedTests.HOME_PAGE_ADD_TO_CART_STEPPER.test,
            AnalyticsPageName.HomePages.Home
        )
        FavoritesCarouselAdapter(
            getTaltelinContext(),
            this,
            isCartEnabled().also { isCartEnabled = it },
            testandlearn,
            variant
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as owner rather than the view lifecycle, so this single
        // subscription lasts across view re-creation and is set up only once per fragment.
        favoritesViewModel.favoritesLiveData.observe(
            this,
            Observer {
                updateFavorites(it)
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_favorites_carousel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.favorites_recycler_view).layoutManager = layoutManager
        // Change animations are off so a rebind of an item, such as a quantity update, does not
        // make its card flash.
        this.view!!.findViewById<RecyclerView>(R.id.favorites_recycler_view).itemAnimator =
            DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
        this.view!!.findViewById<RecyclerView>(R.id.favorites_recycler_view).adapter = favoritesAdapter
        // Disabled so the horizontal carousel does not pass scroll events to a scrolling parent on
        // the home screen.
        ViewCompat.setNestedScrollingEnabled(
            this.view!!.findViewById<RecyclerView>(R.id.favorites_recycler_view),
            false
        )
    }

    /**
     * Fires on any change under the items URI, including descendants; the null-activity check
     * avoids asking the view model to reload after the fragment has detached.
     */
    private val favoriteItemObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (activity != null) {
                favoritesViewModel.getFavorites()
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so each resume adds exactly one
     * registration and no callbacks arrive while paused.
     */
    override fun onPause() {
        super.onPause()
        unregisterContentObservers()
    }

    private fun unregisterContentObservers() {
        requireContext().contentResolver.unregisterContentObserver(favoriteItemObserver)
    }

    /**
     * Favorites are fetched on every resume because the observer is unregistered while paused, so
     * changes made in that window would otherwise never be seen.
     */
    override fun onResume() {
        super.onResume()
        favoritesViewModel.getFavorites()
        registerContentObservers()
    }

    private fun registerContentObservers() {
        requireContext().contentResolver.registerContentObserver(
            Item.buildUriForItems(),
            true,
            favoriteItemObserver
        )
    }

    /**
     * A null list is ignored, so the carousel keeps showing its previous contents rather than
     * being cleared.
     */
    private fun updateFavorites(itemList: List<Item>?) {
        itemList?.let {
            favoritesAdapter.setFavoritesList(it)
        }
    }

    private fun isCartEnabled(): Boolean =
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART)


    override fun onFavoriteAction(position: Int, item: Item, itemAction: ProductManager.ItemAction) {
        val productAnalytic = getProductAnalytic(item, position)

        productManager.addProduct(
            item,
            productAnalytic,
            itemAction
        )
    }

    override fun onFavoriteClicked(position: Int, item: Item) {
        val productAnalytic = getProductAnalytic(item, position)

        ProductDetailFragmentActivity.launchForProduct(
            requireActivity(),
            item.upc,
            productAnalytic
        )
    }

    /**
     * The basket is always taken as FULFILLABLE and the source as Usuals, whatever the action, so
     * every event from this carousel carries the same attribution.
     */
    private fun getProductAnalytic(item: Item, adapterPos: Int): ProductAnalytic {
        return ProductAnalytic.Builder()
            .withItemPosition(adapterPos)
            .withFeatureName(getAnalyticsFeatureName())
            .withBasketId(cartHelper.getBasketId(BasketType.FULFILLABLE))
            .withBasketType(BasketType.FULFILLABLE)
            .withItemSource(ItemSource.Usuals.toString())
            .withMonetizationDetails(item.monetizationDetails)
            .withPageName(getAnalyticsPageName())
            .build()
    }

    override fun onBootstrapRefreshed(status: BootstrapNotifier.STATUS?) {
        super.onBootstrapRefreshed(status)
        // Make sure the fragment is in a state to update the view
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // isCartEnabled (the field) holds the flag the adapter was last given; comparing it with the
            // live bootstrap value means the adapter is touched only when the cart feature
            // actually flips, not on every refresh.
            if (isCartEnabled != isCartEnabled()) {
                isCartEnabled = isCartEnabled()
                favoritesAdapter.updateCartEnabledStatus(cartIsEnabled = isCartEnabled)
                // Reassigning the same adapter makes the RecyclerView drop its recycled views and
                // rebind every item, so existing cards pick up the new cart state.
                view!!.findViewById<RecyclerView>(R.id.favorites_recycler_view).adapter = favoritesAdapter
            }
        }
    }

    override fun getAnalyticsFeatureName(): String {
        // This label follows the current bootstrap value, which can differ from the cached
        // isCartEnabled field until the next refresh while resumed.
        return if (isCartEnabled()) "start my cart" else "start my list"
    }

    override fun getAnalyticsPageName(): String {
        return "app:home"
    }

    companion object {
        fun newInstance(): FavoritesCarouselFragment {
            return FavoritesCarouselFragment()
        }
        const val FRAGMENT_TAG = "FavoritesCarouselFragmentTag"
    }
}
