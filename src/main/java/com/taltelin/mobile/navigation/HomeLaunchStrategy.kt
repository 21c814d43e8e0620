package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.ui.controller.InStoreHomeActivity
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import javax.inject.Inject

internal class HomeLaunchStrategy @Inject constructor(
    private val inStoreSwitcher: InStoreSwitcher,
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem
) : LaunchStrategy {

    /**
     * Launching the item that is already selected does nothing, so tapping the current screen
     * starts no duplicate home.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {
        if (it.id != selectedNavigationItem.id) {
            // The in-store check runs on every launch, so the target activity follows the current
            // in-store state. NEW_TASK is needed when the context is not an activity; CLEAR_TOP
            // drops screens stacked above an existing home.
            context.startActivity(
                Intent(
                    context,
                    if (inStoreSwitcher.isInStore()) InStoreHomeActivity::class.java else HomeActivity::class.java
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
