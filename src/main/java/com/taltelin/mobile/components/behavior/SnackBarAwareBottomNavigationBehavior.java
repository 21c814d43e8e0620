package com.taltelin.mobile.components.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.taltelin.mobile.navigation.bottomnavigation.TaltelinBottomNavigation;

/**
 * Behavior class used for CoordinatorLayout.
 *  * Hides the TaltelinBottomNavigation when scrolling.
 *  * Moves the TaltelinBottomNavigation along with a shown Snackbar.
 *  * Leaves behavior for CoordinatorLayout from super unmodified.
 */
public class SnackBarAwareBottomNavigationBehavior extends BottomNavigationBehavior {

    /**
     * The  SnackBarAwareBottomNavigationBehavior constructor.
     * @param context the context
     * @param attrs the set of attributes.
     */
    public SnackBarAwareBottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TaltelinBottomNavigation target, View dependency) {
        // Adds Snackbar layouts to the app bar dependency handled by the superclass.
        return dependency instanceof Snackbar.SnackbarLayout
                || super.layoutDependsOn(parent, target, dependency);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TaltelinBottomNavigation target,
                                          View dependency) {
        // The superclass runs first, so the app bar translation is applied and then overwritten
        // here when the dependency is a Snackbar.
        boolean result = super.onDependentViewChanged(parent, target, dependency);
        float translationY = 0f;
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // The visible part of the Snackbar, (parent height - snackbar Y), taken as a fraction
            // of the Snackbar height and scaled by the navigation height.
            float yTranslate = target.getHeight() * (parent.getHeight() - dependency.getY()) / dependency.getHeight();
            // Translates the navigation by the Snackbar's height plus that share; e.g. with a
            // 100px Snackbar half shown and a 56px navigation, this gives 100 + 28 = 128px.
            translationY = dependency.getHeight() + yTranslate;
            target.setTranslationY(translationY);
        }

        return result || translationY != 0f;
    }
}
