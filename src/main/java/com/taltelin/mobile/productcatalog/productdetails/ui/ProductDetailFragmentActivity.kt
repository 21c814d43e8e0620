/*
 * The companion's launchers and intent builders all go through buildIntent, which puts the UPC,
 * the analytic, an optional fulfillment type and an optional shopping context into the intent;
 * each flow then adds its own boolean extra. When the activity is created, buildFragment reads
 * those same extras back and feeds them to the ProductDetailFragment builder, so a key written in
 * the companion and the key read in buildFragment must stay the same. The fragment is added under
 * a fixed tag only when none is there yet. The toolbar's drawer icon is swapped for a back button
 * that goes through onBackPressed.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.store.model.ShoppingContext

/**
 * The product details screen: hosts a [ProductDetailFragment] for one product (by UPC), set up
 * for the flow that opened it (cart, checkout, modify order, weekly collection, read only, cart
 * only) and, when given, for a store other than the current one.
 */
class ProductDetailFragmentActivity : AbstractMenuFragmentActivity() {

    /**
     * The keys are private, so callers go through the launchers below; buildFragment reads back
     * every one of these extra keys.
     */
    companion object {
        private const val EXTRA_UPC = "EXTRA_UPC"
        private const val EXTRA_PRODUCT_ANALYTIC = "EXTRA_PRODUCT_ANALYTIC"
        private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        private const val EXTRA_PRODUCT_SEARCH_ID = "EXTRA_PRODUCT_SEARCH_ID"
        private const val EXTRA_READ_ONLY = "EXTRA_READ_ONLY"
        private const val EXTRA_FROM_CART_FLOW = "EXTRA_FROM_CART_FLOW"
        private const val EXTRA_FROM_CHECKOUT_FLOW = "EXTRA_FROM_CHECKOUT_FLOW"
        private const val EXTRA_FROM_MODIFY_ORDER_FLOW = "EXTRA_FROM_MODIFY_ORDER_FLOW"
        private const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"
        private const val EXTRA_CART_ONLY = "EXTRA_CART_ONLY"
        /**
         * onCreate looks the fragment up by this tag to tell a first creation from a recreation
         * that has already restored the fragment.
         */
        private const val PRODUCT_DETAIL_FRAGMENT_TAG = "productDetailFragmentTag"

        /**
         * Base of every intent built here: the UPC and the analytic are always put, even when
         * null, while the fulfillment type and the shopping context are added only when given. The
         * shopping context writes its own extras through persistIntoIntent, and buildFragment
         * reads them back with ShoppingContext.readFromIntent.
         */
        private fun buildIntent(
            context: Context,
            upc: String?,
            productAnalytic: ProductAnalytic?,
            fulfillmentType: FulfillmentType? = null,
            shoppingContext: ShoppingContext? = null
        ): Intent {
            val intent = Intent(context, ProductDetailFragmentActivity::class.java)
            intent.putExtra(EXTRA_UPC, upc)
            intent.putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
            fulfillmentType?.let { intent.putExtra(EXTRA_FULFILLMENT_TYPE, it) }
            shoppingContext?.persistIntoIntent(intent)
            return intent
        }

        /**
         * A null name gives null without calling byName, and buildIntent then leaves the
         * fulfillment extra out.
         */
        private fun fulfillmentByName(itemFulfillment: String?): FulfillmentType? =
            itemFulfillment?.let { FulfillmentType.byName(it) }

        /**
         * No flow flags, so buildFragment gets false for each of them and shows both the
         * add-to-cart and the add-to-list buttons.
         */
        @JvmStatic
        fun launchForProduct(activity: Activity, upc: String?, productAnalytic: ProductAnalytic?) {
            activity.startActivity(buildIntent(activity, upc, productAnalytic))
        }

        /**
         * The intent that shows the product; the caller starts it (for a result, where it wants
         * the product at [position] of its list updated on return).
         *
         * @param position the product's position in the list it was picked from
         */
        @JvmStatic
        fun launchForProduct(activity: Activity, upc: String?, productAnalytic: ProductAnalytic?, position: Int): Intent =
            buildIntent(activity, upc, productAnalytic)

        /**
         * Shows the product at another store than the current one.
         */
        @JvmStatic
        fun launchForProductTempStore(
            activity: Activity,
            upc: String?,
            productAnalytic: ProductAnalytic?,
            shoppingContext: ShoppingContext?
        ) {
            // Differs from the plain launch only by the shopping context, which reaches the
            // fragment through withTempShoppingContext.
            activity.startActivity(buildIntent(activity, upc, productAnalytic, shoppingContext = shoppingContext))
        }

        /**
         * The cart passes the item's fulfillment as a name; it is turned into a FulfillmentType
         * before it goes into the intent.
         */
        @JvmStatic
        fun launchFromCartFlow(activity: Activity, upc: String?, itemFulfillment: String?, productAnalytic: ProductAnalytic?) {
            activity.startActivity(
                buildIntent(activity, upc, productAnalytic, fulfillmentByName(itemFulfillment))
                    .putExtra(EXTRA_FROM_CART_FLOW, true)
            )
        }

        /**
         * Builds the same intent as the Activity overload, from the fragment's context;
         * requireContext throws if the fragment is not attached.
         */
        @JvmStatic
        fun launchFromCartFlow(fragment: Fragment, upc: String?, itemFulfillment: String?, productAnalytic: ProductAnalytic?) {
            fragment.startActivity(
                buildIntent(fragment.requireContext(), upc, productAnalytic, fulfillmentByName(itemFulfillment))
                    .putExtra(EXTRA_FROM_CART_FLOW, true)
            )
        }

        /**
         * Like the cart flow, but flagged as coming from checkout.
         */
        @JvmStatic
        fun launchFromCheckoutFlow(activity: Activity, upc: String?, itemFulfillment: String?, productAnalytic: ProductAnalytic?) {
            activity.startActivity(
                buildIntent(activity, upc, productAnalytic, fulfillmentByName(itemFulfillment))
                    .putExtra(EXTRA_FROM_CHECKOUT_FLOW, true)
            )
        }

        /**
         * The product can only be added to the cart (no list or regulars actions).
         */
        @JvmStatic
        fun launchForProductCartOnlyActions(
            activity: Activity,
            upc: String?,
            productAnalytic: ProductAnalytic?,
            productSearchId: String?
        ) {
            // In buildFragment the cart-only flag hides the add-to-list button, and a null search
            // id reaches the fragment as an empty string.
            activity.startActivity(
                buildIntent(activity, upc, productAnalytic)
                    .putExtra(EXTRA_CART_ONLY, true)
                    .putExtra(EXTRA_PRODUCT_SEARCH_ID, productSearchId)
            )
        }

        /**
         * Shows the product without any action on it.
         */
        @JvmStatic
        fun launchReadOnly(
            activity: Activity,
            product: Product,
            fulfillmentType: FulfillmentType?,
            productAnalytic: ProductAnalytic?
        ) {
            // Only the product's UPC goes into the intent; the fragment is built from that UPC
            // alone. The read-only flag hides both add buttons.
            activity.startActivity(
                buildIntent(activity, product.upc, productAnalytic, fulfillmentType)
                    .putExtra(EXTRA_READ_ONLY, true)
            )
        }

        /**
         * Returns the intent for the caller to start. It carries the shopping context and the
         * fulfillment together with the modify-order flag.
         */
        @JvmStatic
        fun buildIntentForModifyOrderFlow(
            context: Context,
            upc: String?,
            shoppingContext: ShoppingContext?,
            productAnalytic: ProductAnalytic?,
            fulfillmentType: FulfillmentType?
        ): Intent = buildIntent(context, upc, productAnalytic, fulfillmentType, shoppingContext)
            .putExtra(EXTRA_FROM_MODIFY_ORDER_FLOW, true)

        /**
         * Like the modify-order builder, but flagged as weekly collection, which buildFragment
         * passes on as fromRepurchaseRegulars.
         */
        @JvmStatic
        fun buildIntentForWeeklyCollection(
            context: Context,
            upc: String?,
            shoppingContext: ShoppingContext?,
            productAnalytic: ProductAnalytic?,
            fulfillmentType: FulfillmentType?
        ): Intent = buildIntent(context, upc, productAnalytic, fulfillmentType, shoppingContext)
            .putExtra(EXTRA_FROM_WEEKLY_COLLECTION, true)

        /**
         * The deep link gives only a UPC, so there is no analytic, fulfillment or shopping
         * context.
         */
        @JvmStatic
        fun buildIntentForProductFromDeepLink(context: Context, upc: String?): Intent =
            buildIntent(context, upc, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity already holds the restored fragment under the tag; replacing it
        // would put a fresh fragment in its place and discard the restored one's state.
        if (supportFragmentManager.findFragmentByTag(PRODUCT_DETAIL_FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.product_display_container, buildFragment(intent), PRODUCT_DETAIL_FRAGMENT_TAG)
                .commit()
        }

        // These run on every creation, not just the first, because they change the activity's own
        // chrome rather than the fragment.
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
    }

    /**
     * Absent booleans read as false, and a missing UPC or search id becomes an empty string.
     */
    private fun buildFragment(intent: Intent): ProductDetailFragment {
        // Every flow but the read-only one adds to the cart; the cart-only one adds to nothing else.
        val readOnly = intent.getBooleanExtra(EXTRA_READ_ONLY, false)
        // Worked case for the cart-only launch: readOnly is false and cart-only is true, so add to
        // cart is !false = shown and add to list is !false && !true = hidden.
        val builder = ProductDetailFragment.forProduct(intent.getStringExtra(EXTRA_UPC) ?: "")
            .withItemAnalytic(intent.getParcelableExtra(EXTRA_PRODUCT_ANALYTIC))
            .withProductSearchId(intent.getStringExtra(EXTRA_PRODUCT_SEARCH_ID) ?: "")
            .readOnly(readOnly)
            .fromCartFlow(intent.getBooleanExtra(EXTRA_FROM_CART_FLOW, false))
            .fromCheckoutFlow(intent.getBooleanExtra(EXTRA_FROM_CHECKOUT_FLOW, false))
            .fromModifyOrderFlow(intent.getBooleanExtra(EXTRA_FROM_MODIFY_ORDER_FLOW, false))
            .fromRepurchaseRegulars(intent.getBooleanExtra(EXTRA_FROM_WEEKLY_COLLECTION, false))
            .cartOnlyActions(intent.getBooleanExtra(EXTRA_CART_ONLY, false))
            .visibilityOfAddToCartButton(!readOnly)
            .visibilityOfAddToListButton(!readOnly && !intent.getBooleanExtra(EXTRA_CART_ONLY, false))
        (intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType)?.let {
            // The as? cast yields null when the extra is absent or not a FulfillmentType, and
            // withProductFulfillment is then not called.
            builder.withProductFulfillment(it)
        }
        // Intents built with a shopping context carry one; the other launchers give buildIntent
        // none.
        ShoppingContext.readFromIntent(intent)?.let { builder.withTempShoppingContext(it) }
        return builder.build()
    }

    /**
     * Opens the details of a product complement (picked from the carousel of this screen) on top.
     */
    fun launchForProductComplement(activity: Activity, upc: String?, productAnalytic: ProductAnalytic?) {
        // Uses the companion's plain launch, so the complement opens with no flow flags.
        launchForProduct(activity, upc, productAnalytic)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button is a back button here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            // Returning true consumes the event, so the base class does not also handle the home
            // item.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The layout must contain product_display_container, the view that onCreate puts the fragment
     * into.
     */
    override fun getLayoutId(): Int = R.layout.product_display_container
}
