package com.taltelin.mobile.welcome

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Fades the welcome rotator's texts as they slide: a page is fully shown in the middle and fades
 * out as it moves a page's width to either side.
 */
class WelcomePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - abs(position)
    }
}
