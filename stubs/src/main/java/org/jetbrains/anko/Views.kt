/*
 * Stand-in for Anko Commons' View.find (org.jetbrains.anko), which no registry serves: the view
 * with the given id under this view, of the type asked for.
 */
@file:JvmName("AnkoViews")

package org.jetbrains.anko

import android.view.View

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
