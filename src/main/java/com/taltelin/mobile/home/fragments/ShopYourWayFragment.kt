package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.user.ui.LoginToApplicationActivity

/**
 * Fragment for displaying shop your way teaser.
 * When tapped this will take the user to the sign-in/create account screen
 *
 */
public class ShopYourWayFragment : AbstractFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_your_way
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This event is built every time the view is created, not on tap, so each creation of the
        // view counts once.
        StartNavigateEvent(taltelinContext, "shop your way", "shop your way", "app:home")
        // A tap only opens the login screen; no tap event is built here.
        view.findViewById<ConstraintLayout>(R.id.shop_your_way).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                // Take the user to the login screen
                startActivity(
                        LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                                .withAnalyticsDetails("home", "app:home")
                                .create()
                )
                Callback.onClick_EXIT()
                
            }
        })
    }
}
