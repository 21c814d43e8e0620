package com.taltelin.mobile.circular.model

import com.taltelin.mobile.cart.domain.CartProduct

/**
 * POJO for storing information about expanded section
 */
data class ExpandedSectionInformation(
    val expandedAbsolutePosition: Int,
    val isLoading: Boolean,
    val qualifyingProducts: List<CartProduct> = listOf()
)
