package com.taltelin.mobile.components.extensions

import android.app.Activity
import android.view.View

import androidx.annotation.IdRes

/**
 * A convenience function for binding [View] objects on an [Activity]. Generates a reusable lazy function will subsequent
 * calls to the resource with the same `id`.
 *
 * @param id resource ID.
 */
fun <T : View> Activity.bind(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

/**
 * A convenience function for binding [View] objects on an existing [View]. Generates a reusable lazy function will subsequent
 * calls to the resource with the same `id`.
 *
 * @param id resource ID.
 */
fun <T : View> View.bind(@IdRes id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
