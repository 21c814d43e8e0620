package com.taltelin.mobile.pharmacy.checkout.cards

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.components.extensions.setNegativeButton
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import javax.inject.Inject

/**
 * This fragment is used to show the user's available payment cards.
 */
class SelectACardFragment :
    AbstractFragment(),
    SelectACardContract.View,
    SelectACardAdapter.CardActionListener,
    DialogInterface.OnDismissListener {

    @Inject
    lateinit var presenter: SelectACardContract.Presenter
    private val requestCodeGoBack: Int = 2
    private lateinit var cardAdapter: SelectACardAdapter

    init {
        // retainInstance keeps this instance, and so the injected presenter, across configuration
        // changes; the view is still rebuilt, which is why the adapter is recreated in
        // onViewCreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.pharmacy_fragment_select_card,
        container,
        false
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Selectability is read from the arguments each time the view is built, so it survives
        // recreation without saved state.
        cardAdapter = SelectACardAdapter(
            this,
            areCardsSelectable()
        )
        requireView().findViewById<RecyclerView>(R.id.select_card_recycler).run {
            adapter = cardAdapter
            layoutManager = LinearLayoutManager(view.context)
        }
        // Attach only after the adapter exists, since the presenter may call showCards or
        // showCardsLoading at once and those touch cardAdapter.
        presenter.attachView(this)
    }

    /**
     * Whether cards can be selected, as set in the fragment arguments.
     */
    fun areCardsSelectable(): Boolean {
        // A fragment made without create() has no arguments and falls back to non-selectable
        // cards.
        return arguments?.getBoolean(areCardsSelectableArg) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onViewCreated so the retained presenter never holds a view
        // whose layout is gone.
        presenter.detachView()
    }

    override fun showCards(cards: List<SelectablePaymentCard>) {
        requireView()
            .findViewById<LinearLayout>(R.id.select_card_loading)
            .run {
                setVisibility(View.GONE)
            }

        requireView()
            .findViewById<View>(R.id.pharmacy_empty_wallet)
            .setVisibility(if (cards.isNullOrEmpty()) View.VISIBLE else View.GONE)
        cardAdapter.cards = cards
    }

    override fun showCardsLoading() {
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).run {
            visibility = View.VISIBLE
        }
        cardAdapter.inLoadingMode = true
    }

    override fun returnCardResult(card: PaymentCard) {
        getCardManagementHost().onNavigateBackFinishActivity(
            card
        )
    }

    override fun returnNoResult() {
        getCardManagementHost().onNavigateBackAllCardsDeletedFinishActivity()
    }

    override fun onCardSelected(card: PaymentCard) {
        presenter.onSelectCard(card)
    }

    override fun onEditCard(card: PaymentCard) {
        presenter.onEditCard(card)
    }

    override fun navigateToEditCard(cardId: String) {
        getCardManagementHost().onNavigateToEditCard(
            cardId,
            false
        )
    }

    override fun onDeleteCard(card: PaymentCard) {
        presenter.onDeleteCard(card)
    }

    override fun onAddNewCard() {
        presenter.onAddNewCard()
    }

    override fun navigateToAddCard() {
        getCardManagementHost().onNavigateToAddCard()
    }

    override fun showErrorDialog() {
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).run {
            setVisibility(View.GONE)
        }

        // The dialog reports its button as requestCodeGoBack; only that value triggers
        // onResolveProblem, other button codes are ignored.
        val errorDialog = CheckoutAlertDialog.createAlertDialog(
            this,
            requestCodeGoBack,
            null,
            null
        ) { which, _ ->
            when (which) {
                requestCodeGoBack ->
                    presenter.onResolveProblem()
            }
        }

        ErrorMessenger.from(getTaltelinContext()).showAlertDialog(
            errorDialog,
            requireFragmentManager(),
            "AlertDialogWithListener",
            getString(R.string.checkout_login_generic_error),
            analyticsFeatureName,
            analyticsPageName,
            ErrorEventConstants.CHECKOUT
        )
    }

    override fun showAlertDialog() {
        requireView().findViewById<LinearLayout>(R.id.select_card_loading).run {
            setVisibility(View.GONE)
        }

        val alertDialog =
            CheckoutAlertDialog.createAlertDialog(
                this,
                requestCodeGoBack,
                null,
                null
            ) { which, _ ->
                when (which) {
                    // Same request code as the error dialog, but here the press is treated as the
                    // user accepting rather than resolving a problem.
                    requestCodeGoBack ->
                        presenter.onAcceptAllowedToDoThat()
                }
            }

        ErrorMessenger.from(getTaltelinContext()).showAlertDialog(
            alertDialog,
            requireFragmentManager(),
            "AlertDialogWithListener",
            getString(R.string.checkout_login_generic_error),
            analyticsFeatureName,
            analyticsPageName,
            ErrorEventConstants.CHECKOUT
        )
    }

    override fun showDeleteConfirmationDialog(card: PaymentCard) {
        val builder = AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.payment_card_delete_confirm_button) { dialog, _ ->
                presenter.onDeleteCardConfirmation(card.id)
                dialog.dismiss()
            }
        builder.setNegativeButton(R.string.payment_card_delete_cancel_button)
        builder.setCancelable(true)
            .setMessage(
                getString(
                    R.string.payment_card_delete_message,
                    card.extendedDetails.brand,
                    card.maskedCardNumber
                )
            )
            .show()
    }

    override fun showCardDeletedSuccessSnackbar() {
        // The view may already be gone when a delete completes; the snackbar is then skipped
        // rather than throwing as requireView would.
        view?.let {
            Snackbar.make(
                it,
                getString(R.string.payment_card_delete_success_notification),
                Snackbar.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Handle dismiss of error dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // Dismissing the dialog by any means is treated like pressing its button, so the presenter
        // always gets to recover.
        presenter.onResolveProblem()
    }

    /**
     * On return back to previous activity.
     */
    fun onBackPressed() {
        // Back navigation is routed through the presenter so a default card can be returned to the
        // caller instead of no result.
        presenter.returnDefaultCard()
    }

    /**
     * Get the interface to control transitions between card fragments and finishing activity.
     */
    private fun getCardManagementHost(): CardOperationsHost {
        // The hosting activity must implement CardOperationsHost; any other host fails here with a
        // ClassCastException.
        return requireActivity() as CardOperationsHost
    }

    override fun getAnalyticsFeatureName(): String {
        return "Pharmacy"
    }

    override fun getAnalyticsPageName(): String {
        return "app:pharmacy"
    }

    companion object {
        const val TAG: String = "SelectACardFrag"
        private const val areCardsSelectableArg = "arg_are_cards_selectable"

        /**
         * Use this factory so the selectable flag is stored in arguments and restored when the
         * system recreates the fragment.
         */
        fun create(areCardsSelectable: Boolean): SelectACardFragment {
            return SelectACardFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(areCardsSelectableArg, areCardsSelectable)
                }
            }
        }
    }
}
