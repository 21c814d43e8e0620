package com.taltelin.mobile.pharmacy.checkout.cards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.R
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.util.app.AccessibilityUtil

import javax.inject.Inject

private const val FRAGMENT_SELECT_NAME: String = "SelectACardFrag"

private const val FRAGMENT_ADD: String = "AddOrEditCardFragment"

private const val EXTRA_CARD: String = "CARD"

private const val EXTRA_ADDED_CARD: String = "CARD_ADDED"

private const val EXTRA_CARD_ID: String = "CARD_ID"

private const val EXTRA_ALL_CARDS_DELETED: String = "ALL_CARDS_DELETED"

class CardOperationsActivity : AbstractFragmentActivity(), CardOperationsContract.View, CardOperationsHost {
    @Inject
    lateinit var presenter: CardOperationsContract.Presenter

    /**
     * Parsed once on first access; from() casts the action extra, so an intent without one fails
     * here.
     */
    private val args by lazy { Args.from(intent) }

    override val actionMode: CardOperationsContract.Action
        get() = args.cardAction

    override val editCardId: String
        get() = args.cardIdToEdit!!

    private val cardManagementActionBar: ActionBar
        get() = supportActionBar ?: throw IllegalStateException("${this.javaClass.name} requires an ActionBar")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.card_management)

        setUpActionBar()

        // Attaching runs the presenter's onViewAttached, which opens the first screen;
        // setContentView must run first so the fragment container exists.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Only SelectACardFragment handles back itself; other screens fall through to the default
        // pop or finish.
        when (val fragment = getCurrentFragment()) {
            is SelectACardFragment -> fragment.onBackPressed()
            else -> super.onBackPressed()
        }
        // Back may have popped a screen, so the bar is refreshed for whatever fragment is now on
        // top.
        updateActionBar(getCurrentFragment())
    }

    override fun finishActivity() {
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }

    override fun showAddCardScreen(fromSelectCard: Boolean) {
        transitionTo(newFragment = AddOrEditCardFragment.Builder.buildForAdd(fromSelectCard), tag = FRAGMENT_ADD)
    }

    override fun showEditCardScreen(cardId: String, fromPayment: Boolean) {
        transitionTo(newFragment = AddOrEditCardFragment.Builder.buildForEdit(cardId, fromPayment), tag = FRAGMENT_ADD)
    }

    override fun showSelectCardScreen() {
        transitionToPaymentMethods(true)
    }

    /**
     * A null id finishes with no result set, so the caller sees the default cancelled result.
     */
    override fun onNavigateBackFinishActivity(cardId: String?) {
        if (cardId != null) {
            val intent = Intent().apply {
                putExtra(EXTRA_ADDED_CARD, true)
                putExtra(EXTRA_CARD_ID, cardId)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finishActivity()
    }

    override fun onNavigateBackFinishActivity(card: PaymentCard) {
        val intent = Intent().apply {
            putExtra(EXTRA_CARD, card)
        }
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    override fun onNavigateBackAllCardsDeletedFinishActivity() {
        val intent = Intent().apply {
            putExtra(EXTRA_ALL_CARDS_DELETED, true)
        }
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    override fun onNavigateToEditCard(cardId: String, fromPayment: Boolean) {
        presenter.navigateToEditCard(cardId, fromPayment)
    }

    override fun onNavigateToAddCard() {
        // The select screen being on record (its tag lookup) decides whether the add screen counts
        // as reached from selection.
        presenter.navigateToAddCard(isSelectFragment(supportFragmentManager.findFragmentByTag(FRAGMENT_SELECT_NAME)))
    }

    private fun announceScreenTitle() {
        val context: Context = applicationContext
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        AccessibilityUtil.announcementNow(context, toolbar, supportActionBar?.title.toString())
    }

    private fun setUpActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        cardManagementActionBar.setHomeButtonEnabled(true)
        cardManagementActionBar.setDisplayHomeAsUpEnabled(true)
        cardManagementActionBar.setDisplayShowHomeEnabled(false)
        updateActionBar(getCurrentFragment())
    }

    /**
     * Null while no fragment is attached yet: on first creation the presenter has shown none.
     */
    private fun getCurrentFragment() = supportFragmentManager.fragments.lastOrNull()

    private fun isEditCardFragment(fragment: Fragment?) = fragment is AddOrEditCardFragment && fragment.isEditMode()

    private fun isAddCardFragment(fragment: Fragment?) = fragment is AddOrEditCardFragment && fragment.isEditMode().not()

    private fun isListFragment(fragment: Fragment?) = fragment is SelectACardFragment && fragment.areCardsSelectable().not()

    private fun isSelectFragment(fragment: Fragment?) = fragment is SelectACardFragment && fragment.areCardsSelectable()

    private fun updateActionBar(fragment: Fragment?) {
        // Add and Edit show a close icon; list and select screens show a back arrow. Any other
        // fragment, including null, gets the select title.
        val (titleRes, iconRes) = when {
            isEditCardFragment(fragment) -> Pair(R.string.payment_edit_card_title, R.drawable.ic_baseline_close_white_24px)
            isAddCardFragment(fragment) -> Pair(R.string.payment_add_card_title, R.drawable.ic_baseline_close_white_24px)
            isListFragment(fragment) -> Pair(R.string.action_bar_wallet_description, R.drawable.ic_arrow_back)
            else -> Pair(R.string.select_card_header, R.drawable.ic_arrow_back)
        }
        cardManagementActionBar.setHomeAsUpIndicator(iconRes)
        cardManagementActionBar.setTitle(getString(titleRes))
        announceScreenTitle()
    }

    private fun transitionToPaymentMethods(selectableCards: Boolean) {
        transitionTo(SelectACardFragment.create(selectableCards), FRAGMENT_SELECT_NAME)
    }

    private fun transitionTo(newFragment: Fragment, tag: String) {
        // With no select screen in the manager there is nothing to return to, so the new screen
        // replaces the content instead of stacking.
        val isSelectFragmentMissingFromBackStack =
            supportFragmentManager.findFragmentByTag(FRAGMENT_SELECT_NAME) == null
        val shouldFinishTransition = newFragment is SelectACardFragment
        // Re-expands the app bar so a collapsed toolbar from the previous screen does not hide the
        // new title.
        findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)
        // Select screens always replace, so opening the list never stacks a second copy on the
        // back stack.
        if (shouldFinishTransition || isSelectFragmentMissingFromBackStack) {
            FragmentHelper.replaceFragmentInActivity(this, newFragment, tag)
        } else {
            FragmentHelper.addNewFragmentToBackStack(
                R.id.fragment_container,
                supportFragmentManager,
                newFragment,
                tag
            )
        }
        // Uses the new fragment directly, since the transaction may not have run yet and the
        // manager's last fragment would be stale.
        updateActionBar(newFragment)
    }

    class Args private constructor(
        val cardAction: CardOperationsContract.Action,
        val cardIdToEdit: String? = null
    ) : ActivityArgs {
        /**
         * A null edit id is still written; from() reads it back as null.
         */
        override fun intent(activity: Context): Intent =
            Intent(activity, CardOperationsActivity::class.java).apply {
                putExtra(actionExtra, cardAction)
                putExtra(editCardIdExtra, cardIdToEdit)
            }

        companion object {
            const val actionExtra = "card_management_activity:action"

            const val editCardIdExtra = "card_management_activity:edit__card_id"

            /**
             * Add and Select carry no card id; only toEditCard sets one.
             */
            fun toAddCard(): Args = Args(CardOperationsContract.Action.Add)

            fun toEditCard(cardId: String): Args = Args(CardOperationsContract.Action.Edit, cardId)

            fun toSelectCard(): Args = Args(CardOperationsContract.Action.Select)

            fun from(intent: Intent): Args {
                return Args(
                    cardAction = intent.getSerializableExtra(actionExtra) as CardOperationsContract.Action,
                    cardIdToEdit = intent.getStringExtra(editCardIdExtra)
                )
            }
        }
    }
}
