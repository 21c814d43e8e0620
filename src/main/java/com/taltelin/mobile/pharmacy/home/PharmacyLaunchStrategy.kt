package com.taltelin.mobile.pharmacy.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.navigation.LaunchStrategy
import com.taltelin.mobile.navigation.NavItem
import javax.inject.Inject

/**
 * Launch Strategy for launching the pharmacy home page on top of the home screen
 */
class PharmacyLaunchStrategy @Inject constructor(val context: Context) : LaunchStrategy {
    override fun launch(
        it: NavItem,
        bundle: Bundle?
    ) {
        // This builds a two-entry back stack: pressing back from the pharmacy home screen lands on
        // HomeActivity instead of leaving the app.
        context.startActivities(
            arrayOf(
                Intent(context, HomeActivity::class.java)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ),
                PharmacyHomeActivity.buildPharmacyHomeActivity(context)
            )
        )
    }
}
