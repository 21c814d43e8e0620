package com.taltelin.mobile.home.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity

/**
 * Fragment for quick navigation.
 * <br></br>
 * Displays three options for Coupons, Sale Items and Weekly Ads.
 *
 */
public class QuickNavigationFragment : AbstractFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_quick_navigation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each card starts its screen and then builds a StartNavigateEvent with a fixed position:
        // coupons 1, sale items 2, weekly ad 3.
        view.findViewById<CardView>(R.id.quick_nav_coupons).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Every listener body sits between Callback.onClick_ENTER and onClick_EXIT so
                // Dynatrace can time the tap; an early return would skip the exit call.
                Callback.onClick_ENTER(view)
                startActivity(Intent(activity, CouponsTabActivity::class.java))
                // The event object is built but post() is never called here, unlike
                // SignInStartEvent and RegistrationStepEvent in this package.
                StartNavigateEvent(
                    taltelinContext,
                    QUICK_NAV_COUPONS_LINK_USAGE,
                    "browse special savings",
                    "app:home",
                    1
                )
                Callback.onClick_EXIT()
                
            }
        })

        view.findViewById<CardView>(R.id.quick_nav_sale_items).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                startActivity(Intent(activity, YellowTagItemsActivity::class.java))
                StartNavigateEvent(
                    taltelinContext,
                    QUICK_NAV_SALE_ITEMS_LINK_USAGE,
                    "browse special savings",
                    "app:home",
                    2
                )
                Callback.onClick_EXIT()
                
            }
        })

        view.findViewById<CardView>(R.id.quick_nav_weekly_ads).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                startActivity(Intent(activity, WeeklyAdCircularsActivity::class.java))

                // The last argument 3 is this card's position among the three quick navigation
                // options.
                StartNavigateEvent(
                    taltelinContext,
                    QUICK_NAV_WEEKLY_ADS_LINK_USAGE,
                    "browse special savings",
                    "app:home",
                    3
                )
                Callback.onClick_EXIT()
                
            }
        })
    }
}
