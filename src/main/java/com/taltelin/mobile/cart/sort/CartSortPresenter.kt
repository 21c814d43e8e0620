package com.taltelin.mobile.cart.sort

import com.taltelin.mobile.analytics.events.cart.CartSortEvent
import com.taltelin.mobile.cart.domain.CartSort
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * This is the presenter that handles the sort option selected in the sort activity.
 */
class CartSortPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext) : CartSortContract.Presenter {

    private var view: CartSortContract.View? = null

    override fun attachView(view: CartSortContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onSortSelected(sort: CartSort) {
        // The choice is saved before the analytics event and navigation, so the cart screen sees
        // the new sort when it reopens.
        CartSort.setSelectedSort(taltelinContext, sort)
        CartSortEvent(taltelinContext, sort.analyticsName).post()
        view?.navigateToCart()
    }
}
