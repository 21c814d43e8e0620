/*
 * Fills a carousel with three pages (favourites, sale items and regulars) and keeps the action
 * button in step with the page shown. Selecting a page reports its state to the view model. Each
 * view state the view model posts sets currentState and the button text, and a tap on the button
 * opens the list screen for currentState. The state is observed from onCreate with the fragment as
 * lifecycle owner, so the subscription outlives a recreated view; the button text is only written
 * while a view exists.
 */
package com.taltelin.mobile.home.carousels

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.favorites.view.ui.FavoritesCarouselFragment
import com.taltelin.mobile.home.carousels.domain.DiscoverOurProductState
import com.taltelin.mobile.home.carousels.domain.DiscoverOurProductViewState
import com.taltelin.mobile.home.carousels.viewmodels.DiscoverOurProductsViewModel
import com.taltelin.mobile.home.regulars.ui.fragment.RepurchaseRegularsFragment
import com.taltelin.mobile.regulars.activities.RegularsActivity
import com.taltelin.mobile.saleitems.view.ui.SaleItemsCarouselFragment
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity
import javax.inject.Inject

/**
 * The "discover our products" carousel of the home screen: pages of the customer's favourites
 * (start my cart), the sale items and the regulars. The action button opens the full list of the
 * page shown.
 */
class DiscoverOurProductsFragment : CarouselFragment() {

    /**
     * Needed by the lazy view model below, so it must be set before that is first read in
     * onCreate.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first use and scoped to this fragment, so every later read returns the same view
     * model.
     */
    private val discoverOurProductsViewModel: DiscoverOurProductsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DiscoverOurProductsViewModel::class.java)
    }

    /**
     * Stays LOADING until the first view state arrives; a button tap in that state opens nothing.
     */
    private var currentState: DiscoverOurProductState = DiscoverOurProductState.LOADING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discoverOurProductsViewModel.stateLiveData.observe(this, Observer<DiscoverOurProductViewState> { viewState ->
            viewState?.let {
                currentState = it.state
                if (view != null) {
                    setActionButtonText(it.actionText)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderText(getString(R.string.home_discover_our_products))
        setViewPagerAdapter(DiscoverPagerAdapter())
    }

    /**
     * Page positions map to states: 0 to START_MY_CART, 1 to SALES_ITEM, and any other position
     * (only 2, with three pages) to REGULARS.
     */
    override fun onPageViewerSelected(position: Int) {
        discoverOurProductsViewModel.onViewChanged(
            when (position) {
                START_MY_CART_PAGE -> DiscoverOurProductState.START_MY_CART
                SALE_ITEMS_PAGE -> DiscoverOurProductState.SALES_ITEM
                else -> DiscoverOurProductState.REGULARS
            }
        )
    }

    /**
     * Only page selection matters here; scrolling needs no handling.
     */
    override fun onPageViewerScrollStateChanged(state: Int) {
    }

    override fun onPageViewerScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The analytic is sent before the branch, so a tap is counted even when no screen opens.
     */
    override fun onActionButtonClick() {
        sendActionButtonAnalytic("discover our products")
        val context = requireContext()
        when (currentState) {
            DiscoverOurProductState.START_MY_CART ->
                startActivity(FavoritesActivity.buildIntentWithBackNavigation(context, false))
            DiscoverOurProductState.SALES_ITEM ->
                startActivity(android.content.Intent(context, YellowTagItemsActivity::class.java))
            DiscoverOurProductState.REGULARS ->
                startActivity(RegularsActivity.buildIntentForRegulars(context, false))
            else -> {
            }
        }
    }

    /**
     * Pages live in the child fragment manager, tying them to this fragment; only the page shown
     * is resumed.
     */
    private inner class DiscoverPagerAdapter :
        FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The page order here must match onPageViewerSelected and getPageTitle, or the button
         * would open the list for a different page.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            START_MY_CART_PAGE -> FavoritesCarouselFragment.newInstance()
            SALE_ITEMS_PAGE -> SaleItemsCarouselFragment()
            else -> RepurchaseRegularsFragment()
        }

        /**
         * Three pages, so the else branches in this adapter stand for position 2 only.
         */
        override fun getCount(): Int = PAGE_COUNT

        override fun getPageTitle(position: Int): CharSequence = getString(
            when (position) {
                START_MY_CART_PAGE -> R.string.home_discover_start_my_cart
                SALE_ITEMS_PAGE -> R.string.home_discover_sale_items
                else -> R.string.home_discover_regulars
            }
        )
    }

    companion object {
        private const val START_MY_CART_PAGE = 0
        private const val SALE_ITEMS_PAGE = 1
        private const val PAGE_COUNT = 3
    }
}
