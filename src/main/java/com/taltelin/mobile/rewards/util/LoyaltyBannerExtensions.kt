package com.taltelin.mobile.rewards.util

import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext

/**
 * Gets the appropriate Fuel Points FAQ URL based on the given banner
 *
 * @return Banner-specific Fuel Points FAQ URL
 */
fun TaltelinBanner.fuelPointsFaqUrl() = when (this) {
    // Banners not listed here fall through to the else branch, which returns the same page as
    // TALTELIN, so a new banner gets that page until it is added.
    Banners.BAKERS -> "https://www.banner01.example/topic/fuel-program"
    Banners.CITYMARKET -> "https://www.banner02.example/topic/fuel-program"
    Banners.DILLONS -> "https://www.banner03.example/topic/fuel-program"
    Banners.FOOD4LESS -> "https://www.banner04.example/topic/fuel-program"
    Banners.FOODSCO -> "https://www.banner05.example/topic/fuel-program"
    // FREDMEYER, METROMARKET and PICKNSAVE use different topic paths from the rest, so the path
    // cannot be built from one shared template.
    Banners.FREDMEYER -> "https://www.banner06.example/topic/store-fuel-program"
    Banners.FRYS -> "https://www.banner07.example/topic/fuel-program"
    Banners.GERBES -> "https://www.banner08.example/topic/fuel-program"
    Banners.JAYC -> "https://www.banner09.example/topic/fuel-program"
    Banners.KINGSOOPERS -> "https://www.banner10.example/topic/fuel-program"
    Banners.TALTELIN -> "https://www.grocer.example/d/fuel-points-program"
    Banners.METROMARKET -> "https://www.banner11.example/topic/partner-fuel-program"
    Banners.OWENS -> "https://www.banner12.example/topic/fuel-program"
    Banners.PAYLESS -> "https://www.banner13.example/topic/fuel-program"
    Banners.PICKNSAVE -> "https://www.banner14.example/topic/partner-fuel-program"
    Banners.QFC -> "https://www.banner15.example/topic/fuel-program"
    Banners.RALPHS -> "https://www.banner16.example/topic/fuel-program"
    Banners.SMITHS -> "https://www.banner17.example/topic/fuel-program"
    else -> "https://www.grocer.example/d/fuel-points-program"
}

/**
 * Gets the appropriate Fuel Points Terms and Conditions URL based on the given banner
 *
 * @return Banner-specific URL to the Fuel Points Terms and Conditions
 */
fun TaltelinContext.fuelPointsTermsUrl(): String =
    BannerizeHelper.bannerize("https://www.#{banner.site}/loyaltytermsandconditions", this)
