package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract;
import com.taltelin.mobile.productcatalog.productdetails.presenter.ProductCouponFetcherPresenter;
import com.taltelin.mobile.productcatalog.productdetails.presenter.ProductCouponListPresenter;

import dagger.Provides;

import java.util.List;

/**
 * Holds the screen's coupons, upc and origin. The origin picks which presenter implementation is
 * injected.
 */
@dagger.Module
public class ProductCouponListModule {

    private List<Coupon> coupons;
    private String upc;
    private String fromScreen;
    private TaltelinContext taltelinContext;

    private static final String FROM_PDP = "FROM_PDP";
    private static final String FROM_PRODUCT_CARD = "FROM_PRODUCT_CARD";

   public ProductCouponListModule(TaltelinContext taltelinContext, List<Coupon> coupons, String upc, String fromScreen) {
     this.coupons = coupons;
     this.upc = upc;
     this.fromScreen = fromScreen;
     this.taltelinContext = taltelinContext;
   }

   @Provides
   public ProductCouponListContract.Presenter getProductCouponListPresenter(){
     // Switching on a null fromScreen throws NullPointerException. Any value other than the two
     // constants falls to default and returns null, which the factory then rejects.
     switch (fromScreen) {
         case FROM_PDP:
             // The PDP path uses only the coupons it is given. The upc and context are ignored.
             return new ProductCouponListPresenter(coupons);
         case FROM_PRODUCT_CARD:
             return new ProductCouponFetcherPresenter(taltelinContext, coupons, upc);
         default:
             return null;
     }

   }
}
