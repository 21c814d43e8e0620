package com.taltelin.mobile.components.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Toolbar that responds to a {@link AppBarLayout}'s visibility and moves out of the way
 * of a shown Snackbar.
 */
@Deprecated
@CoordinatorLayout.DefaultBehavior(SnackBarAwareToolbar.SnackBarAwareToolbarBehavior.class)
public class SnackBarAwareToolbar extends Toolbar {


    /**
     * Constructor for {@code SnackBarAwareToolbar}.
     * @param context the context
     */
    public SnackBarAwareToolbar(Context context) {
        this(context, null);
    }

    /**
     * Constructor for {@code SnackBarAwareToolbar}.
     * @param context the context
     * @param attrs the attribute set
     */
    public SnackBarAwareToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for {@code SnackBarAwareToolbar}.
     * @param context the context
     * @param attrs the attribute set
     * @param defStyleAttr the style attribute
     */
    public SnackBarAwareToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Behavior class used for CoordinatorLayout.
     * Manages the toolbar's visibility with respect to the scroll state of the {@link AppBarLayout}
     * scroll.
     */
    public static class SnackBarAwareToolbarBehavior extends CoordinatorLayout.Behavior<Toolbar> {

        private Rect mTmpRect;
        /**
         * Always true on the API levels that androidx supports; it gates the Snackbar dependency
         * only.
         */
        private static final boolean SNACKBAR_BEHAVIOR_ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
            // Only Snackbars are registered as dependencies, so the AppBarLayout branch in
            // onDependentViewChanged runs only if something else adds that dependency.
            return SNACKBAR_BEHAVIOR_ENABLED && dependency instanceof Snackbar.SnackbarLayout;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar toolbar,
                                              View dependency) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                updateToolbarTranslationForSnackbar(parent, toolbar, dependency);
            } else if (dependency instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) dependency;

                updateToolbarVisibility(parent, appBarLayout, toolbar);
            }
            // Returns false because the translation applied here does not change the toolbar's
            // size or position.
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onDependentViewRemoved(CoordinatorLayout parent, Toolbar toolbar,
                                           View dependency) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // The toolbar is animated back to rest only when it was moved, and any earlier
                // animation listener is cleared.
                if (ViewCompat.getTranslationY(toolbar) != 0f) {
                    ViewCompat.animate(toolbar)
                            .translationY(0f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .alpha(1f)
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .setListener(null);
                }
            }
        }

        /**
         * Returns false when the toolbar is not anchored to this app bar, which lets onLayoutChild
         * keep searching for another AppBarLayout.
         */
        private boolean updateToolbarVisibility(CoordinatorLayout parent,
                                                AppBarLayout appBarLayout, Toolbar toolbar) {

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) toolbar.getLayoutParams();
            if (lp.getAnchorId() != appBarLayout.getId()) {
                return false;
            }

            // The rect is allocated lazily and reused on every call to avoid an allocation per
            // layout pass.
            if (mTmpRect == null) {
                mTmpRect = new Rect();
            }

            final Rect rect = mTmpRect;
            rect.set(0, 0, appBarLayout.getWidth(), appBarLayout.getHeight());
            parent.offsetDescendantRectToMyCoords(appBarLayout, rect);

            // The rect holds the app bar's bounds in the parent, so the toolbar is hidden once
            // the app bar's bottom reaches its minimum height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int height = appBarLayout.getMinimumHeight();

                if (rect.bottom <= height) {
                    toolbar.animate()
                            .scaleX(0.0f)
                            .scaleY(0.0f)
                            .alpha(0.0f)
                            .setDuration(200)
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .setListener(null);
                } else if (ViewCompat.isLaidOut(toolbar) && !toolbar.isInEditMode()) {
                    //Set initial visibility for toolbar here instead of XML
                    //so that we're displaying the relevant views immediately
                    toolbar.setAlpha(0.0f);
                    // Starting from zero scale and alpha lets the 200 ms animation grow the
                    // toolbar in from nothing.
                    toolbar.setScaleY(0.0f);
                    toolbar.setScaleX(0.0f);
                    toolbar.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .alpha(1.0f)
                            .setDuration(200)
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .setListener(null);
                } else {
                    // In edit mode, or before the first layout, the toolbar is shown fully at once
                    // without animating.
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(1.0f);
                    toolbar.setScaleY(1.0f);
                    toolbar.setScaleX(1.0f);
                }
            }
            return true;
        }

        private void updateToolbarTranslationForSnackbar(CoordinatorLayout parent, Toolbar toolbar,
                                                         View snackbar) {

            if (toolbar.getVisibility() == View.VISIBLE) {
                ViewCompat.setTranslationY(toolbar, getToolbarTranslationYForSnackbar(parent, toolbar));
            }
        }

        /**
         * This is the most negative value of (translationY - height) over the overlapping
         * Snackbars, and it is capped at 0, so the toolbar only ever moves up; with no overlap it
         * stays at 0.
         */
        private float getToolbarTranslationYForSnackbar(CoordinatorLayout parent, Toolbar toolbar) {
            float minOffset = 0f;

            final List<View> dependencies = parent.getDependencies(toolbar);
            for (int i = 0, z = dependencies.size(); i < z; i++) {
                final View view = dependencies.get(i);

                // Only Snackbars that overlap the toolbar count, so one shown elsewhere leaves the
                // toolbar in place.
                if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(toolbar, view)) {
                    minOffset = Math.min(minOffset,
                            ViewCompat.getTranslationY(view) - view.getHeight());
                }
            }

            return minOffset;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, Toolbar toolbar, int layoutDirection) {
            final List<View> dependencies = parent.getDependencies(toolbar);
            for (int i = 0, z = dependencies.size(); i < z; i++) {
                final View view = dependencies.get(i);
                if (view instanceof AppBarLayout) {
                    // Stops at the first AppBarLayout the toolbar is anchored to.
                    if (updateToolbarVisibility(parent, (AppBarLayout) view, toolbar)) {
                        //only support one AppBarLayout child for a toolbar
                        break;
                    }
                }
            }

            // The default layout is still done by the parent; returning true tells
            // CoordinatorLayout that this child has been laid out.
            parent.onLayoutChild(toolbar, layoutDirection);
            return true;
        }
    }
}
