package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.user.ui.WalletLoginFragment
import javax.inject.Inject

class CardManagementPresenter @Inject constructor(
        private val taltelinContext: TaltelinContext
) : CardManagementContract.Presenter() {

    /**
     * Add and Edit always pass true, so an activity opened straight into those modes closes once
     * they finish.
     */
    override fun onViewAttached() {
        if (requireView().actionMode == CardManagementContract.Action.Add) {
            navigateToAddCard(true)
        } else if (requireView().actionMode == CardManagementContract.Action.Edit) {
            navigateToEditCard(requireView().editCardId, true)
        } else if (requireView().actionMode == CardManagementContract.Action.Select) {
            requireView().showSelectCardScreen()
        } else if (requireView().actionMode == CardManagementContract.Action.List) {
            requireView().showListCardsScreen()
        }
    }

    /**
     * Read on every navigation rather than cached, so a changed bootstrap value applies to the
     * next add or edit.
     */
    private fun getAuthToggleEnabled() : Boolean {
        return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.NATIVE_WALLET_IN_ACCOUNTS)
    }

    override fun navigateToAddCard(finishActivityAfterwards: Boolean) {
        // Either the caller or the view can ask for finishing; the two are ORed, so false from the
        // caller does not override the view.
        val doFinishActivity : Boolean = finishActivityAfterwards || requireView().finishActivityAfterwards
        // Both the feature toggle and the view's requiresAuth must be true before login is shown.
        if (getAuthToggleEnabled() && requireView().requiresAuth) {
            requireView().showLoginScreen(WalletLoginFragment.Companion.NextStep.ADD, doFinishActivity)
        } else {
            requireView().showAddCardScreen(doFinishActivity)
        }
    }

    /**
     * Unlike add, the caller's flag is used as is and the view's finishActivityAfterwards is not
     * consulted.
     */
    override fun navigateToEditCard(cardId: String, finishActivityAfterwards: Boolean) {
        if (getAuthToggleEnabled() && requireView().requiresAuth) {
            requireView().showLoginScreen(WalletLoginFragment.Companion.NextStep.EDIT,
                    finishActivityAfterwards, cardId)
        } else {
            requireView().showEditCardScreen(cardId, finishActivityAfterwards)
        }
    }

}
