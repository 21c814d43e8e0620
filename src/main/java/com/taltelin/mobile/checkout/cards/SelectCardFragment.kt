package com.taltelin.mobile.checkout.cards

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.components.LinkableAlertDialog
import com.taltelin.mobile.components.extensions.setNegativeButton
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.util.IntentUtil
import javax.inject.Inject

class SelectCardFragment :
	AbstractFragment(),
	SelectCardContract.View,
	SelectCardAdapter.CardActionListener,
	DialogInterface.OnDismissListener {

	@Inject lateinit var taltelinPreferencesManager: TaltelinPreferencesManager

	@Inject lateinit var presenter: SelectCardContract.Presenter

	private lateinit var cardAdapter: SelectCardAdapter

	private var showGooglePay: Boolean = false
	private var selectedOtherPaymentMethod: PaymentMethod? = null

	private val requestCodeGoBack = 2

	/**
	 * The instance is kept across configuration changes, so the injected presenter and the
	 * argument-derived flags survive rotation; only the view is rebuilt and reattached in
	 * onViewCreated.
	 */
	init {
		retainInstance = true
	}

	/**
	 * Injection runs before super.onAttach, so the presenter and preferences manager are already
	 * set when the base class attaches and before any view callback reaches them.
	 */
	override fun onAttach(context: Context?) {
		CheckoutComponentProvider.INSTANCE.component.inject(this)
		super.onAttach(context)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_select_card, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		arguments?.apply {
			showGooglePay = getBoolean(showGooglePayArg, false)
			selectedOtherPaymentMethod =
				getSerializable(otherPaymentMethodArg) as PaymentMethod?
		}

		cardAdapter = SelectCardAdapter(listener = this, areCardsSelectable = areCardsSelectable())

		requireView().findViewById<RecyclerView>(R.id.select_card_recycler).adapter = cardAdapter
		requireView().findViewById<RecyclerView>(R.id.select_card_recycler).layoutManager =
			LinearLayoutManager(view.context)

		requireView().findViewById<FloatingActionButton>(R.id.add_card_fab).setOnClickListener {
			onAddNewCard()
		}

		// The view is attached only after the adapter and layout manager exist, because the
		// presenter may call showCards or showCardsLoading at once and both touch cardAdapter.
		presenter.attachView(this)
	}

	/**
	 * Detaching here pairs with attachView in onViewCreated, so the presenter never calls back
	 * into a destroyed view while the retained fragment lives on.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		presenter.detachView()
	}

	override fun showCards(cards: List<SelectablePaymentCard>) {
		requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE

		// The empty-wallet view shows only when the list is empty and the native wallet feature is
		// on; an empty list with the feature off shows nothing in its place.
		requireView().findViewById<View>(R.id.empty_wallet).visibility =
			if (cards.isEmpty() && walletToggleEnabled) View.VISIBLE else View.GONE

		cardAdapter.cards = cards
		cardAdapter.otherPaymentMethodsList =
			presenter.buildPaymentMethodsList(showGooglePay = showGooglePay)
	}

	override fun showCardsLoading() {
		requireView().findViewById<View>(R.id.select_card_loading).visibility = View.VISIBLE
		cardAdapter.inLoadingMode = true
	}

	override fun returnCardResult(card: PaymentCard) {
		cardManagementHost.onNavigateBackFinishActivity(card = card)
	}

	override fun returnOtherPaymentResult(paymentMethod: PaymentMethod) {
		cardManagementHost.onNavigateBackFinishActivity(paymentMethod = paymentMethod)
	}

	override fun returnNoResult() {
		cardManagementHost.onNavigateBackAllCardsDeletedFinishActivity()
	}

	/**
	 * Back press hands a null card to the presenter, which then picks what result to return
	 * instead of an explicit selection.
	 */
	fun onBackPressed() {
		presenter.returnDefaultCard(paymentMethod = null)
	}

	override fun onCardSelected(card: PaymentCard) {
		presenter.onSelectCard(card)
		// Choosing a card clears the stored other-method choice, and choosing another method
		// stores its value below, so the key only ever holds the latest non-card choice.
		taltelinPreferencesManager.remove("LAST_PAYMENT_METHOD")
	}

	override fun onEditCard(card: PaymentCard) {
		presenter.onEditCard(card, areCardsSelectable())
	}

	override fun navigateToEditCard(cardId: String) {
		cardManagementHost.onNavigateToEditCard(cardId, finishActivityAfterwards = false)
	}

	override fun onDeleteCard(card: PaymentCard) {
		presenter.onDeleteCard(card)
	}

	override fun onAddNewCard() {
		presenter.onAddNewCard(areCardsSelectable())
	}

	override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
		presenter.onOtherPaymentMethodSelected(paymentMethod)
		taltelinPreferencesManager.setString("LAST_PAYMENT_METHOD", paymentMethod.value)
	}

	override fun navigateToAddCard() {
		cardManagementHost.onNavigateToAddCard()
	}

	override fun showErrorDialog() {
		requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE

		CheckoutAlertDialog.createAlertDialog(this, requestCodeGoBack, null, null,
			object : AlertDialogFragment.AlertDialogClickListener {
				override fun onClick(requestCode: Int, which: Int) {
					// The listener checks the request code because the same dialog helper can
					// deliver clicks for other codes.
					if (requestCode == requestCodeGoBack) {
						presenter.onResolveProblem()
					}
				}
			}
		).let {
			ErrorMessenger.from(taltelinContext).showAlertDialog(
				it,
				requireFragmentManager(),
				"AlertDialogWithListener",
				getString(R.string.checkout_login_generic_error),
				getAnalyticsFeatureName(),
				getAnalyticsPageName(),
				ErrorEventConstants.CHECKOUT
			)
		}
	}

	override fun showNotAllowedErrorDialog(title: String?, message: String?) {
		requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE

		CheckoutAlertDialog.createAlertDialog(this, requestCodeGoBack, message, title,
			object : AlertDialogFragment.AlertDialogClickListener {
				override fun onClick(requestCode: Int, which: Int) {
					if (requestCode == requestCodeGoBack) {
						presenter.onAcceptNotAllowedToDoThat()
					}
				}
			}
		).let {
			ErrorMessenger.from(taltelinContext).showAlertDialog(
				it,
				requireFragmentManager(),
				"AlertDialogWithListener",
				getString(R.string.checkout_login_generic_error),
				getAnalyticsFeatureName(),
				getAnalyticsPageName(),
				ErrorEventConstants.CHECKOUT
			)
		}
	}

	override fun showContactCustomerServiceErrorDialog(supportPhone: String?) {
		requireView().findViewById<View>(R.id.select_card_loading).visibility = View.GONE

		val context = requireContext()
		val builder = AlertDialog
			.Builder(context)
			.setTitle(R.string.payment_card_not_found_title)
			.setPositiveButton(
				R.string.payment_alert_call,
				object : DialogInterface.OnClickListener {
					override fun onClick(di: DialogInterface, i: Int) {
						presenter.onDialCustomerService()
					}
				}
			)
		builder.setNegativeButton(R.string.payment_alert_close)

		// Not cancelable, so the dialog ends only through a button; any dismissal, including after
		// the call button, goes to onDismiss and then onResolveProblem.
		builder.setOnDismissListener(this).setCancelable(false)
		LinkableAlertDialog(builder)
			.setMessage(getString(R.string.payment_card_not_found_message, supportPhone))
			.show()
	}

	override fun dialCustomerService(supportPhone: String?) {
		// A missing context or package manager counts as no telephony, so the intent builder
		// always gets a definite flag.
		val hasCalling = context?.packageManager?.hasSystemFeature(
			PackageManager.FEATURE_TELEPHONY
		) ?: false
		startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasCalling, supportPhone))
	}

	override fun showDeleteConfirmationDialog(card: PaymentCard) {
		// Inflating with a null parent is fine here because the view is handed to the dialog,
		// which supplies its own container.
		val dialogView = layoutInflater.inflate(R.layout.dialog_delete_card, null)
		(dialogView.findViewById<View>(R.id.card_delete_message) as TextView).text =
			getString(
				R.string.payment_card_delete_message,
				card.extendedDetails.brand,
				card.maskedCardNumber
			)

		val builder = AlertDialog.Builder(requireContext()).setView(dialogView).setPositiveButton(
			R.string.payment_card_delete_confirm_button,
			object : DialogInterface.OnClickListener {
				override fun onClick(di: DialogInterface, i: Int) {
					presenter.onDeleteCardConfirmation(card.id)
					di.dismiss()
				}
			}
		)
		builder.setNegativeButton(R.string.payment_card_delete_cancel_button)

		builder.setCancelable(true).show()
	}

	override fun showCardDeletedSuccessSnackbar() {
		// The snackbar may be requested after the view is gone, since the retained fragment can
		// outlive it; the null check avoids requireView throwing then.
		if (view != null) {
			Snackbar.make(
				requireView().findViewById<FloatingActionButton>(R.id.add_card_fab),
				getString(R.string.payment_card_delete_success_notification),
				Snackbar.LENGTH_SHORT
			).show()
		}
	}

	/**
	 * This also handles the contact-customer-service dialog, since the fragment registers itself
	 * as that dialog's dismiss listener.
	 */
	override fun onDismiss(dialog: DialogInterface?) {
		presenter.onResolveProblem()
	}

	override fun getAnalyticsFeatureName(): String = "select payment"

	override fun getAnalyticsPageName(): String =
		"app:checkout:clicklist:select-payment"

	/**
	 * Throws ClassCastException if the hosting activity does not implement CardManagementHost;
	 * every result and navigation path relies on this.
	 */
	private val cardManagementHost: CardManagementHost
		get() {
			return requireActivity() as CardManagementHost
		}

	/**
	 * Missing arguments or a missing key both read as false, so a fragment built without create()
	 * shows cards as not selectable.
	 */
	fun areCardsSelectable(): Boolean {
		return arguments?.getBoolean(areCardsSelectableArg) ?: false
	}

	private val walletToggleEnabled: Boolean
		get() {
			return ConfigurationClient.isBootstrapFeatureEnabled(
				this.taltelinContext,
				BootstrapFeatureWrapper.BootstrapFeature.NATIVE_WALLET_IN_ACCOUNTS
			)
		}

	companion object {
		private const val showGooglePayArg = "arg_show_google_pay"
		private const val otherPaymentMethodArg =
			"arg_other_payment_method"

		const val areCardsSelectableArg = "arg_are_cards_selectable"

		const val TAG = "SelectCardFragment"

		/**
		 * Arguments go in a Bundle so they are restored with the fragment; otherPaymentMethod may
		 * be null, and onViewCreated reads it back with a nullable cast.
		 */
		fun create(
			showGooglePay: Boolean,
			otherPaymentMethod: PaymentMethod?,
			areCardsSelectable: Boolean
		): SelectCardFragment {
			return SelectCardFragment().apply {
				arguments = Bundle().apply {
					putBoolean(showGooglePayArg, showGooglePay)
					putSerializable(otherPaymentMethodArg, otherPaymentMethod)
					putBoolean(areCardsSelectableArg, areCardsSelectable)
				}
			}
		}
	}
}
