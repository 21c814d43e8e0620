/*
 * Displays one card's balance. The card number and PIN travel in the fragment arguments set by
 * build, and once the view exists the fragment attaches itself to the injected presenter and asks
 * it to load. The presenter answers through showLoading, showBalance and showError, and each of
 * these touches widgets only while the fragment still has a view. The presenter is detached when
 * the view is destroyed.
 */
package com.taltelin.mobile.giftcard.balance

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.giftcard.config.GiftCardComponentProvider
import javax.inject.Inject

/**
 * The balance of the card given in the arguments.
 */
class BalanceFragment : AbstractFragment(), BalanceContract.View {

    @Inject
    lateinit var presenter: BalanceContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter field is set before any later
        // lifecycle step reads it.
        GiftCardComponentProvider.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.gift_card_balance_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching before loadBalance lets the presenter's first showLoading call reach this
        // fragment.
        presenter.attachView(this)
        // Missing arguments turn into empty strings, which are passed on unchanged.
        presenter.loadBalance(
            arguments?.getString(EXTRA_CARD_NUMBER).orEmpty(),
            arguments?.getString(EXTRA_PIN).orEmpty()
        )
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showLoading(show: Boolean) {
        view?.findViewById<ProgressBar>(R.id.gift_card_balance_progress)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun showBalance(cardNumber: String, balance: Double) {
        val view = view ?: return
        // Only the last four characters are shown, e.g. 6006491234567890 gives 7890, and a number
        // shorter than four characters is shown whole.
        view.findViewById<TextView>(R.id.gift_card_balance_card_number).text =
            getString(R.string.gift_card_ending_in, cardNumber.takeLast(4))
        view.findViewById<TextView>(R.id.gift_card_balance_value).text =
            getString(R.string.gift_card_balance_amount, balance)
        view.findViewById<TextView>(R.id.gift_card_balance_error).visibility = View.GONE
    }

    override fun showError(message: String) {
        view?.findViewById<TextView>(R.id.gift_card_balance_error)?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    companion object {
        const val TAG = "BalanceFragment"
        private const val EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER"
        private const val EXTRA_PIN = "EXTRA_PIN"

        fun build(cardNumber: String, pin: String) = BalanceFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_CARD_NUMBER, cardNumber)
                putString(EXTRA_PIN, pin)
            }
        }
    }
}
