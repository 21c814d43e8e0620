/*
 * Hosts the three steps of the balance screen in one container and routes every fragment event
 * through the presenter, which chooses the next step and calls back into showForm, showCapture or
 * showBalance. The form replaces the container without a back stack entry, while the scanner and
 * the balance are pushed onto it. As a result, back returns to the form, and back from the form
 * leaves the activity.
 */
package com.taltelin.mobile.giftcard.balance

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.giftcard.config.GiftCardComponentProvider
import com.taltelin.mobile.giftcard.ocr.CaptureFragment
import javax.inject.Inject

/**
 * Checks the balance of a gift card: the card number and PIN are typed in or the card's barcode
 * is scanned, then the balance is shown.
 */
class GiftCardBalanceActivity : AbstractFragmentActivity(), GiftCardBalanceContract.View,
    GiftCardFormFragment.Host, CaptureFragment.Host {

    @Inject
    lateinit var presenter: GiftCardBalanceContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        GiftCardComponentProvider.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_balance)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.gift_card_balance_title)
        presenter.attachView(this)
        // Only a fresh start shows the form. After recreation the fragment manager restores the
        // fragments it had, and showing the form again would replace them.
        if (savedInstanceState == null) {
            presenter.onStart()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showForm(cardNumber: String?) =
        show(GiftCardFormFragment.build(cardNumber), GiftCardFormFragment.TAG, addToBackStack = false)

    override fun showCapture() = show(CaptureFragment(), CaptureFragment.TAG, addToBackStack = true)

    override fun showBalance(cardNumber: String, pin: String) =
        show(BalanceFragment.build(cardNumber, pin), BalanceFragment.TAG, addToBackStack = true)

    override fun onScanRequested() = presenter.onScanRequested()

    override fun onCheckBalance(cardNumber: String, pin: String) = presenter.onCheckBalance(cardNumber, pin)

    override fun onCardScanned(cardNumber: String) {
        // The pop removes the scanner and returns to the earlier form. The presenter then replaces
        // that form with a new one holding the scanned number.
        supportFragmentManager.popBackStack()
        presenter.onCardScanned(cardNumber)
    }

    private fun show(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.gift_card_fragment_container, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Up behaves like back, so it pops the scanner or the balance before leaving.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
