/*
 * Shows a store's weekly ad covers in a ViewPager and opens one on tap. The shopping context
 * travels in the arguments set by newInstance and is read back in onCreate, where the view model
 * is also obtained. onViewCreated builds the pager and adapter, observes the view model's list,
 * asks it to load and starts the service that refreshes the store's weekly ad table. The adapter
 * calls back onCarouselItemClicked, which starts the item tab activity for that ad.
 */
package com.taltelin.mobile.circular.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.view.adapter.WeeklyAdCircularsAdapter
import com.taltelin.mobile.circular.vm.WeeklyAdCircularsViewModel
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.weeklyads.service.WeeklyAdService
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemsTabActivity
import javax.inject.Inject

/**
 * The weekly ads of a store as their printed covers, one page each; tapping a cover opens that
 * weekly ad (its flyer and its item list).
 */
class WeeklyAdPrintViewFragment : AbstractFragment(), WeeklyAdCircularsAdapter.WeeklyAdCarouselItemListener {

    companion object {
        private const val PAGE_MARGIN = 16

        /**
         * @return the covers of the weekly ads of the shopping context's store
         */
        @JvmStatic
        fun newInstance(shoppingContext: ShoppingContext): WeeklyAdPrintViewFragment =
            WeeklyAdPrintViewFragment().apply {
                // Kept in the arguments so the context survives the fragment being recreated by
                // the system.
                arguments = Bundle().also { shoppingContext.persistIntoBundle(it) }
            }
    }

    /**
     * Must be injected before onCreate runs, since onCreate reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: WeeklyAdCircularsViewModel

    private lateinit var shoppingContext: ShoppingContext

    private lateinit var circularsAdapter: WeeklyAdCircularsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, so the fragment has to be created
        // through newInstance.
        shoppingContext = ShoppingContext.readFromBundle(requireArguments())
        // Scoped to this fragment, so a loaded list outlives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WeeklyAdCircularsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.weekly_ad_print_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.weekly_ad_print_view_pager)
        val emptyText = view.findViewById<TextView>(R.id.weekly_ad_print_view_empty)
        circularsAdapter = WeeklyAdCircularsAdapter(this, PAGE_MARGIN)
        pager.adapter = circularsAdapter
        pager.addOnPageChangeListener(circularsAdapter.PageChangeListener())

        // Tied to the view's lifecycle, so each recreated view registers one observer and the old
        // observer is dropped with the old view.
        viewModel.weeklyAds.observe(viewLifecycleOwner, Observer { weeklyAds ->
            circularsAdapter.circulars = weeklyAds ?: listOf()
            circularsAdapter.notifyDataSetChanged()
            emptyText.visibility = if (weeklyAds.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
        // Runs each time the view is created, so the ads are reloaded on every new view.
        viewModel.loadWeeklyAds(shoppingContext)
        // the flyer and item list of an ad read the store's ads from the weekly ad table, which
        // the weekly ad service fills
        val destination = shoppingContext.location.destination
        requireContext().startService(
            WeeklyAdService.createRefreshWeeklyAdsForStoreIntent(
                requireContext(), destination.store.bannerKey, destination.divisionNumber,
                destination.storeNumber, false, null
            )
        )
    }

    override fun onCarouselItemSelected(weeklyAd: WeeklyAd) {
        // Selecting a cover changes nothing else on this screen.
    }

    override fun onCarouselItemClicked(weeklyAd: WeeklyAd) {
        // Hands the same shopping context to the next screen together with the ad's ids and title.
        startActivity(
            WeeklyAdItemsTabActivity.buildIntent(
                requireContext(),
                shoppingContext,
                weeklyAd.flyerId.toInt(),
                weeklyAd.circularId,
                weeklyAd.title
            )
        )
    }
}
