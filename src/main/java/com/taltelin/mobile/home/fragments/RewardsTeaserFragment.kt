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
 * RewardsTeaserFragment displays a teaser for registration to join the loyalty program.
 * <br></br>
 * When the user taps the teaser, navigates to the login screen.
 *
 */
public class RewardsTeaserFragment : AbstractFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole teaser layout is the tap target, so any tap inside it counts as joining.
        view.findViewById<ConstraintLayout>(R.id.rewards_teaser_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The navigate event is created before the login screen starts, with no position
                // argument, unlike the card lists.
                Callback.onClick_ENTER(view)
                // Log event
                StartNavigateEvent(
                    taltelinContext,
                    "earn rewards",
                    "reap all the rewards",
                    "app:home"
                )

                // Take the user to the login screen
                startActivity(
                        LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                                .withAnalyticsDetails("home", "app:home")
                                .create()
                )
                // Closes the Dynatrace callback opened by onClick_ENTER for this tap.
                Callback.onClick_EXIT()
                
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rewards_teaser
    }
}
