package com.taltelin.mobile.home.carousels.weeklyads

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.circular.model.ShoppingListWeeklyAdItem
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.home.carousels.adapters.WeeklyAdsCarouselAdapter
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity
import javax.inject.Inject

/**
 * The weekly ad page of the "ways to save" carousel: a horizontal list of the items of the
 * shopping context's store's weekly ad (its primary one, else its first), read through
 * [WeeklyAdCircularsViewModel], or the empty state while there are none. Tapping an item opens
 * its details.
 */
class WeeklyAdsCarouselFragment : AbstractFragment(), WeeklyAdsCarouselAdapter.WeeklyAdAdapterHost {

    private val weeklyAdsAdapter: WeeklyAdsCarouselAdapter by lazy { WeeklyAdsCarouselAdapter(this) }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_weekly_ads_carousel

    override fun getAnalyticsFeatureName(): String = "weekly ad"

    override fun getAnalyticsPageName(): String = "app:home"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.weekly_ads_carousel)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = weeklyAdsAdapter
        // The list scrolls sideways only; the home screen scrolls vertically.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)

        val shoppingContext = taltelinContext.getComponent(StoreManagerComponent::class.java).currentShoppingContext
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            val viewModel = ViewModelProviders.of(this, viewModelFactory).get(WeeklyAdCircularsViewModel::class.java)
            viewModel.weeklyAds.observe(viewLifecycleOwner, Observer { weeklyAds ->
                val weeklyAd = weeklyAds?.firstOrNull { it.primaryCircular } ?: weeklyAds?.firstOrNull()
                weeklyAd?.let { viewModel.loadWeeklyAdItems(shoppingContext, it.circularId) }
            })
            viewModel.weeklyAdItems.observe(viewLifecycleOwner, Observer { items ->
                // The steppers start at none; the quantity on the list is changed on the details.
                setWeeklyAdsItems(items.orEmpty().map { ShoppingListWeeklyAdItem(it, 0) })
            })
            viewModel.loadWeeklyAds(shoppingContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // A card tapped before is enabled again by its rebind.
        weeklyAdsAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the given weekly ad items, or the empty state for an empty list.
     */
    fun setWeeklyAdsItems(items: List<ShoppingListWeeklyAdItem>) {
        weeklyAdsAdapter.setWeeklyAdsItems(items)
        weeklyAdsAdapter.notifyDataSetChanged()
    }

    override fun onWeeklyAdAction(
        position: Int,
        item: WeeklyAdItem,
        itemAction: ProductManager.ItemAction,
        qtyOnList: Int
    ) {
        // The quantity on the list is changed on the item's details, where the shopping list is
        // at hand.
        onWeeklyAdClicked(position, item)
    }

    override fun onWeeklyAdClicked(position: Int, item: WeeklyAdItem) {
        val analytics = WeeklyAdAnalytics(position, getAnalyticsFeatureName(), getAnalyticsPageName(), null, null, null)
        startActivity(
            WeeklyAdItemDetailActivity.buildItemDetailIntent(requireContext(), item.circularItemId, analytics)
        )
    }
}
