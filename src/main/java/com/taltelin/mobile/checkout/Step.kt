package com.taltelin.mobile.checkout

/**
 * The steps of the checkout flow (order method to order complete) and of the order modification
 * flow (modify items to modify complete).
 */
enum class Step {
    ORDER_METHOD,
    CART_REVIEW,
    CHECKOUT_LOGIN,
    CHECKOUT_LOGIN_SIGN_OUT,
    NATIVE_PAYMENT,
    ITEM_FALLOUT,
    ORDER_COMPLETE,
    MODIFY_ITEMS,
    MODIFY_PAYMENT,
    MODIFY_COMPLETE,
    FINISHED
}
