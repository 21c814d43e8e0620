package com.taltelin.mobile.digitalcoupons.refinement.view

import com.taltelin.mobile.home.search.filter.model.FilterCategory

/**
 * Told of each coupon filter whose checked state changes on the coupon filter and sort page.
 */
interface CouponFilterAndSortListener {

    /**
     * @param filterCategory the filter whose state changed
     * @param isSelected whether it is now selected
     */
    fun onSelect(filterCategory: FilterCategory, isSelected: Boolean)
}
