package com.taltelin.mobile.productcatalog.productdetails.config.coupons;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponViewContract;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponViewPresenter;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponViewWithoutSeeMoreButtonPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module to help provide the {@link PersonalizedCouponViewContract.Presenter} instance
 */

@Module
public class PersonalizedCouponModule {

    private TaltelinContext taltelinContext;

    private boolean isSeeMoreEnabled;

    public PersonalizedCouponModule(boolean isSeeMoreEnabled, TaltelinContext taltelinContext) {
        this.isSeeMoreEnabled = isSeeMoreEnabled;
        this.taltelinContext = taltelinContext;
    }

    @Provides
    PersonalizedCouponViewContract.Presenter providePersonlizedCouponPresenter() {
        // Picks the presenter variant once per module instance; the flag is fixed at construction.
        if (isSeeMoreEnabled) {
            return new PersonalizedCouponViewPresenter(taltelinContext);
        } else {
            return new PersonalizedCouponViewWithoutSeeMoreButtonPresenter(taltelinContext);
        }
    }
}
