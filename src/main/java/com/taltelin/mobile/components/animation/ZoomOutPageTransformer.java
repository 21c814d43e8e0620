package com.taltelin.mobile.components.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Helper class used to create animations between fragments.
 * Changes the scale of the views depending on visibility.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /** The MIN_SCALE used to calculate the scale of the view pager, while swiping. */
    private static final float MIN_SCALE = 0.85f;
    /** The MIN_ALPHA used to calculate the alpha of the view pager, while swiping. */
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Positions run from -1 (one page left) through 0 (centered) to 1 (one page right); pages
        // outside that range are hidden by alpha alone, without rescaling.
        if (position < -1) {
            // This page is way off-screen to the left.
            ViewCompat.setAlpha(view, 0);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Half the height and width lost to scaling; at scaleFactor 0.85 on a 1000px-tall page
            // that is 75px.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Pulls the shrunken page back toward the center so the gap to its neighbour does
                // not widen as it scales down.
                ViewCompat.setTranslationX(view, horzMargin - vertMargin / 2);
            } else {
                ViewCompat.setTranslationX(view, -horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            ViewCompat.setScaleX(view, scaleFactor);
            ViewCompat.setScaleY(view, scaleFactor);

            // Fade the page relative to its size.
            float step1 = scaleFactor - MIN_SCALE;
            // Maps scale from [MIN_SCALE, 1] onto [0, 1], and then onto alpha in [MIN_ALPHA, 1];
            // e.g. a scale of 0.925 gives 0.5 and then an alpha of 0.75.
            float step2 = step1 / (1 - MIN_SCALE);
            float step3 = step2 * (1 - MIN_ALPHA);
            float val2 = step3 + MIN_ALPHA;
            ViewCompat.setAlpha(view, val2);
        } else {
            // This page is way off-screen to the right.
            ViewCompat.setAlpha(view, 0);
        }
    }
}
