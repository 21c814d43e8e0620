package com.taltelin.mobile.onboarding.model

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.utils.InstacartUtil
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 *
 * This is the placeholder class method for delivery feature.
 * Current project arch. doesn't hold onboarding information at feature domain level.
 *
 * @property getPages returns the currently implemented pages for delivery feature in onboarding
 * @property checkToggles checks if either delivery feature or instacart are enabled
 *
 */
class DeliveryOnBoardingTopic(
    taltelinContext: TaltelinContext,
    configurationComponent: ConfigurationComponent,
) : OnBoardingTopic(taltelinContext, configurationComponent) {
    companion object {
        const val PREF_SHOWN_DELIVERY = "onboarding_shown_delivery"
    }

    /**
     * Index 5 is expected to be the page whose title equals deliveryOnBoardingTitle, which makes
     * the last button "shopping".
     */
    override val pages: List<Int>
        get() = listOf(
            5,
        )

    /**
     * Either Instacart or click list home delivery enables this topic; Instacart is checked first,
     * so the bootstrap lookup is skipped when it is on.
     */
    override fun checkToggles(): Boolean = InstacartUtil.isInstacartWithDependenciesEnabled(taltelinContext) ||
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY)

    /**
     * Unlike the other topics this key ignores the banner, so once shown it stays hidden for every
     * banner.
     */
    override fun getKey(bannerKey: String?): String = PREF_SHOWN_DELIVERY
}
