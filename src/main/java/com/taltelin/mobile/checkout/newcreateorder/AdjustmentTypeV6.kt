package com.taltelin.mobile.checkout.newcreateorder

/**
 * Gson maps these constants by name (TAX, PROMO, FEE); externalName is not used for that.
 */
enum class AdjustmentTypeV6(val externalName: String) {
    TAX("Tax"),
    PROMO("Promotion"),
    FEE("Fee")
}
