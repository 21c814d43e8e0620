/*
 * Lists the customer's email subscriptions and saves the whole list after every switch change.
 * onCreate connects a RecyclerView to the shared list, reads the preferred store's division and
 * starts the profile service to fetch that division's subscriptions. Results return through two
 * ServiceHandlers, which onResume and onPause turn on and off. Each tap from the adapter updates
 * one entry, redraws its row and posts the full list.
 */
package com.taltelin.mobile.myaccount.profile_subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.service.ServiceHandler
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.domain.UserEmailPreference
import com.taltelin.mobile.user.service.CustomerProfileIntentService
import dagger.android.support.DaggerAppCompatActivity

/**
 * The customer's email subscriptions for the division of their store: each subscription with a
 * switch; a tap turns it on or off and saves the list at once.
 */
class EmailSubscriptionsActivity : DaggerAppCompatActivity(),
    UserEmailPreferenceAdapter.UserEmailPreferenceDelegate {

    /**
     * The adapter and both handlers share this one list, so it is only changed in place, and the
     * adapter is told afterwards.
     */
    private val subscriptions = ArrayList<UserEmailPreference>()

    /**
     * Null when the component, the store or its division number is missing; in that case nothing
     * is fetched and a message is shown.
     */
    private var division: String? = null

    private lateinit var recyclerView: RecyclerView

    private val getSubscriptionsHandler = object : ServiceHandler() {
        override fun onSuccess(data: Bundle) {
            // Clearing first makes a reload replace the entries instead of adding to them. A
            // missing array leaves the list empty.
            subscriptions.clear()
            data.getParcelableArrayList<UserEmailPreference>(CustomerProfileIntentService.EMAIL_SUBSCRIPTIONS_KEY)
                ?.let { subscriptions.addAll(it) }
            recyclerView.adapter?.notifyDataSetChanged()
        }

        override fun onError(errorMessage: String?) {
            showMessage(errorMessage ?: getString(R.string.profile_email_subscriptions_error))
        }
    }

    private val saveSubscriptionsHandler = object : ServiceHandler() {
        override fun onSuccess(data: Bundle) {
            showMessage(getString(R.string.profile_email_subscriptions_saved))
        }

        override fun onError(errorMessage: String?) {
            showMessage(errorMessage ?: getString(R.string.profile_email_subscriptions_error))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_subscriptions_activity)
        title = getString(R.string.action_bar_settings_subscriptions)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = UserEmailPreferenceAdapter(subscriptions, this)

        val taltelinContext = (application as TaltelinContextProvider).taltelinContext
        // Any missing link in the chain (component, preferred store, division number) yields null.
        division = taltelinContext.getComponent(StoreManagerComponent::class.java)?.preferredStore?.divisionNumber
        division?.let {
            startService(
                CustomerProfileIntentService.buildGetEmailSubscriptionsIntent(this, getSubscriptionsHandler, it)
            )
        } ?: showMessage(getString(R.string.profile_email_subscriptions_no_store))
    }

    override fun onResume() {
        super.onResume()
        // Both handlers are marked ready here and marked not ready in onPause, before the
        // superclass call there.
        getSubscriptionsHandler.setReceiverReady(true, this)
        saveSubscriptionsHandler.setReceiverReady(true, this)
    }

    override fun onPause() {
        getSubscriptionsHandler.setReceiverReady(false, this)
        saveSubscriptionsHandler.setReceiverReady(false, this)
        super.onPause()
    }

    override fun updateCheck(position: Int, selected: Boolean) {
        // The position from the adapter indexes this same list: for example, a tap on the third
        // row sets subscriptions[2].
        subscriptions[position].selected = selected
        recyclerView.adapter?.notifyItemChanged(position)
        // The whole list is posted, not just the changed entry. division can still be null here if
        // no store was found.
        startService(
            CustomerProfileIntentService.buildPostEmailSubscriptionIntent(
                this, saveSubscriptionsHandler, division, subscriptions
            )
        )
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        @JvmStatic
        fun buildIntentForEmailSubscriptions(context: Context?): Intent =
            Intent(context, EmailSubscriptionsActivity::class.java)
    }
}
