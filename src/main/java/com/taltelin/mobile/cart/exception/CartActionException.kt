package com.taltelin.mobile.cart.exception

/**
 * Exception thrown when a cart action fails.
 * @property errorStringId String id for error message to display to the user.
 */
class CartActionException(val errorStringId: Int) : Exception()
