package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * Launch strategy to open a Chrome Custom Tab window with the prepaid card page for the current banner
 */
class PrepaidDebitCardLaunchStrategy @Inject constructor(
    context: Context,
    private val kontext: TaltelinContext
) : CustomTabLaunchStrategy(context) {

    /**
     * The URL depends only on the current banner, not on the item.
     */
    override fun buildUrl(it: NavItem): String {
        // FREDMEYER and RALPHS each have their own page; every other banner, including null, uses
        // the default.
        return when (kontext.banner) {
            Banners.FREDMEYER -> "https://www.card-one.example/?mobile_morelinks_prepaiddebitcard"
            Banners.RALPHS -> "https://www.card-two.example/?mobile_morelinks_prepaiddebitcard"
            else -> "https://www.card-default.example/?mobile_morelinks_prepaiddebitcard"
        }
    }
}
