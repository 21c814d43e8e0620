package com.taltelin.mobile.couponsreformation.analytics

import com.taltelin.mobile.analytics.events.coupons.CouponItemEvent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.Floodlight
import com.taltelin.mobile.analyticsmanager.FloodlightCampaignParams
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.user.pid.UserPidComponent
import kotlin.collections.joinToString
import javax.inject.Inject

/**
 * This interactor is responsible for handling coupon add and remove analytics.
 */
class CouponActionAnalyticsInteractor @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent,
    private val analyticsManager: AnalyticsManager,
    private val userPidComponent: UserPidComponent
) {

    /**
     * Posts the Loaded coupon event on every add, and also sends a Floodlight tag when the
     * DOUBLE_CLICK bootstrap feature is on.
     */
    fun handleAddAnalytics(coupon: Coupon, analytics: CouponAnalytics) {
        CouponItemEvent(
            taltelinContext,
            CouponItemEvent.Action.Loaded,
            coupon,
            analytics
        ).post()

        // The Floodlight tag goes out only while this feature is enabled; the CouponItemEvent
        // above is posted either way.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.DOUBLE_CLICK)) {
            // Values are passed by position: banner key, coupon id, title, categories joined by
            // "|", language, pid, then platform. A coupon with categories A and B sends "A|B"; one
            // with no categories sends an empty string.
            analyticsManager.sendDoubleClick(
                Floodlight(
                    FloodlightCampaignParams.ADD_TO_CARD_TAG,
                    arrayOf(
                        taltelinContext.banner.bannerKey,
                        coupon.id,
                        coupon.title,
                        coupon.getCategoriesFromCache(taltelinContext.applicationContext.contentResolver).joinToString(separator = "|"),
                        "english",
                        userPidComponent.pid,
                        "app"
                    ).asList()
                )
            )
        }
    }

    /**
     * Removal posts only the Removed item event and never a Floodlight tag.
     */
    fun handleRemoveAnalytics(coupon: Coupon, analytics: CouponAnalytics) {
        CouponItemEvent(
            taltelinContext,
            CouponItemEvent.Action.Removed,
            coupon,
            analytics
        ).post()
    }
}
