package com.taltelin.mobile.rewards

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.UnauthenticatedFragmentActivity
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.rewards.fragments.AboutRewardsFragment
import com.taltelin.mobile.rewards.fragments.DetailRewardsFragment
import com.taltelin.mobile.rewards.fragments.MainRewardsFragment
import com.taltelin.mobile.rewards.fragments.MonthRewardsDetailFragment
import com.taltelin.mobile.rewards.fragments.TransactionDetailsFragment
import com.taltelin.mobile.rewards.fragments.ViewAllTransactionsFragment
import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsView
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.rewards.viewmodel.TransactionCollection
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import javax.inject.Inject

/**
 * [LoyaltyRewardsActivity] will be the parent container for the Rewards user experience.
 * It is responsible for showing and hiding fragments to exist within the experience.
 */
class LoyaltyRewardsActivity : AbstractMenuFragmentActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    private lateinit var viewModel: LoyaltyRewardsViewModel
    private lateinit var appBar: AppBarLayout
    private var isFromInStore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appBar = findViewById(R.id.app_bar)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[LoyaltyRewardsViewModel::class.java]

        hideBottomNavigation()
        bindViewModel()

        // Only on a fresh start; after a restore the fragment manager brings back the previous
        // fragments, and navigating again would replace them.
        if (savedInstanceState == null) {
            viewModel.navigateToDefaultView()
        }

        handleDrawerIcon()
        // When the last entry is popped, the root screen is chosen again so the content area is
        // never left without a fragment, and the toolbar icon is refreshed.
        supportFragmentManager.addOnBackStackChangedListener {
            handleDrawerIcon()
            if (supportFragmentManager.backStackEntryCount == 0) {
                viewModel.navigateToDefaultView()
            }
        }
        // Runs after handleDrawerIcon above, so on the first pass isFromInStore is still false;
        // the listener picks up the restored value on later back stack changes.
        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the login or link flow without a result still triggers a fresh decision
        // about which screen to show.
        if (viewModel.wasTryingToSignIn) {
            viewModel.navigateToDefaultView()
        }
    }

    /**
     * Keeps the in-store flag across recreation so the drawer or back icon choice survives.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle?) {
        super.onSaveInstanceState(savedInstanceState)
        inStoreComponentUtils.saveTo(isFromInStore, savedInstanceState)
    }

    private fun handleDrawerIcon() {
        // The drawer icon shows only at the root and only when not opened from the in-store flow;
        // otherwise the back arrow is shown.
        if (supportFragmentManager.backStackEntryCount == 0 && !isFromInStore) {
            replaceBackButtonWithDrawerIcon()
        } else {
            replaceDrawerIconWithBackButton()
        }
    }

    private fun navigateToLoginActivity() {
        startActivityForResult(
            UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.loyalty_rewards_please_login_text,
                R.string.action_bar_loyalty_rewards_description,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.REWARDS),
                LoyaltyRewardsActivity::class.java,
                "Rewards",
                "app:rewards:transactions"
            ),
            1
        )
    }

    private fun navigateToLoyaltyLinkOptionsActivity() {
        startActivityForResult(
            LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                this,
                LoyaltyRewardsActivity::class.java,
                false
            ),
            LINK_CARD_REQUEST_CODE
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With the drawer disabled the home button acts as back, popping this activity's back
        // stack.
        return if (item.itemId == android.R.id.home && !isNavigationDrawerEnabled) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(
            ApplicationNavigationItem.REWARDS
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Request code 1 is the login screen; result -1 is Activity.RESULT_OK and 1 is also
            // treated as success. Either finishes this activity instead of reloading rewards, so
            // any other result falls through to navigateToDefaultView.
            requestCode == 1 && (resultCode == RESULT_OK || resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED) -> {
                // activity should return the user to the original calling activity
                finish()
                return
            }
            requestCode == LINK_CARD_REQUEST_CODE -> {
                // If the user no longer has a loyalty card number, finish rewards
                if (!CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
                    finish()
                    return
                }
            }
        }

        // Reached after a cancelled login, a card-link result that still has a shopper card, or
        // any other request; the view model decides again which rewards screen to show.
        viewModel.navigateToDefaultView()
    }

    private fun bindViewModel() {
        viewModel.loyaltyRewardsView().observe(this, Observer { view ->
            findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true, false)
            when (view) {
                LoyaltyRewardsView.LoginView -> navigateToLoginActivity()
                LoyaltyRewardsView.CreateLoyaltyView -> navigateToLoyaltyLinkOptionsActivity()
                LoyaltyRewardsView.WelcomeView -> showWelcomeFragment()
                LoyaltyRewardsView.MainView -> showMainFragment()
                LoyaltyRewardsView.AboutView -> showAboutFragment()
                is LoyaltyRewardsView.MonthView -> showMonthFragment(view.isPrimaryMonth)
                is LoyaltyRewardsView.ViewTransactions -> showViewTransactions(view.transactionCollection)
                is LoyaltyRewardsView.ViewTransactionDetail -> showTransactionDetails(view.transaction)
            }
        })
    }

    private fun showTransactionDetails(transaction: RewardsProgramTransaction) {
        replaceDrawerIconWithBackButton()
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, TransactionDetailsFragment.buildTransactionDetailsFragment(transaction), "TransactionDetailsFragment")
            .addToBackStack("TransactionDetailsFragment")
            .commit()
    }

    private fun showViewTransactions(transactionCollection: TransactionCollection) {
        replaceDrawerIconWithBackButton()
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, ViewAllTransactionsFragment.build(transactionCollection), "ViewAllTransactionsFragment")
            .addToBackStack("ViewAllTransactionsFragment")
            .commit()
    }

    /**
     * Main, like Welcome, replaces the content without a back stack entry, so it acts as a root
     * screen that back navigation returns to.
     */
    private fun showMainFragment() {
        if (!isFromInStore) {
            replaceBackButtonWithDrawerIcon()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, MainRewardsFragment(), "MainRewardsFragment")
            .commit()
    }

    /**
     * The welcome screen is a root screen but still shows the back arrow instead of the drawer
     * icon.
     */
    private fun showWelcomeFragment() {
        replaceDrawerIconWithBackButton()
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, WelcomeRewardsFragment(), "WelcomeRewardsFragment")
            .commit()
    }

    private fun showAboutFragment() {
        replaceDrawerIconWithBackButton()
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, AboutRewardsFragment(), "AboutRewardsFragment")
            .addToBackStack("AboutRewardsFragment")
            .commit()
    }

    private fun showDetailFragment() {
        replaceDrawerIconWithBackButton()
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, DetailRewardsFragment(), "DetailRewardsFragment")
            .addToBackStack("DetailRewardsFragment")
            .commit()
    }

    private fun showMonthFragment(isPrimary: Boolean) {
        replaceDrawerIconWithBackButton()
        supportFragmentManager.beginTransaction()
            .replace(R.id.loyalty_rewards_content, MonthRewardsDetailFragment.build(isPrimary), "MonthRewardsDetailFragment")
            .addToBackStack("MonthRewardsDetailFragment")
            .commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.loyalty_rewards_activity
    }

    companion object {
        /**
         * Distinct from request code 1 used for login, so onActivityResult can tell the two flows
         * apart.
         */
        private const val LINK_CARD_REQUEST_CODE = 1001
    }
}
