/*
 * Extends the coupon list presenter. Once a view attaches, it asks the view to load the product
 * for the UPC, with only coupons included and in the current store's shopping context. It then
 * replaces the coupons with the product's associated coupons. The coupons passed to the
 * constructor go to the parent presenter.
 */
package com.taltelin.mobile.productcatalog.productdetails.presenter

import com.taltelin.mobile.common.util.response.ResultProcessor
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.productcatalog.domain.ProductDiscoveryInclusion
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract
import com.taltelin.mobile.store.StoreManagerComponent

/**
 * The coupon list of a product opened from a product card: it shows the coupons it was given,
 * then fetches the product's coupons at the current store and shows those.
 */
class ProductCouponFetcherPresenter(
    private val taltelinContext: TaltelinContext,
    coupons: MutableList<Coupon>,
    private val upc: String
) : ProductCouponListPresenter(coupons) {

    override fun onViewAttached() {
        super.onViewAttached()
        // The cast throws if the attached view does not implement ProductCouponListContract.View.
        val view = requireView() as ProductCouponListContract.View
        view.loadCouponsFor(
            upc,
            listOf(ProductDiscoveryInclusion.COUPONS),
            object : ResultProcessor<EnrichedProduct> {
                override fun onSuccess(result: EnrichedProduct?) {
                    val associatedCoupons = result?.couponDetails?.associatedCoupons
                    // A null product, missing coupon details or a null coupon list all show an
                    // error, while an empty list counts as success.
                    if (associatedCoupons == null) {
                        view.showError()
                    } else {
                        // Each call gets its own mutable copy, so the two receivers never share
                        // one list.
                        setCouponDetails(associatedCoupons.toMutableList())
                        onCouponRetrievalSuccess(associatedCoupons.toMutableList())
                    }
                }

                override fun onFailure(exception: Exception?) {
                    view.showError()
                }
            },
            taltelinContext.getComponent(StoreManagerComponent::class.java).currentShoppingContext
        )
    }
}
