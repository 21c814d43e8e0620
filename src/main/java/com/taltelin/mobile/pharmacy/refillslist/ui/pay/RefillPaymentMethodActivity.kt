package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.taltelin.design.extensions.disable
import com.taltelin.design.extensions.enable
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.InitAppEvent
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment
import com.taltelin.mobile.cart.ui.cart.CheckoutAlertUtil
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity

/**
 * Activity to allow the user to select/modify their Payment Method.
 */
class RefillPaymentMethodActivity : BasePharmacyFragmentActivity(), RefillPaymentMethodContract.View,
  CheckoutAlertFragment.CheckoutAlertCallback {
  interface RefillPaymentMethodPayAtStoreHost {
    fun payAtStoreContinueButtonClicked()
  }

  interface RefillPaymentMethodPayNowHost {
    fun payNowContinueButtonClicked()
    fun payNowSwitchedToPayAtStore()
  }

  var presenter: RefillPaymentMethodContract.Presenter = RefillPaymentMethodPresenter()
  private var getCards = false
  private var refillPaymentMethodPayAtStoreHost: RefillPaymentMethodPayAtStoreHost? = null
  private var refillPaymentPayNowMethodHost: RefillPaymentMethodPayNowHost? = null
  private var showCheckoutAlertFlag: Boolean = false
  private var preAuthLeanMoreText: String = ""

  override fun getFragmentAnalyticsFeatureName(): String =
    getString(R.string.pharmacy_refills_analytic_feature_name)

  /**
   * Fails with a ClassCastException if the fragment does not implement
   * RefillPaymentMethodPayNowHost.
   */
  fun setHost(context: PharmacyRefillPagerFragment) {
    refillPaymentPayNowMethodHost = context as RefillPaymentMethodPayNowHost
  }

  /**
   * Fails with a ClassCastException if the fragment does not implement
   * RefillPaymentMethodPayAtStoreHost.
   */
  fun setPayAtStoreHost(context: PharmacyRefillPagerFragment) {
    refillPaymentMethodPayAtStoreHost = context as RefillPaymentMethodPayAtStoreHost
  }

  /**
   * Performs the activity initialization.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.pharmacy_activity_refill_payment_method)
    InitAppEvent("app:pharmacy:checkout-step-2").sendServerAnalytics(taltelinContext)

    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.setDisplayShowHomeEnabled(true)
    presenter.attachView(this)

    val sectionsPagerAdapter = newAdapter()

    val container = findViewById<ViewPager>(R.id.container)
    container.adapter = sectionsPagerAdapter

    val tabs = findViewById<TabLayout>(R.id.tabs)
    tabs.setupWithViewPager(findViewById<ViewPager>(R.id.container))

    replaceDrawerIconWithBackButton()
    container.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        // Page 0 is the pay-now tab and page 1 the pay-at-store tab, matching the order fragments
        // are added in newAdapter.
        if (position == 0) {
          // When getCards is set, returning to the pay-now tab asks the host fragment to switch
          // instead of asking the presenter to set pay-now.
          if (getCards) {
            // Throws if setHost has not been called by the time the user changes tabs.
            refillPaymentPayNowMethodHost!!.payNowSwitchedToPayAtStore()
            showPayNowFooter(true)
          } else {
            presenter.setMethodPayNow()
          }
        } else {
          presenter.setMethodPayAtStore()
        }
      }
    })

    val continuePayNow = findViewById<Button>(R.id.pharmacy_payment_continue_pay_now)
    // The pay-now button starts disabled; enablePayNowContinue turns it on once the presenter
    // allows it.
    continuePayNow.disable()

    val showPreAuthLearnMore = findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more)
    showPreAuthLearnMore.setOnClickListener { presenter.showPreAuthLearnMore() }

    findViewById<Button>(R.id.pharmacy_payment_continue_pay_now).setOnClickListener {
      // Throws if no fragment has registered itself through setHost before the button is tapped.
      refillPaymentPayNowMethodHost!!.payNowContinueButtonClicked()
    }

    findViewById<Button>(R.id.pharmacy_payment_continue_pay_at_store).setOnClickListener {
      // Throws if no fragment has registered itself through setPayAtStoreHost before the button is
      // tapped.
      refillPaymentMethodPayAtStoreHost!!.payAtStoreContinueButtonClicked()
    }

    // The first page shown is pay-now, so its footer is made visible at creation.
    showPayNowFooter(hidden = false)
    defaultActionBarIcon()
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  /**
   * Performs the behavior of an option being selected from the action bar.
   *
   * @param item the action bar item clicked.
   * @return true if the behavior is consumed, false if you want further behaviors.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.action_settings -> true
    else -> super.onOptionsItemSelected(item)
  }

  private fun newAdapter(): RefillPaymentSectionsPagerAdapter {
    val sectionsPagerAdapter = RefillPaymentSectionsPagerAdapter(supportFragmentManager)

    sectionsPagerAdapter.addFragment(
      RefillPayNowFragment.newInstance(),
      resources.getString(R.string.pharmacy_refills_payment_pay_now_tab)
    )

    sectionsPagerAdapter.addFragment(
      RefillPayAtStoreFragment.newInstance(),
      resources.getString(R.string.pharmacy_refills_payment_pay_at_store_tab)
    )

    return sectionsPagerAdapter
  }

  override fun enablePayNowContinue(enabled: Boolean) {
    if (enabled) {
      findViewById<Button>(R.id.pharmacy_payment_continue_pay_now).enable()
    } else {
      findViewById<Button>(R.id.pharmacy_payment_continue_pay_now).disable()
    }
  }

  override fun showPreAuthLeanMore() {
    AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok_got_it), preAuthLeanMoreText)
      .withCancelable(false)
      .withTitle(resources.getString(R.string.pharmacy_rx_checkout_step_two_pre_auth_header))
      .build()
      .show(supportFragmentManager, "AlertDialogWithListener")
  }

  override fun showPreAuthAmount(amount: Double) {
    val dollar = presenter.formatDollar(amount)
    // Adds an asterisk after the formatted amount, for example 25.0 shows as "$25.00*" when the
    // presenter uses formatDollar.
    findViewById<TextView>(R.id.pharmacy_rx_cart_pre_auth_amount)?.run { this.text = "$dollar*" }
    findViewById<TextView>(R.id.refill_pre_auth_footer_note)?.run {
      this.text =
        presenter.replacePreAuthAmountMarkup(resources.getString(R.string.pharmacy_refills_footer_pre_auth_note), amount)
    }
    // Kept so showPreAuthLeanMore can show the text later with the same amount filled in.
    preAuthLeanMoreText =
      presenter.replacePreAuthAmountMarkup(
        resources.getString(R.string.pharmacy_rx_checkout_step_two_pre_auth_lean_more),
        amount
      )
  }

  override fun formatDollar(amount: Double): String {
    // Always two decimals with a leading dollar sign, for example 3.5 becomes "$3.50"; the decimal
    // separator follows the default locale.
    return String.format("$%.2f", amount)
  }

  /**
   * The flag is inverted: false shows the pay-now footer and true hides the whole footer,
   * including the pay-at-store button.
   */
  override fun showPayNowFooter(hidden: Boolean) {
    if (!hidden) {
      findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = View.VISIBLE
      findViewById<Button>(R.id.pharmacy_payment_continue_pay_now).visibility = View.VISIBLE
      findViewById<Button>(R.id.pharmacy_payment_continue_pay_at_store).visibility = View.GONE
      findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = View.GONE
      findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = View.GONE
      findViewById<Button>(R.id.pharmacy_payment_continue_pay_now).visibility = View.GONE
      findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility = View.GONE
      findViewById<Button>(R.id.pharmacy_payment_continue_pay_at_store).visibility = View.GONE
    }
  }

  override fun showPayAtStoreFooter() {
    findViewById<TextView>(R.id.refill_pre_auth_footer_note).visibility = View.GONE
    findViewById<LinearLayout>(R.id.refill_pre_auth_footer_text).visibility = View.GONE
    findViewById<Button>(R.id.pharmacy_payment_continue_pay_at_store).visibility = View.VISIBLE
    findViewById<Button>(R.id.pharmacy_payment_continue_pay_now).visibility = View.GONE
    findViewById<TextView>(R.id.pharmacy_rx_refill_pre_auth_footer_learn_more).visibility = View.GONE
  }

  /**
   * Only records the flag; the footer itself changes the next time page 0 is selected.
   */
  override fun hidePayNowFooter(hidden: Boolean) {
    getCards = hidden
  }

  override fun onResume() {
    super.onResume()
    // Checked on every resume, so the alert follows the toggle after returning from another
    // screen.
    showCheckoutAlertFlag = CheckoutAlertUtil.isCheckoutAlertToggleEnabled(taltelinContext)
    if (showCheckoutAlertFlag) {
      showCheckoutAlert()
    } else {
      hideCheckoutAlert()
    }
  }

  override fun showCheckoutAlert() {
    val checkoutAlertFragment = CheckoutAlertFragment.checkoutAlertBuilder(true, true)
    // Adds a new fragment under the tag on each call; hideCheckoutAlert removes only the one that
    // findFragmentByTag returns.
    supportFragmentManager?.beginTransaction()?.add(R.id.checkout_alert_fragment, checkoutAlertFragment,
      "CHECKOUT_ALERT_TAG")?.commit()

    findViewById<FrameLayout>(R.id.checkout_alert_fragment)?.visibility = View.VISIBLE
    showCheckoutAlertFlag = true
  }

  override fun hideCheckoutAlert() {
    supportFragmentManager?.beginTransaction()?.let {
      // Commits only when a fragment with the tag exists; otherwise the transaction is left
      // unused.
      supportFragmentManager?.findFragmentByTag("CHECKOUT_ALERT_TAG")?.apply {
        it.remove(this).commit()
      }
    }
    findViewById<FrameLayout>(R.id.checkout_alert_fragment)?.visibility = View.GONE
    showCheckoutAlertFlag = false
  }

  override fun onCheckoutAlertClose() {
    hideCheckoutAlert()
  }

  inner class RefillPaymentSectionsPagerAdapter constructor(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    val fragments =
      mutableListOf<PharmacyRefillPagerFragment>()
    val titles = mutableListOf<String>()

    /**
     * Position order is the order of addFragment calls; fragments and titles share indexes.
     */
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence?  = titles[position]

    fun addFragment(fragment: PharmacyRefillPagerFragment, title: String) {
      fragments.add(fragment)
      titles.add(title)
    }
  }

  companion object {
    const val TAG = "RefillPaymentMethodActivity"

    @JvmStatic
    fun buildIntent(context: Context): Intent {
      return Intent(context, RefillPaymentMethodActivity::class.java)
    }
  }
}
