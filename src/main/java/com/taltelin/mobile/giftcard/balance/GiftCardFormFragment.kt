/*
 * Holds the card number and PIN inputs and forwards every edit and the check click to the injected
 * presenter, which decides whether the button is enabled and whether the number error shows. Input
 * is read fresh from the widgets on each event instead of being kept in fields. Scan and check
 * requests go up to the activity through Host, and the presenter stays attached for the life of
 * the view.
 */
package com.taltelin.mobile.giftcard.balance

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.giftcard.config.GiftCardComponentProvider
import javax.inject.Inject

/**
 * The card number and PIN form; the scan button opens the card scanner.
 */
class GiftCardFormFragment : AbstractFragment(), GiftCardFormContract.View {

    @Inject
    lateinit var presenter: GiftCardFormContract.Presenter

    /**
     * Reads the current text on every access. requireView throws if this is called while the
     * fragment has no view.
     */
    private val cardNumber: String
        get() = requireView().findViewById<EditText>(R.id.gift_card_number_input).text.toString()

    private val pin: String
        get() = requireView().findViewById<EditText>(R.id.gift_card_pin_input).text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        GiftCardComponentProvider.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.gift_card_form_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // The scanned number is set before the watcher is added, so this setText doesn't reach the
        // presenter; the call at the end of this method covers it.
        arguments?.getString(EXTRA_CARD_NUMBER)?.let {
            view.findViewById<EditText>(R.id.gift_card_number_input).setText(it)
        }
        // One watcher serves both inputs, so an edit to either one re-validates both values
        // together.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = presenter.onInputChanged(cardNumber, pin)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }
        view.findViewById<EditText>(R.id.gift_card_number_input).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.gift_card_pin_input).addTextChangedListener(watcher)
        view.findViewById<Button>(R.id.gift_card_check_balance_button).setOnClickListener {
            presenter.onCheckBalanceClicked(cardNumber, pin)
        }
        // If the activity is not a Host, the click does nothing.
        view.findViewById<Button>(R.id.gift_card_scan_button).setOnClickListener {
            (activity as? Host)?.onScanRequested()
        }
        // Sets the initial button and error state. For example, a prefilled 16-digit number with
        // an empty PIN leaves the button disabled and the error hidden.
        presenter.onInputChanged(cardNumber, pin)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setCheckBalanceEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(R.id.gift_card_check_balance_button).isEnabled = enabled
    }

    override fun showCardNumberError(show: Boolean) {
        requireView().findViewById<TextView>(R.id.gift_card_number_error).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun checkBalance(cardNumber: String, pin: String) {
        (activity as? Host)?.onCheckBalance(cardNumber, pin)
    }

    /**
     * The activity that shows the form.
     */
    interface Host {
        fun onScanRequested()
        fun onCheckBalance(cardNumber: String, pin: String)
    }

    companion object {
        const val TAG = "GiftCardFormFragment"
        private const val EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER"

        /**
         * A null card number is stored as a null argument, so onViewCreated fills nothing into the
         * number input.
         */
        fun build(cardNumber: String?) = GiftCardFormFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_CARD_NUMBER, cardNumber) }
        }
    }
}
