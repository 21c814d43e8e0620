package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

class DeliBakeryLinkLaunchStrategy @Inject constructor(
    context: Context,
    private val kontext: TaltelinContext,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val storeManagerComponent: StoreManagerComponent
) : CustomTabLaunchStrategy(context) {

    /**
     * Fred Meyer uses the preorder path, other banners the order-online path.
     */
    override fun buildUrl(it: NavItem): String {
        var deliBakeryLink = "/m/orderonline"
        if ( kontext.banner == Banners.FREDMEYER ) {
            deliBakeryLink = "/m/preorder"
        }

        // Store parameters are added only for a signed-in user whose current store belongs to the
        // running banner; otherwise the link carries only the cid parameter.
        val queryParamBuilder =
            if (userManagerComponent.isAuthenticated &&
                storeManagerComponent.currentStore?.let { store -> store.bannerKey == kontext.banner.bannerKey } == true
            ) {

                val profile = CustomerProfileUtil.getCustomerProfile(kontext)
                // Division and store numbers are joined with no separator; a missing profile
                // yields the text "nullnull".
                val storeNumber = "${profile?.preferredDivisionNumber}${profile?.preferredStoreNumber}"

                // get preferred store id
                "&banner=${kontext.banner.bannerKey}&physicalStoreId=${storeNumber}"

            } else {
                ""
            }

        // The query begins with cid, so any store parameters append with an ampersand.
        return "https://www.${kontext.banner.bannerUrl}$deliBakeryLink?cid=mobile_morelinks_delibakery$queryParamBuilder"
    }
}
