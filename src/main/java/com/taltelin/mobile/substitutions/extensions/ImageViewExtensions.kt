package com.taltelin.mobile.substitutions.extensions

import android.widget.ImageView
import com.taltelin.design.GlideApp
import com.taltelin.design.extensions.loadSpinner

/**
 * Loads the image at the URL into the view, showing a progress spinner while it loads. A null or
 * empty URL leaves the view as it is.
 */
fun ImageView.loadImage(url: String?) {
    if (!url.isNullOrEmpty()) {
        loadSpinner(url)
    }
}

/**
 * Loads the image at the URL into the view with GlideApp; with [fitCenter] the image is scaled to
 * fit inside the view. A null URL clears the view.
 */
fun ImageView.loadImageWithGlideApp(url: String?, fitCenter: Boolean = false) {
    var request = GlideApp.with(this).load(url)
    if (fitCenter) {
        request = request.fitCenter()
    }
    request.into(this)
}
