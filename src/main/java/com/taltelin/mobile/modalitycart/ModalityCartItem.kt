package com.taltelin.mobile.modalitycart

/**
 * price is numeric while subPrice and coupon are already formatted strings.
 */
data class ModalityCartItem(val name:String, val desc: String, val imgUrl: String, val price:Double, val subPrice: String, val coupon: String)
