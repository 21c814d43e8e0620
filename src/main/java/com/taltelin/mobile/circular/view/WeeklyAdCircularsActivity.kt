package com.taltelin.mobile.circular.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity

/**
 * The weekly ads screen: the weekly ads of a store (the given shopping context's, else the current
 * one's, else those of the store the customer shops at or chose as preferred), from which one is
 * opened; with no store yet, the store locator instead.
 */
class WeeklyAdCircularsActivity : AbstractMenuFragmentActivity() {

    companion object {
        private const val EXTRA_FROM_NAVIGATION_MENU = "EXTRA_FROM_NAVIGATION_MENU"
        private const val PRINT_VIEW_FRAGMENT_TAG = "weeklyAdPrintViewFragment"

        /**
         * @param shoppingContext the store whose weekly ads are shown; null for the current one
         * @param fromNavigationMenu opened from the app's menu (keeps the menu's drawer icon)
         */
        @JvmStatic
        @JvmOverloads
        fun buildCircularsForShoppingContextIntent(
            context: Context,
            shoppingContext: ShoppingContext?,
            fromNavigationMenu: Boolean = false
        ): Intent {
            val intent = Intent(context, WeeklyAdCircularsActivity::class.java)
            shoppingContext?.persistIntoIntent(intent)
            intent.putExtra(EXTRA_FROM_NAVIGATION_MENU, fromNavigationMenu)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.circulars_title)

        if (supportFragmentManager.findFragmentByTag(PRINT_VIEW_FRAGMENT_TAG) == null) {
            val storeManager = taltelinContext.getComponent(StoreManagerComponent::class.java)
            val shoppingContext = ShoppingContext.readFromIntent(intent)
                ?: storeManager.currentShoppingContext
                ?: storeManager.currentStore?.let { ShoppingContextUtils.buildTempShoppingContext(it) }
            if (shoppingContext == null) {
                // no store yet: the store locator, whose store details open that store's weekly ad
                startActivity(Intent(this, StoreLocatorFragmentActivity::class.java))
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.weekly_ad_circulars_container,
                    WeeklyAdPrintViewFragment.newInstance(shoppingContext),
                    PRINT_VIEW_FRAGMENT_TAG
                )
                .commit()
        }

        if (!intent.getBooleanExtra(EXTRA_FROM_NAVIGATION_MENU, false)) {
            replaceDrawerIconWithBackButton()
        }
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem? =
        ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.WEEKLY_AD)

    override fun getLayoutId(): Int = R.layout.weekly_ad_circulars_activity
}
