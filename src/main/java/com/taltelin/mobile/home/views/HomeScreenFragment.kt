package com.taltelin.mobile.home.views

import android.os.Bundle
import android.view.View
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.alerts.view.ImportantAlertFragment
import com.taltelin.mobile.home.carousels.DiscoverOurProductsFragment
import com.taltelin.mobile.home.carousels.WaysToSaveFragment
import com.taltelin.mobile.home.hero.HomeScreenHeroFragment
import com.taltelin.mobile.home.pickup.reminder.view.PostOrderNotificationFragment

/**
 * The home screen of a signed-in customer: the store's important alert, the hero promotions, the
 * reminder of a pending order, the ways to save (weekly ad and coupons) and the products to
 * discover (start my cart, sale items, regulars). Each section is a child fragment, injected
 * through this fragment's subcomponent.
 */
class HomeScreenFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_home_screen

    override fun getAnalyticsPageName(): String = "app:home"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment manager restores the sections itself after a recreation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_important_alert_container, ImportantAlertFragment.newInstance())
                .replace(R.id.home_hero_container, HomeScreenHeroFragment())
                .replace(R.id.home_post_order_container, PostOrderNotificationFragment())
                .replace(R.id.home_ways_to_save_container, WaysToSaveFragment())
                .replace(R.id.home_discover_container, DiscoverOurProductsFragment())
                .commit()
        }
    }
}
