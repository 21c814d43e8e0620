package com.taltelin.mobile.home.fragments

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import com.dynatrace.android.callback.Callback
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.user.ui.LoginToApplicationActivity

/**
 * Fragment for displaying category favorites that will get the user to sign-in/create account when tapped.
 * <br></br>
 *  Choices include dairy, produce, snacks, and beverages
 *
 */
public class ShopYourFavoritesFragment : AbstractFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_your_favorites
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The second argument to signIn is the card's position, 1 to 4, in the order dairy,
        // produce, snacks, beverages; keep it in step with the layout order.
        view.findViewById<CardView>(R.id.shop_your_favorites_dairy_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                signIn(SHOP_YOUR_FAVS_DAIRY_USAGE, 1)
                Callback.onClick_EXIT()
                
            }
        })
        view.findViewById<CardView>(R.id.shop_your_favorites_produce_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                signIn(SHOP_YOUR_FAVS_PRODUCE_USAGE, 2)
                Callback.onClick_EXIT()
                
            }
        })
        view.findViewById<CardView>(R.id.shop_your_favorites_snacks_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                signIn(SHOP_YOUR_FAVS_SNACKS_USAGE, 3)
                Callback.onClick_EXIT()
                
            }
        })
        view.findViewById<CardView>(R.id.shop_your_favorites_beverages_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Callback.onClick_ENTER(view)
                signIn(SHOP_YOUR_FAVS_BEVERAGES_USAGE, 4)
                Callback.onClick_EXIT()
                
            }
        })
    }

    /**
     * Shared by all four cards: builds the navigate event for the category and position, then
     * opens the login screen with the same analytics details the other teasers use.
     */
    private fun signIn(category: String, index: Int) {
        // The category string and index reach analytics as given; no check limits index to the
        // four shown positions.
        StartNavigateEvent(
            taltelinContext,
            category,
            "shop for all of your favorites",
            "app:home",
            index
        )

        // Take the user to the login screen
        startActivity(
                LoginToApplicationActivity.IntentBuilder.builder(taltelinContext)
                        .withAnalyticsDetails("home", "app:home")
                        .create()
        )
    }
}
