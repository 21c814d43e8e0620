package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.alerts.view.ImportantAlertFragment
import com.taltelin.mobile.store.StoreManagerComponent
import javax.inject.Inject

/**
 * The home screen of a customer who is not signed in: the important alert, sign in or create an
 * account, the store the app shops at, quick links to coupons, sale items and the weekly ad, the
 * ways to shop, favourite departments and the rewards teaser. The sections are plain child
 * fragments.
 */
class SignOutHomeScreenFragment : AbstractFragment() {

    @Inject
    lateinit var storeManagerComponent: StoreManagerComponent

    override fun getLayoutId(): Int = R.layout.fragment_sign_out_home_screen

    override fun getAnalyticsPageName(): String = "app:home"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_important_alert_container, ImportantAlertFragment.newInstance())
                .replace(R.id.home_sign_in_container, SignInAndCreateAccountFragment())
                .replace(R.id.home_quick_navigation_container, QuickNavigationFragment())
                .replace(R.id.home_shop_your_way_container, ShopYourWayFragment())
                .replace(R.id.home_shop_your_favorites_container, ShopYourFavoritesFragment())
                .replace(R.id.home_rewards_teaser_container, RewardsTeaserFragment())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        showStore()
    }

    /**
     * The store indicator shows the store the app shops at, and stays hidden without one.
     */
    private fun showStore() {
        val storeIndicator = requireView().findViewById<StoreIndicatorView>(R.id.home_store_indicator)
        val store = storeManagerComponent.currentStore
        if (store != null) {
            storeIndicator.setStore(store)
            storeIndicator.visibility = View.VISIBLE
        } else {
            storeIndicator.visibility = View.GONE
        }
    }
}
