package com.taltelin.mobile.digitalcoupons.dagger;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.interactor.CouponUpcInteractor;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListContract;
import com.taltelin.mobile.digitalcoupons.ui.presenter.CouponsListPresenterImpl;
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.Module;
import dagger.Provides;

/**
 * This module will be included in {@link CouponFeatureModule_ContributeCouponDetailsActivity}
 * to supply required classes for the Coupons activities.
 */
@Module(includes = {
        AddProductModule.class,
        CouponProviderModule.class
})
public abstract class CouponModule {

    /**
     * Provides the coupon list presenter for the coupons activity.
     *
     * @param taltelinContext
     * @param couponUpcInteractor
     * @param productManager
     * @param cartHelper
     * @param couponRepository
     * @return CouponsListContract.Presenter instance.
     */
    @Provides
    static CouponsListContract.Presenter provideCouponListPresenter(
            TaltelinContext taltelinContext,
            CouponUpcInteractor couponUpcInteractor,
            ProductManager productManager,
            CartHelper cartHelper,
            CouponRepository couponRepository) {
        // The method has no scope annotation, so each request builds a new presenter rather than
        // sharing one.
        return new CouponsListPresenterImpl(
                taltelinContext,
                couponUpcInteractor,
                productManager,
                cartHelper,
                couponRepository);
    }

}
