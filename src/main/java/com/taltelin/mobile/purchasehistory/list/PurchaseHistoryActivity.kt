/*
 * Shows the signed-in customer's pending orders as a screen of its own, driven by an injected
 * presenter. onCreate injects the presenter, builds the list and attaches the view. Each onResume
 * asks the presenter to set up the view, and the presenter answers through the view methods below:
 * progress, header, rows or a message. Rows are PendingOrdersViewHolders, and a tap opens the
 * order's details.
 */
package com.taltelin.mobile.purchasehistory.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.customviews.PurchaseHistorySummaryView
import com.taltelin.mobile.purchasehistory.dependency.injection.PurchaseHistoryComponentProvider
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseHistory
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryAdapter
import com.taltelin.mobile.purchasehistory.pastpurchases.PurchaseHistoryViewHolder
import com.taltelin.mobile.purchasehistory.ui.viewholder.PendingOrdersViewHolder
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import javax.inject.Inject

/**
 * The pending purchases of the signed-in customer; a row opens the order's details.
 */
class PurchaseHistoryActivity : AbstractFragmentActivity(), PurchaseHistoryContract.View,
    PurchaseHistoryAdapter.Host<OrderSummary> {

    @Inject
    lateinit var presenter: PurchaseHistoryContract.Presenter

    private lateinit var adapter: PurchaseHistoryAdapter<OrderSummary>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because attachView, at the end of onCreate, reads the lateinit
        // presenter and would throw if it were unset.
        PurchaseHistoryComponentProvider.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_history_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.purchase_history_title)
        // The view callbacks read the lateinit adapter, so it must be created here before the
        // presenter is attached.
        adapter = PurchaseHistoryAdapter(this)
        findViewById<RecyclerView>(R.id.purchase_history_orders_list).apply {
            layoutManager = LinearLayoutManager(this@PurchaseHistoryActivity)
            // Inside apply, a bare adapter names the RecyclerView's own property, so the
            // activity's field has to be qualified.
            adapter = this@PurchaseHistoryActivity.adapter
        }
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the list is set up again each time the screen returns to
        // the front.
        presenter.setupView()
        presenter.postAnalyticsEvent("pending purchases", "pending purchases", "app:mypurchases:pending")
    }

    override fun onDestroy() {
        // The view is detached before the activity is torn down, so the presenter stops holding
        // it.
        presenter.detachView()
        super.onDestroy()
    }

    override fun navigateToLoginActivity() {
        startActivity(
            LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
                .withBreadCrumbClass(PurchaseHistoryActivity::class.java.name)
                .create()
        )
        // This closes the screen once the sign-in screen has been started.
        finish()
    }

    override fun hideNoPurchaseText() {
        // One TextView carries both the no-purchase message and the service failure message, so
        // this hides whichever is showing.
        findViewById<TextView>(R.id.purchase_history_message).visibility = View.GONE
    }

    override fun displayNoPurchaseText() {
        findViewById<TextView>(R.id.purchase_history_message).apply {
            setText(R.string.purchase_history_no_pending_purchases)
            visibility = View.VISIBLE
        }
    }

    override fun toggleProgressBar(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no space in the layout.
        findViewById<ProgressBar>(R.id.purchase_history_spinner).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun togglePendingHeader(isVisible: Boolean) {
        findViewById<TextView>(R.id.purchase_history_pending_header).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun refreshAdapter() {
        adapter.resetItems()
    }

    override fun displayPurchaseHistory(purchaseHistory: PurchaseHistory) {
        togglePendingHeader(true)
        // The rows are given to addItems after the header is shown; clearing earlier rows is left
        // to refreshAdapter.
        adapter.addItems(purchaseHistory.orderSummaries)
    }

    override fun displayServiceFailureMessage() {
        findViewById<TextView>(R.id.purchase_history_message).apply {
            setText(R.string.http_response_error)
            visibility = View.VISIBLE
        }
    }

    override fun onClick(model: OrderSummary, position: Int) {
        // The page name here is the same literal that the analytics event in onResume sends.
        startActivity(
            PurchaseDetailsActivity.buildIntentForSubOrderWithIdAndIndex(
                this, model.orderNo, "app:mypurchases:pending", position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): PurchaseHistoryViewHolder<OrderSummary> {
        // The layout's root must be a PurchaseHistorySummaryView for this cast to succeed.
        val summaryView = layoutInflater.inflate(R.layout.purchase_history_order_summary, parent, false)
            as PurchaseHistorySummaryView
        return PendingOrdersViewHolder(summaryView, adapter)
    }
}
