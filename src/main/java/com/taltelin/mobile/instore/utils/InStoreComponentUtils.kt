package com.taltelin.mobile.instore.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import javax.inject.Inject

/**
 * What the screens that in-store mode opens (coupons, search, sale items, rewards, ...) share:
 * whether they were opened from in-store mode (the "isInStoreComponent" flag of their intent,
 * arguments or saved state) and the fade that in-store mode moves between screens with.
 */
class InStoreComponentUtils @Inject constructor() {

    /**
     * @return whether the activity was opened from in-store mode, from its saved state when it
     * has one, else from its intent
     */
    fun handleOnCreate(activity: Activity, savedInstanceState: Bundle?): Boolean {
        return savedInstanceState?.getBoolean(IS_IN_STORE_COMPONENT)
            ?: activity.intent?.getBooleanExtra(IS_IN_STORE_COMPONENT, false)
            ?: false
    }

    /**
     * @return whether the fragment whose arguments these are was opened from in-store mode
     */
    fun loadFromSavedInstanceState(bundle: Bundle?): Boolean {
        return bundle?.getBoolean(IS_IN_STORE_COMPONENT, false) ?: false
    }

    fun saveTo(isFromInStore: Boolean, outState: Bundle?) {
        outState?.putBoolean(IS_IN_STORE_COMPONENT, isFromInStore)
    }

    /**
     * Called after the activity has handled back: a screen of in-store mode leaves with its fade.
     */
    fun handleBackPressed(isFromInStore: Boolean, activity: Activity) {
        if (isFromInStore) {
            activity.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
        }
    }

    fun startActivityWithTransition(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
    }

    /**
     * @return whether the app is in in-store mode now
     */
    fun checkInStoreMode(taltelinContext: TaltelinContext): Boolean {
        return taltelinContext.getComponent(UserStoreManagerComponent::class.java)?.isInStore ?: false
    }

    companion object {
        const val IS_IN_STORE_COMPONENT = "isInStoreComponent"

        /**
         * @return [bundle] with the in-store flag added
         */
        fun handleBuildBundleInStore(bundle: Bundle, isFromInStore: Boolean): Bundle {
            bundle.putBoolean(IS_IN_STORE_COMPONENT, isFromInStore)
            return bundle
        }
    }
}
