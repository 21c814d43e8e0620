package com.taltelin.mobile.substitutions.models

import com.taltelin.mobile.substitutions.interfaces.ActionableListener

data class ActionableViewModel(
    val actionableListener: ActionableListener?,
    // business logic data
    val upc: String,
    val description: String,
    val orderedQuantity: String,
    val fulfilledQuantity: Int,

    // actionables UI data
    val imageUri: String,
    val substitutions: List<ActionableSubstitution>,

    val pageIndex: String,

    val pageIndexFullCount: String,

    val outOfStock: Boolean,

    // whether the record is accepted or not is defaulted to this value
    val choiceMade: Boolean
) {

    /**
     * Starts from choiceMade and is then changed only through isAccepted(choice), so every change
     * goes past the listener.
     */
    private var accepted = choiceMade

    /**
     * Each call logs the choice to the listener even if it equals the current value; with a null
     * listener it only updates the state.
     */
    fun isAccepted(choice: Boolean) {
        accepted = choice
        actionableListener?.logSubstitution(upc, choice)
    }

    /**
     * Fixes the JVM name so Java callers see isAccepted() rather than a getter-style name.
     */
    @JvmName("isAccepted")
    fun isAccepted(): Boolean {
        return accepted
    }
}
