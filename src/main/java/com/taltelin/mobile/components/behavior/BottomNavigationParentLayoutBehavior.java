package com.taltelin.mobile.components.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.navigation.bottomnavigation.TaltelinBottomNavigation;

/**
 * Behavior class used for CoordinatorLayout.
 *  * Hides the TaltelinBottomNavigation by changing the translation Y of the parent LinearLayout.
 *  * Leaves behavior for CoordinatorLayout from super unmodified.
 */
public class BottomNavigationParentLayoutBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    /**
     * Contains the Y value from the AppBarLayout starting position.
     * This is used to calculate the global translationY value.
     */
    private Integer initialY = 0;

    /**
     * The  BottomNavigationParentLayoutBehavior constructor.
     * @param context the context
     * @param attrs the set of attributes.
     */
    public BottomNavigationParentLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        params.dodgeInsetEdges = Gravity.BOTTOM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout target, View dependency) {
        return dependency instanceof AppBarLayout
                || super.layoutDependsOn(parent, target, dependency);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout target,
                                          View dependency) {
        boolean result = super.onDependentViewChanged(parent, target, dependency);
        float translationY = 0f;

        if (dependency instanceof AppBarLayout) {
            // The resting top is captured as in BottomNavigationBehavior, and a top of 0 counts as
            // not yet captured.
            if (initialY == 0 && dependency.getTop() >= 0) {
                initialY = dependency.getTop();
            }

            // The translation is sized by the nested navigation's height, yet applied to the whole
            // parent layout; this requires a child with id main_bottom_nav.
            TaltelinBottomNavigation navigationView = target.findViewById(R.id.main_bottom_nav);

            // 0 at rest and 1 when the app bar is fully collapsed, so the parent slides down by
            // exactly the navigation height at full collapse.
            float multiplier = (dependency.getY() - initialY) /
                    (-((AppBarLayout)dependency).getTotalScrollRange());
            translationY = navigationView.getHeight() * multiplier;
            target.setTranslationY(translationY);
        }

        return result || translationY != 0f;
    }
}
