package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.HomeSearchComponentActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.productcatalog.domain.UPC
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity

/**
 * Notes:
 * Redirects product deep links to product details, or to search when the UPC is not valid.
 */
class ProductDetailsRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible = true

    /**
     * Overriding implementation of abstract method in base class to set
     * the matcher path and id and other related information
     */
    override fun loadMatcher() {
        addAppUriToLoader(PRODUCT_APP_PATH, null, PRODUCT_DETAILS_INDEX)
    }

    /**
     * Overriding implementation of abstract method in base class,
     * to build the deeplink intent
     */
    override fun getRoute(intent: Intent): Intent {
        // Assigned to a non-null Uri, so the intent must carry data when this runs.
        val uri: Uri = intent.data
        return buildDeeplinkIntent(uri)
    }

    private fun buildDeeplinkIntent(uri: Uri): Intent {
        return when (sURIMatcher.match(uri)) {
            PRODUCT_DETAILS_INDEX -> {
                val upc = uri.getQueryParameter(PRODUCT_UPC_PARAM)
                // Product details open only for a UPC that passes validation; otherwise the user
                // lands on plain search.
                if (upc != null && upcValid(upc)) {
                    ProductDetailFragmentActivity.buildIntentForProductFromDeepLink(taltelinContext.applicationContext, upc)
                } else {
                    HomeSearchComponentActivity.buildIntent(taltelinContext.applicationContext)
                }
            }
            else -> HomeSearchComponentActivity.buildIntent(taltelinContext.applicationContext)
        }
    }

    /**
     * Validity is decided entirely by the UPC type.
     */
    private fun upcValid(value: String): Boolean = UPC(value).isValid

    companion object {
        private const val PRODUCT_APP_PATH: String = "products"
        private const val PRODUCT_UPC_PARAM: String = "upc"
        private const val PRODUCT_DETAILS_INDEX: Int = 0
    }
}
