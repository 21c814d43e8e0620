/*
 * Fills a carousel with two pages, weekly ad items and coupons, and makes the action button follow
 * the page shown. Selecting a page sends its state to the view model. The view state it posts
 * updates currentState and, while a view exists, the button text. The button then opens all
 * coupons or the weekly ad for currentState. The observer is tied to the fragment's lifecycle, not
 * the view's, so it is registered once in onCreate.
 */
package com.taltelin.mobile.home.carousels

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity
import com.taltelin.mobile.digitalcoupons.ui.view.CouponCarouselFragment
import com.taltelin.mobile.home.carousels.domain.WaysToSaveState
import com.taltelin.mobile.home.carousels.domain.WaysToSaveViewState
import com.taltelin.mobile.home.carousels.viewmodels.WaysToSaveViewModel
import com.taltelin.mobile.home.carousels.weeklyads.WeeklyAdsCarouselFragment
import javax.inject.Inject

/**
 * The "ways to save" carousel of the home screen: a page of weekly ad items and a page of
 * coupons. The action button opens the full weekly ad or all coupons, following the page shown.
 */
class WaysToSaveFragment : CarouselFragment() {

    /**
     * Read by the lazy view model, so it must be set before onCreate first uses it.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and scoped to this fragment, so repeated reads give one view model.
     */
    private val waysToSaveViewModel: WaysToSaveViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(WaysToSaveViewModel::class.java)
    }

    /**
     * The state of the page shown, which decides where the action button leads.
     */
    private var currentState: WaysToSaveState = WaysToSaveState.LOADING

    /**
     * A state posted while no view exists still updates currentState but leaves the button text
     * alone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        waysToSaveViewModel.stateLiveData.observe(this, Observer<WaysToSaveViewState> { viewState ->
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
        setHeaderText(getString(R.string.home_ways_to_save))
        setViewPagerAdapter(WaysToSavePagerAdapter())
    }

    /**
     * Position 1 maps to COUPONS and every other position, here only 0, to WEEKLY_ADS.
     */
    override fun onPageViewerSelected(position: Int) {
        waysToSaveViewModel.onViewChanged(
            if (position == COUPONS_PAGE) WaysToSaveState.COUPONS else WaysToSaveState.WEEKLY_ADS
        )
    }

    /**
     * Scroll callbacks need no handling; only the selected page decides the state.
     */
    override fun onPageViewerScrollStateChanged(state: Int) {
    }

    override fun onPageViewerScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The analytic is sent first, so a tap while LOADING is counted though no screen opens.
     */
    override fun onActionButtonClick() {
        sendActionButtonAnalytic("ways to save")
        when (currentState) {
            WaysToSaveState.COUPONS -> startActivity(Intent(activity, CouponsTabActivity::class.java))
            WaysToSaveState.WEEKLY_ADS -> startActivity(Intent(activity, WeeklyAdCircularsActivity::class.java))
            else -> {
            }
        }
    }

    /**
     * Pages are children of this fragment; only the visible one is resumed.
     */
    private inner class WaysToSavePagerAdapter :
        FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Must agree with onPageViewerSelected and getPageTitle: page 0 weekly ad, page 1 coupons.
         */
        override fun getItem(position: Int): Fragment =
            if (position == COUPONS_PAGE) CouponCarouselFragment.newInstance() else WeeklyAdsCarouselFragment()

        override fun getCount(): Int = PAGE_COUNT

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == COUPONS_PAGE) R.string.home_ways_to_save_coupons else R.string.home_ways_to_save_weekly_ad)
    }

    companion object {
        /**
         * With COUPONS_PAGE at 1 and two pages, the weekly ad is page 0.
         */
        private const val COUPONS_PAGE = 1
        private const val PAGE_COUNT = 2
    }
}
