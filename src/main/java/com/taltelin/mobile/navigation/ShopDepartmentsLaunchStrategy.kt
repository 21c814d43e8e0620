package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.search.HomeSearchComponentActivity
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import javax.inject.Inject

/**
 * Opens the departments to shop from, for the customer's current shopping context. Without a
 * valid shopping context there is nothing to browse, so the home screen opens instead. Choosing
 * the item that is already selected does nothing.
 */
class ShopDepartmentsLaunchStrategy @Inject constructor(
    private val userStoreManagerComponent: UserStoreManagerComponent,
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem
) : LaunchStrategy {

    override fun launch(it: NavItem, bundle: Bundle?) {
        if (it.id != selectedNavigationItem.id) {
            val target = if (ShoppingContextUtils.isValid(userStoreManagerComponent.currentShoppingContext)) {
                HomeSearchComponentActivity::class.java
            } else {
                HomeActivity::class.java
            }
            val intent = Intent(context, target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            bundle?.let { extras -> intent.putExtras(extras) }
            context.startActivity(intent)
        }
    }
}
