package com.taltelin.design.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.taltelin.design.GlideApp

/**
 * Loads the image at the URL into the view, with a spinning progress circle while it loads. When
 * the load fails (or there is no URL) the error drawable is shown, if one is given.
 */
fun ImageView.loadSpinner(url: String?, @DrawableRes errorDrawable: Int? = null) {
    val spinner = CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }
    var request = GlideApp.with(this)
        .load(url)
        .placeholder(spinner)
    if (errorDrawable != null) {
        request = request.error(errorDrawable).fallback(errorDrawable)
    }
    request.into(this)
}
