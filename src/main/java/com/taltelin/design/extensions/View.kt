package com.taltelin.design.extensions

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Shows the view.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hides the view and gives its space up.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * The drawable (or color) resource, themed for this view's context.
 */
fun View.getDrawable(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(context, drawableRes)
