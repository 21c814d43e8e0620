package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter

interface CardOperationsContract {
    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun navigateToAddCard(fromPayment: Boolean)
        abstract fun navigateToEditCard(cardId: String, fromPayment: Boolean)
    }

    interface View {
        fun showAddCardScreen(fromSelectCard: Boolean)
        fun showEditCardScreen(cardId: String, fromPayment: Boolean)
        fun showSelectCardScreen()
        fun finishActivity()
        val actionMode: Action
        /**
         * Read only when actionMode is Edit.
         */
        val editCardId: String
    }

    /**
     * The presenter opens a screen only for Add, Edit and Select; List falls to else and starts
     * nothing.
     */
    enum class Action {
        Add,
        Edit,
        Select,
        List
    }
}
