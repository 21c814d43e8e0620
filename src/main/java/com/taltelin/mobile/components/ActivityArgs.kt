package com.taltelin.mobile.components

import android.content.Context
import android.content.Intent

/**
 * Represents arguments to an [Activity]. It is responsible for ensuring type-safety for an [Activity]'s arguments.
 *
 * When creating implementations of this interface, they will likely be a sealed/abstract class with sub-classes for argument
 * use cases for that [Activity].
 */
interface ActivityArgs {
    /**
     * Starts the activity described by [intent].
     */
    fun launch(activity: Context) {
        // The activity is started with the Intent built by intent(); implementations only need to
        // supply that method.
        activity.startActivity(intent(activity))
    }

    /**
     * Construct an [Intent] hooking up arguments to the bundle.
     */
    fun intent(activity: Context): Intent
}
