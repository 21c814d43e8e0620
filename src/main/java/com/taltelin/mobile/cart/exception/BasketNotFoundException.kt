package com.taltelin.mobile.cart.exception

/**
 * Basket not found exception object
 *
 * @param message Exception message
 */
class BasketNotFoundException(message: String) : Exception(message)
