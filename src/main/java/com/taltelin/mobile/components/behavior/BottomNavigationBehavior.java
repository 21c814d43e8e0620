package com.taltelin.mobile.components.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;
import com.taltelin.mobile.navigation.bottomnavigation.TaltelinBottomNavigation;

import java.util.List;

/**
 * Behavior class used for CoordinatorLayout.
 *  * Hides the TaltelinBottomNavigation when scrolling.
 *  * Leaves behavior for CoordinatorLayout from super unmodified.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<TaltelinBottomNavigation> {

    /**
     * Contains the Y value from the AppBarLayout starting position.
     * This is used to calculate the global translationY value.
     */
    private Integer initialY = 0;

    /**
     * The constructor used for BottomNavigationBehavior.
     * @param context the context
     * @param attrs the attribute set
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        // Makes this view shift upward out of the way of siblings that declare a bottom inset
        // edge, such as a Snackbar.
        params.dodgeInsetEdges = Gravity.BOTTOM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TaltelinBottomNavigation target, View dependency) {
        // Registering the AppBarLayout as a dependency is what makes onDependentViewChanged fire
        // while the app bar scrolls.
        return dependency instanceof AppBarLayout
                || super.layoutDependsOn(parent, target, dependency);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TaltelinBottomNavigation target,
                                          View dependency) {
        boolean result = super.onDependentViewChanged(parent, target, dependency);
        float translationY = 0f;

        if (dependency instanceof AppBarLayout) {
            // The first non-negative top seen is taken as the resting position; because 0 doubles
            // as "not yet set", a resting top of 0 is read again on every call.
            if (initialY == 0 && dependency.getTop() >= 0) {
                initialY = dependency.getTop();
            }

            // Fraction of the app bar scrolled away: 0 at rest and 1 when fully collapsed, since
            // getY falls toward -totalScrollRange; e.g. getY -100 of a 200 range gives 0.5.
            int totalScrollRange = ((AppBarLayout)dependency).getTotalScrollRange();
            float multiplier = totalScrollRange == 0 ? 0f
                    : (dependency.getY() - initialY) / (-totalScrollRange);
            // Slides the navigation down by that same fraction of its own height, so it is fully
            // hidden when the app bar is collapsed.
            translationY = target.getHeight() * multiplier;
            target.setTranslationY(translationY);
        }

        // Also reports a change whenever a non-zero translation was applied.
        return result || translationY != 0f;
    }

    /**
     * A subclass of {@link com.google.android.material.appbar.AppBarLayout.ScrollingViewBehavior}
     * that also depends on a {@link BottomBar}.
     *
     * <p>If the bottom bar is visible, the peek height minus the peek padding of the bottom
     * sheet is subtracted from the child's available height.
     */
    public static class ScrollingBottomBarViewBehavior extends AppBarLayout.ScrollingViewBehavior {

        public ScrollingBottomBarViewBehavior() {
            super();
        }

        public ScrollingBottomBarViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof BottomBar
                    || super.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            // The parent spec is kept unchanged unless a visible BottomBar is among the
            // dependencies.
            int finalHeightMeasureSpec = parentHeightMeasureSpec;

            float peekHeight = parent.getContext().getResources()
                    .getDimension(R.dimen.modality_bottom_sheet_peek_height);
            float peekPadding = parent.getContext().getResources()
                    .getDimension(R.dimen.modality_bottom_sheet_peek_padding);

            LinearLayout dependency = findBottomBarDependency(parent, child);
            if (dependency != null && dependency.getVisibility() == View.VISIBLE) {
                // Subtracts the part of the bottom sheet that stays visible, which is peek height
                // minus peek padding; e.g. 80px less 16px removes 64px while keeping the parent's
                // mode.
                int adjustedHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                        - Math.round(peekHeight - peekPadding);
                finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(adjustedHeight,
                        View.MeasureSpec.getMode(parentHeightMeasureSpec));
            }
            return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed,
                    finalHeightMeasureSpec, heightUsed);
        }

        @Nullable
        private BottomBar findBottomBarDependency(CoordinatorLayout parent, View child) {
            // Only the views reported by layoutDependsOn are searched, so just BottomBar or app
            // bar dependencies appear here; the first BottomBar found wins.
            List<View> dependencies = parent.getDependencies(child);
            for (View view : dependencies) {
                if (view instanceof BottomBar) {
                    return (BottomBar) view;
                }
            }
            return null;
        }

    }
}
