package com.taltelin.mobile.components.recyclerview.presenter;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.commons.viewmodel.CouponDetails;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.components.recyclerview.contract.EnrichedProductViewHolderContract;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import javax.inject.Inject;

/**
 * This is the presenter for the {@link EnrichedProductViewHolderContract}
 */
public class EnrichedProductViewHolderPresenter extends EnrichedProductViewHolderContract.Presenter {

    private TaltelinContext taltelinContext;
    private ConfigurationComponent configurationComponent;

    @Inject
    public EnrichedProductViewHolderPresenter(TaltelinContext taltelinContext,
                                              ConfigurationComponent configurationComponent) {
        this.taltelinContext = taltelinContext;
        this.configurationComponent = configurationComponent;
    }

    @Override
    public void bindCoupon(CouponDetails couponDetails,
                           String applicableUserId,
                           boolean noBadge,
                           boolean springboardOfferId) {
        EnrichedProductViewHolderContract.View view = getViewOrThrow();
        // The coupon banner is hidden when there is no coupon data, no most relevant coupon, or
        // display is not allowed, so a recycled holder never keeps an old banner.
        if(couponDetails == null || couponDetails.getMostRelevantCoupon() == null
                || !canDisplayMostRelevantCoupon(noBadge)) {
            view.hideCouponView();
        } else {
            // The View's bindCoupon receives applicableUserId in its imageUrl parameter; keep the
            // argument order in line with that signature.
            getViewOrThrow().bindCoupon(applicableUserId, couponDetails.getMostRelevantCoupon(),
                couponDetails.getCouponsCount(), springboardOfferId);
        }

    }

    /**
     * A coupon shows only when the user is signed in, the badge is not suppressed and the
     * PRODUCT_CARD_WITH_COUPONS bootstrap feature is on; all three must hold.
     */
    private boolean canDisplayMostRelevantCoupon(boolean noBadge) {
        return taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()
                && !noBadge
                && configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_CARD_WITH_COUPONS);
    }

    @Override
    public void bindMonetization(MonetizationDetails monetizationDetails) {
        EnrichedProductViewHolderContract.View view = getViewOrThrow();
        // Any non-null monetization details count as featured; their contents are not read here.
        if(monetizationDetails != null) {
            view.showFeaturedLabel();
        } else {
            view.hideFeaturedLabel();
        }
    }

    @Override
    public void onProductAction(int productPosition, ProductManager.ItemAction action) {
        // The position is ignored; only the action is passed to the view.
        getViewOrThrow().onItemAction(action);
    }
}
