package com.taltelin.mobile.refund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.purchasehistory.model.Receipt
import com.taltelin.mobile.refund.contracts.RefundHost
import com.taltelin.mobile.refund.customview.RefundHeaderView
import com.taltelin.mobile.refund.fragments.RefundItemSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundReasonSelectionFragment
import com.taltelin.mobile.refund.fragments.RefundResultFragment
import javax.inject.Inject

/**
 * An activity responsible for managing the sub-flow of the refund feature for a receipt.
 */
class RefundActivity : AbstractFragmentActivity(), RefundHost {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    override val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(RefundViewModel::class.java)
    }
    private val router: RefundRouter by lazy {
        RefundRouter(this)
    }
    override var refundSucceeded = true
    private val originRefundList = mutableListOf<RefundItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refund_activity)
        // The cast yields null when the extra is missing or not a Receipt; every step below
        // accepts a null receipt and then leaves the header unset and the item list empty.
        val receiptData = intent.getParcelableExtra<Parcelable>(EXTRA_RECEIPT_DETAILS) as? Receipt
        // Observers are attached before the items are posted, so the item list reaches the view
        // model only after the state observer exists.
        setupObservers()
        setUpActionBar()
        setHeaders(receiptData)
        setRefundItems(receiptData)
        setBottomButtonListener()
    }

    // The QA_TEMP buttons force a submission result.
    private fun setBottomButtonListener() {
        findViewById<Button>(R.id.refund_bottom_next_button).setOnClickListener {
            // With no state yet, the next button routes as a submission error rather than doing
            // nothing.
            router.nextStep(viewModel.state.value ?: RefundState.SUBMISSION_ERROR)
        }
        findViewById<Button>(R.id.refund_bottom_problem_button).setOnClickListener {
            viewModel.state.postValue(RefundState.REFUND_ALL)
        }

        findViewById<Button>(R.id.QA_TEMP_proceed_failure).setOnClickListener {
            viewModel.state.postValue(RefundState.SUBMISSION_ERROR)
        }

        findViewById<Button>(R.id.QA_TEMP_proceed_success).setOnClickListener {
            viewModel.state.postValue(RefundState.SUBMISSION_SUCCESS)
        }
    }

    private fun setHeaders(receiptData: Receipt?) {
        val headerView = findViewById<RefundHeaderView>(R.id.refund_header_view)
        receiptData?.let {
            headerView.setTransactionDate(it.transactionDate)
            headerView.setTotalValue(it.total)
            headerView.setTotalLabelText(it.itemsCount)
        }
    }

    private fun setRefundItems(receiptData: Receipt?) {
        receiptData?.items?.let { items ->
            for (item in items) {
                // The quantity is truncated to an Int, so 2.9 becomes 2 and 0.5 becomes 0; items
                // below 1 after truncation are left out of the refund list.
                val qty = item.orderedQuantity.toInt()
                val totalPrice = item.pricePaid

                if (qty > 0) {
                    // The starting and maximum quantities are both the ordered quantity, so each
                    // item begins fully selected; the price is the total paid for the line, not a
                    // unit price.
                    originRefundList.add(
                        RefundItem(
                            0,
                            qty,
                            qty,
                            totalPrice,
                            "",
                            item.title,
                            item.primaryThumbnailUrl
                        )
                    )
                }
            }
        }
        // The same list instance is posted every time; a second call would append to it, not
        // replace it.
        viewModel.refundableItems.postValue(originRefundList)
    }

    fun setupObservers() {
        viewModel.state.observe(
                this,
                Observer {
                    // The items to refund are fixed in the view model before the router reacts, so
                    // the reason screen sees the current selection.
                    if (it == RefundState.REASON_SELECTION) {
                        viewModel.setItemsToRefund()
                    }
                    router.onStateChanged(it)
                }
        )
    }

    private fun setUpActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
                ?: throw Throwable("${RefundActivity::class.java.simpleName} requires an ActionBar")
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    override fun onBackPressed() {

        // Back is ignored while loading, so a submission in progress cannot be left from this
        // screen.
        if (viewModel.state.value != RefundState.LOADING) {
            router.backPressed()
        }
    }

    /**
     * Each getter updates the title, step text and bottom buttons before the fragment is shown.
     */
    override fun goToItemSelection() = showFragment(getItemSelectionFragment())

    override fun goToReasonSelection() = showFragment(getReasonSelectionFragment())

    override fun goToSubmissionError() = showFragment(getSummaryFragment())

    override fun goToSubmissionSuccess() = showFragment(getSummaryFragment())

    override fun goToRefundAllScreen() = showFragment(getSummaryFragment())

    private fun showFragment(fragment: AbstractFragment) {
        // Every fragment change first restores the content and bottom actions, so loading must be
        // shown after the transaction, as showLoadingScreen does.
        hideLoadingScreen()
        supportFragmentManager.beginTransaction()
                .replace(R.id.refund_fragment_container, fragment)
                .commitNow()
    }

    override fun showLoadingScreen() {
        // The loading screen reuses the reason selection fragment and its step two texts, then
        // hides the content and bottom actions.
        showFragment(getLoadingResultFragment())
        findViewById<LinearLayout>(R.id.loading_frame).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.refund_content_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.refund_bottom_action_container).visibility = View.GONE
    }

    override fun hideLoadingScreen() {
        findViewById<LinearLayout>(R.id.loading_frame).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.refund_content_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.refund_bottom_action_container).visibility = View.VISIBLE
    }

    private fun getItemSelectionFragment(): RefundItemSelectionFragment {
        loadItemSelectionFragment()
        // An attached fragment with this tag is reused; otherwise a new instance is created.
        return supportFragmentManager.findFragmentByTag(RefundItemSelectionFragment.TAG).let {
            it as? RefundItemSelectionFragment ?: RefundItemSelectionFragment.newInstance()
        }
    }

    private fun getReasonSelectionFragment(): RefundReasonSelectionFragment {
        loadReasonSelectionFragment()
        return supportFragmentManager.findFragmentByTag(RefundReasonSelectionFragment.TAG).let {
            it as? RefundReasonSelectionFragment ?: RefundReasonSelectionFragment.newInstance()
        }
    }

    /**
     * This returns the reason selection fragment on purpose, so loading keeps the reason screen
     * underneath.
     */
    private fun getLoadingResultFragment(): RefundReasonSelectionFragment {
        loadLoadingResultFragment()
        return supportFragmentManager.findFragmentByTag(RefundReasonSelectionFragment.TAG).let {
            it as? RefundReasonSelectionFragment ?: RefundReasonSelectionFragment.newInstance()
        }
    }

    /**
     * Error, success and refund-all outcomes all share this one result fragment; it is expected to
     * read the outcome from the view model state.
     */
    private fun getSummaryFragment(): RefundResultFragment {
        loadResultFragment()
        return supportFragmentManager.findFragmentByTag(RefundResultFragment.TAG).let {
            it as? RefundResultFragment ?: RefundResultFragment.newInstance()
        }
    }

    override fun complete() = finish()

    private fun loadItemSelectionFragment() {
        setTitle(R.string.ask_for_refund)
        findViewById<TextView>(R.id.refund_product_items_header).setText(R.string.select_items_to_refund)
        findViewById<TextView>(R.id.refund_product_step).setText(R.string.step_one_of_three)
        findViewById<Button>(R.id.refund_bottom_next_button).setText(R.string.refund_choose_reasons)
        findViewById<Button>(R.id.refund_bottom_problem_button).visible()
    }

    private fun loadReasonSelectionFragment() {
        setTitle(R.string.refund_reason)
        findViewById<TextView>(R.id.refund_product_items_header).setText(R.string.choose_refund_reason)
        findViewById<TextView>(R.id.refund_product_step).setText(R.string.step_two_of_three)
        findViewById<Button>(R.id.refund_bottom_next_button).setText(R.string.request_refund)
        findViewById<Button>(R.id.refund_bottom_problem_button).gone()
    }

    private fun loadLoadingResultFragment() {
        setTitle(R.string.refund_reason)
        findViewById<TextView>(R.id.refund_product_items_header).setText(R.string.choose_refund_reason)
        findViewById<TextView>(R.id.refund_product_step).setText(R.string.step_two_of_three)
        findViewById<Button>(R.id.refund_bottom_next_button).setText(R.string.request_refund)
        findViewById<Button>(R.id.refund_bottom_problem_button).gone()
    }

    private fun loadResultFragment() {
        setTitle(R.string.refund_details)
        findViewById<TextView>(R.id.refund_product_items_header).setText(R.string.refund_details)
        findViewById<TextView>(R.id.refund_product_step).setText(R.string.step_three_of_three)
        findViewById<Button>(R.id.refund_bottom_next_button).setText(R.string.back_to_purchase_details)
        findViewById<Button>(R.id.refund_bottom_problem_button).gone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // The up button follows the same route as the back key, including being blocked
                // while loading.
                android.R.id.home -> {
                    onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    companion object {

        private const val EXTRA_RECEIPT_DETAILS = "EXTRA_RECEIPT_DETAILS"

        @JvmStatic
        fun buildIntentForRefund(context: Context, receipt: Receipt): Intent {
            val intent = Intent(context, RefundActivity::class.java)
            intent.putExtra(EXTRA_RECEIPT_DETAILS, receipt)
            return intent
        }
    }

}
