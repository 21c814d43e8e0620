package com.taltelin.mobile.navigation

import android.content.Context

import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinContext

import javax.inject.Inject

/**
 * This [CustomTabLaunchStrategy] implementation uses the banner customer token to dynamically
 * update the target url before launching the custom tab.
 *
 */
class BannerizedCustomTabLaunchStrategy @Inject constructor(
    context: Context,
    private val kontext: TaltelinContext
) : CustomTabLaunchStrategy(context) {

    /**
     * The base url is built first and the banner token applied to that result, so any base change
     * still gets bannerized.
     */
    override fun buildUrl(it: NavItem): String =
        BannerizeHelper.bannerize(super.buildUrl(it), kontext)
}
