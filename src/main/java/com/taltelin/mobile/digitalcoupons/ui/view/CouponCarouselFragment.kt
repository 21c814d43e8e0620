package com.taltelin.mobile.digitalcoupons.ui.view

import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.coupons.CouponViewDetailsEvent
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.ui.adapters.CarouselCouponAdapter
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity
import com.taltelin.mobile.digitalcoupons.ui.domain.CouponCarouselInteractionState
import com.taltelin.mobile.digitalcoupons.ui.viewmodels.CouponCarouselViewModel
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper
import javax.inject.Inject

/**
 * Fragment to display the carousel of digital coupons.
 * This also handle the display of the onboarding for our push notifications system.
 */
class CouponCarouselFragment : AbstractFragment(), CarouselCouponAdapter.CompactCouponAdapterHost {
    companion object {

        /**
         * Helper method to build a new instance of [CouponCarouselFragment]
         */
        fun newInstance(): CouponCarouselFragment =
            CouponCarouselFragment()
    }

    @Inject
    internal lateinit var pushOnboardingDisplayHelper: PushNotificationOnboardingDisplayHelper

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Suppress("USELESS_CAST")
    private val couponsCarouselViewModel: CouponCarouselViewModel by lazy {
        (
            ViewModelProviders
                .of(this, viewModelFactory)
                .get(CouponCarouselViewModel::class.java))
    }

    private val couponAdapter: CarouselCouponAdapter by lazy { CarouselCouponAdapter(taltelinContext, this) }

    /**
     * Handler() with no argument binds to the looper of the thread constructing the fragment, so
     * onChange is delivered on that thread; the ViewModel call below relies on running there.
     */
    private val couponsObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // activity might have been destroyed if this was triggered when app was in the background
            if (activity != null) {
                // Reload rather than patch the list, since notifyForDescendants is false and
                // onChange carries no detail about which rows changed.
                couponsCarouselViewModel.getAllNonAddedCoupons()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupons_carousel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner in onCreate keeps one subscription for the
        // fragment's whole life, so view recreation does not add duplicate observers.
        couponsCarouselViewModel.couponsLiveData.observe(this, Observer {
            updateCouponsView(it)
        })
        couponsCarouselViewModel.couponInteractionStatus.observe(this, Observer {
            updateCouponStatus(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.coupons_carousel_recycler_view).run {
            setLayoutManager(layoutManager)
            setAdapter(couponAdapter)
            // Change animations are off so a status update on one coupon rebinds it in place
            // instead of cross-fading the card.
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        }

        // Nested scrolling is off so this horizontal list does not take part in the vertical
        // scrolling of its parent.
        ViewCompat.setNestedScrollingEnabled(
            this.view!!.findViewById<RecyclerView>(R.id.coupons_carousel_recycler_view), false
        )
    }

    override fun onResume() {
        super.onResume()
        couponsCarouselViewModel.getAllNonAddedCoupons()
        // Registered only between onResume and onPause, so database changes made while the
        // fragment is not visible are not observed; the explicit reload above covers anything
        // missed in that gap.
        requireContext().contentResolver.registerContentObserver(
            CouponContentUri.CONTENT_URI_COUPON_DATABASE,
            false,
            couponsObserver
        )
    }

    override fun onPause() {
        super.onPause()
        // Must mirror the registration in onResume, otherwise every resume adds another
        // registration of the same observer and leaks the fragment through the resolver.
        requireContext().contentResolver.unregisterContentObserver(couponsObserver)
    }

    private fun updateCouponsView(coupons: List<Coupon>?) {
        coupons?.let {
            couponAdapter.updateCoupons(it)
        }
    }

    /**
     * A null state is ignored and leaves the adapter unchanged.
     */
    private fun updateCouponStatus(it: CouponCarouselInteractionState?) {
        it?.let {
            if (it.successful) {
                pushOnboardingDisplayHelper.displayConditionally(taltelinContext, requireActivity())
            } else {
                ErrorMessenger.from(taltelinContext).showToast(
                    requireContext(),
                    it.errorMessage ?: getString(R.string.technical_difficulty_error),
                    "digital coupons",
                    "home",
                    ErrorEventConstants.COUPONS
                )
            }
            // Runs for both outcomes so the adapter can reset the card's loading state after a
            // failure as well as after a success.
            couponAdapter.updateCouponStatus(it)
        }
    }

    override fun onLoadToCard(position: Int, coupon: Coupon) {
        couponsCarouselViewModel.addCouponToCard(coupon, buildCouponAnalytics(position))
    }

    override fun onCouponClicked(position: Int, coupon: Coupon) {
        sendOnShowCouponDetailAnalytics(position, coupon)
        CouponDetailsActivity.startWithTransition(
            requireActivity(),
            CouponDetailsActivity.buildIntent(
                requireContext(),
                coupon,
                buildCouponAnalytics(position)
            )
        )
    }

    /**
     * Every carousel event shares the same page and section labels and differs only by the tapped
     * position.
     */
    private fun buildCouponAnalytics(position: Int): CouponAnalytics =
        CouponAnalytics.buildCouponAnalyticWithoutSearch(position, "digital coupons", "app:home")

    private fun sendOnShowCouponDetailAnalytics(position: Int, coupon: Coupon) {
        CouponViewDetailsEvent(
            taltelinContext,
            coupon,
            buildCouponAnalytics(position)
        ).post()
    }
}
