package com.taltelin.mobile.checkout.cards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.user.ui.WalletLoginFragment
import com.taltelin.mobile.util.app.AccessibilityUtil
import javax.inject.Inject

class CardManagementActivity : AbstractFragmentActivity(), CardManagementContract.View,
    CardManagementHost {

    @Inject
    lateinit var presenter: CardManagementContract.Presenter

    /**
     * Lazy because intent is only valid once the activity is created.
     */
    private val args: Args by lazy { Args.from(intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, or presenter would still be uninitialised.
        CheckoutComponentProvider.INSTANCE.component.inject(this)

        setContentView(R.layout.card_management)

        setUpActionBar()

        // Attached after the action bar is set up, since the presenter may navigate at once and
        // transitions update the action bar.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detached on destroy so the presenter holds no reference to a finished activity.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when {
            item?.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        val fragment = getCurrentFragment()
        // A SelectCardFragment handles back itself instead of letting the activity pop or finish,
        // so it can run its own exit steps.
        if (fragment is SelectCardFragment) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
        // Re-read after the back action, since popping the stack or the fragment's own handling
        // may have changed which fragment is on top.
        updateActionBar(getCurrentFragment())
    }

    override fun finishActivity() {
        // Must run right after finish() is requested so the reverse slide animation replaces the
        // default one.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

    override fun showAddCardScreen(finishActivityAfterwards: Boolean) {
        transition(
            finishActivityAfterwards,
            AddEditCardFragment.Builder.buildForAdd(finishActivityAfterwards, autoSaveCards),
            "AddEditCardFragment"
        )
    }

    override fun showEditCardScreen(cardId: String, finishActivityAfterwards: Boolean) {
        transition(
            finishActivityAfterwards,
            AddEditCardFragment.Builder.buildForEdit(cardId, finishActivityAfterwards),
            "AddEditCardFragment"
        )
    }

    override fun showSelectCardScreen() {
        transitionToPaymentMethods(true)
    }

    override fun showListCardsScreen() {
        transitionToPaymentMethods(false)
    }

    override fun showLoginScreen(
        nextStep: WalletLoginFragment.Companion.NextStep,
        finishActivityAfterwards: Boolean,
        cardId: String?
    ) {
        transition(
            finishActivityAfterwards,
            WalletLoginFragment.build(nextStep, finishActivityAfterwards, cardId),
            "WalletLoginFragment"
        )
    }

    /**
     * A null cardId finishes without setting a result, so the caller sees the default (cancelled)
     * result.
     */
    override fun onNavigateBackFinishActivity(cardId: String?) {
        cardId?.let {
            val intent = Intent()
                .putExtra("CARD_ADDED", true)
                .putExtra("CARD_ID", it)

            setResult(Activity.RESULT_OK, intent)
        }

        finishActivity()
    }

    /**
     * Each finish variant puts a different extra in the result; callers tell the outcome apart by
     * which key is present.
     */
    override fun onNavigateBackFinishActivity(card: PaymentCard) {
        setResult(Activity.RESULT_OK, Intent().putExtra("CARD", card))
        finishActivity()
    }

    override fun onNavigateBackFinishActivity(paymentMethod: PaymentMethod) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("OTHER_PAYMENT_METHOD", paymentMethod)
        )
        finishActivity()
    }

    override fun onNavigateBackAllCardsDeletedFinishActivity() {
        setResult(Activity.RESULT_OK, Intent().putExtra("ALL_CARDS_DELETED", true))
        finishActivity()
    }

    override fun onNavigateToEditCard(cardId: String, finishActivityAfterwards: Boolean) {
        presenter.navigateToEditCard(cardId, finishActivityAfterwards)
    }

    override fun onNavigateToAddCard() {
        presenter.navigateToAddCard()
    }

    override val actionMode get() = args.cardAction

    /**
     * Non-null assertion: reading this outside an Edit launch (toEditCard) throws, because only
     * that factory sets cardIdToEdit.
     */
    override val editCardId get() = args.cardIdToEdit!!

    override val requiresAuth get() = args.requiresAuth

    override val finishActivityAfterwards get() = args.finishActivityAfterChange

    override val autoSaveCards get() = args.autoSaveCards

    private fun announceScreenTitle() {
        AccessibilityUtil.announcementNow(applicationContext, findViewById(R.id.toolbar), supportActionBar?.title.toString())
    }

    /**
     * Throws if no support action bar is set; setUpActionBar installs the toolbar before any use.
     */
    private val cardManagementActionBar
        get() = supportActionBar ?: throw IllegalStateException(CardManagementActivity::class.java.name + " requires an ActionBar")

    private fun setUpActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // Home is shown as an up arrow but not as a logo; its tap is routed to onBackPressed in
        // onOptionsItemSelected.
        cardManagementActionBar.setHomeButtonEnabled(true)
        cardManagementActionBar.setDisplayHomeAsUpEnabled(true)
        cardManagementActionBar.setDisplayShowHomeEnabled(false)
        // A screen opened afresh has no fragment yet; the presenter's first navigation sets the bar
        // for the fragment it shows.
        supportFragmentManager.fragments.lastOrNull()?.let { updateActionBar(it) }
    }

    /**
     * Throws NoSuchElementException if no fragment is attached yet. With several fragments
     * stacked, the last one added counts as the current screen.
     */
    private fun getCurrentFragment() = supportFragmentManager.fragments.last()

    private fun isEditCardFragment(fragment: Fragment) = fragment is AddEditCardFragment && fragment.isEditMode()

    private fun isAddCardFragment(fragment: Fragment) = fragment is AddEditCardFragment && !fragment.isEditMode()

    private fun isListFragment(fragment: Fragment) = fragment is SelectCardFragment && !fragment.areCardsSelectable()

    private fun isSelectFragment(fragment: Fragment) = fragment is SelectCardFragment && fragment.areCardsSelectable()

    private fun updateActionBar(fragment: Fragment) {
        // Edit and add screens show a close icon; list and select screens show a back arrow. List
        // and select differ only by whether cards are selectable.
        val (title, icon) = when {
            isEditCardFragment(fragment) -> Pair(getString(R.string.payment_edit_card_title), R.drawable.ic_baseline_close_white_24px)
            isAddCardFragment(fragment) -> Pair(getString(R.string.payment_add_card_title), R.drawable.ic_baseline_close_white_24px)
            isListFragment(fragment) -> Pair(getString(R.string.action_bar_wallet_description), R.drawable.ic_arrow_back)
            isSelectFragment(fragment) -> Pair(getString(R.string.select_card_header), R.drawable.ic_arrow_back)
            else -> Pair(cardManagementActionBar.title, R.drawable.ic_arrow_back)
        }
        cardManagementActionBar.setHomeAsUpIndicator(icon)
        cardManagementActionBar.title = title
        // Runs on every action-bar update, so each screen change is spoken to accessibility users.
        announceScreenTitle()
    }

    private fun transitionToPaymentMethods(selectableCards: Boolean) {
        transitionAndReplace(
            SelectCardFragment.create(
                args.showGooglePay,
                args.selectedOtherPaymentMethod,
                selectableCards
            ),
            "SelectCardFragment"
        )
    }

    /**
     * When the activity will finish after this screen, nothing should return to the previous
     * fragment, so it is replaced; otherwise it goes on the back stack so back returns to it.
     */
    private fun transition(finishActivityAfterwards: Boolean, fragment: Fragment, name: String) {
        if (finishActivityAfterwards) {
            transitionAndReplace(fragment, name)
        } else {
            transitionAndStack(fragment, name)
        }
    }

    private fun transitionAndReplace(newFragment: Fragment, tagName: String) {
        // The app bar is expanded on each transition so the new screen's title is visible even if
        // the previous screen had scrolled it away.
        findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)

        FragmentHelper.replaceFragmentInActivity(this, newFragment, tagName)
        updateActionBar(newFragment)
    }

    private fun transitionAndStack(newFragment: Fragment, tagName: String) {
        findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)

        FragmentHelper.addNewFragmentToBackStack(
            R.id.fragment_container,
            supportFragmentManager,
            newFragment,
            tagName
        )
        updateActionBar(newFragment)
    }

    /**
     * Launch parameters for this activity. Use the factories, since the constructor is private;
     * each factory sets only the fields that matter for its action.
     */
    class Args private constructor(
        val cardAction: CardManagementContract.Action,
        val cardIdToEdit: String? = null,
        val showGooglePay: Boolean = false,
        val selectedOtherPaymentMethod: PaymentMethod? = null,
        val requiresAuth: Boolean = true,
        val autoSaveCards: Boolean = false,
        val finishActivityAfterChange: Boolean = false
    ) : ActivityArgs {
        companion object {
            const val actionExtra = "card_management_activity:action"
            /**
             * Key strings must stay unchanged, because from() and intent() both depend on them.
             */
            const val editCardIdExtra = "card_management_activity:edit__card_id"
            const val showGooglePayExtra = "showGooglePayExtra"
            const val selectedOtherPaymentMethodExtra = "selectedOtherPaymentMethodExtra"
            const val requiresAuthExtra = "requiresAuth"
            const val autoSaveCardsExtra = "autoSaveCards"
            const val finishActivityAfterChangeExtra = "finishActivityAfterChange"

            fun toAddCard(requiresAuth: Boolean = true) =
                Args(CardManagementContract.Action.Add, requiresAuth = requiresAuth)

            fun toEditCard(cardId: String, requiresAuth: Boolean = true) =
                Args(CardManagementContract.Action.Edit, cardIdToEdit = cardId, requiresAuth = requiresAuth)

            fun toSelectCard(
                showGooglePay: Boolean,
                selectedOtherPaymentMethod: PaymentMethod? = null,
                finishActivityAfterChange: Boolean = false
            ) = Args(
                CardManagementContract.Action.Select,
                showGooglePay = showGooglePay,
                selectedOtherPaymentMethod = selectedOtherPaymentMethod,
                finishActivityAfterChange = finishActivityAfterChange
            )

            fun toListCards(
                showGooglePay: Boolean,
                selectedOtherPaymentMethod: PaymentMethod? = null,
                autoSaveCards: Boolean
            ) = Args(
                CardManagementContract.Action.List,
                showGooglePay = showGooglePay,
                selectedOtherPaymentMethod = selectedOtherPaymentMethod,
                autoSaveCards = autoSaveCards
            )

            /**
             * Defaults here match the constructor defaults, so extras missing from the intent give
             * the same values as an omitted argument. An intent without an action extra throws on
             * the cast.
             */
            fun from(intent: Intent) = Args(
                intent.getSerializableExtra(actionExtra) as CardManagementContract.Action,
                intent.getStringExtra(editCardIdExtra),
                intent.getBooleanExtra(showGooglePayExtra, false),
                intent.getSerializableExtra(selectedOtherPaymentMethodExtra) as PaymentMethod?,
                intent.getBooleanExtra(requiresAuthExtra, true),
                intent.getBooleanExtra(autoSaveCardsExtra, false),
                intent.getBooleanExtra(finishActivityAfterChangeExtra, false)
            )
        }

        /**
         * Every field is written, including null ones, so from() reads back exactly these values.
         */
        override fun intent(activity: Context): Intent {
            return Intent(activity, CardManagementActivity::class.java).apply {
                putExtra(actionExtra, cardAction)
                putExtra(editCardIdExtra, cardIdToEdit)
                putExtra(showGooglePayExtra, showGooglePay)
                putExtra(selectedOtherPaymentMethodExtra, selectedOtherPaymentMethod)
                putExtra(requiresAuthExtra, requiresAuth)
                putExtra(autoSaveCardsExtra, autoSaveCards)
                putExtra(finishActivityAfterChangeExtra, finishActivityAfterChange)
            }
        }
    }
}
