/*
 * Runs the pay screens inside one activity. The injected presenter is attached at the end of
 * onCreate and detached in onDestroy, and in between it calls the View navigation methods. Those
 * methods either swap a fragment into the container through show, or start another activity and
 * finish this one. The payments view model feeds a second path: its navigation LiveData carries
 * one-shot Events whose destinations open card management or PIN entry. Whether the screen came
 * from the in-store flow is kept across recreation and passed to the back handling.
 */
package com.taltelin.mobile.krogerpay

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.cards.CardManagementActivity
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.krogerpay.ui.benefits.TaltelinPayBenefitsFragment
import com.taltelin.mobile.krogerpay.ui.payment.TaltelinPayPaymentFragment
import com.taltelin.mobile.krogerpay.ui.pin.TaltelinPayPinEntryFragment
import com.taltelin.mobile.krogerpay.ui.settings.TaltelinPaySettingsFragment
import com.taltelin.mobile.krogerpay.viewmodel.PaymentsViewModel
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import javax.inject.Inject

/**
 * Hosts the TaltelinPay flow. The presenter decides the step (sign in, introduction, loyalty
 * card, PIN setup or entry, payment) through [Navigation] and this activity shows the screen for
 * it in the menu layout's fragment container.
 */
class TaltelinPayActivity : AbstractMenuFragmentActivity(),
    TaltelinPayContract.View,
    TaltelinPayPinEntryFragment.TaltelinPayPinEntryHost,
    TaltelinPayPaymentFragment.TaltelinPayPaymentHost,
    TaltelinPaySettingsFragment.TaltelinPaySettingsHost {

    /**
     * Used only in onCreate to build the PaymentsViewModel scoped to this activity.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Chooses the step to show through the navigation methods; it holds this view from attachView
     * until detachView.
     */
    @Inject
    lateinit var presenter: TaltelinPayPresenter

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    private lateinit var paymentsViewModel: PaymentsViewModel
    /**
     * Set by handleOnCreate, which is given the saved bundle that saveTo writes in
     * onSaveInstanceState, and later passed to the back handling.
     */
    private var isFromInStore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.taltelin_pay_title))
        hideBottomNavigation()
        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState)
        replaceDrawerIconWithBackButton()

        paymentsViewModel = ViewModelProviders.of(this, viewModelFactory)[PaymentsViewModel::class.java]
        // Event.get hands out a destination only once, so a re-delivery after recreation yields
        // null and falls into the null branch instead of opening a screen twice.
        paymentsViewModel.navigation.observe(this, Observer { event ->
            when (val destination = event?.get()) {
                is PaymentsViewModel.Destination.AddCard ->
                    startActivity(CardManagementActivity.Args.toAddCard(requiresAuth = false).intent(this))
                is PaymentsViewModel.Destination.EditCard ->
                    startActivity(
                        CardManagementActivity.Args.toEditCard(destination.cardId, requiresAuth = false).intent(this)
                    )
                // Opens the same screen the presenter reaches through navigateToPinEntry.
                PaymentsViewModel.Destination.PinEntry -> navigateToPinEntry()
                null -> Unit
            }
        })

        // Attaching last means any navigation the presenter starts on attach runs after the title,
        // back button and observer are set up.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detaching before super drops the presenter's hold on this view before teardown.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        inStoreComponentUtils.saveTo(isFromInStore, outState)
    }

    override fun onBackPressed() {
        // Back is handed whole to the in-store utility, together with the flag from onCreate.
        inStoreComponentUtils.handleBackPressed(isFromInStore, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the back arrow set by replaceDrawerIconWithBackButton, so it goes
        // through onBackPressed and acts like the system back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Marks the pay entry as the selected item in the navigation menu.
     */
    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(
            ApplicationNavigationItem.TALTELIN_PAY
        )
    }

    /**
     * Nothing is set up here; onCreate does the work.
     */
    override fun init() = Unit

    override fun navigateToHome() {
        startActivity(HomeActivity.buildHomeActivityIntent(this))
        // Finishing removes this activity, so back from home does not return to the pay flow.
        finish()
    }

    override fun navigateToGetStarted() =
        show(TaltelinPayBenefitsFragment(), TaltelinPayBenefitsFragment.FRAGMENT_TAG)

    override fun navigateToTaltelinPaySettings() =
        show(TaltelinPaySettingsFragment(), TaltelinPaySettingsFragment.FRAGMENT_TAG)

    override fun navigateToLoyalty() {
        startActivity(
            LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                this,
                TaltelinPayActivity::class.java,
                false
            )
        )
        finish()
    }

    override fun navigateToTaltelinPayLogin() =
        show(
            CheckoutLoginFragment.buildCheckoutLoginFragment(false, true),
            CheckoutLoginFragment.FRAGMENT_TAG
        )

    /**
     * needsToSetupPin decides whether the fragment sets up a new PIN or asks for the existing one.
     */
    override fun navigateToPinEntry() =
        show(
            TaltelinPayPinEntryFragment.buildTaltelinPayPINEntryFragment(presenter.taltelinPayUser.needsToSetupPin()),
            TaltelinPayPinEntryFragment.FRAGMENT_TAG
        )

    override fun navigateToSignIn() {
        // The breadcrumb gives the login screen this activity's class name.
        val intent: Intent = LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext())
            .withBreadCrumbClass(TaltelinPayActivity::class.java.name)
            .create()
        startActivity(intent)
        finish()
    }

    override fun navigateToPayment() =
        show(TaltelinPayPaymentFragment.build(), TaltelinPayPaymentFragment.FRAGMENT_TAG)

    /**
     * The QR request shows the same payment screen as navigateToPayment.
     */
    override fun openTaltelinPayQR() = navigateToPayment()

    /**
     * Each call replaces the fragment in the activity's container with the new one under its tag.
     */
    private fun show(fragment: Fragment, tag: String) {
        FragmentHelper.replaceFragmentInActivity(this, fragment, tag)
    }
}
