package com.taltelin.mobile.analytics.events.util

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic

/**
 * Class is used to set evar from Product Types
 */
class ProductAnalyticUtil {
    companion object {
        /**
         * This is from product Load
         */
        @JvmStatic
        fun buildProductLoadCoupon(
            product: Product,
            coupon: Coupon,
            productAnalytic: ProductAnalytic,
            couponAnalytic: CouponAnalytics,
            favProduct: Boolean
        ): String {

            // A product counts as KPM whenever monetization details are present; the value itself
            // is not inspected.
            val kpm = productAnalytic.monetizationDetails != null
            // Segments are joined in fixed order: basic info, eVar45, eVar98, then the optional
            // eVar101 and coupon segments, so every optional part starts with its own "|"
            // separator.
            var data =
                buildBasicProductInfo(product) + getEvar45(kpm) + getEvar98(
                    favProduct
                )
            if (couponAnalytic.isFromSearch) {
                data += getEvar101(couponAnalytic.searchTerm)
            }
            // The coupon's eVar145 value is added only for product or product-card sources; a
            // search source alone gets just eVar101.
            if (couponAnalytic.isFromProduct || couponAnalytic.isFromProductCard) {
                data += CouponAnalyticUtil.generateEvar145Value(coupon)
            }
            return data
        }

        @JvmStatic
        fun buildProductViewCoupon(
            product: Product,
            productAnalytic: ProductAnalytic,
            couponAnalytic: CouponAnalytics,
            favProduct: Boolean
        ): String {
            val kpm = productAnalytic.monetizationDetails != null
            var data =
                buildBasicProductInfo(product) + getEvar45(kpm) + getEvar98(
                    favProduct
                )
            if (couponAnalytic.isFromSearch) {
                data += getEvar101(couponAnalytic.searchTerm)
            }
            return data
        }

        @JvmStatic
        fun isFavoriteProduct(upc: String?, taltelinContext: TaltelinContext): Boolean {
            // A null or empty UPC returns false without querying the content resolver.
            if (upc == null || upc.isEmpty()) {
                return false
            }
            var isFavorite = false
            // A product is a favorite when at least one item row has this UPC and a source of
            // "usuals" in any letter case; the comparison value must stay lower case to match
            // lower(itemSource).
            val cursor = taltelinContext.applicationContext.contentResolver
                .query(
                    Item.buildUriForItems(),
                    arrayOf("itemUPC", "itemSource"),
                    "itemUPC=? AND lower(itemSource)=?",
                    arrayOf(upc.toString(), "usuals"),
                    null
                )
            // A null cursor is treated as not favorite; the cursor is closed only after
            // moveToFirst has been read.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    isFavorite = true
                }
                cursor.close()
            }
            return isFavorite
        }

        /**
         * Commas are stripped from the whole segment, including the title and category, so they
         * cannot break the list format; for UPC 123, title "A, B" and category C this yields
         * ";123;;;;eVar49=A B|eVar50=C".
         */
        private fun buildBasicProductInfo(product: Product): String {
            return AnalyticStringFormatter.removeCommas(
                ";" + product.upc + ";;;;"
                        + "eVar49" + '=' + product
                    .displayTitle + "|"
                        + "eVar50" + '=' + product
                    .primaryCategoryName
            )
        }

        private fun getEvar101(searchTerm: String): String {
            return "|eVar101=$searchTerm"
        }

        private fun getEvar45(kpm: Boolean): String {
            return "|eVar45=$kpm"
        }

        private fun getEvar98(favProduct: Boolean): String {
            return "|eVar98=$favProduct"
        }
    }
}
