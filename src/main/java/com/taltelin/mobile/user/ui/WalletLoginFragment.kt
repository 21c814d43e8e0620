package com.taltelin.mobile.user.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.cards.CardManagementActivity

/**
 * Login step shown before card management; after sign-in it replaces itself with the add or edit
 * card screen chosen in build.
 */
class WalletLoginFragment : BaseLoginFragment() {
    private fun getNextStep(): NextStep {
        // Falls back to ADD when arguments are missing or hold no NextStep.
        return arguments?.getSerializable(EXTRA_LOGIN_ON_SUCCESS) as? NextStep ?: NextStep.ADD
    }

    private fun getFinishActivityAfterwards(): Boolean {
        return arguments?.getBoolean(EXTRA_FINISH_ACTIVITY_AFTERWARDS) ?: false
    }

    private fun getCardId(): String? {
        return arguments?.getString(EXTRA_CARD_ID)
    }

    override fun navigateToNextStep() {
        (requireActivity() as? CardManagementActivity)?.let {
            // Pops this login fragment first so the card screen replaces it instead of stacking on
            // top of it.
            it.supportFragmentManager.popBackStackImmediate()

            when (getNextStep()) {
                NextStep.ADD -> it.showAddCardScreen(getFinishActivityAfterwards())
                // build stores an empty string when no card id is given, so EDIT can receive an
                // empty id here.
                NextStep.EDIT -> it.showEditCardScreen(getCardId() ?: "", getFinishActivityAfterwards())
            }
        }
    }

    override fun updateActionBar() {
        super.updateActionBar()
        // Title follows the same step as navigation, so the bar matches the screen the user will
        // land on.
        val title = when (getNextStep()) {
            NextStep.ADD -> R.string.payment_add_card_title
            NextStep.EDIT -> R.string.payment_edit_card_title
        }

        updateSupportActionBar(getString(title))
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
    }

    companion object {
        const val FRAGMENT_TAG = "WalletLoginFragment"

        private const val EXTRA_LOGIN_ON_SUCCESS = "EXTRA_LOGIN_ON_SUCCESS"
        private const val EXTRA_FINISH_ACTIVITY_AFTERWARDS = "EXTRA_FINISH_ACTIVITY_AFTERWARDS"
        private const val EXTRA_CARD_ID = "EXTRA_CARD_ID"

        enum class NextStep {
            ADD,
            EDIT
        }

        @JvmStatic
        @JvmOverloads
        fun build(nextStep: NextStep, finishActivityAfterwards: Boolean, cardId: String? = null): WalletLoginFragment {
            val fragment = WalletLoginFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_FINISH_ACTIVITY_AFTERWARDS, finishActivityAfterwards)
            // A null card id is stored as an empty string.
            args.putString(EXTRA_CARD_ID, cardId ?: "")
            args.putSerializable(EXTRA_LOGIN_ON_SUCCESS, nextStep)
            fragment.arguments = args
            return fragment
        }
    }
}
