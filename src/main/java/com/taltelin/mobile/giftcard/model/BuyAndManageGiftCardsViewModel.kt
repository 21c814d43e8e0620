package com.taltelin.mobile.giftcard.model

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * The gift card mall of the app's banner, where gift cards are bought and managed.
 */
class BuyAndManageGiftCardsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val configurationComponent: ConfigurationComponent
) : ViewModel() {

    /**
     * The banner's gift card mall address.
     */
    val giftCardMallUrl: String
        get() = BannerizeHelper.bannerize(
            taltelinContext.applicationContext,
            R.string.gift_card_mall_banner_url,
            taltelinContext
        )
}
