package com.taltelin.mobile.onboarding.model

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 *
 * This is the placeholder class method for Coupon feature.
 * Current project arch. doesn't hold onboarding information at feature domain level.
 *
 * @property getPages returns the currently implemented pages for Coupon feature in onboarding
 * @property checkToggles checks if coupon feature is enabled
 *
 */
class CouponOnBoardingTopic(
    taltelinContext: TaltelinContext,
    configurationComponent: ConfigurationComponent,
) : OnBoardingTopic(taltelinContext, configurationComponent) {
    companion object {
        const val PREF_SHOWN_NEW_COUPON_FEATURE_ORIGINAL = "onboarding_shown_new_coupon_feature"
    }

    /**
     * Index 1 only; index 0 belongs to ListIconOnBoardingTopic.
     */
    override val pages: List<Int>
        get() = listOf(
            1,
        )

    /**
     * Keyed per banner like the other topics; changing this string makes the onboarding show again
     * because the old preference is no longer read.
     */
    override fun getKey(bannerKey: String?): String =
        "${PREF_SHOWN_NEW_COUPON_FEATURE_ORIGINAL}_17.6_$bannerKey"

    /**
     * Shown only when the product card with coupons bootstrap feature is on.
     */
    override fun checkToggles(): Boolean = configurationComponent.isBootstrapFeatureEnabled(
        BootstrapFeatureWrapper.BootstrapFeature.PRODUCT_CARD_WITH_COUPONS
    )
}
