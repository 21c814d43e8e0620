/*
 * Binds three live data streams of the reminder view model to the card's visibility, store name
 * and order number. Dismiss taps and card taps go back to the view model and to purchase history.
 * The card starts hidden, and each resume asks the view model to fetch again.
 */
package com.taltelin.mobile.home.pickup.reminder.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.home.pickup.reminder.viewmodel.PickupReminderViewModel
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity
import javax.inject.Inject

/**
 * The reminder card of the home screen for the customer's earliest pending pickup or delivery
 * order: the store it comes from and its number. It shows only once [PickupReminderViewModel]
 * has the order and its store, and goes away when the customer dismisses it. Tapping it opens
 * the pending purchases.
 */
class PostOrderNotificationFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    private val pickupReminderViewModel: PickupReminderViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PickupReminderViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_post_order_notification

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden at first, so the card does not show before isReady reports true.
        view.visibility = View.GONE

        // A null value counts as not ready.
        pickupReminderViewModel.isReady.observe(viewLifecycleOwner, Observer<Boolean> { ready ->
            requireView().visibility = if (ready == true) View.VISIBLE else View.GONE
        })
        pickupReminderViewModel.vanityName.observe(viewLifecycleOwner, Observer<String> { name ->
            requireView().findViewById<TextView>(R.id.post_order_store_name).text = name
        })
        // A null order clears the number instead of leaving an old one. Otherwise orderNo is
        // formatted into the post_order_number string.
        pickupReminderViewModel.getEarliestPendingOrder().observe(viewLifecycleOwner, Observer { order ->
            requireView().findViewById<TextView>(R.id.post_order_number).text =
                order?.let { getString(R.string.post_order_number, it.orderNo) } ?: ""
        })

        // Dismissing is left to the view model; this listener changes no view itself.
        view.findViewById<View>(R.id.post_order_dismiss).setOnClickListener {
            pickupReminderViewModel.dismissOrder()
        }
        view.findViewById<View>(R.id.post_order_card).setOnClickListener {
            startActivity(
                PurchaseHistoryTabbedActivity.buildIntent(
                    requireContext(),
                    PurchaseHistoryTabbedActivity.TabIndex.Pending
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after the view is created, so the reminder is refreshed
        // each time the screen comes back.
        pickupReminderViewModel.fetchData()
    }
}
