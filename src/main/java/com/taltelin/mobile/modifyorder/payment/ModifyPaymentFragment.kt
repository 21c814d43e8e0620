package com.taltelin.mobile.modifyorder.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.modifyorder.ModifyOrderFragmentHost
import com.taltelin.mobile.shoppinglist.single_list.view.PriceDisclaimerDialogFragment
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.app.TextViewHelper
import javax.inject.Inject

/**
 * Shows the order information for a modify order.
 */
class ModifyPaymentFragment : AbstractFragment(), ModifyPaymentContract.View, View.OnClickListener, AlertDialogFragment.AlertDialogClickListener {

	@Inject
	lateinit var presenter: ModifyPaymentContract.Presenter

	private lateinit var modifyOrderFragmentHost: ModifyOrderFragmentHost
	private var dialogIsShown = false

	override fun onAttach(context: Context?) {
		super.onAttach(context)
		try {
			// The hosting activity must implement ModifyOrderFragmentHost; the bottom bar and
			// leaving the flow both go through it.
			modifyOrderFragmentHost = context as ModifyOrderFragmentHost
		} catch (e: ClassCastException) {
			throw IllegalStateException(ModifyPaymentFragment::class.java.canonicalName +
					" requires a " + ModifyOrderFragmentHost::class.java.name +
					" and a " + ModifyOrderFragmentHost::class.java.name, e)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection runs in onCreate so the presenter is set before onStart attaches the view.
		CheckoutComponentProvider.INSTANCE.component.inject(this)
		setHasOptionsMenu(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		TextViewHelper.createThemedTappableTextView(requireView().findViewById(R.id.modify_payment_learn_more),
				R.string.modify_payment_learn_more,
				R.string.modify_payment_learn_more,
				this)
	}

	override fun getLayoutId(): Int {
		return R.layout.modify_payment_fragment
	}

	override fun getAnalyticsFeatureName(): String? {
		return ""
	}

	override fun getAnalyticsPageName(): String? {
		return ""
	}

	override fun onStart() {
		super.onStart()
		// Attaching in onStart makes the presenter replay its last result, or load the items, each
		// time the fragment becomes visible.
		presenter.attachView(this)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Detaching with the view drops the presenter's reference to it, so no later result
		// touches a destroyed layout.
		presenter.detachView()
	}

	override fun showConfirmModificationLoading() {
		val loading = requireView().findViewById<LinearLayout>(R.id.confirm_modification_loading_group)
		loading.visibility = View.VISIBLE
		val payment = requireView().findViewById<NestedScrollView>(R.id.confirm_modification_success_group)
		payment.visibility = View.GONE
		// The bottom bar stays hidden while loading; it comes back only once the payment summary
		// is shown.
		modifyOrderFragmentHost.hideBottomBar()
	}

	override fun showConfirmModificationPayment(orderNumber: String, newCharges: String, priorTotal: String, orderTotal: String) {
		val loading = requireView().findViewById<LinearLayout>(R.id.confirm_modification_loading_group)
		loading.visibility = View.GONE
		val group = requireView().findViewById<NestedScrollView>(R.id.confirm_modification_success_group)
		group.visibility = View.VISIBLE
		modifyOrderFragmentHost.showBottomBar()
		// Order Number
		val orderNumberTextView = requireView().findViewById<TextView>(R.id.modify_payment_order_number)
		orderNumberTextView.text = orderNumber
		val orderNumberRow = requireView().findViewById<LinearLayout>(R.id.modify_payment_order_number_row)
		// Screen readers get the order number through AccessibilityUtil.formatOrderNumber rather
		// than the raw text.
		orderNumberRow.contentDescription = getString(R.string.accessibility_submitted_order_number,
				AccessibilityUtil.formatOrderNumber(orderNumber))

		// New Charges
		val newChargesTextView = requireView().findViewById<TextView>(R.id.modify_payment_new_charges)
		newChargesTextView.text = newCharges
		val newChargesRow = requireView().findViewById<LinearLayout>(R.id.modify_payment_new_charges_row)
		newChargesRow.contentDescription = getString(R.string.accessibility_new_charges, newCharges)

		// Prior Total
		val priorTotalTextView = requireView().findViewById<TextView>(R.id.modify_payment_prior_total)
		priorTotalTextView.text = priorTotal
		val priorTotalRow = requireView().findViewById<LinearLayout>(R.id.modify_payment_prior_total_row)
		priorTotalRow.contentDescription = getString(R.string.accessibility_prior_total, priorTotal)
		// Order Total
		val orderTotalTextView = requireView().findViewById<TextView>(R.id.modify_payment_order_total)
		orderTotalTextView.text = orderTotal
		val orderTotalRow = requireView().findViewById<LinearLayout>(R.id.modify_payment_order_total_row)
		orderTotalRow.contentDescription = getString(R.string.accessibility_order_total, orderTotal)
	}

	override fun showConfirmModificationError() {
		val loading = requireView().findViewById<LinearLayout>(R.id.confirm_modification_loading_group)
		loading.visibility = View.GONE
		// The loading group is hidden first so the dialog is not shown over a spinner.
		showAlertDialog(CODE_ERROR)
	}

	override fun performCancelModification() {
		modifyOrderFragmentHost.performCancelModification(true)
	}

	override fun showLearnMore() {
		PriceDisclaimerDialogFragment.create()
				.show(fragmentManager, "PriceDisclaimerTagID")
	}

	/**
	 * Only the learn-more link registers this fragment as its click listener; any other id means
	 * it was wired wrongly, so it throws.
	 */
	override fun onClick(v: View) {
		when (v.id) {
			R.id.modify_payment_learn_more -> presenter.onViewLearnMore()
			else -> throw IllegalArgumentException("Received an unexpected click on view with ID ${v.id}")
		}
	}

	private fun showAlertDialog(actionId: Int) {
		// This flag keeps repeated errors from stacking several dialogs; the dialog's click
		// callback clears it.
		if (!dialogIsShown) {
			dialogIsShown = true
			val alertDialogFragment = CheckoutAlertDialog.createAlertDialog(this,
					actionId, null, null, this)
			ErrorMessenger.from(taltelinContext).showAlertDialog(alertDialogFragment,
					requireFragmentManager(),
					"AlertDialogWithListener",
					getString(R.string.checkout_login_generic_error),
					analyticsFeatureName ?: throw NullPointerException(),
					analyticsPageName ?: throw NullPointerException(),
					ErrorEventConstants.CHECKOUT, "")
		}
	}

	override fun onClick(actionId: Int, which: Int) {
		// Clearing the flag first lets a later error show a new dialog.
		dialogIsShown = false
		// Error from modify confirm; the presenter handles it.
		if (actionId == CODE_ERROR) {
			presenter.onResolveModifyConfirmError()
		}
	}

	companion object {

		/**
		 * Dialog action id, passed to the dialog and checked again when it is clicked.
		 */
		private const val CODE_ERROR = 4

		var FRAGMENT_TAG = "modify_payment"
			private set

		fun build(): ModifyPaymentFragment {
			return ModifyPaymentFragment()
		}
	}
}
