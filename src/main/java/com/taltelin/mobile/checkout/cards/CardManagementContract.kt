package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.user.ui.WalletLoginFragment

interface CardManagementContract {

    /**
     * Chosen by the view through actionMode; the presenter maps each value to exactly one screen
     * when the view attaches.
     */
    enum class Action {
        Add,
        Edit,
        Select,
        List
    }

    interface View {

        val actionMode : Action

        val editCardId : String

        val finishActivityAfterwards : Boolean

        val autoSaveCards : Boolean

        val requiresAuth : Boolean

        fun showListCardsScreen()

        fun showAddCardScreen(finishActivityAfterwards: Boolean)

        fun showEditCardScreen(cardId : String, finishActivityAfterwards: Boolean)

        fun showSelectCardScreen()

        /**
         * Used in place of the add or edit screen when the wallet auth toggle is on and
         * requiresAuth is true; cardId is only passed for EDIT.
         */
        fun showLoginScreen(nextStep: WalletLoginFragment.Companion.NextStep,
                            finishActivityAfterwards: Boolean = false,
                            cardId : String? = null)

        fun finishActivity()
    }

    abstract class Presenter: AbstractPresenter<View>() {

        /**
         * Defaults to false, but the presenter also finishes when the view's own
         * finishActivityAfterwards is true.
         */
        abstract fun navigateToAddCard(finishActivityAfterwards: Boolean = false)

        abstract fun navigateToEditCard(cardId: String, finishActivityAfterwards: Boolean)

    }

}
