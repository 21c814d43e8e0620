package com.taltelin.mobile.testandlearn

/**
 * The actions a Test and Learn test reports, by the name sent to analytics.
 */
enum class Actions(val action: String) {
    /**
     * The add button of the stepper was pressed, putting the first one in the cart.
     */
    STEPPER_BUTTON_PRESSED("stepper button pressed"),

    /**
     * The stepper added one more.
     */
    STEPPER_INCREMENT("stepper increment"),

    /**
     * The stepper took one away.
     */
    STEPPER_DECREMENT("stepper decrement")
}
